package com.torrelia.framwork.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.R;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;

import java.util.ArrayList;
import java.util.List;

import callback.LightCallback;
import callback.MultiLightTimeSettingCallback;

/**
 * Switches the time slots of a camera's white-lamp schedule on or off. Each slot is listed with
 * its hours and a check; saving writes the slots whose check changed and tells the callback once
 * all went through. The schedule as a whole is on while a slot is.
 */
public class MultiLightTimeSelectDialog {
    private final Context context;
    private final String deviceId;
    private final boolean cancelable;
    private MultiLightTimeSettingCallback callback;

    public MultiLightTimeSelectDialog(Context context, String deviceId, boolean cancelable) {
        this.context = context;
        this.deviceId = deviceId;
        this.cancelable = cancelable;
    }

    public void setMultiLightTimeSettingCallback(MultiLightTimeSettingCallback callback) {
        this.callback = callback;
    }

    public void createDialog() {
        List<MultilightTimeDataBase> slots = manager(deviceId).getMultiLightTime();
        String[] labels = new String[slots.size()];
        boolean[] checked = new boolean[slots.size()];
        for (int i = 0; i < slots.size(); i++) {
            labels[i] = context.getString(R.string.multi_light_slot, i + 1, slots.get(i).getStartTime(), slots.get(i).getEndTime());
            checked[i] = slots.get(i).isOpenFlag();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.multi_light_title)
                .setCancelable(cancelable)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(slots, checked))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    private void save(List<MultilightTimeDataBase> slots, boolean[] checked) {
        List<MultilightTimeDataBase> changed = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).isOpenFlag() != checked[i]) {
                slots.get(i).setOpenFlag(checked[i]);
                changed.add(slots.get(i));
            }
        }
        setOpenFlags(changed, new IResultCallback() {
            @Override
            public void onError(int errorCode) {
                Toast.makeText(context, R.string.warnning_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSettingSaved(deviceId);
                }
            }
        });
    }

    /** Whether the camera's lamp schedule is on, that is a slot of it is switched on. */
    public static boolean isTimerPolicyStatus(String deviceId) {
        for (MultilightTimeDataBase slot : manager(deviceId).getMultiLightTime()) {
            if (slot.isOpenFlag()) {
                return true;
            }
        }
        return false;
    }

    /** Switches every slot of the camera's lamp schedule on or off; the callback hears once. */
    public static void setTimerPolicyStatus(String deviceId, boolean open, IResultCallback callback) {
        List<MultilightTimeDataBase> slots = manager(deviceId).getMultiLightTime();
        for (MultilightTimeDataBase slot : slots) {
            slot.setOpenFlag(open);
        }
        setOpenFlags(slots, callback);
    }

    /** Writes the slots one after another, stopping at the first failure. */
    private static void setOpenFlags(List<MultilightTimeDataBase> slots, IResultCallback callback) {
        if (slots.isEmpty()) {
            callback.onSuccess();
            return;
        }
        MultilightTimeDataBase slot = slots.get(0);
        manager(slot.getDeviceId()).updateOpenFlag(slot, new LightCallback() {
            @Override
            public void onSuccess() {
                setOpenFlags(slots.subList(1, slots.size()), callback);
            }

            @Override
            public void onFailure() {
                callback.onError(-1);
            }
        });
    }

    private static WhiteLightTimePeriodManager manager(String deviceId) {
        return WhiteLightTimePeriodManager.getInstance(BaseApplication.getInstance(), deviceId);
    }
}
