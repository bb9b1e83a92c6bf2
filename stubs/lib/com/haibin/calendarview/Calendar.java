package com.haibin.calendarview;

/**
 * Replacement for com.haibin CalendarView 3.x's Calendar, which no registry serves: one day, its
 * month counted from 1.
 */
public class Calendar {
    private int year, month, day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** The day as yyyyMMdd, the key of a scheme date. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
