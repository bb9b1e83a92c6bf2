/*
 * Gathers shared string keys, some int request codes and a few plain text values in one place;
 * nothing here runs. A value put under a key can be read back only with the identical text, case
 * and spacing included, so writer and reader should both use the field rather than a retyped
 * literal. Most fields are constants; four are mutable statics shared by the whole process.
 */
package app.constants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every member is static, so callers use IntentKeys.name without creating an instance.
 */
public class IntentKeys {
    public static final String wifiPwd = "wifi_pwd";
    public static final String imageTime = "image_time";
    /**
     * Not final: any code may reassign it at runtime and all later readers see the new text, and
     * it can't be used as a switch case label.
     */
    public static String umengAlias = "umengAlias";
    @Nullable
    public static final String nvrMultiplePlaybackNavigation = "nvr_multipleplayback_navigation";
    public static final String iotId = "iot_id";
    public static final String imageName = "image_name";
    /**
     * Holds a dotted action-style name rather than a snake_case key; anything comparing against it
     * needs exactly this text.
     */
    public static final String wxPayAction = "com.torrelia.care.viewer.wxpay";
    /**
     * nvr存储模式
     */
    @NonNull
    public static final String intentNvrStorageMode = "intent_nvr_storage_mode";
    public static final String iotType = "iot_type";
    public static final String isOldPush = "is_old_push";
    /**
     * Matching uses the string value, not the field name: renaming the field is harmless, but
     * editing the text parts it from values already written under the old text.
     */
    public static final String listOneAdSkipTime = "list_one_ad_akip_time";
    @Nullable
    public static final String intentDeviceStatus = "intent_device_status";
    public static final String iotName = "iot_name";

    /**
     * 是否是第三方登录
     */
    public static final String fromThirdLogin = "from_third_login";
    public static final String  listTwoAdSkipTime = "list_two_ad_akip_time";
    /**
     * devEnvironment and sdkDevEnvironment further down are separate keys; a value set under one
     * is not visible under the other.
     */
    public static final  String devEnvironment = "dev_environment";
    @Nullable
    public static final String intentSelected = "intent_selected";

    @NonNull
    public static final String isAlertSetting = "is_alert_setting";
    public static final String alarmFlag = "alarm_flag";
    /**
     * The text keeps "hubiot" as one lowercase word; "hub_iot" would not match it.
     */
    public static final String intentHubiotList = "intent_hubiot_list";
    @Nullable
    public static final String intentDeviceCloud = "intent_device_cloud";
    @Nullable
    public static final String intentAlexaBinding = "intent_alexa_binding";


    public static final String iotEnable = "iot_enable";

    //安防模式
    public static final String intentProtectionMode = "intent_protection_mode";
    /**
     * Tfcard
     */
    public static final String intentDeviceTfcard = "intent_device_tfcard";
    /**
     * not go to main
     */
    @Nullable
    public static final String intentNotGotoMain = "intent_not_goto_main";
    public static final String iotOpenFlag = "iot_open_flag";

    /**
     * intentProtectionParamChanged below extends this text, but keys match whole strings, so the
     * two never collide.
     */
    public static final String intentProtectionParam = "intent_protection_param";
    /**
     * 自定义推送时间标志
     */
    public static final String isPushTimeCustom = "is_push_time_custom";
    @NonNull
    public static final String deviceListPageSearch = "device_list_page_search";
    public static final String iotExtendProp = "iot_extend_prop";
    public static final String intentProtectionParamChanged = "intent_protection_param_changed";
    /**
     * 门铃
     * -- push Time数据
     */
    public static final String doorbellPushTimeParam = "doorblle_push_time_param";

    @NonNull
    public static final String currentAccountDeviceMutate = "current_account_device_mutate";


    public static final String sdkDevEnvironment = "sdk_dev_environment";

    public static final String iotPowerLevel = "iot_power_level";
    public static final String intentDefaultAiGroup = "intent_default_ai_group";



