package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.bean.config.PresetPointBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the device module: each camera's info, preset positions,
 * sounds and alarm policies.
 */
@Implements(NativeDevice.class)
public class ShadowNativeDevice {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("device");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("device");
        return 0;
    }

    @Implementation
    protected DeviceBean getDeviceInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        if (camera == null) {
            return null;
        }
        DeviceBean info = new DeviceBean();
        info.setDeviceId(deviceId);
        info.setSdkVersion(camera.sdkVersion);
        info.setDeviceName(camera.name);
        info.setDeviceType(DeviceTypeEnum.valueOf(camera.type));
        info.setDeviceStatus((camera.online ? DeviceStatusEnum.ONLINE : DeviceStatusEnum.OFFLINE).intValue());
        info.setPowerLevel(camera.powerLevel);
        info.setGroupId("group-" + camera.owner);
        info.setAwakeAbility(camera.awakeAbility == null ? null : AwakeAbilityEnum.valueOf(camera.awakeAbility));
        return info;
    }

    /** A copy of the camera's presets and preset abilities; an unknown device supports none. */
    @Implementation
    protected PresetInfo getPresetInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        PresetInfo info = new PresetInfo();
        if (camera != null) {
            info.setSupportPreset(camera.supportPreset);
            info.setWatchPresetId(camera.watchPresetId);
            info.setWatchTime(camera.watchTime);
            info.setCruiseAbility(camera.cruiseAbility);
            for (PresetBean preset : camera.presets.values()) {
                info.getPresetList().add(NativeEngine.copy(preset, PresetBean.class));
            }
        }
        return info;
    }

    @Implementation
    protected int addPtzPresetPoint(String deviceId, int presetId, String presetName, String fileId, double z) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            PresetBean preset = new PresetBean();
            preset.setPresetId(presetId);
            preset.setName(presetName);
            preset.setPicId(fileId);
            preset.setPresetPoint(new PresetPointBean());
            preset.getPresetPoint().setZ(z);
            camera.presets.put(presetId, preset);
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    @Implementation
    protected int updatePtzPresetPoint(String deviceId, int presetId, String presetName, String fileId) {
        PresetBean preset = preset(deviceId, presetId);
        if (preset != null) {
            preset.setName(presetName);
            preset.setPicId(fileId);
        }
        return NativeEngine.answerIf(preset != null, null);
    }

    @Implementation
    protected int ctrlPtzToPresetPoint(String deviceId, int presetId) {
        boolean known = preset(deviceId, presetId) != null;
        if (known) {
            NativeEngine.online(deviceId).position = presetId;
        }
        return NativeEngine.answerIf(known, null);
    }

    @Implementation
    protected int setPtzWatchPoint(String deviceId, int presetId, int pollTime) {
        boolean known = preset(deviceId, presetId) != null;
        if (known) {
            NativeEngine.online(deviceId).watchPresetId = presetId;
            NativeEngine.online(deviceId).watchTime = pollTime;
        }
        return NativeEngine.answerIf(known, null);
    }

    @Implementation
    protected int deletePtzWatchPoint(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.watchPresetId = -1;
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    @Implementation
    protected int deletePtzPresetPoint(String deviceId, int presetId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        return NativeEngine.answerIf(camera != null && camera.presets.remove(presetId) != null, null);
    }

    /** Copies of the camera's policies, as the engine hands them over; none for an unknown device. */
    @Implementation
    protected List<AlarmPolicyBean> getAlarmPolicyInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        List<AlarmPolicyBean> policies = new ArrayList<>();
        if (camera != null) {
            for (AlarmPolicyBean policy : camera.policies.values()) {
                policies.add(NativeEngine.copy(policy, AlarmPolicyBean.class));
            }
        }
        return policies;
    }

    /** Keeps a copy of the policy in place of the camera's one with the same id. */
    @Implementation
    protected int setAlarmPolicy(String deviceId, AlarmPolicyBean policy) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.policies.put(policy.getPolicyId(), NativeEngine.copy(policy, AlarmPolicyBean.class));
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    /** Copies of the cloud sounds the camera has fetched. */
    @Implementation
    protected int getSoundList(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        List<RingFileBn> sounds = new ArrayList<>();
        if (camera != null) {
            for (String fileId : camera.sounds) {
                sounds.add(NativeEngine.copy(NativeEngine.sounds.get(fileId), RingFileBn.class));
            }
        }
        return NativeEngine.answerIf(camera != null, sounds);
    }

    /** The camera's own sounds: its default one (no name), "b1" and "c1". */
    private static final List<String> BUILT_IN_SOUNDS = List.of("", "b1", "c1");

    /** Plays one of the camera's own sounds or a fetched one, by name. */
    @Implementation
    protected int playSound(String deviceId, String soundName) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean known = camera != null && (BUILT_IN_SOUNDS.contains(soundName) || soundId(camera, soundName) != null);
        if (known) {
            camera.played = soundName;
        }
        return NativeEngine.answerIf(known, null);
    }

    @Implementation
    protected int deleteSound(String deviceId, String soundName) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        return NativeEngine.answerIf(camera != null && camera.sounds.remove(soundId(camera, soundName)), null);
    }

    /** The file id of the fetched sound with that name; null when the camera has none. */
    private static String soundId(NativeEngine.Camera camera, String soundName) {
        for (String fileId : camera.sounds) {
            if (NativeEngine.sounds.get(fileId).getFileName().equals(soundName)) {
                return fileId;
            }
        }
        return null;
    }

    private static PresetBean preset(String deviceId, int presetId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        return camera == null ? null : camera.presets.get(presetId);
    }
}
