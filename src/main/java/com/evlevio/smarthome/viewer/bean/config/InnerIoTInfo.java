package com.evlevio.smarthome.viewer.bean.config;

/**
 * The IoT parts built into a device.
 */
public class InnerIoTInfo {
    private boolean supportStatusLamp;

    public boolean isSupportStatusLamp() {
        return supportStatusLamp;
    }

    public void setSupportStatusLamp(boolean supportStatusLamp) {
        this.supportStatusLamp = supportStatusLamp;
    }
}
