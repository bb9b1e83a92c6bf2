/*
 * Shows a single-choice AlertDialog of night-vision modes for one camera and reports the choice.
 * show() reads the camera's current mode from the SDK and preselects it. A tap dismisses the
 * dialog before passing the picked IRModeEnum value to the listener, and Cancel closes it with no
 * callback. The constructor only stores its arguments, so nothing is read from the SDK until
 * show() runs.
 */
package com.torrelia.framwork.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.torrelia.framwork.R;

import callback.IrModeSelectListener;

/**
 * Picks a camera's night-vision mode: automatic with its lamp or without. The camera's mode in use
 * is marked; a pick closes the dialog and goes to the listener.
 */
public class InfraredModeSelectDialog {
    private final Context context;
    private final String deviceId;
    private final IrModeSelectListener listener;

    public InfraredModeSelectDialog(Context context, String deviceId, IrModeSelectListener listener) {
        this.context = context;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public void show() {
        IRModeEnum[] modes = IRModeEnum.values();
        // The camera info can be null, and then no row is preselected.
        CameraBean camera = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
        IRModeEnum current = camera == null ? null : camera.getCurIRWorkMode();
        String[] labels = {context.getString(R.string.ir_mode_auto), context.getString(R.string.ir_mode_auto_nolamp)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.ir_mode_title)
                .setSingleChoiceItems(labels, current == null ? -1 : current.ordinal(), (dialog, which) -> {
                    dialog.dismiss();
                    // which indexes both labels and modes, so the first two IRModeEnum constants
                    // must be in the same order as the labels.
                    listener.onIrModeSelected(modes[which]);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
