package com.torrelia.care.viewer.alibc;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import callback.LightCallback;

/**
 * A camera's lamp as live video switches it: the white lamp on for some minutes, the infrared lamp
 * off for ten, or a night-vision mode. Both timers are timer policies of the device
 * (TIME_DNSET_1 for the white lamp, TIME_DNSET_2 for the infrared lamp) whose settings hold the
 * minutes and the end time in milliseconds; a timer with no settings is cleared.
 */
public class LedTimerManager {
    /** The minutes live video offers, in the order of the light intervals 100 to 103. */
    private static final int[] LAMP_MINUTES = {1, 3, 6, 10};
    private static final int IR_LED_CLOSE_MINUTES = 10;

    protected final String deviceId;

    public LedTimerManager(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Turns the white lamp on for the given minutes. */
    public void openLight(int minutes, LightCallback callback) {
        setTimer(DefaultPolicyIDEnum.TIME_DNSET_1, minutes, callback);
    }

    /** Turns the infrared lamp off for ten minutes. */
    public void closeIRLed(LightCallback callback) {
        setTimer(DefaultPolicyIDEnum.TIME_DNSET_2, IR_LED_CLOSE_MINUTES, callback);
    }

    /** Sets the night-vision mode; the white lamp's timer then ends, the mode taking over. */
    public void setMode(IRModeEnum mode, LightCallback callback) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).setCamIRMode(mode, new IResultCallback() {
            @Override
            public void onError(int errorCode) {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                ZJViewerSdk.getInstance().newPolicyInstance(deviceId)
                        .setAlarmPolicy(timerPolicy(DefaultPolicyIDEnum.TIME_DNSET_1, null), toResult(callback));
            }
        });
    }

    /**
     * The white lamp's state as live video counts it: 100 to 103 while the lamp is on for 1, 3, 6
     * or 10 minutes, else 105 when the camera's night vision goes without the lamp, else 104.
     */
    public static int getLampInterval(String deviceId) {
        for (AlarmPolicyBean policy : ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getAlarmPolicyInfo()) {
            if (policy.getPolicyId() == DefaultPolicyIDEnum.TIME_DNSET_1.intValue() && policy.getProp() != null) {
                try {
                    JSONObject prop = new JSONObject(policy.getProp());
                    if (prop.getLong("end") > System.currentTimeMillis()) {
                        for (int i = 0; i < LAMP_MINUTES.length; i++) {
                            if (LAMP_MINUTES[i] == prop.getInt("minutes")) {
                                return 100 + i;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // settings that are not a timer's leave the lamp to the night-vision mode
                }
            }
        }
        CameraBean camera = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
        return camera != null && camera.getCurIRWorkMode() == IRModeEnum.AUTO_NOLAMP ? 105 : 104;
    }

    private void setTimer(DefaultPolicyIDEnum policyId, int minutes, LightCallback callback) {
        String prop;
        try {
            prop = new JSONObject().put("minutes", minutes)
                    .put("end", System.currentTimeMillis() + minutes * 60_000L).toString();
        } catch (JSONException e) {
            callback.onFailure();
            return;
        }
        ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setAlarmPolicy(timerPolicy(policyId, prop), toResult(callback));
    }

    private static AlarmPolicyBean timerPolicy(DefaultPolicyIDEnum policyId, String prop) {
        AlarmPolicyBean policy = new AlarmPolicyBean();
        policy.setPolicyId(policyId.intValue());
        policy.setProp(prop);
        return policy;
    }

    static IResultCallback toResult(LightCallback callback) {
        return new IResultCallback() {
            @Override
            public void onError(int errorCode) {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        };
    }
}
