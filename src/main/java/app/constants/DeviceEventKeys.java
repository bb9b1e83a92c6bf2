/*
 * Collects shared string keys and flag values for device setup, doorbell and event screens, plus
 * two int request codes. Strings match only by exact text, case included, so code that writes a
 * value and code that reads it should both use the same field here rather than retyping the
 * literal.
 */
package app.constants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface fields are implicitly public, static and final, so these are constants read as
 * DeviceEventKeys.name and never assigned.
 */
public interface DeviceEventKeys {

    @NonNull
    String answerDoorbellEvent = "answerDoorbellEvent";

    @NonNull
    String cacheEmptyGroupId = "cache_empty_group_id";

    /**
     * 双频WIFI设备配网
     */
    String dualFrequencyWifiDevice = "dual_frequency_wifi_device";

    @NonNull
    String edit = "edit";

    String add = "add";

    /**
     * NVR设备配网
     */
    @NonNull
    String nvrDevice = "nvr_device";

    /**
     * 蓝牙设备配网
     */
    @NonNull
    String bluetoothDevice = "bluetooth_device";


    @NonNull
    String bluetoothAutoAddMode = "bluetooth_auto_add_mode";

    /**
     * 手动添加
     */
    String bluetoothHandAddMode = "bluetooth_hand_add_mode";

    String account = "account";

    /**
     * 帐号跳转请求码
     */
    int accountRequestCode = 4001;

    /**
     * selectRequestCode below is 1001, the same number as RequestCodes.code1001; onActivityResult
     * separates requests only by number, so one screen should not start both.
     */
    String selectCycle = "selectCycle";

    /**
     * 循环选择跳转请求码
     */
    int selectRequestCode = 1001;

    /**
     * 4G设备 配网
     */
    String cellular4gDevice = "4g_device";

    /**
     * wifi设备 配网
     */
    String wifiDevice = "wifi_device";

    String pictureDoorbell = "picture_doorbell";

    String smartDoorbell = "smart_doorbell";

    /**
     * The text starts with an uppercase V, unlike most keys here; "visual_doorbell_device" would
     * be a different key.
     */
    String visualDoorbellDevice = "Visual_doorbell_device";

    /**
     * camera 配网
     */
    String cameraDevice = "camera_device";

    @NonNull
    String faceRefreshFlag = "FaceRefrenshFlag";


    /**
     * 设备推送时间
     */
    @NonNull
    String devicePushTime = "device_push_time";

    String throughoutDay = "throughout_day";

    String custom = "custom";

    String doorbellEvent = "doorbell_event";

    String doorbellPromptClose = "doorbell_prompt_close";

    /**
     * ap直连
     */
    String apDirectConnectionMode = "ap_direct_connection_mode";

    /**
     * ap配网
     */
    String apNetConfigMode = "ap_net_config_mode";

    /**
     * 二维码的设备类型
     */
    String qrAddDeviceType = "qr_add_device_type";

    String multifunctionalGateway = "Multifunctionnal_Gateway";

    @Nullable
    String scanQrCodeAddDevice = "scan_qr_code_add_device";

    @Nullable
    String ebikeAlarm = "ebike_alarm";

    @Nullable
    String gatewayDevice = "gateway_device";


    String intentDacStatusUpdate = "intent_dac_status_update";


    String gatewayIot = "gateway_iot";

    /**
     * 跳转到时间轴
     */
    @Nullable
    String gotoTimeline = "goto_timerline";

}
