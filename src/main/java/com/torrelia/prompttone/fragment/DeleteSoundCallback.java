/*
 * Finishes deleting the tone that is the device's current sound once the device reports the
 * result. On error it only closes the dialog and keeps the tone. On success it switches the alarm
 * policy to "a1" and makes the second list entry the current tone when the list has more than two
 * entries. The selection and the stored sound name then follow that tone, and the tone is removed
 * locally.
 */
package com.torrelia.prompttone.fragment;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.torrelia.framwork.manager.SoundSettingManager;

import java.io.File;

class DeleteSoundCallback implements IResultCallback {
    final DeleteConfirmListener listener;
    final String soundName;
    final File soundFile;

    DeleteSoundCallback(DeleteConfirmListener listener, String deviceSoundName, File pcmFile) {
        this.listener = listener;
        soundName = deviceSoundName;
        soundFile = pcmFile;
    }

    @Override
    public void onError(int error) {
        ZJLog.e("PromptTone", "删除设备提示音失败" + error);
        listener.dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        ZJLog.i("PromptTone", "deleteSoundName = " + soundName);
        listener.fragment.applySound("a1");

        // With two or fewer entries, currentTone keeps its previous value, and that value is what
        // the next lines select and store.
        if (listener.fragment.promptTones != null && listener.fragment.promptTones.size() > 2) {
            listener.fragment.currentTone = listener.fragment.promptTones.get(1);
        }
        listener.fragment.updateSelectedState(listener.fragment.currentTone);

        // The stored device sound name becomes the newly selected built-in tone's uuid.
        SoundSettingManager.getInstance(listener.fragment.getContext(), listener.fragment.deviceId).setSoundName(listener.fragment.currentTone.getUuid());
        listener.fragment.removeTone(soundFile, listener.item, listener.dialog);
        listener.fragment.adapter.notifyDataSetChanged();
    }
}
