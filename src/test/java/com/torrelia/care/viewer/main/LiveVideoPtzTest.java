/*
 * Robolectric tests that drive the live video screen's pan-tilt-zoom controls: the portrait and
 * landscape rockers, arrow buttons, lens and picture zoom, 3D positioning, presets and cruise.
 * Each test takes its own copy of a camera from NativeEngine.cameras through
 * LiveVideoScreen.copyOf, so it can change that copy's fields (ptz, zoom limits, presets,
 * policies) without touching other tests. It then opens the activity on the copy and sends clicks
 * or MotionEvents. After each input the main looper is advanced, so posted work has run before the
 * test reads the fake camera's fields or the views.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.torrelia.care.viewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoPtzTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh screen, and the
     * screen's constructor starts the test SDK and signs in.
     */
    private final LiveVideoScreen screen = new LiveVideoScreen();

    @After
    public void close() {
        // Destroys the activity only if it is still alive, so tests that already closed it are
        // fine; it then waits up to 500 × 10 ms for the shared pool's queued tasks to finish.
        screen.close();
    }

    /** A finger put down on the view (action DOWN) at x, y from its corner, or lifted (UP). */
    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and the meta state is 0; x and y are in the
        // view's own coordinates because the event goes straight to the view, not through its
        // window.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event came from the MotionEvent pool, so it is returned once dispatch is done.
        event.recycle();
        // Gives 200 ms of main-looper time so handler work posted by the touch, such as the PTZ
        // command, runs before the caller asserts.
        LiveVideoScreen.idle(200);
    }

    /** The text of the last toast, plain or drawn in the app's toast layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view keeps its text in layout_toast_tv; otherwise the shadow's
        // recorded plain text is used.
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.layout_toast_tv)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** A tap at the share of the view's width and height given. */
    private static void tap(View view, float x, float y) {
        // Fractions are scaled to pixels, e.g. x = 0.9 on a 1000 px wide view gives a DOWN and an
        // UP at 900.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * x, view.getHeight() * y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * x, view.getHeight() * y);
    }

    /** The presets panel, shown by its icon, with its cells laid out. */
    private static RecyclerView presets(LiveVideoActivity activity) {
        activity.findViewById(R.id.added_preset_icon).performClick();
        // Time for the panel to appear and for its adapter to get the presets.
        LiveVideoScreen.idle(500);
        RecyclerView list = activity.findViewById(R.id.preset_list);
        // The list is measured and laid out by hand at 600 × 1200 so that it creates and binds its
        // cells; the tests count and click those cells.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list;
    }

    private static void clickDialogItem(int item) {
        // Clicks the item at that index in the newest alert dialog's list, then lets the click's
        // work run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        LiveVideoScreen.idle(200);
    }

    private static void confirmDialog() {
        // Presses the newest dialog's positive button and gives its work 500 ms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveVideoScreen.idle(500);
    }

    @Test
    public void thePtzTabShowsItsPanel() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000200"));
        // The function panel has to be opened before the PTZ tab button can be pressed.
        activity.findViewById(R.id.dunction_imgBtn).performClick();
        activity.findViewById(R.id.ptz_imgBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ptz_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.added_preset_icon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.control_content_layout).getVisibility());
    }

    /**
     * A portrait phone size, so the portrait rocker is laid out with a real size and position.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFingerOnRecRecordsAndOnThePortraitRockerTurnsThePtzCameraUntilReleased() {
        // Recording is checked with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        LiveVideoActivity activity = screen.open(id);
        LiveVideoScreen.tap(activity, R.id.record_imgBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recording_rl).getVisibility());
        assertEquals(0, camera.pan);
        View rocker = activity.findViewById(R.id.rocker_view);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        rocker.getLocationInWindow(at);
        // A point one pixel inside the rocker's right edge, halfway down, in window coordinates;
        // e.g. a 300 × 300 rocker at (20, 900) gives (319, 1050).
        float x = at[0] + rocker.getWidth() - 1, y = at[1] + rocker.getHeight() / 2f;
        // Sent through the decor view, so the touch reaches whatever lies on top at that point, as
        // a real finger would.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        // While the finger is down the camera is moving right and its pan has grown; lifting it
        // sends STOP.
        assertEquals(PTZCtrlTypeEnum.RIGHT.intValue(), camera.ptzMove);
        assertTrue(camera.pan > 0);
        touch(window, MotionEvent.ACTION_UP, x, y);
        assertEquals(PTZCtrlTypeEnum.STOP.intValue(), camera.ptzMove);
    }

    @Test
    public void onAFisheyeThePortraitRockerSteersThePictureUntilReleased() throws InterruptedException {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000300"));
        View rocker = activity.findViewById(R.id.rocker_view);
        // (0, -100) is straight above the rocker's corner, which it reads as an upward push.
        touch(rocker, MotionEvent.ACTION_DOWN, 0, -100);
        // The steering runs on real time, so the finger is held 150 ms by the clock and not only
        // by the looper.
        Thread.sleep(150);
        touch(rocker, MotionEvent.ACTION_UP, 0, -100);
        double zoom = activity.hmMediaRenderView.getElectronicZoom();
        // Zoom is read right after release and again 150 ms later; if they are equal, the picture
        // stopped moving when the finger lifted.
        Thread.sleep(150);
        assertTrue(zoom > 1);
        assertEquals(zoom, activity.hmMediaRenderView.getElectronicZoom(), 0);
    }

    @Test
    public void theLandscapeRockersAndTheArrowsMoveAndStop() throws InterruptedException {
        String id = LiveVideoScreen.copyOf("1000000000000300");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // Marking this copy as PTZ makes its landscape rockers send camera moves; (0, 100) lies
        // straight below the corner and reads as DOWN.
        camera.ptz = true;
        LiveVideoActivity activity = screen.open(id);
        for (int rocker : new int[] {R.id.land_left_rocker, R.id.land_right_rocker}) {
            touch(activity.findViewById(rocker), MotionEvent.ACTION_DOWN, 0, 100);
            assertEquals(PTZCtrlTypeEnum.DOWN.intValue(), camera.ptzMove);
            touch(activity.findViewById(rocker), MotionEvent.ACTION_UP, 0, 100);
            assertEquals(PTZCtrlTypeEnum.STOP.intValue(), camera.ptzMove);
        }
        // The arrow is touched through the root view at its middle; the picture's panY is read
        // before and after a further 100 ms, so a value below 0 that does not change means it
        // panned up and stopped on release.
        LiveVideoScreen.touch(activity, R.id.direction_up_imgBtn, MotionEvent.ACTION_DOWN);
        Thread.sleep(100);
        LiveVideoScreen.touch(activity, R.id.direction_up_imgBtn, MotionEvent.ACTION_UP);
        float panY = ReflectionHelpers.getField(activity.hmMediaRenderView, "panY");
        Thread.sleep(100);
        assertTrue(panY < 0);
        assertEquals(panY, (float) ReflectionHelpers.getField(activity.hmMediaRenderView, "panY"), 0);
    }

    @Test
    public void electronicCruiseStartsFromTheFunctionPanelMarkedThereAndPausesOnTouch() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000300"));
        activity.findViewById(R.id.dunction_imgBtn).performClick();
        LiveVideoScreen.idle(500);
        RecyclerView functions = activity.findViewById(R.id.function_list);
        // The function list is laid out by hand like the presets list, so its cells exist to be
        // searched.
        functions.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 600, 1200);
        for (int i = 0; i < functions.getChildCount(); i++) {
            View item = functions.getChildAt(i);
            // The cruise cell is found by its label, not by position; if none matches, nothing is
            // clicked and the check below fails.
            if (text(R.string.cruise).equals(((TextView) item.findViewById(R.id.function_name)).getText().toString())) {
                item.performClick();
                LiveVideoScreen.idle(100);
                assertEquals(R.drawable.video_ic_cruise_select,
                        shadowOf(((ImageView) item.findViewById(R.id.function_icon)).getDrawable()).getCreatedFromResId());
            }
        }
        assertTrue(activity.hmMediaRenderView.isOpenAutoPtzMove());
        // Any touch on the picture turns automatic cruising off.
        touch(activity.hmMediaRenderView, MotionEvent.ACTION_DOWN, 10, 10);
        assertFalse(activity.hmMediaRenderView.isOpenAutoPtzMove());
    }

    @Test
    public void theLensZoomsByItsButtonsByALongPressAndByTheSliderWithinItsLimits() throws InterruptedException {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        LiveVideoActivity activity = screen.open(id);
        ViewGroup zoom = activity.findViewById(R.id.change_video_zoom);
        TextView label = activity.findViewById(R.id.live_video_len_text);
        // Child 2 of the zoom bar is the zoom-in button and child 1 the slider; one press steps
        // the lens from 1.0 to 1.1 and updates the label to match.
        zoom.getChildAt(2).performClick();
        LiveVideoScreen.idle(200);
        assertEquals(1.1, camera.zoom, 1e-9);
        assertEquals("1.1x", label.getText().toString());
        View zoomIn = activity.findViewById(R.id.land_big_zoom);
        // A long press: 5 × (120 ms clock + 10 ms looper) holds the button about 650 ms, which
        // should take zoom past 1.3 but never past the camera's maxZoom.
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(120);
            LiveVideoScreen.idle(10);
        }
        touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(camera.zoom > 1.3 && camera.zoom <= camera.maxZoom);
        SeekBar slider = (SeekBar) zoom.getChildAt(1);
        // The asserted pairs 10 → 2.0, 15 → 2.5 and 0 → 1.0 fit zoom = 1 + progress / 10, so the
        // maximum of 30 means 4.0x.
        assertEquals(30, slider.getMax());
        // The listener is called as a drag would call it, change and then release, and only after
        // that is the looper run.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 15, true);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        LiveVideoScreen.idle(200);
        assertEquals(2.5, camera.zoom, 1e-9);
        assertEquals("2.5x", label.getText().toString());
    }

    @Test
    public void thePictureZoomButtonZoomsTheCloseUpPastEight() {
        String id = LiveVideoScreen.copyOf("1000000000000100");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // maxZoom 10 leaves room above nine; humanRegionAbility 1 gives the camera the view that
        // play-mode item 1 picks.
        camera.maxZoom = 10;
        camera.humanRegionAbility = 1;
        LiveVideoActivity activity = screen.open(id);
        activity.findViewById(R.id.video_paly_mode_iv).performClick();
        clickDialogItem(1);
        View zoomIn = activity.findViewById(R.id.land_big_zoom);
        // Each press zooms in by 1 over 2 s.
        for (int i = 0; i < 8; i++) {
            touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
            touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
            // With the two 200 ms idles in touch, each press gets 2.2 s, enough for its 2 s zoom;
            // eight presses from 1 end at 9.
            LiveVideoScreen.idle(1800);
        }
        assertEquals(9, activity.hmMediaRenderView.getElectronicZoom(), 0.01);
    }

    @Test
    public void theZoomButtonsStepALensThatTakesNoValueOrZoomAFisheyesPicture() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // A zoomAbility of 1 marks a lens that takes no zoom value, and one press moves it from
        // 1.0 to 1.5 instead of 1.1.
        camera.zoomAbility = 1;
        View zoomIn = ((ViewGroup) screen.open(id).findViewById(R.id.change_video_zoom)).getChildAt(2);
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
        touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1.5, camera.zoom, 1e-9);
        // Closed here so the fisheye copy opens in a new activity; the @After close then finds it
        // already destroyed and only waits on the pool.
        screen.close();
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000300"));
        ((ViewGroup) activity.findViewById(R.id.change_video_zoom)).getChildAt(2).performClick();
        assertEquals(1.1, activity.hmMediaRenderView.getElectronicZoom(), 1e-9);
    }

    @Test
    public void threeDPositioningAndNavigationTurnTheCameraToATapAndToastWhileZoomed() {
        // The camera's 3D bit and the switch it shows: 2 positioning, 1 navigation.
        for (int[] bitAndSwitch : new int[][] {{2, R.id.move_position_3D}, {1, R.id.navigation_3d}}) {
            String id = LiveVideoScreen.copyOf("1000000000000200");
            NativeEngine.Camera camera = NativeEngine.cameras.get(id);
            camera.support3dPosition = bitAndSwitch[0];
            LiveVideoActivity activity = screen.open(id);
            View toggle = activity.findViewById(bitAndSwitch[1]);
            assertEquals(View.VISIBLE, toggle.getVisibility());
            toggle.performClick();
            // A tap at 90% of the width, halfway down, turns the camera to pan 36.
            tap(activity.hmMediaRenderView, 0.9f, 0.5f);
            assertEquals(36, camera.pan);
            // Once the picture is zoomed, the next tap leaves the pan at 36 and shows the zoom
            // toast instead.
            activity.hmMediaRenderView.setElectronicZoom(2);
            tap(activity.hmMediaRenderView, 0.1f, 0.5f);
            assertEquals(36, camera.pan);
            assertEquals(text(R.string.threed_not_supported_zoom), toast());
            // Each pass opens a new copy, so the screen is closed before the next one.
            screen.close();
        }
    }

    @Test
    public void theCurrentViewIsSavedAsAPresetWithItsImageUntilThereAreSix() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        RecyclerView list = presets(screen.open(id));
        // Three cells with two presets: the last cell, clicked next, saves the current view.
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        LiveVideoScreen.idle(500);
        confirmDialog();
        // By the time the save is confirmed, no progress dialog is still showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        assertEquals(3, camera.presets.size());
        // Laid out again so the list binds the new cell; the new preset at index 2 shows the
        // captured picture as a bitmap.
        list.layout(0, 0, 600, 1200);
        assertEquals(4, list.getChildCount());
        assertTrue(((ImageView) list.getChildAt(2).findViewById(R.id.preset_image)).getDrawable() instanceof BitmapDrawable);
        for (int presetId = 4; presetId <= 6; presetId++) {
            // Presets 4 to 6 are put straight into the camera, making six, the limit.
            camera.presets.put(presetId, new PresetBean());
            camera.presets.get(presetId).setPresetId(presetId);
        }
        screen.close();
        LiveVideoActivity activity = screen.open(id);
        // Six presets give six cells, so at the limit there is no longer a save cell after them.
        assertEquals(6, presets(activity).getChildCount());
        activity.addPreset();
        assertEquals(text(R.string.preset_collection_tips), toast());
    }

    @Test
    public void goingToAPresetLocksTheRockerUntilThereAndTheLensTakesItsZoom() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        LiveVideoActivity activity = screen.open(id);
        RecyclerView list = presets(activity);
        list.getChildAt(1).performClick();
        // Right after the click, before the looper runs, the preset icon is disabled, the rocker
        // is covered and the slider still shows 0.
        assertFalse(activity.findViewById(R.id.added_preset_icon).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disable_view).getVisibility());
        assertEquals(0, ((SeekBar) ((ViewGroup) activity.findViewById(R.id.change_video_zoom)).getChildAt(1)).getProgress());
        LiveVideoScreen.idle(200);
        // Cell 1 holds preset 2, whose zoom 2.0 puts the slider at 10; the controls unlock once
        // the camera has arrived.
        assertEquals(2, camera.position);
        assertEquals(2.0, camera.zoom, 0);
        assertEquals(10, ((SeekBar) ((ViewGroup) activity.findViewById(R.id.change_video_zoom)).getChildAt(1)).getProgress());
        assertTrue(activity.findViewById(R.id.added_preset_icon).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.disable_view).getVisibility());
    }

    @Test
    public void theDirectionHintShowsWhileAHomeIsSetAndTurnsTheCameraHome() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        // Position 2 is away from home, so the direction hint appears; tapping it sends the camera
        // to position 1.
        camera.position = 2;
        LiveVideoActivity activity = screen.open(id);
        View hint = activity.findViewById(R.id.live_direction_recovery_view);
        LiveVideoScreen.tap(activity, R.id.ptz_imgBtn);
        assertTrue(hint.isShown());
        LiveVideoScreen.tap(activity, R.id.live_direction_recovery_view);
        assertEquals(1, camera.position);

        presets(activity).getChildAt(0).performLongClick();
        // Item 1 of a preset's long-press menu toggles it as home (see the rename test); once the
        // PTZ tab is pressed again, the hint is no longer shown.
        clickDialogItem(1);
        activity.findViewById(R.id.ptz_imgBtn).performClick();
        assertFalse(hint.isShown());
    }

    @Test
    public void aPresetIsRenamedMadeHomeNoLongerHomeAndDeleted() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        RecyclerView list = presets(screen.open(id));
        list.getChildAt(1).performLongClick();
        // Menu items: 0 renames through a dialog whose view is an EditText, 1 toggles home, 2
        // deletes.
        clickDialogItem(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Pond");
        confirmDialog();
        assertEquals("Pond", camera.presets.get(2).getName());
        list.getChildAt(1).performLongClick();
        clickDialogItem(1);
        assertEquals(2, camera.watchPresetId);
        list.getChildAt(1).performLongClick();
        clickDialogItem(1);
        // Toggling the same preset twice clears home, leaving -1.
        assertEquals(-1, camera.watchPresetId);
        list.getChildAt(0).performLongClick();
        clickDialogItem(2);
        assertFalse(camera.presets.containsKey(1));
    }

    @Test
    public void aRunningIntelligentCruiseHoldsTheRocker() {
        String id = LiveVideoScreen.copyOf("1000000000000200");
        NativeEngine.Camera camera = NativeEngine.cameras.get(id);
        AlarmPolicyBean cruise = new AlarmPolicyBean();
        cruise.setPolicyId(90);
        // The policy is switched on and its times cover the whole day, so the cruise counts as
        // running whenever the test runs.
        cruise.setProp("{\"openFlag\": 1, \"startTime\": \"00:00\", \"endTime\": \"23:59\"}");
        camera.policies.put(90, cruise);
        View rocker = screen.open(id).findViewById(R.id.rocker_view);
        touch(rocker, MotionEvent.ACTION_DOWN, 100, 0);
        touch(rocker, MotionEvent.ACTION_UP, 100, 0);
        // While it runs, a rocker push leaves the camera still and shows a toast instead.
        assertEquals(0, camera.pan);
        assertEquals(text(R.string.preset_function_intelligent_settings_tips5), toast());
    }
}
