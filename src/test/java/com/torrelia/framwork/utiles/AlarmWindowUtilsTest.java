/*
 * Drives AlarmWindowUtils from start to finish. Events raised on four NativeEngine devices of
 * different types, or a push delivered to PushService, reach the banner, which the tests find
 * among the views added to the window manager. setUp registers the devices, grants the overlay
 * permission, makes every MediaPlayer a 500 ms clip and records each player created, then starts
 * an activity and selects the push platform. AlarmWindowUtils.INSTANCE and the push and notice
 * switches are shared, so tearDown dismisses the banner, waits out its fade and resets each
 * switch. tap raises an event, taps the banner and returns the page that was started.
 */
package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.torrelia.care.viewer.main.AlarmStrongReminderActivity;
import com.torrelia.care.viewer.main.LiveVideoScreen;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.framwork.R;
import com.torrelia.framwork.eventBus.bean.BusNotifyEvent;
import com.torrelia.framwork.push.PushHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.viewer.TestSdk;
import pushservice.PushService;

/** The alarm banner as events of the engine stand-in's cameras, or pushes, reach it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmWindowUtilsTest {
    /**
     * setUp gives each id a different device type and name, and the type decides which page a tap
     * opens.
     */
    static final String CAMERA = "alarm-camera", DOORBELL = "alarm-doorbell", GATEWAY = "alarm-gateway", NVR = "alarm-nvr";
    Activity activity;
    /**
     * Every MediaPlayer made during a test, in creation order. lastPlayer takes the newest.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Events that reach onNotify, collected only while a test has this instance registered.
     */
    final List<BusNotifyEvent> posted = new ArrayList<>();

    @Before
    public void setUp() {
        camera(CAMERA, "CAMERA", "Porch");
        camera(DOORBELL, "DOORBELL_SINGLE", "Front door");
        camera(GATEWAY, "GATEWAY", "Hub");
        camera(NVR, "NVR", "Recorder");
        ShadowSettings.setCanDrawOverlays(true);
        // Any source reports a 500 ms duration and is ready without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushHandler.getInstance().selectPushPlatform(activity);
    }

    @After
    public void tearDown() {
        // Dismissal fades the banner out, so the looper is advanced before the next test looks at
        // the window.
        AlarmWindowUtils.INSTANCE.dismissAlarm();
        fadeOut();
        AlarmWindowUtils.INSTANCE.setFilterDeviceId("");
        AlarmWindowUtils.INSTANCE.setSoundEnabled(true);
        NotificationManager.getInstance().setWeakNotice(false);
        PushHelper.fullScreenAlert = true;
        // Only one test registers. EventBus allows unregistering a subscriber that was never
        // registered.
        EventBus.getDefault().unregister(this);
    }

    static void camera(String deviceId, String type, String name) {
        NativeEngine.Camera camera = NativeEngine.addCamera(deviceId, 0);
        camera.type = type;
        camera.name = name;
    }

    static void raise(String deviceId, int eventId) {
        // The event must be accepted, and TestSdk.answered() is called before the caller looks for
        // the banner.
        assertTrue(NativeEngine.raiseEvent(deviceId, eventId, 0, 0));
        TestSdk.answered();
    }

    /** Lets a dismissed banner's fade-out run to its end. */
    public static void fadeOut() {
        // Moves the main looper's clock forward 300 ms, the time every dismissal in these tests is
        // given to take the banner away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The banner over the app, or null. */
    static View banner() {
        // Robolectric's window manager shadow lists the views added to it. The banner is the one
        // that holds notification_view.
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.notification_view) != null) {
                return view;
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Subscribe
    public void onNotify(BusNotifyEvent event) {
        posted.add(event);
    }

    @Test
    public void aCamerasEventShowsTheBannerWithItsTextAndIcon() {
        // The banner's text is built from the device name set in setUp.
        raise(CAMERA, 100000);

        View banner = banner();
        assertEquals("Motion detected", text(banner, R.id.alarm_prompt_name));
        assertEquals("Porch detected motion", text(banner, R.id.alarm_text_tv));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.alarm_icon_iv).getVisibility());
    }

    @Test
    public void withoutTheOverlayPermissionTheAlarmAsksForItFirst() {
        // Without the overlay permission no banner is added. A dialog asks instead, and its
        // positive button opens the overlay settings for this package.
        ShadowSettings.setCanDrawOverlays(false);
        raise(CAMERA, 100000);

        assertNull(banner());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The framework's alertTitle id is looked up by name because android.R does not expose it.
        TextView title = dialog.findViewById(Resources.getSystem().getIdentifier("alertTitle", "id", "android"));
        assertTrue(title.isShown());
        assertEquals(activity.getString(R.string.alert_title), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSdk.answered();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void theSameViewEmbedsInAScreenAndItsCloseTellsTheScreen() {
        // The event is built by hand, since no engine event is raised for an inline view.
        EventBean event = new EventBean();
        event.setDeviceId(CAMERA);
        event.setEventId(100001);
        List<String> dismissed = new ArrayList<>();

        // showInlineAlarm returns a view for the caller to place and adds nothing to the window.
        // Its close button calls the given callback.
        View view = AlarmWindowUtils.INSTANCE.showInlineAlarm(activity, new BusNotifyEvent(event), () -> dismissed.add("dismissed"));

        assertEquals("Porch detected a person", text(view, R.id.alarm_text_tv));
        assertNull(banner());
        view.findViewById(R.id.close).performClick();
        assertEquals(List.of("dismissed"), dismissed);
    }

    @Test
    public void theAlarmSoundsUnlessMutedAndChimesPlayOnceEvenMuted() {
        // A normal alarm plays a looping sound.
        raise(CAMERA, 100000);
        assertTrue(lastPlayer().isPlaying());
        assertTrue(lastPlayer().isLooping());

        AlarmWindowUtils.INSTANCE.dismissAlarm();
        fadeOut();
        // With sound off, a normal alarm creates no player at all, which the unchanged count
        // shows.
        AlarmWindowUtils.INSTANCE.setSoundEnabled(false);
        int created = players.size();
        raise(CAMERA, 100000);
        assertEquals(created, players.size());

        // Event 3401 still plays while muted, once and without looping.
        raise(CAMERA, 3401);
        assertTrue(lastPlayer().isPlaying());
        assertFalse(lastPlayer().isLooping());
    }

    @Test
    public void dismissingOneDevicesAlarmLeavesOthersAndANewAlarmShowsAgain() {
        raise(CAMERA, 100000);

        // Dismissing a device that has no banner leaves the camera's banner in place.
        AlarmWindowUtils.INSTANCE.dismissForDevice(DOORBELL);
        fadeOut();
        assertNotNull(banner());
        AlarmWindowUtils.INSTANCE.dismissForDevice(CAMERA);
        fadeOut();
        assertNull(banner());

        // After a full dismissal, an event from another device shows the banner again with its own
        // text.
        raise(DOORBELL, 101600);
        assertEquals("Someone is staying in front of Front door", text(banner(), R.id.alarm_text_tv));
        AlarmWindowUtils.INSTANCE.dismissAlarm();
        fadeOut();
        assertNull(banner());
    }

    @Test
    public void closeTakesTheBannerOutOfTheWindowAndStopsItsSound() {
        raise(CAMERA, 100000);
        // Close removes the banner once it has faded and stops the looping player.
        LiveVideoScreen.tap(banner().findViewById(R.id.close));
        fadeOut();

        assertNull(banner());
        assertFalse(lastPlayer().isPlaying());
    }

    /** The page that a tap on the alarm of the device's event opens; the banner goes. */
    Intent tap(String deviceId, int eventId) {
        // Fails unless the banner is gone after the tap, and returns null when no page was
        // started.
        raise(deviceId, eventId);
        LiveVideoScreen.tap(banner().findViewById(R.id.notification_view));
        fadeOut();
        assertNull(banner());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTapOpensThePageThatTheEventCallsFor() {
        // Gateway, NVR and doorbell devices each open their own page, compared by class name.
        assertEquals("com.torrelia.care.viewer.gateway.GatewayHubIotDetailsActivity", tap(GATEWAY, 101).getComponent().getClassName());
        assertEquals("com.torrelia.hubiotmodule.nvrDevice.storage.NVRLocalStorageActivity", tap(NVR, 100000).getComponent().getClassName());
        assertEquals("com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity", tap(DOORBELL, 100000).getComponent().getClassName());

        Intent live = tap(CAMERA, 100000);
        assertEquals("com.torrelia.care.viewer.main.LiveVideoActivity", live.getComponent().getClassName());
        // The live video page gets the device id in the deviceId extra.
        assertEquals(CAMERA, live.getStringExtra("deviceId"));

        // Some doorbell and camera events open the strong reminder page instead, and that page's
        // text is built from the device name.
        Intent reminder = tap(DOORBELL, 100100);
        assertEquals(AlarmStrongReminderActivity.class.getName(), reminder.getComponent().getClassName());
        View page = Robolectric.buildActivity(AlarmStrongReminderActivity.class, reminder).setup().get().getWindow().getDecorView();
        assertEquals("Someone rang Front door", text(page, R.id.page_text));
        assertEquals(AlarmStrongReminderActivity.class.getName(), tap(CAMERA, 103401).getComponent().getClassName());
    }

    @Test
    public void aTapOnTheCameraBeingWatchedOnlySaysSo() {
        // When the filter names the camera being watched, a tap opens nothing and shows a toast
        // instead.
        AlarmWindowUtils.INSTANCE.setFilterDeviceId(CAMERA);

        assertNull(tap(CAMERA, 100000));
        assertEquals("You are already watching Porch", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMessageTakesTheSameRoute() {
        // The push JSON carries the device id, the event id and a time, and it reaches the same
        // banner as an engine event.
        PushService.deliver("{\"DID\":\"" + DOORBELL + "\",\"EventID\":100100,\"Time\":\"2024-05-01 08:00:00\"}", "", "");
        TestSdk.answered();
        LiveVideoScreen.tap(banner().findViewById(R.id.notification_view));

        assertEquals(AlarmStrongReminderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSensorsAlarmNamesTheSensorOfTheHub() {
        // The hub lists its sensor types, and the banner names the sensor type passed with the
        // event rather than the hub.
        NativeEngine.cameras.get(GATEWAY).hubIoTs = new int[]{AIIoTTypeEnum.PIR.intValue(), AIIoTTypeEnum.DOOR_SWITCH.intValue()};
        assertTrue(NativeEngine.raiseEvent(GATEWAY, 101, AIIoTTypeEnum.DOOR_SWITCH.intValue(), 1));
        TestSdk.answered();

        assertEquals("Door sensor was opened", text(banner(), R.id.alarm_text_tv));
    }

    @Test
    public void aWeakNoticeOrAPageThatMustNotBeCoveredGetsTheEventInsteadOfTheBanner() {
        // Registering lets onNotify collect the posted events.
        EventBus.getDefault().register(this);
        // A weak notice, or fullScreenAlert turned off, makes an alarm post a BusNotifyEvent
        // instead of showing the banner, so both events are posted and no banner appears.
        NotificationManager.getInstance().setWeakNotice(true);
        raise(CAMERA, 100000);
        NotificationManager.getInstance().setWeakNotice(false);
        PushHelper.fullScreenAlert = false;
        raise(DOORBELL, 100000);

        assertNull(banner());
        assertEquals(CAMERA, posted.get(0).getEvent().getDeviceId());
        assertEquals(2, posted.size());
        PushHelper.fullScreenAlert = true;
        // With full-screen alerts back on, the banner shows and nothing more is posted.
        raise(CAMERA, 100000);
        assertNotNull(banner());
        assertEquals(2, posted.size());
    }
}
