/*
 * Robolectric tests for MessageFragment, the Messages tab. Each test mounts the tab in a
 * FragmentActivity, kept in host and destroyed after the test. The tests drive the drop-down
 * menu's device, type and day tabs, the calendar, pull gestures and EventBus messages. Events are
 * read back from the ListView as strings of the form "a <time>" or "b <time>". Setup makes a new
 * account and cameras for each test and seeds their events in NativeEngineEvents before the tab is
 * shown.
 */
package com.torrelia.care.viewer.message;

import static app.viewer.TestSdk.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.business.impl.NativeEngineEvents;
import com.haibin.calendarview.CalendarView;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.viewer.TestSdk;
import eventbus.EventMessage;

/**
 * The Messages tab in an activity, signed in to an account with two cameras of its own: "Porch"
 * (a) and "Yard" (b), new for each test. Today a has a motion event at 00:00:01 and a person at
 * 00:00:03, b a motion at 00:00:02; yesterday a has a motion; in the month before, a has a person
 * on the same day of the month (monthAgo) and b a motion on otherDay.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Static, so it keeps counting across test instances. Each setup gets new account, user and
     * camera ids, which keeps the static NativeEngine maps from mixing tests.
     */
    private static int run;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken when the test instance is built. It serves as the "yyyy-MM-dd" prefix of every seeded
     * time today.
     */
    private final String today = DateUtils.getCurrentDate();
    /**
     * Starts at now; setup moves it back one month.
     */
    private final Calendar monthAgo = Calendar.getInstance();
    /**
     * Days of the previous month that differ from monthAgo's day and from each other. otherDay is
     * 1, or 2 when that day is 1; emptyDay is 3, or 4 when that day is 3. For example, day 3 gives
     * otherDay 1 and emptyDay 4.
     */
    private int otherDay, emptyDay;
    private String user, a, b;
    /**
     * Each show() overwrites host, so a test mounts one tab; fragment is what view() reads from.
     */
    private ActivityController<FragmentActivity> host;
    private MessageFragment fragment;

    /** Hears what the tab posts. */
    public static class Listener {
        /**
         * Codes in the order the messages were posted while registered.
         */
        final List<Integer> heard = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage<?> message) {
            heard.add(message.getCode());
        }
    }

    @Before
    public void signInWithTwoCameras() {
        String account = "messages" + ++run + "@example.com";
        user = "messages-user-" + run;
        NativeEngine.passwords.put(account, "secret");
        NativeEngine.userIds.put(account, user);
        // The login answer is collected by TestSdk.result under the label "login" and delivered by
        // the answered() call that follows.
        ZJViewerSdk.getInstance().getUserInstance().loginByEmail(account, "secret", TestSdk.result(new ArrayList<>(), "login"));
        answered();
        a = camera("a", "Porch");
        b = camera("b", "Yard");
        // Calendar.add clamps the day of month. For example, the 31st moved back into a 30-day
        // month becomes the 30th, so the day read next always exists in that month.
        monthAgo.add(Calendar.MONTH, -1);
        int day = monthAgo.get(Calendar.DAY_OF_MONTH);
        otherDay = day == 1 ? 2 : 1;
        emptyDay = day == 3 ? 4 : 3;
        NativeEngineEvents.addEvent(a, 100000, today + " 00:00:01");
        NativeEngineEvents.addEvent(b, 100000, today + " 00:00:02");
        NativeEngineEvents.addEvent(a, 100001, today + " 00:00:03");
        NativeEngineEvents.addEvent(a, 100000, DateUtils.addDays(today, "yyyy-MM-dd", -1) + " 09:00:00");
        NativeEngineEvents.addEvent(a, 100001, day(monthAgo, day) + " 12:00:00");
        NativeEngineEvents.addEvent(b, 100000, day(monthAgo, otherDay) + " 12:00:00");
    }

    @After
    public void closeTab() {
        host.destroy();
    }

    private String camera(String letter, String name) {
        String deviceId = user + "-" + letter;
        // The owner is set to the signed-in user so the tab counts the camera as the account's
        // own. Tests clear owner to take a camera away.
        NativeEngine.Camera camera = NativeEngine.addCamera(deviceId, 1);
        camera.owner = user;
        camera.name = name;
        return deviceId;
    }

    private static String day(Calendar month, int day) {
        // %tY and %<tm take year and month from the same Calendar, and %02d pads the given day.
        // Day 7 gives "yyyy-MM-07".
        return String.format("%tY-%<tm-%02d", month, day);
    }

    private MessageFragment show(MessageFragment tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow makes the view exist at once. The answered() call that follows lets the first
        // event load arrive before any assertion.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        answered();
        return tab;
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private List<String> listed() {
        List<String> listed = new ArrayList<>();
        ListView list = view(R.id.message_listview);
        // A list that is not VISIBLE counts as no events. Any device other than a is written as
        // "b".
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getCount(); i++) {
                EventBean event = (EventBean) list.getItemAtPosition(i);
                listed.add((event.getDeviceId().equals(a) ? "a " : "b ") + event.getCreateTime());
            }
        }
        return listed;
    }

    /** A tab of the menu: 0 devices, 1 event types, 2 days. */
    private TextView tab(int tab) {
        // Tab headers sit at even indexes of the menu's first child: tab 2, the days tab, is child
        // 4.
        return (TextView) ((ViewGroup) ((DropDownMenu) view(R.id.dropDownMenu)).getChildAt(0)).getChildAt(tab * 2);
    }

    /** Opens a tab and taps a row of its list. */
    private void pick(int tab, int row) {
        tab(tab).performClick();
        // Child 2 of the menu holds the popup. Its last child keeps one ListView per tab, at that
        // tab's index.
        ViewGroup container = (ViewGroup) ((DropDownMenu) view(R.id.dropDownMenu)).getChildAt(2);
        ListView rows = (ListView) ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(tab);
        shadowOf(rows).performItemClick(row);
        answered();
    }

    private TextView dayCell(int day) {
        CalendarView calendar = view(R.id.calendar_view);
        // Child 0 is skipped. The first cell whose text is the day number is returned, and an
        // AssertionError is thrown when no cell matches.
        for (int week = 1; week < calendar.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** Drags the list down (distance > 0) or up, lets go, and waits for the day to change. */
    private void pull(float distance) {
        View layout = view(R.id.refreshLayout);
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // A down at the centre and two moves, to a quarter and then the full distance, 10 ms
        // apart, followed by an up. -400 moves by -100 and then -400 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + distance / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + distance, 0));
        // Idling the main looper for a second lets the refresh's scheduled work run before
        // answered() delivers the day's events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answered();
    }

    @Test
    public void todaysEventsOfAllCamerasAreListedNewestFirst() {
        fragment = show(new MessageFragment());
        // Newest first across both cameras: 00:00:03 (a), 00:00:02 (b), 00:00:01 (a). Yesterday's
        // event is not on today's list.
        assertEquals(List.of("a " + today + " 00:00:03", "b " + today + " 00:00:02", "a " + today + " 00:00:01"), listed());
    }

    @Test
    public void eventTypesTheUserLeavesOutAreNotListed() {
        // The preference is set only for the initial load and cleared straight after. Leaving out
        // 100001 drops a's 00:00:03 event.
        PreferenceHelper.getInstance(app).putString("ignore_event_list", "100001");
        fragment = show(new MessageFragment());
        PreferenceHelper.getInstance(app).putString("ignore_event_list", "");
        assertEquals(List.of("b " + today + " 00:00:02", "a " + today + " 00:00:01"), listed());
        // Yard's one event, of a type left out.
        PreferenceHelper.getInstance(app).putString("ignore_event_list", "100000");
        pick(0, 2);
        PreferenceHelper.getInstance(app).putString("ignore_event_list", "");
        assertEquals(List.of(), listed());
    }

    @Test
    public void aCameraPickedInTheMenuLeavesItsEventsAlone() {
        fragment = show(new MessageFragment());
        pick(0, 2);
        assertEquals("Yard", tab(0).getText().toString());
        assertEquals(List.of("b " + today + " 00:00:02"), listed());
    }

    @Test
    public void anEventTypePickedInTheMenuLeavesEventsOfThatType() {
        fragment = show(new MessageFragment());
        // Row 2 of the type tab is labelled "Person" and keeps only a's 00:00:03 event.
        pick(1, 2);
        assertEquals("Person", tab(1).getText().toString());
        assertEquals(List.of("a " + today + " 00:00:03"), listed());
    }

    @Test
    public void theCalendarMarksDaysWithEventsAndATappedDayListsItsEvents() {
        fragment = show(new MessageFragment());
        tab(2).performClick();
        view(R.id.arrow_left_btn).performClick();
        // Calendar.MONTH counts from 0, so the month label shown is that value plus 1.
        assertEquals(String.valueOf(monthAgo.get(Calendar.MONTH) + 1), ((TextView) view(R.id.calendar_month_text)).getText().toString());
        TextView day = dayCell(monthAgo.get(Calendar.DAY_OF_MONTH));
        // Both days of the previous month with events must be marked activated; emptyDay has none
        // and must not be.
        assertTrue(day.isActivated() && dayCell(otherDay).isActivated());
        assertFalse(dayCell(emptyDay).isActivated());

        day.performClick();
        answered();
        assertFalse(((DropDownMenu) view(R.id.dropDownMenu)).isShowing());
        // The day tab shows the picked day as MM-dd, and the menu closes.
        assertEquals(String.format("%tm-%<td", monthAgo), tab(2).getText().toString());
        assertEquals(List.of("a " + day(monthAgo, monthAgo.get(Calendar.DAY_OF_MONTH)) + " 12:00:00"), listed());
    }

    @Test
    public void pullingUpGoesToTheDayBeforeAndPullingDownBackToToday() {
        fragment = show(new MessageFragment());
        // Dragging up by 400 pixels moves the tab to the day before; dragging down by 400 brings
        // back today's three events.
        pull(-400);
        String yesterday = DateUtils.addDays(today, "yyyy-MM-dd", -1);
        assertEquals(DateUtils.convertFormat(yesterday, "yyyy-MM-dd", "MM-dd"), tab(2).getText().toString());
        assertEquals(List.of("a " + yesterday + " 09:00:00"), listed());

        pull(400);
        assertEquals(3, listed().size());
        assertEquals(DateUtils.convertFormat(today, "yyyy-MM-dd", "MM-dd"), tab(2).getText().toString());
    }

    @Test
    public void aTappedEventOpensItsDetailsWithItsPicture() {
        fragment = show(new MessageFragment());
        // Row 0 is the newest event, a's 00:00:03 "Person" event, so the details page must show
        // Porch and that time.
        shadowOf((ListView) view(R.id.message_listview)).performItemClick(0);
        Intent details = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The details page is built from the exact intent the tab started, so it reads the same
        // extras.
        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        answered();
        assertEquals("Porch", ((TextView) page.findViewById(R.id.details_device_tv)).getText().toString());
        assertEquals("Person", ((TextView) page.findViewById(R.id.details_type_tv)).getText().toString());
        assertEquals(today + " 00:00:03", ((TextView) page.findViewById(R.id.details_time_tv)).getText().toString());
        // The picture is loaded onto the details page and must decode to a bitmap 320 pixels wide.
        assertEquals(320, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.details_image_iv)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aRenamedCameraShowsItsNewName() {
        fragment = show(new MessageFragment());
        pick(0, 1);
        // The name is changed in NativeEngine first, then code 1020 is posted with the new name.
        // The device tab and the rows must both update.
        NativeEngine.cameras.get(a).name = "Back porch";
        EventBus.getDefault().post(new EventMessage<>(1020, "Back porch"));
        assertEquals("Back porch", tab(0).getText().toString());
        ListView list = view(R.id.message_listview);
        // A fresh row is made from the adapter so it reflects current data, not a view built
        // before the rename. The row text puts the camera name and event type apart by two spaces.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Back porch  Person", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aRemovedCameraLeavesNeitherEventsNorMarkedDays() {
        fragment = show(new MessageFragment());
        pick(0, 2);
        // Clearing b's owner and posting 1040 with b's id removes Yard. The picked device falls
        // back to the all-devices label, and b's events leave both the list and the calendar
        // marks.
        NativeEngine.cameras.get(b).owner = null;
        EventBus.getDefault().post(new EventMessage<>(1040, b));
        answered();
        assertEquals(app.getString(R.string.message_all_devices_label), tab(0).getText().toString());
        assertEquals(List.of("a " + today + " 00:00:03", "a " + today + " 00:00:01"), listed());
        tab(2).performClick();
        view(R.id.arrow_left_btn).performClick();
        assertFalse(dayCell(otherDay).isActivated());
        assertTrue(dayCell(monthAgo.get(Calendar.DAY_OF_MONTH)).isActivated());
    }

    @Test
    public void afterSignOutNoEventIsListed() {
        fragment = show(new MessageFragment());
        // With userId cleared, code 1005 empties the list and shows the no-messages view.
        NativeEngine.userId = null;
        EventBus.getDefault().post(new EventMessage<>(1005));
        assertEquals(List.of(), listed());
        assertEquals(View.VISIBLE, view(R.id.noneMessageView).getVisibility());
    }

    @Test
    public void anEventACameraMakesWhileTheTabShowsIsListedFirst() {
        fragment = show(new MessageFragment());
        // The event arrives while the tab shows. It is listed first among four, stamped with the
        // current date and hour.
        NativeEngine.raiseEvent(b, 100001, 0, 0);
        answered();
        List<String> listed = listed();
        assertEquals(4, listed.size());
        assertTrue(listed.get(0).startsWith("b " + DateUtils.date2String("yyyy-MM-dd HH", new Date())));
    }

    @Test
    public void givenDevicesTheTabListsTheEventsThatTheFirstKeepsItself() {
        // No user is signed in, so only the list given through setDeviceList decides which
        // camera's events the tab loads.
        NativeEngine.userId = null;
        MessageFragment tab = new MessageFragment();
        tab.setDeviceList(new ArrayList<>(List.of(new Device(b))));
        fragment = show(tab);
        assertEquals(List.of("b " + today + " 00:00:02"), listed());
    }

    @Test
    public void showSelectedDeviceEventListsThatCamerasEventsOfToday() {
        fragment = show(new MessageFragment());
        // The tab first moves to yesterday. showSelectedDeviceEvent must switch it back to today
        // and keep only Porch's events.
        pull(-400);
        fragment.showSelectedDeviceEvent(a);
        answered();
        assertEquals("Porch", tab(0).getText().toString());
        assertEquals(List.of("a " + today + " 00:00:03", "a " + today + " 00:00:01"), listed());
    }

    @Test
    public void clearNewEventCountsZeroesEachCamerasCountAndTellsTheOthers() {
        Listener listener = new Listener();
        fragment = show(new MessageFragment());
        PreferenceHelper preferences = PreferenceHelper.getInstance(app);
        preferences.putInt(a + "Event", 3).putInt(b + "Event", 1);
        // The listener is registered only around the call, so heard holds exactly what
        // clearNewEventCounts posted.
        EventBus.getDefault().register(listener);
        fragment.clearNewEventCounts();
        EventBus.getDefault().unregister(listener);
        // The per-camera counts are stored under the device id plus "Event", starting at 3 and 1.
        assertEquals(0, preferences.getInt(a + "Event", -1) + preferences.getInt(b + "Event", -1));
        assertEquals(List.of(1043), listener.heard);
    }

    @Test
    public void anAccountWithoutCamerasIsToldToAddOne() {
        NativeEngine.cameras.get(a).owner = null;
        NativeEngine.cameras.get(b).owner = null;
        fragment = show(new MessageFragment());
        assertEquals(app.getString(R.string.message_no_device_tips), ((TextView) view(R.id.none_message_tv)).getText().toString());
        // After a second of idling, nothing is left scheduled on the main looper. The tab sets up
        // no repeated work when the account has no cameras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void camerasThatComeAfterTheTabReachItsDeviceMenu() {
        // The tab is shown signed out, and the user id is restored only afterwards.
        NativeEngine.userId = null;
        fragment = show(new MessageFragment());
        NativeEngine.userId = user;
        // Within a second of idling, with no message posted, the tab picks up both cameras, so row
        // 2 of the device menu is Yard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pick(0, 2);
        assertEquals("Yard", tab(0).getText().toString());
    }
}
