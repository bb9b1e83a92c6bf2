/*
 * Holds one preset as an id, a name, the file id of its picture and the point it turns to; the
 * setters store each value as given, unchecked.
 */
package com.evlevio.smarthome.viewer.bean.config;

/**
 * One preset position of a camera, with its image's file id.
 */
public class PresetBean {
    private int presetId;
    private String name;
    private String picId;
    /**
     * Null until setPresetPoint is called, so reading its zoom through getPresetPoint().getZ()
     * needs a null check first.
     */
    private PresetPointBean presetPoint;

    public int getPresetId() {
        return presetId;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public PresetPointBean getPresetPoint() {
        return presetPoint;
    }

    public void setPresetPoint(PresetPointBean presetPoint) {
        this.presetPoint = presetPoint;
    }
}
