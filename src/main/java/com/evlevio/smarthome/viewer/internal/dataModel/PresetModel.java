package com.evlevio.smarthome.viewer.internal.dataModel;

import java.util.Objects;

/**
 * A preset as the local table keeps it while its image or file id waits to be synced. Flags are 2
 * for pending and 1 for done. The watched flag is one value, written as watched and read as
 * isWatched; two presets are the same when device and preset id match.
 */
public class PresetModel {
    public String fileID = "";
    public String deviceID = "";
    public String name = "";
    public int presetID;
    public String focalLength = "0.0";
    public int isSyncCloud;
    public int isSyncDeviceFileIDFlag;
    public int isDeleteCloudImagFlag;
    public int isWatched;
    public int watchPointPollTime;

    public int getWatched() {
        return isWatched;
    }

    public void setWatched(int watched) {
        isWatched = watched;
    }

    public boolean isWatched() {
        return isWatched == 1;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PresetModel && presetID == ((PresetModel) o).presetID
                && Objects.equals(deviceID, ((PresetModel) o).deviceID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceID, presetID);
    }

    @Override
    public String toString() {
        return "PresetModel{fileID=" + fileID + ", deviceID=" + deviceID + ", name=" + name + ", presetID=" + presetID
                + ", focalLength=" + focalLength + ", isSyncCloud=" + isSyncCloud + ", isSyncDeviceFileIDFlag="
                + isSyncDeviceFileIDFlag + ", isDeleteCloudImagFlag=" + isDeleteCloudImagFlag + ", isWatched=" + isWatched + "}";
    }
}
