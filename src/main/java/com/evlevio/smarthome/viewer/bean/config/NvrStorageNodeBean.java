package com.evlevio.smarthome.viewer.bean.config;

/**
 * A storage node of an NVR: the path it is mounted on.
 */
public class NvrStorageNodeBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
