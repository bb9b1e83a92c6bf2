package com.evlevio.smarthome.viewer.bean.config;

/**
 * The IoT parts built into a device.
 */
public class InnerIoTInfo {
    private boolean supportStatusLamp;
    /** A white lamp, and a pan/tilt head attached to the camera. */
    private boolean supportWhiteLamp, supportAttachPtz;

    public boolean isSupportStatusLamp() {
        return supportStatusLamp;
    }

    public void setSupportStatusLamp(boolean supportStatusLamp) {
        this.supportStatusLamp = supportStatusLamp;
    }

    public boolean isSupportWhiteLamp() {
        return supportWhiteLamp;
    }

    public void setSupportWhiteLamp(boolean supportWhiteLamp) {
        this.supportWhiteLamp = supportWhiteLamp;
    }

    public boolean isSupportAttachPtz() {
        return supportAttachPtz;
    }

    public void setSupportAttachPtz(boolean supportAttachPtz) {
        this.supportAttachPtz = supportAttachPtz;
    }
}