    /**
     * An int request code; because it is non-negative, Activity.startActivityForResult returns it
     * to onActivityResult, while a negative code would get no result.
     */
    public static final int requestCode4000 = 4000;
    /**
     * The text ends with a space that is part of the key, so a reader asking for "outlet_type"
     * without it finds nothing.
     */
    public static final String outletType = "outlet_type ";
    public static final String intentAddFaceType = "intent_add_face_type";
    /**
     * The String "4000", not the int requestCode4000: "4000".equals(4000) is false, and one cannot
     * be read back as the other.
     */
    public static final String requestCodeLabel = "4000";
    public static final String intentIsDeviceSetting = "intent_is_device_setting";
    public static final String intentFaceLabelId = "intent_face_labelid";
    public static final String iotStatus = "iot_status";
    @Nullable
    public static final String intentSensitivityValue = "intent_sensitivity_value";
    public static final String intentEventBean = "intent_event_bean";
    public static final String intentFaceFileId = "intent_face_fileid";
    /**
     * Holds the text "default"; String comparison is case-sensitive, so "Default" does not equal
     * it.
     */
    public static final String defaultValue = "default";
    public static final String givenTime = "given_time";
    public static final String purchasePageType = "purchase_page_type";
    public static final String agreePrivacy = "agree_privacy";
    public static final String phoneNumber = "phone_number";
    public static final String intentFilePath = "intent_file_path";

    public static final String purchasePageTypeCloud = "purchase_page_type_cloud";
    public static final String isShowOrder = "is_show_order";
    public static final String timingRemindPolicy = "timingRemindPolicy";
    public static final String purchasePageTypeAi = "purchase_page_type_ai";
    public static final String zoneCode = "zone_code";
    /**
     * The value is "-AP"; String.equals and endsWith are case-sensitive, so "-ap" would not match
     * it.
     */
    public static final String apSuffix = "-AP";

    /**
     * Mutable like umengAlias: a reassignment anywhere changes the key for every later put and
     * get, so writer and reader must see the same assignment.
     */
    public static String intentIsNewDevice = "intent_is_new_device";
    public static final String zoneName = "zone_name";
    public static final String state = "state";
    /**
     * Also not final, with the same shared, reassignable behaviour.
     */
    public static String intentIsUpdateDevice = "intent_is_update_device";
    public static final String smsNum = "sms_num";
    /**
     * Same number as RequestCodes.code1000; onActivityResult tells requests apart only by number,
     * so one screen should not wait on both.
     */
    public static final int requestCode1000 = 1000;
    public static final String refreshDoorbellImage = "refrensh_doobell_image";
    public static final String pushInterval = "push_interval";
    /**
     * The int request codes 100 to 108 sit interleaved with string keys; each name states its
     * value, so keep name and value in step when editing.
     */
    public static final int requestCode100 = 100;
    public static final String intentIsAddDevice = "intent_is_add_device";

