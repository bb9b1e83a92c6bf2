/*
 * Gathers a camera's preset abilities, its presets and its watch preset with the time that goes
 * with it; every field is read and written directly, with no checks, and the preset list starts
 * empty rather than null.
 */
package com.evlevio.smarthome.viewer.bean.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's presets, its watch (home) preset and its abilities.
 */
public class PresetInfo {
    private boolean supportPreset;
    private List<PresetBean> presetList = new ArrayList<>();
    /**
     * Starts at -1 rather than the int default 0, so until setWatchPresetId is called it differs
     * from a preset numbered 0.
     */
    private int watchPresetId = -1;
    private int watchTime;
    private int cruiseAbility;
    /** The camera turns to a point tapped on the picture (3D positioning). */
    private boolean threeDPositionAblity;

    public boolean isSupportPreset() {
        return supportPreset;
    }

    public void setSupportPreset(boolean supportPreset) {
        this.supportPreset = supportPreset;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * presets.
     */
    public List<PresetBean> getPresetList() {
        return presetList;
    }

    public void setPresetList(List<PresetBean> presetList) {
        this.presetList = presetList;
    }

    public int getWatchPresetId() {
        return watchPresetId;
    }

    public void setWatchPresetId(int watchPresetId) {
        this.watchPresetId = watchPresetId;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public int getCruiseAbility() {
        return cruiseAbility;
    }

    public void setCruiseAbility(int cruiseAbility) {
        this.cruiseAbility = cruiseAbility;
    }

    public boolean getThreeDPositionAblity() {
        return threeDPositionAblity;
    }

    public void setThreeDPositionAblity(boolean threeDPositionAblity) {
        this.threeDPositionAblity = threeDPositionAblity;
    }
}
