/*
 * Preset calls for a device by id: check what the device supports, list its presets, add one with
 * a picture, rename or update one, move the camera to one, delete one, and set or drop the watch
 * position. Results arrive through the callbacks given, with an error code on failure.
 */
package com.evlevio.smarthome.viewer.api.preset;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;

import java.util.List;

/**
 * A camera's presets, each with an image kept locally and on the cloud.
 */
public interface PresetManager {
    void setConnectMode(NetWorkTypeEnum netWorkTypeEnum);

    boolean isSupportPreset(String deviceId);

    List<PresetBean> getPresetList(String deviceId);

    boolean isSupportWatchPresetPos(String deviceId);

    boolean isSupportIntelligentCruise(String deviceId);

    /**
     * The short form leaves out the lens zoom and the watch settings that the long form takes.
     */
    void addOnePreset(String deviceId, int presetId, String presetName, Bitmap bitmap, IAddPresetCallback presetCallback);

    void addOnePreset(String deviceId, int presetId, String presetName, Bitmap bitmap, double focalLength, boolean watchedFlag, int watchSeconds, IAddPresetCallback presetCallback);

    /**
     * updataPreset also takes an image id, which setPresetName does not.
     */
    void updataPreset(String deviceId, int presetId, String presetName, String imageId, IResultCallback iResultCallback);

    void setPresetName(String deviceId, int presetId, String presetName, IResultCallback iResultCallback);

    void ctrlPtzToPresetPoint(String deviceId, int presetId, IResultCallback iResultCallback);

    void setWatchedPtz(Context context, String deviceId, int presetId, int watchPollTime, IResultCallback resultCallback);

    void deleteWatchedPtz(Context context, String deviceId, int cancelTime, IResultCallback resultCallback);

    void deletePreset(String deviceId, int presetId, boolean isWatched, IResultCallback presetCallBack);

    void downloadPresetImage(String deviceId, String fileId, IImageLocalCallback imageLocalCallback);

    /**
     * Handed the new preset once it is added, or the error code.
     */
    interface IAddPresetCallback {
        void onSuccess(PresetBean presetBean);

        void onError(int errorCode);
    }
}
