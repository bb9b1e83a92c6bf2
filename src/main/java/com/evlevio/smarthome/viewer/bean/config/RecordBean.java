package com.evlevio.smarthome.viewer.bean.config;

/**
 * A recording on the cloud: its start time, "yyyy-MM-dd HH:mm:ss".
 */
public class RecordBean {
    private String startTime;

    public String getStartTime() {
        return startTime;
    }
}
