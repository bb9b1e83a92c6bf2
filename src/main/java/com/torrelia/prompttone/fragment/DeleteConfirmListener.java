/*
 * Handles the confirm and cancel buttons of the tone delete dialog. On confirm it builds the
 * tone's recording path from the view model's record directory and uuid. If the tone is the
 * device's current sound, it first deletes that sound from the device and passes the rest of the
 * work to DeleteSoundCallback. Otherwise it removes the tone locally, clears the selection and
 * refreshes the list at once.
 */
package com.torrelia.prompttone.fragment;

import android.text.TextUtils;

import com.torrelia.framwork.manager.SoundSettingManager;
import com.torrelia.framwork.utiles.PromptDialog;

import java.io.File;

import model.PromptToneItem;

import callback.DialogCallback;

/**
 * 点击删除后回调
 */
class DeleteConfirmListener implements DialogCallback {
    final PromptToneItem item;
    final PromptToneFragment fragment;
    final PromptDialog dialog;

    DeleteConfirmListener(PromptToneFragment fragment, PromptDialog dialog, PromptToneItem item) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onConfirm(String editText) {
        // concat adds no separator, so recordDir is expected to end with one; the file is
        // recordDir + uuid + ".pcm".
        File pcmFile = new File(fragment.viewModel.recordDir.concat(item.getUuid().concat(".pcm")));
        String deviceSoundName = SoundSettingManager.getInstance(fragment.getContext(), fragment.deviceId).getSoundName(fragment.deviceId);
        // Only a tone whose file name equals the stored device sound name is deleted from the
        // device first; any other tone never touches the device.
        if (!TextUtils.isEmpty(deviceSoundName) && deviceSoundName.equals(item.getFileName())) {
            fragment.device.deleteSound(deviceSoundName, new DeleteSoundCallback(this, deviceSoundName, pcmFile));
        } else {
            fragment.removeTone(pcmFile, item, dialog);
            fragment.updateSelectedState(null);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
