/*
 * Describes one lens by id and focal lengths; lensId has no setter, so a bean built in Java keeps
 * lens id 0.
 */
package com.evlevio.smarthome.viewer.bean.config;

/**
 * One lens of a camera: its id, its focal length and the range it zooms over.
 */
public class LensBean {
    private int lensId;
    private double focalLength;
    /**
     * Nothing keeps minfocalLength ≤ focalLength ≤ maxfocalLength: setting only focalLength to 4.0
     * leaves the range at 0 to 0.
     */
    private double minfocalLength;
    private double maxfocalLength;

    public int getLensId() {
        return lensId;
    }

    public double getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(double focalLength) {
        this.focalLength = focalLength;
    }

    public double getMinfocalLength() {
        return minfocalLength;
    }

    public void setMinfocalLength(double minfocalLength) {
        this.minfocalLength = minfocalLength;
    }

    public double getMaxfocalLength() {
        return maxfocalLength;
    }

    public void setMaxfocalLength(double maxfocalLength) {
        this.maxfocalLength = maxfocalLength;
    }
}
