package com.torrelia.framwork.bean;

/** A wheel entry (its text) and the chosen time: hour, minute, morning or afternoon. */
public class TimeSelectBean {
    private String text = "";
    private int hour;
    private int minute;
    private boolean morning;

    public TimeSelectBean() {
    }

    public TimeSelectBean(String text, boolean morning) {
        this.text = text;
        this.morning = morning;
    }

    public String getText() {
        return text;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isMorning() {
        return morning;
    }

    public void setMorning(boolean morning) {
        this.morning = morning;
    }
}
