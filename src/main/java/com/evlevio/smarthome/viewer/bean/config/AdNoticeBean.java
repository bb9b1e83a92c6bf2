package com.evlevio.smarthome.viewer.bean.config;

/**
 * An ad that the cloud announces: the address of its content.
 */
public class AdNoticeBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
