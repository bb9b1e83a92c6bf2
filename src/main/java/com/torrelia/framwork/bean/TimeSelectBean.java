package com.torrelia.framwork.bean;

/** A wheel entry (its text in param0) and the chosen time: hour, minute, morning or afternoon. */
public class TimeSelectBean {
    private String param0 = "";
    private int hour;
    private int minute;
    private boolean morning;

    public TimeSelectBean() {
    }

    public TimeSelectBean(String param0, boolean morning) {
        this.param0 = param0;
        this.morning = morning;
    }

    public String getParam0() {
        return param0;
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
