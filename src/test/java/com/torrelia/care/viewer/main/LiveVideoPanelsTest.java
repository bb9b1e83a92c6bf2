/*
 * Exercises the live screen's panels and exits against the NativeEngine camera model: play modes,
 * the function list, the buzzer, hub accessories, 4G data tips, another camera's alarm banner,
 * playback, 3D positioning and going to the background. Each test edits a copied camera before
 * opening it, so the screen reads the edited fields from the start. Taps go either through click,
 * which idles 500 ms after performClick, or through LiveVideoScreen.tap. Dialogs are driven
 * through Robolectric's latest-dialog shadows, and list rows are compared by the names that the
 * laid-out rows show. The fixed 360 × 1000 dp screen keeps the compared layout positions stable.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.I4GNoticeType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.framwork.timeLine.TimerLineActivity;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Live video's panels: play modes, the function panel, the buzzer, the hub's accessories, 4G tips, banners and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LiveVideoPanelsTest {
    /**
     * A fresh helper for each test instance, released by the close hook.
     */
    private final LiveVideoScreen screen = new LiveVideoScreen();

    @After
    public void close() {
        screen.close();
    }

    /** A copy of a data-file camera that the signed-in demo account owns. */
    private static String ownCopyOf(String deviceId) {
        String copy = LiveVideoScreen.copyOf(deviceId);
        // Only the copy is edited; the data-file entry keeps its own owner.
        NativeEngine.cameras.get(copy).owner = NativeEngine.userId;
        return copy;
    }

    private static void click(LiveVideoActivity activity, int id) {
        activity.findViewById(id).performClick();
        LiveVideoScreen.idle(500);
    }

    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        // A RecyclerView's children are only the rows laid out, not every adapter item, so the
        // tall fixed screen matters for these counts.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    @Test
    public void playModesSwitchTheLayoutAndImmersionExitsToSingle() {
        String id = LiveVideoScreen.copyOf("1000000000000100");
        // Two lenses and human-region ability make the play-mode dialog offer the modes picked
        // below by index.
        NativeEngine.cameras.get(id).camCount = 2;
        NativeEngine.cameras.get(id).humanRegionAbility = 1;
        LiveVideoActivity activity = screen.open(id);

        // The picture starts below the title bar that shows, whose icons a finger reaches.
        assertEquals(activity.findViewById(R.id.double_screen_title_rl).getBottom(), activity.findViewById(R.id.video_bg_rl).getTop());
        LiveVideoScreen.tap(activity, R.id.video_paly_mode_iv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LiveVideoScreen.idle(1500);
        // Item 1 is human-region mode, which swaps the single-screen title bar for title_rl and
        // starts the picture right under it.
        assertEquals(VideoPlayMode.getHumanRegionMode(), activity.getCurrentMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.double_screen_title_rl).getVisibility());
        assertEquals(activity.findViewById(R.id.title_rl).getBottom(), activity.findViewById(R.id.video_bg_rl).getTop());

        click(activity, R.id.video_paly_mode_iv);
        // Item 3 is multi-screen mode, where the render view is the first child of the picture
        // container.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        LiveVideoScreen.idle(1500);
        assertEquals(VideoPlayMode.getMultiScreenMode(), activity.getCurrentMode());
        assertEquals(activity.hmMediaRenderView, ((android.view.ViewGroup) activity.findViewById(R.id.video_bg_rl)).getChildAt(0));

        click(activity, R.id.video_paly_mode_iv);
        // Item 2 is immersion: the render view moves into its own container, and the exit button
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        LiveVideoScreen.idle(1500);
        assertEquals(VideoPlayMode.getImmersionMode(), activity.getCurrentMode());
        assertEquals(activity.findViewById(R.id.immersion_video_container), activity.hmMediaRenderView.getParent());
        assertTrue(activity.findViewById(R.id.immersion_exit).isShown());

        LiveVideoScreen.tap(activity, R.id.immersion_exit);
        LiveVideoScreen.idle(1500);
        assertEquals(VideoPlayMode.getSingleMode(), activity.getCurrentMode());
        assertEquals(View.GONE, activity.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.double_screen_title_rl).getVisibility());
        // The SD/HD button is back at the picture's bottom-right, and a finger there reaches it.
        View picture = activity.findViewById(R.id.video_bg_rl), quality = activity.findViewById(R.id.quality_btn_ll);
        int[] p = new int[2], q = new int[2];
        picture.getLocationInWindow(p);
        quality.getLocationInWindow(q);
        // The button's left edge lies right of the picture's middle and its right edge inside the
        // picture; the next assertion checks the same for top and bottom.
        assertTrue(q[0] > p[0] + picture.getWidth() / 2 && q[0] + quality.getWidth() <= p[0] + picture.getWidth());
        assertTrue(q[1] > p[1] + picture.getHeight() / 2 && q[1] + quality.getHeight() <= p[1] + picture.getHeight());
        // After a tap there the quality reads HD, so a finger on that spot reaches the button.
        LiveVideoScreen.tap(activity, R.id.quality_btn_ll);
        assertEquals(activity.getString(R.string.streamer_qulity_label_hd), LiveVideoScreen.text(activity, R.id.current_quality_tv));

        // Opened again, the camera shows the mode it was left in, not immersion.
        screen.close();
        activity = screen.open(id);
        assertEquals(VideoPlayMode.getSingleMode(), activity.getCurrentMode());
        assertFalse(activity.findViewById(R.id.immersion_exit).isShown());
    }

    @Test
    public void theFunctionPanelListsWhatTheDoorbellCanAndWorksVoiceAndLamp() {
        String id = LiveVideoScreen.copyOf("1000000000000300");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // A picture doorbell with alarm, defences, status lamp and flip ability is expected to
        // list these six functions in this order.
        camera.type = "PICTURE_DOORBELL";
        camera.oneKeyAlarm = camera.defences = camera.statusLamp = true;
        camera.inversionAbility = 1;
        LiveVideoActivity activity = screen.open(id);

        click(activity, R.id.dunction_imgBtn);
        RecyclerView list = activity.findViewById(R.id.function_list);
        assertEquals(List.of(activity.getString(R.string.one_click_alarm), activity.getString(R.string.off_label),
                activity.getString(R.string.cruise), activity.getString(R.string.original_sound),
                activity.getString(R.string.cleint_ptz_control_panel_flip_tips), activity.getString(R.string.text_indicator_light)),
                names(list, R.id.function_name));

        // Row 3 is original sound; the dialog's second option changes its name to the uncle voice.
        list.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item2_view).performClick();
        LiveVideoScreen.idle(500);
        assertEquals(activity.getString(R.string.uncle_sound), names(list, R.id.function_name).get(3));

        // Row 5 is the indicator light; a tap sets the camera's LED status to 1 and switches the
        // row's icon to its selected form.
        list.getChildAt(5).performClick();
        LiveVideoScreen.idle(500);
        assertEquals(1, camera.ledStatus);
        assertEquals(R.drawable.fun_working_light_indilamp_select_icon,
                shadowOf(((ImageView) list.getChildAt(5).findViewById(R.id.function_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFunctionPanelSetsTheProtectionModeAndFlipsThePicture() {
        String id = LiveVideoScreen.copyOf("1000000000000100");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        camera.defences = true;
        camera.inversionAbility = 1;
        LiveVideoActivity activity = screen.open(id);

        LiveVideoScreen.tap(activity, R.id.dunction_imgBtn);
        RecyclerView list = activity.findViewById(R.id.function_list);
        // Row 0 is the protection mode; dialog item 1 sets AWAY, and the row's name follows.
        LiveVideoScreen.tap(list.getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LiveVideoScreen.idle(500);
        assertEquals("AWAY", camera.protectionMode);
        assertEquals(activity.getString(R.string.scene_away_assist), names(list, R.id.function_name).get(0));

        LiveVideoScreen.tap(list.getChildAt(1));
        LiveVideoScreen.idle(500);
        // The flip state is a private field of the render view, so it is read by reflection.
        assertTrue(ReflectionHelpers.getField(activity.hmMediaRenderView, "flip"));
        assertEquals(R.drawable.fun_picture_flip_overturn_select_icon,
                shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.function_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBuzzerSoundsTheCamera() {
        String id = LiveVideoScreen.copyOf("1000000000000100");
        NativeEngine.cameras.get(id).oneKeyAlarm = true;
        LiveVideoActivity activity = screen.open(id);

        click(activity, R.id.video_ic_buzzer_layout);
        // One tap sends exactly one buzzer alarm and shows a confirmation toast.
        assertEquals(1, NativeEngine.cameras.get(id).buzzerAlarms);
        assertEquals(activity.getString(R.string.function_alarm_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHubsAccessoriesShowAndDragAndAnEmptyHubsViewOpensHelp() {
        String id = ownCopyOf("1000000000000700");
        // Three accessories, expected to list as plug, temperature-humidity sensor and door
        // switch, in that order.
        NativeEngine.cameras.get(id).hubIoTs = new int[]{4, 5, 16};
        LiveVideoActivity activity = screen.open(id);

        click(activity, R.id.dac_imgBtn);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(List.of(activity.getString(R.string.dac_jack), activity.getString(R.string.dac_temp_humi),
                activity.getString(R.string.dac_door_switch)), names(grid, R.id.dac_name));

        // A long press on the plug, then a drag past the last accessory.
        View first = grid.getChildAt(0);
        // Every event of the gesture shares one down time, as a real drag does.
        long down = SystemClock.uptimeMillis();
        // The first row's centre in the grid's own frame, since the grid receives the events.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1000 ms before moving lets the long press start the drag.
        LiveVideoScreen.idle(1000);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a quarter row width each carry the finger 2.5 widths right, past the
            // third row.
            x += first.getWidth() / 4f;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            LiveVideoScreen.idle(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        LiveVideoScreen.idle(1000);
        // The dragged plug ends up in the last place.
        assertEquals(activity.getString(R.string.dac_jack), names(grid, R.id.dac_name).get(2));

        screen.close();
        // A fresh copy with hubIoTs left unset shows the empty view, whose tap opens help with a
        // web_url extra.
        activity = screen.open(ownCopyOf("1000000000000700"));
        click(activity, R.id.dac_imgBtn);
        click(activity, R.id.no_dac_view);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertNotNull(help.getStringExtra("web_url"));
    }

    @Test
    public void a4GCameraLowOnDataShowsItsTips() {
        String id = ownCopyOf("1000000000000600");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // 81920 is 80 × 1024 and 1048576 is 1024 × 1024, and the tips text is expected to contain
        // 80.
        camera.flowTotal = 1048576;
        camera.flowRemain = 81920;
        camera.flowExpire = "2030-12-31 23:59:59";
        LiveVideoActivity activity = screen.open(id);

        View tips = activity.findViewById(R.id.device_traffic_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(((TextView) tips.findViewById(R.id.content)).getText().toString().contains("80"));
        // The tips hide by themselves within 8000 ms.
        LiveVideoScreen.idle(8000);
        assertEquals(View.GONE, tips.getVisibility());

        // Once the screen is left, the plan's notices no longer reach it.
        screen.close();
        // A notice raised after close must not bring the tips back on the old view.
        NativeEngine.report4GPackageNotice(id, "", I4GNoticeType.EXPIRING.intValue());
        LiveVideoScreen.idle(500);
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void anotherCamerasAlarmShowsTheBannerWhichClosesOrOpensThatCamera() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        // The home screen registers for the cameras' events before any camera is opened.
        PushHandler.getInstance().selectPushPlatform(activity);
        View banner = activity.findViewById(R.id.weak_alarm_view);
        // An event from a camera other than the one on screen shows the alarm banner with that
        // camera's type and place labels.
        NativeEngine.raiseEvent("1000000000000300", 100000, 0, 0);
        LiveVideoScreen.idle(500);
        assertTrue(banner.isShown());
        assertEquals("Motion", LiveVideoScreen.text(activity, R.id.message_type_tv));
        assertEquals("Hall", LiveVideoScreen.text(activity, R.id.message_info_tv));
        LiveVideoScreen.tap(activity, R.id.weak_close_btn);
        assertFalse(banner.isShown());

        NativeEngine.raiseEvent("1000000000000300", 100000, 0, 0);
        LiveVideoScreen.idle(500);
        // Tapping the banner opens that camera's live view.
        LiveVideoScreen.tap(activity, R.id.weak_alarm_view);
        // Unregisters before the assertions so that a failing assertion cannot leave the push
        // registration to later tests, since the close hook only closes the screen.
        PushHandler.getInstance().unregisterPush(activity);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushRealTimeVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1000000000000300", live.getStringExtra("deviceId"));
    }

    @Test
    public void playbackOpensTheTimeline() {
        String id = LiveVideoScreen.copyOf("1000000000000100");
        LiveVideoActivity activity = screen.open(id);

        click(activity, R.id.play_back_btn);
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimerLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(id, timeline.getStringExtra("deviceId"));
        // The timeline is started for this device with mode 1003.
        assertEquals(1003, timeline.getIntExtra("time_line_mode", 0));
    }

    @Test
    public void aTapFor3DPositionWhileZoomedShowsTheFailureToast() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000300"));
        View picture = activity.hmMediaRenderView;
        // 3D positioning is switched on before the zoom and the tap.
        click(activity, R.id.move_position_3D);
        // As a pinch zooms the picture.
        activity.hmMediaRenderView.setElectronicZoom(2);

        long now = SystemClock.uptimeMillis();
        // A 50 ms tap at (10, 10) in the render view's frame asks for a 3D position.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        LiveVideoScreen.idle(500);
        // While zoomed, the request is refused with this toast.
        assertEquals(activity.getString(R.string.threed_not_supported_zoom), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goingToTheBackgroundClosesTheScreenExceptInApMode() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        // Going to the background finishes a normally opened screen.
        screen.controller.pause().stop();
        assertTrue(activity.isFinishing());
        // Destroyed here because the next controller takes its place in screen.
        screen.controller.destroy();

        String id = LiveVideoScreen.copyOf("1000000000000100");
        // Built by hand to add the ap_mode extra, and stored in screen.controller so the steps
        // below and the close hook use it.
        screen.controller = Robolectric.buildActivity(LiveVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("deviceId", id).putExtra("ap_mode", true)).setup();
        LiveVideoScreen.idle(1500);
        screen.controller.pause().stop();
        // In AP mode the screen stays open after pause and stop.
        assertFalse(screen.controller.get().isFinishing());
    }
}
