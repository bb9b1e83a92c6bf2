package com.evlevio.smarthome.viewer.bean.config;

/**
 * Where a preset points the camera; z is the zoom.
 */
public class PresetPointBean {
    private double z;

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }
}
