/*
 * Exercises LiveVideoActivity through LiveVideoScreen. That helper opens the screen on a copied
 * camera, advances time with idle, reads text, taps views, and is closed after each test. Each
 * test changes a camera's fields in NativeEngine (asleep, closed, online, zoom, name) or reports a
 * status or config event. It then checks which overlays are visible and whether
 * NativeEngine.streaming reports a stream.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.hubiotmodule.videoPlayMode.VideoPlayMode;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.viewer.TestSdk;

/** Live video as a person opens, wakes, retries, sets up, switches and leaves it, on copies of the data file's cameras. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    /**
     * One screen per test instance. Tests that open a second camera close it first, or reuse its
     * controller, so only one activity is live at a time.
     */
    private final LiveVideoScreen screen = new LiveVideoScreen();

    @After
    public void close() {
        screen.close();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** After a while the camera plays: its stream gives frames and the view over the picture is gone. */
    private static void assertPlays(Activity activity, String camera, int cover) {
        // Advances 1.5 s of looper time before checking, to let connection and the first frame
        // arrive. cover is whichever overlay the case expects to be gone: the loading layout, the
        // closed panel, the retry view or the spinner.
        LiveVideoScreen.idle(1500);
        assertEquals(View.GONE, visibility(activity, cover));
        assertTrue(NativeEngine.streaming(camera));
    }

    @Test
    public void theStreamStartsAndThePictureShows() {
        String camera = LiveVideoScreen.copyOf("1000000000000100");
        LiveVideoActivity activity = screen.open(camera);
        assertPlays(activity, camera, R.id.loading_video_layout);
        assertFalse(activity.findViewById(R.id.loading_progressbar).isShown());
        // captureVideoImage must give a frame, and the render view must sit directly inside
        // video_bg_rl.
        assertNotNull(activity.hmMediaRenderView.captureVideoImage());
        assertSame(activity.findViewById(R.id.video_bg_rl), activity.hmMediaRenderView.getParent());
    }

    @Test
    public void aSleepingCameraIsWokenAndAClosedOneSwitchedOn() {
        String bell = LiveVideoScreen.copyOf("1000000000000400");
        LiveVideoActivity activity = screen.open(bell);
        // Opening a sleeping doorbell must show the wake text and clear asleep in the engine right
        // away.
        assertEquals(activity.getString(R.string.text_wake_device), LiveVideoScreen.text(activity, R.id.awaken_device_tv));
        assertFalse(NativeEngine.cameras.get(bell).asleep);
        assertPlays(activity, bell, R.id.loading_video_layout);
        screen.close();

        String closed = LiveVideoScreen.copyOf("1000000000000100");
        // closed is set before opening, so the screen shows the switched-off panel and does not
        // stream. Tapping the switch must then turn the camera on in the engine.
        NativeEngine.cameras.get(closed).closed = true;
        activity = screen.open(closed);
        assertEquals(View.VISIBLE, visibility(activity, R.id.device_close_rl));
        assertFalse(NativeEngine.streaming(closed));
        LiveVideoScreen.tap(activity, R.id.device_switch);
        assertPlays(activity, closed, R.id.device_close_rl);
        assertFalse(NativeEngine.cameras.get(closed).closed);
    }

    @Test
    public void aFailedSwitchOnTakesTheSpinnerAway() {
        String closed = LiveVideoScreen.copyOf("1000000000000100");
        NativeEngine.cameras.get(closed).closed = true;
        LiveVideoActivity activity = screen.open(closed);
        // The camera drops off the network as the finger switches it on.
        SwitchCompat power = activity.findViewById(R.id.device_switch);
        // Pressing and then checking the switch imitates a finger. online is cleared before idle
        // lets the pending switch-on work run, so that work meets an offline camera.
        power.setPressed(true);
        power.setChecked(true);
        NativeEngine.cameras.get(closed).online = false;
        LiveVideoScreen.idle(500);
        assertFalse(activity.findViewById(R.id.loading_progressbar).isShown());
    }

    @Test
    public void aLampScheduleLostAtSwitchOnTakesTheSpinnerAway() {
        String closed = LiveVideoScreen.copyOf("1000000000000100");
        NativeEngine.Camera camera = NativeEngine.cameras.get(closed);
        camera.closed = true;
        AlarmPolicyBean slot = new AlarmPolicyBean();
        // A white-lamp time policy stored under TIME_WHITE_LAMP_CTRL_1 gives the switch-on a
        // schedule it must set again.
        slot.setPolicyId(DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue());
        slot.setProp("{\"start\":\"18:00\",\"end\":\"22:00\",\"open\":true}");
        camera.policies.put(slot.getPolicyId(), slot);
        LiveVideoActivity activity = screen.open(closed);
        // The camera, on an older firmware with its lamp schedule on, wakes (the first answer) and
        // is switched on, then drops off the network before that schedule is set again.
        SwitchCompat power = activity.findViewById(R.id.device_switch);
        power.setPressed(true);
        power.setChecked(true);
        // runOneTask lets exactly the first queued main-looper task run. The camera then goes
        // offline before the remaining work.
        shadowOf(Looper.getMainLooper()).runOneTask();
        camera.online = false;
        LiveVideoScreen.idle(500);
        assertFalse(activity.findViewById(R.id.loading_progressbar).isShown());
    }

    @Test
    public void aConnectTimeoutShowsRetryAndRetryReopens() {
        String garage = LiveVideoScreen.copyOf("1000000000000800");
        LiveVideoActivity activity = screen.open(garage);
        // Ten seconds of idle must reach the connect timeout and show the retry view. The camera
        // is set online only afterwards, just before the retry tap.
        LiveVideoScreen.idle(10_000);
        assertEquals(View.VISIBLE, visibility(activity, R.id.connect_fail_view));
        assertFalse(activity.findViewById(R.id.loading_progressbar).isShown());
        NativeEngine.cameras.get(garage).online = true;
        LiveVideoScreen.tap(activity, R.id.connect_fail_view);
        // After the retry, the retry view and the loading layout must both be gone.
        assertPlays(activity, garage, R.id.connect_fail_view);
        assertEquals(View.GONE, visibility(activity, R.id.loading_video_layout));
    }

    @Test
    public void statusAndConfigChangesAreFollowed() {
        String bell = LiveVideoScreen.copyOf("1000000000000400");
        LiveVideoActivity activity = screen.open(bell);
        // Awake, it reports itself online once more before it falls asleep.
        NativeEngine.reportDeviceStatus(bell, DeviceStatusEnum.ONLINE.intValue());
        NativeEngine.cameras.get(bell).asleep = true;
        NativeEngine.reportDeviceStatus(bell, DeviceStatusEnum.SLEEP.intValue());
        // Right after the sleep report the spinner and the wake text show again. The screen must
        // then wake the camera and play.
        assertTrue(activity.findViewById(R.id.loading_progressbar).isShown());
        assertTrue(activity.findViewById(R.id.awaken_device_tv).isShown());
        assertPlays(activity, bell, R.id.loading_progressbar);
        assertFalse(NativeEngine.cameras.get(bell).asleep);
        screen.close();

        String garden = LiveVideoScreen.copyOf("1000000000000200");
        activity = screen.open(garden);
        NativeEngine.cameras.get(garden).zoom = 2.5;
        // A CAMERA config report after zoom is set to 2.5 must move the zoom control's second
        // child seek bar to 15.
        NativeEngine.reportDeviceConfig(garden, DeviceCfgItemEnum.CAMERA.ordinal());
        assertEquals(15, ((SeekBar) activity.change_video_zoom.getChildAt(1)).getProgress());
    }

    @Test
    public void settingsOpenAndTheirResultIsApplied() {
        String hall = LiveVideoScreen.copyOf("1000000000000100");
        LiveVideoActivity activity = screen.open(hall);
        LiveVideoScreen.tap(activity, R.id.double_screen_live_video_setting_iv);
        // Settings start for a result. The request is kept so a result can be returned for it
        // later.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // While settings are open, the name changes and item 1 of VideoPlayMode's own dialog is
        // chosen. The RESULT_OK must make the screen read both again.
        NativeEngine.cameras.get(hall).name = "Porch";
        new VideoPlayMode().show(activity, hall, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        LiveVideoScreen.idle(100);
        assertEquals("Porch", LiveVideoScreen.text(activity, R.id.camera_name));
        assertEquals(VideoPlayMode.getHumanRegionMode(), activity.currentMode);
    }

    @Test
    public void thePanelShownOnOpenIsTheTabMarked() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000200"));
        // The PTZ tab is marked on open, so its rocker must show and the mic control must not.
        assertTrue(activity.ptz_imgBtn.isSelectStatus());
        assertTrue(activity.findViewById(R.id.rocker_view).isShown());
        assertFalse(activity.findViewById(R.id.mic_image).isShown());
    }

    @Test
    public void anotherCameraOpensInPlace() {
        String first = LiveVideoScreen.copyOf("1000000000000100");
        String second = LiveVideoScreen.copyOf("1000000000000300");
        LiveVideoActivity activity = screen.open(first);
        // newIntent on the same controller must switch the open activity to the second camera. The
        // first stream must stop, and the device_name extra must become the title.
        screen.controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("deviceId", second).putExtra("device_name", "Hall"));
        assertPlays(activity, second, R.id.loading_video_layout);
        assertFalse(NativeEngine.streaming(first));
        assertEquals("Hall", LiveVideoScreen.text(activity, R.id.camera_name));
    }

    @Test
    public void leavingStopsTheStreamAndKeepsAThumbnail() throws InterruptedException {
        String camera = LiveVideoScreen.copyOf("1000000000000100");
        LiveVideoActivity activity = screen.open(camera);
        // Back must stop streaming and finish the activity. The thumbnail check then waits for the
        // screenshot time key in preferences and needs a non-empty jpg under last_image.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(NativeEngine.streaming(camera));
        assertTrue(activity.isFinishing());
        // The last frame is saved on the pool's thread, then handed to the main looper.
        assertNotNull(TestSdk.answeredByWeb(() -> PreferenceHelper.getInstance(activity).getString("get_screenshot_time" + camera, null)));
        assertTrue(new File(activity.getFilesDir(), "last_image/" + camera + ".jpg").length() > 0);
    }
}
