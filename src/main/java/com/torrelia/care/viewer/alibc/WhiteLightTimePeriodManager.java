package com.torrelia.care.viewer.alibc;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.LightCallback;

/**
 * The white lamp's schedule of a camera: two daily time slots, each a timer policy of the device
 * (TIME_WHITE_LAMP_CTRL_1 and TIME_WHITE_LAMP_CTRL_3) whose settings hold "start", "end" ("HH:mm")
 * and "open". A slot the device holds no settings for shows its default hours, switched off.
 */
public class WhiteLightTimePeriodManager {
    private static final Map<String, WhiteLightTimePeriodManager> INSTANCES = new HashMap<>();
    private static final DefaultPolicyIDEnum[] SLOT_POLICIES = {
            DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1, DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_3};
    private static final String[][] DEFAULT_HOURS = {{"18:00", "22:00"}, {"22:00", "06:00"}};

    private final String deviceId;

    private WhiteLightTimePeriodManager(String deviceId) {
        this.deviceId = deviceId;
    }

    /** One manager per camera; the context is the application's and is not kept. */
    public static synchronized WhiteLightTimePeriodManager getInstance(Context context, String deviceId) {
        WhiteLightTimePeriodManager manager = INSTANCES.get(deviceId);
        if (manager == null) {
            manager = new WhiteLightTimePeriodManager(deviceId);
            INSTANCES.put(deviceId, manager);
        }
        return manager;
    }

    /** The camera's time slots, in slot order, as the device holds them. */
    public ArrayList<MultilightTimeDataBase> getMultiLightTime() {
        List<AlarmPolicyBean> policies = ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getAlarmPolicyInfo();
        ArrayList<MultilightTimeDataBase> slots = new ArrayList<>();
        for (int i = 0; i < SLOT_POLICIES.length; i++) {
            int policyId = SLOT_POLICIES[i].intValue();
            MultilightTimeDataBase slot = new MultilightTimeDataBase(deviceId, policyId, DEFAULT_HOURS[i][0], DEFAULT_HOURS[i][1], false);
            for (AlarmPolicyBean policy : policies) {
                if (policy.getPolicyId() == policyId && policy.getProp() != null) {
                    try {
                        JSONObject prop = new JSONObject(policy.getProp());
                        slot = new MultilightTimeDataBase(deviceId, policyId, prop.getString("start"), prop.getString("end"),
                                prop.getBoolean("open"));
                    } catch (JSONException e) {
                        // settings that are not a slot's leave the slot at its defaults
                    }
                }
            }
            slots.add(slot);
        }
        return slots;
    }

    /** Switches a slot on or off as its open flag says; the slot keeps its hours. */
    public void updateOpenFlag(MultilightTimeDataBase slot, LightCallback callback) {
        saveTimePeriod(slot, LedTimerManager.toResult(callback));
    }

    /** Writes a slot's hours and open flag to its timer policy on the device. */
    public void saveTimePeriod(MultilightTimeDataBase slot, IResultCallback callback) {
        AlarmPolicyBean policy = new AlarmPolicyBean();
        policy.setPolicyId(slot.getPolicyId());
        try {
            policy.setProp(new JSONObject().put("start", slot.getStartTime()).put("end", slot.getEndTime())
                    .put("open", slot.isOpenFlag()).toString());
        } catch (JSONException e) {
            callback.onError(-1);
            return;
        }
        ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setAlarmPolicy(policy, callback);
    }

    /** 108 while a slot of the schedule is switched on, else the lamp's own state (LedTimerManager). */
    public int getLightInterval(String deviceId) {
        for (MultilightTimeDataBase slot : getInstance(BaseApplication.getInstance(), deviceId).getMultiLightTime()) {
            if (slot.isOpenFlag()) {
                return 108;
            }
        }
        return LedTimerManager.getLampInterval(deviceId);
    }
}
