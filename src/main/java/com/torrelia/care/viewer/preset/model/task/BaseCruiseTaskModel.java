package com.torrelia.care.viewer.preset.model.task;

import java.util.Calendar;

/**
 * A camera's cruise task, as the cloud describes it in JSON: switched on (openFlag 1) and the hours
 * of each day it cruises ("HH:mm", both included; an end before the start runs past midnight).
 */
public class BaseCruiseTaskModel {
    private int openFlag;
    private String startTime, endTime;

    public boolean isOpen() {
        return openFlag == 1;
    }

    /** Whether the task is on and its hours hold the time given. */
    public boolean isRunning(Calendar now) {
        if (!isOpen() || startTime == null || endTime == null) {
            return false;
        }
        String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        return startTime.compareTo(endTime) <= 0 ? time.compareTo(startTime) >= 0 && time.compareTo(endTime) <= 0
                : time.compareTo(startTime) >= 0 || time.compareTo(endTime) <= 0;
    }
}
