/*
 * Cloud prompt sounds of the signed-in user: list, rename, delete and upload them, have a device
 * fetch one, or make one from text. Each request returns an ITask that can cancel it.
 */
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;

import java.util.List;

/**
 * Prompt sounds kept on the cloud, and text made into voice.
 */
public interface IZJViewerSound {
    ITask delCloudSoundFile(List<RingFileBn> soundList, IResultCallback callback);

    ITask getCloudSoundList(IGetSoundListCallback callback);

    ITask modifyCloudSoundInfo(String fileId, String newName, IResultCallback callback);

    ITask noticeDevDownloadSound(String deviceId, String fileId, IResultCallback callback);

    /**
     * The voice made from the text comes back as a sound list.
     */
    ITask turnTextToVoice(String voiceType, String voiceText, IGetSoundListCallback callback);

    ITask uploadSoundFile(String soundFileName, String soundDes, IUploadFileCallback callback);
}
