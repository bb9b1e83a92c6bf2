/*
 * Drives CareMainActivity, the home screen, through Robolectric. The tests set up cameras and
 * sign-in data by filling NativeEngine's static tables and WebApiServer's routes and releases, and
 * call TestSdk.answered after steps whose results arrive through SDK callbacks. Each test signs in
 * a new account in the @Before method and launches the screen with start. It then inspects the
 * screen through three helpers: page finds a fragment, rows lays out the device list and reads it,
 * and started drains the queue of started activities until it reaches one of a given class. close
 * tears the screen down after each test, and the update-dialog test also calls it midway to start
 * over. The tests cover the launcher path, tabs, app links and push launches, rotation, the update
 * notice, a lost session, the back key, permission results, bus codes, list clicks and pulls,
 * navigation calls, and the order service.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.google.gson.Gson;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.AlibcHelper;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.care.viewer.message.MessageFragment;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.framwork.activity.alexa.AlexaGemagtigActivity;
import com.torrelia.framwork.activity.googleHome.GoogleHomeGemagtigActivity;
import com.torrelia.framwork.utiles.AlarmWindowUtils;
import com.torrelia.framwork.utiles.AlarmWindowUtilsTest;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.hubiotmodule.nvrDevice.storage.NVRLocalStorageActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.constants.WebUrls;
import app.viewer.TestSdk;
import eventbus.EventMessage;
import webapi.WebApiServer;

/**
 * The home screen, signed in to an account of its own with three cameras (new for each test): the
 * camera "Porch", the doorbell "Bell" and the NVR "Recorder". The user was asked once already for
 * the permission to show alarms over other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class CareMainActivityTest {
    /**
     * Counts set-ups across the whole class run. Because it is static it keeps increasing, so each
     * test gets an account, user id and device ids that no earlier test used.
     */
    private static int run;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * user also serves as the prefix of every device id. porch, bell and recorder hold the ids
     * that camera returned.
     */
    private String user, porch, bell, recorder;
    /**
     * Set by start and cleared by close. close tears the controller down only when it is non-null.
     */
    private ActivityController<CareMainActivity> home;

    @Before
    public void signInWithThreeCameras() {
        // The pre-increment gives the first test suffix 1, which makes its user id home-user-1.
        String account = "home" + ++run + "@example.com";
        user = "home-user-" + run;
        // The password and user id must be in NativeEngine before loginByEmail runs, or the
        // sign-in has nothing to match. answered then delivers the login callback.
        NativeEngine.passwords.put(account, "secret");
        NativeEngine.userIds.put(account, user);
        ZJViewerSdk.getInstance().getUserInstance().loginByEmail(account, "secret", TestSdk.result(new ArrayList<>(), "login"));
        TestSdk.answered();
        // Cameras are added after sign-in so that their owner matches this test's user. Porch,
        // Bell and Recorder are added in the order the launcher test expects to see them in the
        // list.
        porch = camera("porch", "Porch", "CAMERA");
        bell = camera("bell", "Bell", "PICTURE_DOORBELL");
        recorder = camera("nvr", "Recorder", "NVR");
        PreferenceHelper.getInstance(app).putBoolean("screen_permission_notified", true);
    }

    @After
    public void close() {
        // The alarm window is dismissed and faded out before the activity goes, so no alarm
        // overlay carries over into the next test.
        AlarmWindowUtils.INSTANCE.dismissAlarm();
        AlarmWindowUtilsTest.fadeOut();
        if (home != null) {
            // Runs the rest of the lifecycle so that the activity's destroy work executes. Setting
            // home to null makes any second call to close, such as the @After call after a close
            // inside a test, skip this step.
            home.pause().stop().destroy();
            home = null;
        }
    }

    private String camera(String name, String shown, String type) {
        // The id is prefixed with the user, for example home-user-1-porch, so each test's cameras
        // are separate.
        String deviceId = user + "-" + name;
        NativeEngine.Camera camera = NativeEngine.addCamera(deviceId, 1);
        camera.owner = user;
        camera.name = shown;
        camera.type = type;
        return deviceId;
    }

    private Intent intent() {
        return new Intent(app, CareMainActivity.class);
    }

    private CareMainActivity start(Intent intent) {
        // setup takes the activity through create, start and resume. answered then delivers the
        // SDK replies the screen requested, after which the activity must still be running.
        home = Robolectric.buildActivity(CareMainActivity.class, intent).setup();
        TestSdk.answered();
        assertFalse(home.get().isFinishing());
        return home.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first attached fragment of the given type. Hidden fragments are included,
        // because the tests tell tabs apart by isHidden. Fails when no fragment of that type is
        // attached.
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The device list's rows: each camera's name and state. */
    private List<String> rows() {
        // Delivers pending answers first, then forces a measure and layout pass in a 1080×1920
        // frame so that rows bound from the latest data exist as children. Only rows that fit in
        // that frame are read.
        TestSdk.answered();
        RecyclerView list = page(DeviceListFragment.class).requireView().findViewById(R.id.device_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the row's name, a space, then its state, for example "Porch Online".
            rows.add(text(row, R.id.name_text) + " " + text(row, R.id.status_text));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The started activity of that class, passing over the others. */
    private Intent started(Class<?> type) {
        // Each call to getNextStartedActivity removes an intent from the queue. Intents of other
        // classes that come before the match are therefore dropped, while intents started after it
        // stay queued for later calls.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    @Test
    public void aUserStillSignedInGoesFromTheLauncherToTheHomeScreenWithTheirCameras() {
        // The launch intent resolves to the app's entry activity. With a user still signed in,
        // LoginMainActivity finishes at once and starts the home screen, which started then picks
        // up.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class, launcher).setup().get();
        assertTrue(login.isFinishing());

        start(started(CareMainActivity.class));
        assertEquals(List.of("Porch Online", "Bell Online", "Recorder Online"), rows());
        assertFalse(page(DeviceListFragment.class).isHidden());
        View row = ((RecyclerView) page(DeviceListFragment.class).requireView().findViewById(R.id.device_list)).getChildAt(0);
        TextView state = row.findViewById(R.id.status_text);
        // The status text must be at least one line tall and must end above the row's bottom
        // padding, which means the row layout does not squash or clip it.
        assertTrue(state.getHeight() >= state.getLineHeight() && state.getBottom() <= row.getHeight() - row.getPaddingBottom());
    }

    @Test
    public void eachTabShowsItsPageAndTheBarMarksIt() {
        start(intent());
        // tabs, labels and pages are parallel: index i gives the clickable tab, its label and the
        // fragment it must show.
        int[] tabs = {R.id.device_layout, R.id.message_layout, R.id.intelligent_service, R.id.store_layout, R.id.user_layout};
        int[] labels = {R.id.device_tv, R.id.message_txt, R.id.intelligent_service_txt, R.id.store_txt, R.id.user_txt};
        List<Class<? extends Fragment>> pages = List.of(DeviceListFragment.class, MessageFragment.class,
                ServiceFragment.class, StoreFragment.class, UserFragment.class);
        int marked = app.getColor(R.color.theme_color);
        for (int tab = 0; tab < tabs.length; tab++) {
            home.get().findViewById(tabs[tab]).performClick();
            TestSdk.answered();
            for (int other = 0; other < tabs.length; other++) {
                // Only the clicked tab's page is visible. For example, after clicking tab 1
                // (messages), pages 0, 2, 3 and 4 must be hidden.
                assertEquals(tab != other, page(pages.get(other)).isHidden());
                int color = ((TextView) home.get().findViewById(labels[other])).getCurrentTextColor();
                // The clicked tab's label must carry the theme color, except that the store label
                // (index 3) may carry 0xFFF04A41 instead. Every other label must not carry the
                // theme color.
                assertEquals(tab == other, color == marked || (tab == 3 && other == 3 && color == 0xFFF04A41));
            }
        }
        // The service page was shown during the loop, so its WebView must have loaded the
        // intelligent-service address built from the current user token and an empty second
        // argument.
        WebView service = (WebView) page(ServiceFragment.class).requireView();
        assertEquals(WebUrls.mainIntelligentServiceUrl(ZJViewerSdk.getInstance().getUserInstance().getUserToken(), ""),
                shadowOf(service).getLastLoadedUrl());
    }

    @Test
    public void anExperienceAccountSeesNoTabs() {
        // The experience-account flag is set in preferences before start. The screen must then
        // hide all five tab buttons.
        PreferenceHelper.getInstance(app).putBoolean("isTestAccount", true);
        start(intent());
        for (int tab : new int[]{R.id.device_layout, R.id.message_layout, R.id.intelligent_service, R.id.store_layout, R.id.user_layout}) {
            assertEquals(View.GONE, home.get().findViewById(tab).getVisibility());
        }
    }

    @Test
    public void linksToTheAppOpenTheAccountLinkingPagesOrGoToPushHandlingAlsoOnTheOpenHomeScreen() throws Exception {
        // The handler is found by resolving the browsable link through the manifest, rather than
        // being named here.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/applink/?code=42")).addCategory(Intent.CATEGORY_BROWSABLE);
        String handler = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        // The link handler passes control to the home screen, which must forward the link's data
        // unchanged to the first account-linking activity.
        Robolectric.buildActivity(LoginMainActivity.class, link.setClassName(app, handler)).setup();
        start(started(CareMainActivity.class));
        assertEquals(link.getData(), started(AlexaGemagtigActivity.class).getData());

        // newIntent delivers to the home screen that is already running, so this checks the same
        // routing once the screen is open. The plain data string picks the second account-linking
        // activity.
        home.newIntent(intent().setData(Uri.parse("google_home_gemagtig")));
        assertEquals("google_home_gemagtig", started(GoogleHomeGemagtigActivity.class).getDataString());

        // Overlay drawing is allowed so the alarm can be added as a window, which the loop below
        // looks for among the window manager's views.
        ShadowSettings.setCanDrawOverlays(true);
        String push = "{\"DID\":\"" + porch + "\",\"EventID\":100000,\"Time\":\"2024-05-01 08:00:00\"}";
        // The push JSON is URL-encoded into the message query parameter. The home screen must
        // decode it and look up the DID in order to name Porch in the banner text.
        home.newIntent(intent().setData(Uri.parse("http://127.0.0.1:8080/push?message=" + URLEncoder.encode(push, StandardCharsets.UTF_8.name()))));
        TestSdk.answered();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Passing depends on finding a window that contains the alarm text view. The return inside
        // the loop is the only way the test passes.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(com.torrelia.framwork.R.id.alarm_text_tv) != null) {
                assertEquals("Porch detected motion", text(view, com.torrelia.framwork.R.id.alarm_text_tv));
                return;
            }
        }
        throw new AssertionError("no alarm banner");
    }

    @Test
    public void turningThePhoneKeepsTheHomeScreenWithOneCameraListAndDoesNotOpenItsLinkAgain() {
        // The screen is started with an account link so the test can later check that the link is
        // not handled a second time after rotation.
        CareMainActivity shown = start(intent().setData(Uri.parse("http://127.0.0.1:8080/applink/?code=42")));
        // Consumes the first link launch so the queue is empty before the rotation.
        started(AlexaGemagtigActivity.class);
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange keeps the same instance only when the activity declares that it
        // handles the orientation change itself. Otherwise Robolectric recreates the activity, and
        // assertSame below would catch that.
        home.configurationChange(turned);
        TestSdk.answered();

        assertSame(shown, home.get());
        // Exactly one device list fragment shows that the change did not add a second copy.
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream().filter(DeviceListFragment.class::isInstance).count());
        // An empty queue shows that the link's data was not routed again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent pushLaunch(String deviceId, int eventId, int ioTType) {
        String content = "{\"DID\":\"" + deviceId + "\",\"EventID\":" + eventId + ",\"AIIoTType\":" + ioTType
                + ",\"Time\":\"2024-05-01 08:00:00\"}";
        // Gson maps the JSON keys onto MediaInfoBean, so a key that does not match the bean leaves
        // that field unset.
        return intent().putExtra("intent_launch_content", new Gson().fromJson(content, MediaPushBean.MediaInfoBean.class));
    }

    @Test
    public void aPushLaunchOfADoorbellCallOpensTheStrongReminderAndOfAnNvrEventItsStorage() {
        // A doorbell event with the inner-doorbell AIIoT type must open the strong reminder,
        // passing the device id, the event time and the event bean.
        start(pushLaunch(bell, 100000, AIIoTTypeEnum.INNER_DOORBELL.intValue()));
        Intent reminder = started(AlarmStrongReminderActivity.class);
        assertEquals(bell, reminder.getStringExtra("deviceId"));
        assertEquals("2024-05-01 08:00:00", reminder.getStringExtra("image_time"));
        assertNotNull(reminder.getSerializableExtra("intent_event_bean"));

        // The NVR's launch, with event 101206 and type 0, must open the NVR's local storage
        // screen. The next launch uses porch, event 100000 and type 0, and must start nothing.
        home.newIntent(pushLaunch(recorder, 101206, 0));
        assertEquals(recorder, started(NVRLocalStorageActivity.class).getStringExtra("deviceId"));
        home.newIntent(pushLaunch(porch, 100000, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The update dialog of that version, once the notice has come. */
    private AlertDialog updateDialog(String version) throws InterruptedException {
        // Polls through answeredByWeb until the lambda returns non-null. That happens when the
        // latest alert dialog is showing and its message starts with the version. Waiting can
        // throw InterruptedException.
        return TestSdk.answeredByWeb(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && shadowOf(dialog).getMessage().toString().startsWith(version) ? dialog : null;
        });
    }

    @Test
    public void theUpdateDialogShowsWhenTheNoticeSaysSoForcedOrOnceADay() throws Exception {
        try {
            // Releases are served per package name. flag 1 is checked below to give a forced
            // dialog with no negative button, and flag 0 a dialog that can be dismissed.
            WebApiServer.releases.put(app.getPackageName(), Map.of("version", "9.0.0", "flag", 1, "content", Map.of("brief", "Faster")));
            start(intent());
            AlertDialog forced = updateDialog("9.0.0");
            // The message is the version, a newline, then the brief text.
            assertEquals("9.0.0\nFaster", shadowOf(forced).getMessage().toString());
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            // The positive button must open the store page for this package, yet the forced dialog
            // must still be showing afterwards.
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSdk.answered();
            assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
            assertTrue(updateDialog("9.0.0").isShowing());
            // Tears this screen down so the next start creates a new activity. Because close sets
            // home to null, the later @After call skips the controller.
            close();

            WebApiServer.releases.put(app.getPackageName(), Map.of("version", "9.0.1", "flag", 0, "content", Map.of("brief", "Smaller")));
            start(intent());
            AlertDialog optional = updateDialog("9.0.1");
            assertEquals("9.0.1\nSmaller", shadowOf(optional).getMessage().toString());
            optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Pausing and resuming after the negative button checks that the optional dialog does
            // not come back on resume.
            home.pause().resume();
            TestSdk.answered();
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // Clears the served release and requests the notice again, then waits until
            // AlibcHelper holds a notice with no version. This runs even on failure, so later
            // tests do not see a pending update.
            WebApiServer.releases.clear();
            AlibcHelper.getInstance().requestAppVersionNotice(app);
            TestSdk.answeredByWeb(() -> AlibcHelper.getInstance().getAppVersionNotice().getVersion() == null ? app : null);
        }
    }

    @Test
    public void aSessionEndedElsewhereSignsOutToTheSignInScreenAtTheNextCloudRequest() {
        start(intent());
        // Ending the session in the engine has no visible effect by itself. The user tab click
        // makes the next cloud request, which must discover the lost session.
        NativeEngine.endSession();
        home.get().findViewById(R.id.user_layout).performClick();
        TestSdk.answered();
        Intent signIn = started(LoginMainActivity.class);
        // Sign-in must start with CLEAR_TASK. In addition, the engine's user id is cleared, the
        // home screen finishes and no sticky EventMessage is left.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(NativeEngine.userId);
        assertTrue(home.get().isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(EventMessage.class));
    }

    @Test
    public void backSendsTheAppToThePhonesHomeScreenAndKeepsItRunning() {
        start(intent());
        // onKeyDown must consume back by returning true and start the phone's home intent instead
        // of finishing the activity.
        assertTrue(home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void aGrantedPermissionRefreshesTheDeviceList() {
        start(intent());
        camera("shed", "Shed", "CAMERA");
        // A denied result must leave the list unchanged, so Shed, added after start, is not shown.
        // A granted result for the same request code must reload the cameras and show Shed as the
        // fourth row.
        home.get().onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(3, rows().size());
        home.get().onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Shed Online", rows().get(3));
    }

    @Test
    public void busCodesReachTheirTabs() {
        start(intent());
        // The test checks only the visible effect of each code: 1051 brings the service page
        // forward.
        EventBus.getDefault().post(new EventMessage<>(1051));
        TestSdk.answered();
        assertFalse(page(ServiceFragment.class).isHidden());

        // Porch is set offline before 1066 is posted, so the reloaded list must show the new state
        // in its first row.
        NativeEngine.cameras.get(porch).online = false;
        EventBus.getDefault().post(new EventMessage<>(1066));
        assertEquals("Porch Offline", rows().get(0));

        // After 1046 the message page must show its empty view.
        EventBus.getDefault().post(new EventMessage<>(1046));
        TestSdk.answered();
        assertEquals(View.VISIBLE, page(MessageFragment.class).requireView().findViewById(R.id.noneMessageView).getVisibility());
    }

    @Test
    public void aRowOpensTheCamerasLiveVideoAndAPullReadsTheCamerasAgain() {
        start(intent());
        // Called only to force a layout, so that child rows exist to click.
        rows();
        RecyclerView list = page(DeviceListFragment.class).requireView().findViewById(R.id.device_list);
        // Child 1 is Bell, the second camera, so Bell's id must arrive as the deviceId extra.
        list.getChildAt(1).performClick();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals("com.torrelia.care.viewer.main.LiveVideoActivity", live.getComponent().getClassName());
        assertEquals(bell, live.getStringExtra("deviceId"));

        camera("shed", "Shed", "CAMERA");
        View layout = page(DeviceListFragment.class).requireView();
        long time = SystemClock.uptimeMillis();
        // The pull is 200 dp converted to pixels with the display density. It is sent to the
        // page's root view as a down, a move of a quarter of the distance, a move of the full
        // distance and an up. The fourth row then shows that the pull read the cameras again.
        float distance = 200 * app.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 100 + distance / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 100 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
        assertEquals("Shed Online", rows().get(3));
    }

    @Test
    public void theNavigationCallsOpenTheirTabsAndTheBluetoothSearchClosesWithTheCameraTab() {
        start(intent());
        // Each navigation call must bring its page to the front once answers are delivered.
        home.get().jumpToMessage(porch);
        TestSdk.answered();
        assertFalse(page(MessageFragment.class).isHidden());
        home.get().jumpToIntelligentService();
        TestSdk.answered();
        assertFalse(page(ServiceFragment.class).isHidden());

        home.get().findViewById(R.id.device_layout).performClick();
        // The Bluetooth search dialog is opened on the camera tab and must close when the store
        // tab is chosen.
        home.get().startSearchBluetoothDevice();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(search.isShowing());
        home.get().findViewById(R.id.store_layout).performClick();
        assertFalse(search.isShowing());
    }

    @Test
    public void theOrderServiceRunsInTheForegroundAndKeepsTheOrdersTheWebApiHasNotSeenPaid() throws Exception {
        start(intent());
        // Starting the home screen must start VerifyOrderTaskService as the next service.
        assertEquals(VerifyOrderTaskService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Stores one order locally through LitePal for the service to check.
        new Gson().fromJson("{\"orderno\":\"order-1\",\"payedid\":\"pay-1\",\"platform\":\"alipay\"}", UserOrderBean.class).save();
        // Wraps the paid-order route so it records each orderNo it is asked about and then defers
        // to the original handler. The finally block puts the original back for later tests.
        WebApiServer.Route unpaid = WebApiServer.ROUTES.get("/order/paidorder");
        List<String> asked = new ArrayList<>();
        WebApiServer.ROUTES.put("/order/paidorder", request -> {
            asked.add(request.get("orderNo").getAsString());
            return unpaid.answer(request);
        });
        try {
            // The service is built on its own and started with flags 0 and startId 1. It must post
            // a foreground notification titled with the pro app name.
            ServiceController<VerifyOrderTaskService> service = Robolectric.buildService(VerifyOrderTaskService.class).create().startCommand(0, 1);
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(app.getString(R.string.app_name_pro), notification.extras.getString(Notification.EXTRA_TITLE));
            // Waits until the web API has been asked about order-1. Because the original route did
            // not report the order as paid, order-1 must still be stored afterwards.
            assertNotNull(TestSdk.answeredByWeb(() -> asked.contains("order-1") ? asked : null));
            TestSdk.answered();
            assertEquals("order-1", LitePal.findAll(UserOrderBean.class).get(0).getOrderno());
        } finally {
            WebApiServer.ROUTES.put("/order/paidorder", unpaid);
        }
    }
}
