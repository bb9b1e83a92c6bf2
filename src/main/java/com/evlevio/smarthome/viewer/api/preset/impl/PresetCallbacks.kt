package com.evlevio.smarthome.viewer.api.preset.impl

import android.content.Context
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import preset.PresetDao

/**
 * After the device deletes a preset: its local image goes, and its cloud image too when it has
 * one; then the caller hears of it.
 */
class DeletePresetCallback(
    private val callback: IResultCallback?,
    private val manager: PresetManagerImpl,
    private val fileID: String,
    private val deviceId: String?,
    private val presetId: Int
) : IResultCallback {
    override fun onSuccess() {
        manager.deleteLocalImage(fileID)
        if (fileID.isNotEmpty() && deviceId != null) {
            manager.deleteCloudImage(deviceId, presetId, fileID, false)
        }
        callback?.onSuccess()
    }

    override fun onError(errorCode: Int) {
        callback?.onError(errorCode)
    }
}

/**
 * After the device takes a preset as its watch position: no other stored preset of the device
 * stays watched.
 */
class SetWatchedPtzCallback(
    private val callback: IResultCallback?,
    private val context: Context?,
    private val deviceId: String?,
    private val presetId: Int
) : IResultCallback {
    override fun onSuccess() {
        if (context != null && deviceId != null) {
            PresetDao.getInstance(context).resetWatchedPresets(deviceId, presetId)
        }
        callback?.onSuccess()
    }

    override fun onError(errorCode: Int) {
        callback?.onError(errorCode)
    }
}

/**
 * After the device drops its watch position: no stored preset of the device stays watched.
 */
class DeleteWatchedPtzCallback(
    private val callback: IResultCallback?,
    private val context: Context?,
    private val deviceId: String?,
    private val cancelTime: Int
) : IResultCallback {
    override fun onSuccess() {
        if (context != null && deviceId != null) {
            PresetDao.getInstance(context).resetWatchedPresets(deviceId, -1)
        }
        callback?.onSuccess()
    }

    override fun onError(errorCode: Int) {
        callback?.onError(errorCode)
    }
}

/**
 * Hands the downloaded preset image's local path on to the caller.
 */
class DownloadPresetImageCallback(
    private val callback: IImageLocalCallback?,
    private val fileId: String?
) : IImageLocalCallback {
    override fun onSuccess(path: String) {
        callback?.onSuccess(path)
    }

    override fun onError(errorCode: Int) {
        callback?.onError(errorCode)
    }
}