    public static final String irMode = "ir_mode";
    public static final int requestCode101 = 101;
    public static final String intentDevice = "intent_device";
    public static final String upgradeOldDevice = "upgrade_old_device";
    public static final int requestCode102 = 102;
    public static final String intentIntelligentCruiseModel = "intent_intelligent_cruise_model";
    public static final String sceneId = "scene_id";
    public static final int requestCode103 = 103;
    public static final String cruisePresetSetList = "cruise_preset_set_list";
    public static final String titleStr = "title_str";
    public static final int requestCode104 = 104;
    public static final String taskPosition = "task_position";
    public static final String apMode = "ap_mode";
    public static final int requestCode105 = 105;
    public static final String taskType = "task_type";
    public static final String qrSetWifi = "qr_setwifi";
    public static final int requestCode106 = 106;
    public static final String taskDelay = "task_delay";
    public static final String groupId = "groupId";
    public static final String curWired = "cur_wired";
    public static final int requestCode107 = 107;
    public static final String taskCount = "task_count";
    public static final String deviceId = "deviceId";
    public static final String wifiScanResults = "wifi_scan_results";
    public static final int requestCode108 = 108;
    public static final String taskInterval = "task_interval";
    public static final String configSettingWifi = "configSettingWifi";
    public static final String selectedAp = "selected_ap";
    public static final int requestCode1801 = 1801;
    public static final String cruiseTimeSetBean = "cruise_time_set_bean";
    public static final String eventType = "eventType";
    public static final String qrLoginUrl = "qr_login_url";
    public static final String soundSwitch = "sound_switch";
    public static final String weekSelectListKey = "week_select_list_key";
    /**
     * Field eventId holds "eventID" with a capital D; a reader that retypes "eventId" gets no
     * value, which is how a case mismatch fails for every key here.
     */
    public static final String eventId = "eventID";
    public static final String webUrl = "web_url";
    public static final String deviceType = "device_type";


    @Nullable
    public static final String intentClickNotification = "intent_click_notifacetion";

    public static final String cameraId = "cameraId";
    public static final String title = "title";
    public static final String addDeviceType = "add_device_type";

    @Nullable
    public static final String pushTimeParam = "push_time_param";
    /**
     * startTime and endTime use camelCase text while most neighbours use snake_case; the text is
     * matched exactly as written.
     */
    public static final String startTime = "startTime";
    public static final String oldVersion = "old_version";
    public static final String scanSupport4G = "scan_support_4G";

    //教程页面
    @NonNull
    public static final String intentTutorial = "intent_tutorial";
    public static final String endTime = "endTime";
    public static final String newVersion = "new_version";
    public static final String userID = "userID";
    //设备告警状态位
    public static final String intentAlarmStatus = "intent_alarm_statu";
    public static final String weekFlag = "weekFlag";
    public static final String releaseNote = "release_note";
    public static final String deleteDevice = "deleteDevice";
    /**
     * 启动页配置内容
     */
    @NonNull
    public static final String intentLaunchContent = "intent_launch_content";
    public static final String isCrossDay = "isCrossDay";
    public static final String scanFrequency = "scan_frequency";
    public static final String adType = "adType";
    public static final String intentLaunchContentOld = "intent_launch_content_old";
    /**
     * The text starts with a capital C ("CrossDayMode"), unlike isCrossDay above it.
     */
    public static final String crossDayMode = "CrossDayMode";
    public static final String sensitivity = "sensitivity";
    /**
     * 人脸列表信息
     */
    @Nullable
    public static final String faceList = "faceList";
    @Nullable
    public static final String intentEventList = "intent_event_list";
    public static final String pushDid = "push_did";
    public static final String addDetection =  "add_detection";
    @Nullable
    public static final String faceModel = "faceModel";
    /**
     * The fourth mutable static; its key text can change at runtime like the other non-final
     * fields.
     */
    public static String intentConfigNetworkType = "intent_config_network_type";
    public static final String pushTitle = "push_title";
    /**
     * Field name and text differ: deleteDetection is "del_detection", so building a key from the
     * field name would miss it.
     */
    public static final String deleteDetection = "del_detection";
    @Nullable
    public static final String timeModel = "timeModel";
    /**
     * 侦测状态
     */
    @Nullable
    public static final String intentDetectionStatus = "intent_detection_status";
    public static final String pushBody = "push_body";
    public static final String detectionAction = "detection_action";
    public static final String isBackgroundCallback= "is_background_callback";
    //设备添加状态
    public static final String intentAddDeviceStatus = "intent_add_device_status";
    public static final String pushTime = "push_time";
    public static final String updateDetection = "update_detection";
    /**
     * The text "get_screenshot_time" has a prefix the field name lacks; always refer to the field.
     */
    public static final String screenshotTime = "get_screenshot_time";
    /**
     * Mixed case inside the text ("if_Setting_Pwd") is part of the key.
     */
    public static final String ifSettingPwd = "if_Setting_Pwd";
    public static final String cloudImageFileId = "cloudImageFileId";
    public static final String alarmDuration = "alarm_duration";
    public static final String checkDeviceVersion = "check_device_version";
    //配网方式
    public static final String apConnectMode = "ap_connect_mode";
    public static final String pushGifs = "push_gifs";
    //码流设置
    public static final String bitstreamSetting = "bitstream_setting";
    //事件创建时间
    public static final String intentEventCreateTime = "intent_event_create_time";
    public static final String ifSwitchDevices = "if_switch_devices";
    public static final String timeLineMode = "time_line_mode";


