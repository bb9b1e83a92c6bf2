package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for com.haibin CalendarView 3.x, which no registry serves: one month at a time as a
 * grid of day cells under a week bar, showing only the month's own days and selecting one day.
 * Days with a scheme (marked) show activated, the selected day selected, days out of the range
 * grey; a tap on a day in the range selects it, a tap out of it is reported as out of range.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final TextView[] cells = new TextView[42];
    /** The shown month, counted from 1. */
    private int year, month;
    /** Days as yyyyMMdd numbers: the range, the selected day (0 for none) and the marked days. */
    private int minDay = 19000101, maxDay = 21001231, selectedDay;
    private final Set<Integer> schemeDays = new HashSet<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout weekBar = addRow();
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            weekBar.addView(newCell(weekdays[i]));
        }
        for (int i = 0; i < cells.length; i++) {
            LinearLayout week = i % 7 == 0 ? addRow() : (LinearLayout) getChildAt(getChildCount() - 1);
            cells[i] = newCell("");
            cells[i].setBackground(dayBackground());
            cells[i].setOnClickListener(cell -> onDayClick((Integer) cell.getTag()));
            week.addView(cells[i]);
        }
        showMonth();
    }

    /** The only month mode here: each month shows its own days alone. */
    public void setOnlyCurrentMode() {
    }

    /** The only select mode here: one day at a time. */
    public void setSelectSingleMode() {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDay = key(minYear, minYearMonth, minYearDay);
        maxDay = key(maxYear, maxYearMonth, maxYearDay);
        showMonth();
    }

    /** The months have no paging animation here, so smoothScroll changes nothing. */
    public void scrollToPre(boolean smoothScroll) {
        if (key(year, month, 1) > minDay) {
            moveTo(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        if (key(year, month, 31) < maxDay) {
            moveTo(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
        }
    }

    /** Shows and selects the day when it is in the range, and reports it as not clicked. */
    public void scrollToCalendar(int year, int month, int day) {
        int key = key(year, month, day);
        if (key < minDay || key > maxDay) {
            return;
        }
        selectedDay = key;
        moveTo(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar(key), false);
        }
    }

    /** Marks the days of the map's calendars, in place of the days marked before. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemeDays.clear();
        for (Calendar calendar : schemeDates.values()) {
            schemeDays.add(key(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        }
        showMonth();
    }

    public void clearSchemeDate() {
        schemeDays.clear();
        showMonth();
    }

    private void moveTo(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        showMonth();
        if (changed && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private void onDayClick(Integer key) {
        if (key == null || selectListener == null) {
            return;
        }
        if (key < minDay || key > maxDay) {
            selectListener.onCalendarOutOfRange(calendar(key));
            return;
        }
        selectedDay = key;
        showMonth();
        selectListener.onCalendarSelect(calendar(key), true);
    }

    private void showMonth() {
        java.util.Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            int day = i - offset + 1;
            boolean shown = day >= 1 && day <= days;
            int key = key(year, month, day);
            cells[i].setText(shown ? String.valueOf(day) : "");
            cells[i].setTag(shown ? key : null);
            cells[i].setTextColor(shown && key >= minDay && key <= maxDay ? 0xFF333333 : 0xFFBBBBBB);
            cells[i].setActivated(shown && schemeDays.contains(key));
            cells[i].setSelected(shown && key == selectedDay);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    /** Selected: a blue disc; marked: an amber disc. */
    private static StateListDrawable dayBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, disc(0xFF90CAF9));
        background.addState(new int[]{android.R.attr.state_activated}, disc(0xFFFFE082));
        return background;
    }

    private static GradientDrawable disc(int color) {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(color);
        return disc;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static Calendar calendar(int key) {
        Calendar calendar = new Calendar();
        calendar.setYear(key / 10000);
        calendar.setMonth(key / 100 % 100);
        calendar.setDay(key % 100);
        return calendar;
    }
}
