/*
 * Gives one device's cloud sound operations: deleting, listing, renaming, uploading, text-to-voice
 * conversion and telling a device to download a sound. Each method creates a new BaseTask, submits
 * a lambda that makes one native call together with the caller's callback, and returns that task.
 * Deleting, renaming and uploading go through NativeUser. Listing, text-to-voice and download
 * notices go through NativeCommand.
 */
package com.evlevio.smarthome.viewer.api.sound

import androidx.annotation.Keep

import app.viewer.BaseTask

import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.IZJViewerSound
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.bean.config.RingFileBn
import com.evlevio.smarthome.viewer.business.impl.NativeCommand
import com.evlevio.smarthome.viewer.business.impl.NativeUser
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback

@Keep
class ZJViewerSoundImpl(private var deviceId: String) : IZJViewerSound {

    override fun delCloudSoundFile(soundList: List<RingFileBn>, callback: IResultCallback): ITask {
        val task = BaseTask()
        task.submit({

            NativeUser.getInstance().delCloudSoundFile(soundList)

        }, callback)
        return task

    }

    override fun getCloudSoundList(callback: IGetSoundListCallback): ITask {
        val task = BaseTask()
        task.submit({

            // The lambda yields the value of NativeCommand's cloudSoundList property. It passes no
            // device id or other argument.
            NativeCommand.getInstance().cloudSoundList

        }, callback)
        return task
    }

    override fun modifyCloudSoundInfo(fileId: String, newName: String, callback: IResultCallback): ITask {
        val task = BaseTask()
        task.submit({

            NativeUser.getInstance().modifyCloudSoundInfo(fileId, newName)

        }, callback)
        return task
    }

    /**
     * The deviceId used here is the method parameter, which hides the constructor field of the
     * same name. Both ids may be null and are logged before the native call.
     */
    override fun noticeDevDownloadSound(
        deviceId: String?,
        fileId: String?,
        callback: IResultCallback?
    ): ITask {
        ZJLog.d("ZJViewerSoundIml", "noticeDevDownloadSound deviceId:$deviceId  fileId:$fileId")
        val task = BaseTask()
        task.submit({

            NativeCommand.getInstance().noticeDevDownloadSound(deviceId, fileId)

        }, callback)
        return task
    }

    override fun turnTextToVoice(
        voiceType: String?,
        voiceText: String?,
        callback: IGetSoundListCallback?
    ): ITask {
        val task = BaseTask()
        task.submit({

            // Text-to-voice reports through IGetSoundListCallback, the same callback type as the
            // cloud list, and here the callback may be null.
            NativeCommand.getInstance().turnTextToVoice(voiceType, voiceText)

        }, callback)
        return task
    }

    override fun uploadSoundFile(
        soundFileName: String,
        soundDes: String,
        callback: IUploadFileCallback
    ): ITask {
        val task = BaseTask()
        task.submit({

            // The upload is identified only by file name and description. No device id is passed.
            NativeUser.getInstance().uploadSoundFile(soundFileName, soundDes)

        }, callback)
        return task
    }
}
