/*
 * Tests TimeWheelBinder, which fills up to three WheelViews with hours, minutes and AM or PM and
 * reports the chosen time through its callback. Each wheel is laid out 100 by 300 and is
 * configured with 3 visible rows. drag feeds a down, move and up sequence that moves a whole
 * number of rows, and shown reads the middle child. The binder is set up in this order: construct,
 * configure, addItemLists, setCallback, then setupWheels with the starting index of each list.
 */
package com.torrelia.framwork.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TimeSelectBean;
import com.torrelia.framwork.view.TimeSeletView.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeWheelBinderTest {

    /**
     * Only an entry whose text is AM is marked as morning.
     */
    private static ArrayList<TimeSelectBean> entries(String... texts) {
        ArrayList<TimeSelectBean> list = new ArrayList<>();
        for (String text : texts) {
            list.add(new TimeSelectBean(text, text.equals("AM")));
        }
        return list;
    }

    private static WheelView wheel(Context context) {
        WheelView wheel = new WheelView(context);
        // A 300-pixel height with three visible rows gives the 100-pixel rows that drag steps by.
        wheel.layout(0, 0, 100, 300);
        return wheel;
    }

    /** Drags a wheel of three 100-pixel rows up by the given number of rows and lets go. */
    private static void drag(WheelView wheel, int rows) {
        // Moving the finger up by 100 pixels per row advances the wheel by that many entries.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 1000 - 100 * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 1000 - 100 * rows, 0));
    }

    private static String shown(WheelView wheel) {
        // Child 1 is the middle of the three visible rows.
        return ((TextView) wheel.getChildAt(1)).getText().toString();
    }

    @Test
    public void fillsHourMinuteAndAmPmWheelsAndReportsTheChosenTime() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView hours = wheel(context), minutes = wheel(context), halves = wheel(context);
        ArrayList<TimeSelectBean> hourList = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            // Two-digit hours 00 to 23. None of them is marked AM, so the morning flag comes from
            // elsewhere.
            hourList.addAll(entries(String.format("%02d", h)));
        }
        ArrayList<TimeSelectBean> chosen = new ArrayList<>();
        // The AM/PM list has a blank entry at each end, so index 1 is AM and index 2 is PM.
        TimeWheelBinder binder = new TimeWheelBinder(context, hours, minutes, halves)
            .configure(20f, 14f, R.color.theme_color, R.color.color_666666, 3, false)
            .addItemLists(hourList, entries("", "AM", "PM", ""), entries("00", "15", "30", "45"));
        binder.setCallback((time, text) -> chosen.add(time));
        // Starts at hour index 8, minute index 2 and AM/PM index 1, which shows 08, 30 and AM.
        binder.setupWheels(8, 2, 1);
        assertEquals(Arrays.asList("08", "30", "AM"), Arrays.asList(shown(hours), shown(minutes), shown(halves)));

        // One row takes 30 to 45 and reports a morning time.
        drag(minutes, 1);
        assertEquals("45", shown(minutes));
        assertTrue(chosen.get(0).isMorning());

        // Five rows take 08 to 13. The reported time is no longer morning, and the binder turns
        // the AM/PM wheel to PM by itself.
        drag(hours, 5);
        assertEquals("13", shown(hours));
        assertFalse(chosen.get(1).isMorning());
        assertEquals("PM", shown(halves));
    }

    @Test
    public void anHourWheelAloneReportsTheChosenHour() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView hours = wheel(context);
        ArrayList<TimeSelectBean> chosen = new ArrayList<>();
        // The minute and AM/PM wheels are null here, and so are their lists.
        TimeWheelBinder binder = new TimeWheelBinder(context, hours, null, null)
            .configure(20f, 14f, R.color.theme_color, R.color.color_666666, 3, false)
            .addItemLists(entries("08", "09", "10", "11", "12", "13"), null, null);
        binder.setCallback((time, text) -> chosen.add(time));
        binder.setupWheels(0, 0, 0);

        // Two rows from 08 give 10, reported once. It counts as morning although no entry is
        // marked AM.
        drag(hours, 2);
        assertEquals("10", shown(hours));
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).isMorning());
    }
}