    //源页面
    public static final String sourcePage = "source_page";
    public static final String systemNotice = "system_notice";
    /**
     * 设备型号
     */
    @NonNull
    public static final String model = "model";

    public static final String qrcodeType = "qrcode_type";

    public static final String qrHumanOwnerChangeUrl = "qr_human_owner_change_url";
    public static final String intentApSsid = "intent_apssid";
    /**
     * 是否激活回退
     */
    @NonNull
    public static final String intentActiveBack = "intent_active_back";

    /**
     * 是否是云存视频
     */
    public static final String isCloudVideo = "is_cloud_video";

    public static final String remoteUpgrade = "remote_upgrade";

    public static final String intentUserAccount = "intent_user_account";

    /**
     * 地区信息
     * 设置地区
     */
    @Nullable
    public static final String intentAreaRegionId = "intent_area_regionid";
    public static final String deviceName = "device_name";

    public static final String fromPush = "from_push";
    public static final String intentTimingRecording = "intent_timing_recording";
    @NonNull
    public static final String intentSoundNameList = "intent_sound_name_list";
    public static final String nickName = "nick_name";
    public static final String lightInterval = "light_interval";
    /**
     * Separate from intentDeviceCloud ("intent_device_cloud"); the longer text is a distinct key.
     */
    public static final  String intentDeviceCloudStorage = "intent_device_cloud_storyge";
    @Nullable
    public static final String intentObjectList = "intent_object_list";
    /**
     * The text is all lowercase ("isfisheyecamera") though the field is camelCase;
     * "isFisheyeCamera" as text would not match.
     */
    public static final String isFisheyeCamera = "isfisheyecamera";
    /**
     * apDirectConnection, apMode and apConnectMode are distinct keys, and none equals
     * DeviceEventKeys.apDirectConnectionMode.
     */
    public static final String apDirectConnection = "ap_direct_connection";
    public static final String infraredMode = "infrared_mode";
    @NonNull
    public static final String nvrMultiscreenNavigation = "nvr_multiscreen_navigation";
    /**
     * The space before the semicolon is outside the literal, so the key is exactly "ssid".
     */
    public static final String ssid = "ssid" ;

    public static final String activeLaunch = "active_launch";
    public static final  String saveWifiConfig = "save_wifi_config";

    /**
     * 子设备Id
     */
    @Nullable
    public static final String intentSubDeviceId = "intent_sub_device_id";
    /**
     * beforeSsid and ssid are separate keys; a value put under one is never returned for the
     * other.
     */
    public static final String beforeSsid = "before_ssid";
    public static final String fromLiveVideo = "from_live_video";
    public static final String position3dPrompt = "position_3d_prompt";
    /**
     * 子设备channelId
     */
    @Nullable
    public static final String intentSubDeviceChannelId = "intent_sub_device_channel_id";
    /**
     * The text is "gateip" in lowercase with no separator, differing from the camelCase field
     * name.
     */
    public static final String gateIp = "gateip";
    public static final String dualscreenMode = "dualscreen_mode";
    public static final String intentResetWifi = "intent_reset_wifi";
    /**
     * 子设备
     */
    @Nullable
    public static final String intentSubDevice = "intent_sub_device";


}
