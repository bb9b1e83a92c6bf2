package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.bean.config.LensBean;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.bean.config.PresetPointBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.config.StreamBean;
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;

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
        info.setDeviceStatus((!camera.online ? DeviceStatusEnum.OFFLINE : camera.asleep ? DeviceStatusEnum.SLEEP : DeviceStatusEnum.ONLINE).intValue());
        info.setPowerLevel(camera.powerLevel);
        info.setGroupId("group-" + camera.owner);
        info.setOwnerId(camera.owner);
        info.setAwakeAbility(camera.awakeAbility == null ? AwakeAbilityEnum.NOT_SUPPORT : AwakeAbilityEnum.valueOf(camera.awakeAbility));
        info.setCurLedStatus(camera.ledStatus);
        info.setAbilities(camera.oneKeyAlarm, camera.defences);
        info.setProtectionMode(camera.protectionMode == null ? null : ProtectionModeEnum.valueOf(camera.protectionMode));
        boolean battery = camera.powerLevel > 0 || camera.awakeAbility != null;
        info.setPower(battery, !battery || camera.charging);
        info.setSupport4G(camera.support4G);
        info.setCompanyId(NativeEngine.companyId);
        return info;
    }

    /** The lens and abilities of the camera in use; null for an unknown device. */
    @Implementation
    protected CameraBean getCamInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera == null ? null : getCamInfo(deviceId, camera.camId);
    }

    /** One of the device's cameras; null for an unknown device or camera. */
    @Implementation
    protected CameraBean getCamInfo(String deviceId, int camId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        if (camera == null || camId < 0 || camId >= camera.camCount) {
            return null;
        }
        CameraBean info = new CameraBean();
        info.setCamid(camId);
        info.setZoomAbility(camera.zoomAbility);
        info.setZoomLensId(camera.zoomAbility == 0 ? -1 : 0);
        info.setCurZoom(camera.zoom);
        info.setMaxZoom(camera.maxZoom);
        // A zoom camera's one lens (id 0), from 1 to its greatest zoom.
        if (camera.zoomAbility != 0) {
            LensBean lens = new LensBean();
            lens.setFocalLength(camera.zoom);
            lens.setMinfocalLength(1);
            lens.setMaxfocalLength(camera.maxZoom);
            info.setLensList(new ArrayList<>(List.of(lens)));
        }
        info.setSupport3dpositon(camera.support3dPosition);
        info.setVoicePlayAbility(camera.duplex ? VoicePlayAbilityEnum.FULL_DUPLEX : VoicePlayAbilityEnum.HALF_DUPLEX);
        info.setRectifyAbility(camera.rectifyAbility);
        info.setInversionAbility(camera.inversionAbility);
        info.setHumanRegionAbility(camera.humanRegionAbility);
        info.setCameraOpenFlag(!camera.closed);
        info.setSupportPtz(camera.ptz);
        info.setCurIRWorkMode(IRModeEnum.values()[camera.irMode]);
        info.setSupportIRLed(camera.irLed);
        info.setFullColorMode(camera.fullColorMode);
        // The streams of its data, each a width and height.
        for (int[] size : camera.streams) {
            StreamBean stream = new StreamBean();
            stream.getVideoParam().setVideoWidth(size[0]);
            stream.getVideoParam().setVideoHeight(size[1]);
            info.getStreamerList().add(stream);
        }
        info.setStreamCount(info.getStreamerList().size());
        return info;
    }

    @Implementation
    protected int getCameraId(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera == null ? 0 : camera.camId;
    }

    @Implementation
    protected int getDeviceCamCount(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera == null ? 0 : camera.camCount;
    }

    @Implementation
    protected int getDeviceWorkType(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera == null ? 0 : camera.workType;
    }

    /** A battery camera's energy modes; null for one without a battery. */
    @Implementation
    protected EnergyInfoBean getEnergyInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        if (camera == null || (camera.powerLevel == 0 && camera.awakeAbility == null)) {
            return null;
        }
        EnergyInfoBean info = new EnergyInfoBean();
        info.setSupportModeAbility(camera.energyModes);
        info.setCurModelId(camera.energyMode);
        return info;
    }

    /**
     * An online camera with a pan/tilt head turns one step at the speed (in degrees): pan goes
     * round, tilt stops at 0 and 90. The move is kept until stopPtz; STOP stops it.
     */
    @Implementation
    protected int ctrlPtz(String deviceId, int ctrlType, int step, int speed) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && (camera.ptz || camera.attachPtz) && !camera.asleep;
        if (ok) {
            int degrees = Math.min(step, speed);
            if (ctrlType == PTZCtrlTypeEnum.LEFT.intValue() || ctrlType == PTZCtrlTypeEnum.RIGHT.intValue()) {
                camera.pan = Math.floorMod(camera.pan + (ctrlType == PTZCtrlTypeEnum.RIGHT.intValue() ? degrees : -degrees), 360);
            } else if (ctrlType == PTZCtrlTypeEnum.UP.intValue() || ctrlType == PTZCtrlTypeEnum.DOWN.intValue()) {
                camera.tilt = Math.max(0, Math.min(90, camera.tilt + (ctrlType == PTZCtrlTypeEnum.UP.intValue() ? degrees : -degrees)));
            }
            camera.ptzMove = ctrlType;
            camera.position = -1;
        }
        return NativeEngine.answerIf(ok, null);
    }

    @Implementation
    protected int stopPtz(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.ptzMove = PTZCtrlTypeEnum.STOP.intValue();
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    /** An online camera's network: its SIM for a 4G camera, else Wi-Fi. */
    @Implementation
    protected int getCurNetworkInfo(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        return NativeEngine.answerIf(camera != null, camera == null ? null : camera.support4G ? NetWorkTypeEnum.SIM : NetWorkTypeEnum.WIFI);
    }

    /** An online camera drops the policy with that id, if it has one. */
    @Implementation
    protected int deletePolicy(String deviceId, int policyId) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.policies.remove(policyId);
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    /**
     * An online camera's zoom lens goes to the value given, or half a step in or out at a start;
     * always within 1 and its greatest zoom. Answers the zoom it is at.
     */
    @Implementation
    protected int setLenFocalLength(String deviceId, int camId, int lensId, int start, int mode, double value) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && camera.zoomAbility != 0 && camId == camera.camId && lensId == 0;
        if (ok && start == 1) {
            double zoom = value > 0 ? value : camera.zoom + (mode == 1 ? 0.5 : -0.5);
            zoomLens(camera, zoom);
        }
        return NativeEngine.answerIf(ok, ok ? camera.zoom : null);
    }

    /** The zoom lens goes to the zoom given, within 1 and its greatest zoom. */
    private static void zoomLens(NativeEngine.Camera camera, double zoom) {
        camera.zoom = Math.max(1, Math.min(camera.maxZoom, zoom));
    }

    /** An online camera takes a night-vision mode. */
    @Implementation
    protected int setCamIRMode(String deviceId, int irMode) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.irMode = irMode;
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    /** An online camera that can be armed takes a protection mode; CLOSE turns its protection off. */
    @Implementation
    protected int setProtectionMode(String deviceId, int mode) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && camera.defences && mode >= 0 && mode < ProtectionModeEnum.values().length;
        if (ok) {
            camera.protectionMode = mode == ProtectionModeEnum.CLOSE.ordinal() ? null : ProtectionModeEnum.values()[mode].name();
        }
        return NativeEngine.answerIf(ok, null);
    }

    /** An online camera is switched on or off. */
    @Implementation
    protected int setCameraOpenFlag(String deviceId, boolean open) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        if (camera != null) {
            camera.closed = !open;
        }
        return NativeEngine.answerIf(camera != null, null);
    }

    /**
     * An online camera that can sleep goes to sleep or wakes, and reports its new status; one that
     * never sleeps is awake already.
     */
    @Implementation
    protected int setDeviceSleep(String deviceId, boolean sleep) {
        NativeEngine.Camera camera = NativeEngine.online(deviceId);
        boolean ok = camera != null && (camera.awakeAbility != null || !sleep);
        if (ok && camera.asleep != sleep) {
            camera.asleep = sleep;
            NativeEngine.reportDeviceStatus(deviceId, (sleep ? DeviceStatusEnum.SLEEP : DeviceStatusEnum.ONLINE).intValue());
        }
        return NativeEngine.answerIf(ok, null);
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
            info.setThreeDPositionAblity((camera.support3dPosition & 2) == 2);
            for (PresetBean preset : camera.presets.values()) {
                PresetBean copy = NativeEngine.copy(preset, PresetBean.class);
                // A preset saved without a picture has an empty picture id.
                copy.setPicId(preset.getPicId() == null ? "" : preset.getPicId());
                info.getPresetList().add(copy);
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

    /** The camera turns to the preset, and a zoom camera's lens takes the preset's zoom, within its limits. */
    @Implementation
    protected int ctrlPtzToPresetPoint(String deviceId, int presetId) {
        PresetBean preset = preset(deviceId, presetId);
        boolean known = preset != null;
        if (known) {
            NativeEngine.Camera camera = NativeEngine.online(deviceId);
            camera.position = presetId;
            if (camera.zoomAbility != 0 && preset.getPresetPoint() != null) {
                zoomLens(camera, preset.getPresetPoint().getZ());
            }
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
