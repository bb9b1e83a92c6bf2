package com.evlevio.smarthome.viewer.business.impl;

import android.os.Handler;
import android.os.Looper;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the camera SDK's native engine, which talks to the cloud platform and the cameras
 * and can't be had here. It keeps its state in memory; the Shadow* classes beside it are the
 * native methods' stand-ins. Requests are answered later on the main looper, through
 * NativeInternal, by request id, the way the engine calls back.
 */
public final class NativeEngine {
    /** The modules whose init has run and whose destroy has not. */
    public static final Set<String> modules = new LinkedHashSet<>();
    public static boolean started;
    public static String signAddress, companyId, appId, appVersion, cachePath;
    public static int osType, netWorkType = -1, backgroundToFront;
    public static boolean debug;
    /** The signed-in account; null until one signs in. */
    public static String userId, userToken;
    /** Files on the cloud by file id: the bytes uploaded. */
    public static final Map<String, byte[]> cloudFiles = new HashMap<>();
    /** The account's prompt sounds on the cloud, by file id, in the order they came. */
    public static final Map<String, RingFileBn> sounds = new LinkedHashMap<>();
    /** False while the cloud can't be reached: cloud requests then fail. */
    public static boolean cloudUp = true;
    /** The cloud's cameras by device id, in the order they came. */
    public static final Map<String, Camera> cameras = new LinkedHashMap<>();
    /** Open streams by stream id. */
    static final Map<Integer, Stream> streams = new HashMap<>();
    /** Talk-back: what each push cookie has sent, encoded as the push parameters say. */
    public static final Map<Integer, ByteArrayOutputStream> talk = new HashMap<>();
    static int pushFormat, pushCookie;
    private static int lastStreamId, lastHandle;

    /**
     * A camera: the user id of the account that owns it, its name, kind (a DeviceTypeEnum name) and
     * licence, its abilities, its firmware's SDK version, presets, watch position and policies.
     */
    public static class Camera {
        public String owner, name, type = "CAMERA", license;
        /** The battery's level in percent, and how it wakes (an AwakeAbilityEnum name; null: it never sleeps). */
        public int powerLevel;
        public String awakeAbility;
        public boolean online = true, ptz, supportPreset, support4G;
        public int sdkVersion, cruiseAbility, rectifyAbility, watchPresetId = -1, watchTime, position = -1;
        /** Picture flip (an InversionTypeEnum value) and the status lamp (1: on), one-key alarm and arming. */
        public int inversionAbility, ledStatus;
        public boolean oneKeyAlarm, defences, statusLamp;
        /** A battery camera asleep, and a camera switched off. */
        public boolean asleep, closed;
        /** The protection mode (a ProtectionModeEnum name); null while protection is off. */
        public String protectionMode;
        /** The IoT types (AIIoTTypeEnum values) of the parts on the camera's hub; null for a camera without one. */
        public int[] hubIoTs;
        /** The night-vision mode, an IRModeEnum value. */
        public int irMode;
        public final Map<Integer, PresetBean> presets = new TreeMap<>();
        /** The cloud sounds it has fetched, by file id. */
        public final Set<String> sounds = new LinkedHashSet<>();
        /** The sound it played last, by the name it was asked for. */
        public String played;
        /** Alarm policies by policy id, as they were last set. */
        public final Map<Integer, AlarmPolicyBean> policies = new TreeMap<>();
        /** A battery camera on external power now; a white lamp; a pan/tilt head attached; duplex talk. */
        public boolean charging, whiteLamp, attachPtz, duplex;
        /** Pan (0-359) and tilt (0-90) in degrees, and the move going on (a PTZCtrlTypeEnum value; 0: none). */
        public int pan, tilt = 45, ptzMove;
        /** The zoom lens: ability bits (1: steps, 2: takes a value; 0: none), its zoom now and at most. */
        public int zoomAbility;
        public double zoom = 1, maxZoom = 1;
        /** Its cameras (a gun and a ball camera make two), the one in use, the work type (0: both at once), 3D position bits. */
        public int camCount = 1, camId, workType, support3dPosition;
        /** Energy modes: whether it can switch them, and the EnergyModeEnum value it is in. */
        public boolean energyModes;
        public int energyMode;
        /** The 4G plan: data in all and left (KB; a negative total: no plan, as at first), its expiry ("yyyy-MM-dd HH:mm:ss"), the platform's own card. */
        public int flowTotal = -1, flowRemain;
        public String flowExpire;
        public boolean platCard;
        /** An infrared lamp for night vision, and full-colour night vision (1: on, 0: by company). */
        public boolean irLed;
        public int fullColorMode;
        /** How many times the one-key alarm has sounded its buzzer. */
        public int buzzerAlarms;
        /** The human-region ability: non-zero when it can show a close-up of the person beside the picture. */
        public int humanRegionAbility;
        /** Its video streams, each a width and height: HD and, as the sub stream, VGA unless its data gives others. */
        public int[][] streams = {{1280, 720}, {640, 360}};
    }

    /** An open stream: main or sub stream of a camera, the frames it has made, and its recording. */
    static class Stream {
        final Camera camera;
        final boolean subStream;
        boolean paused;
        int frames;
        FileOutputStream recording;

        Stream(Camera camera, boolean subStream) {
            this.camera = camera;
            this.subStream = subStream;
        }

        int width() {
            return subStream ? 640 : 1280;
        }

        int height() {
            return subStream ? 360 : 720;
        }
    }

    public static Camera addCamera(String deviceId, int sdkVersion) {
        Camera camera = new Camera();
        camera.sdkVersion = sdkVersion;
        cameras.put(deviceId, camera);
        return camera;
    }

    /** The camera when it is known and online, else null. */
    static Camera online(String deviceId) {
        Camera camera = cameras.get(deviceId);
        return camera != null && camera.online ? camera : null;
    }

    /** A stream of an online camera; -1 when the camera is unknown or offline. */
    static int openStream(String deviceId, boolean subStream) {
        Camera camera = online(deviceId);
        if (!started || camera == null) {
            return -1;
        }
        streams.put(++lastStreamId, new Stream(camera, subStream));
        return lastStreamId;
    }

    /** A live stream: a camera asleep or switched off sends none. */
    static int openLiveStream(String deviceId, boolean subStream) {
        Camera camera = cameras.get(deviceId);
        return camera != null && (camera.asleep || camera.closed) ? -1 : openStream(deviceId, subStream);
    }

    static long newHandle() {
        return ++lastHandle;
    }

    /** Answers 0 when it went well, else the error. */
    static int answerIf(boolean ok, Object result) {
        return answer(ok ? 0 : ErrorEnum.ERR.intValue(), result);
    }

    /** The token of the session that the cloud ended last: it refuses that token from then on. */
    private static String endedToken;

    /** The cloud serves a request while it can be reached and the session has a signed-in user. */
    static boolean cloud() {
        return cloudUp && userId != null && userToken != null && !userToken.equals(endedToken);
    }

    /** Cloud requests fail while the cloud is down or nobody is signed in; an ended session's token is unknown. */
    static int answerCloud(boolean ok, Object result) {
        boolean ended = cloudUp && userToken != null && userToken.equals(endedToken);
        return answer(ok && cloud() ? 0 : ended ? ErrorEnum.UTOKEN_NOT_EXIST.intValue() : ErrorEnum.ERR.intValue(), result);
    }

    /** The cloud ends the signed-in account's session, as when the account signs in elsewhere. */
    public static void endSession() {
        endedToken = userToken;
    }
    private static int lastRequestId;

    private static final Map<Integer, Runnable> pending = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    /** A copy the caller can't change the engine's state through. */
    static <T> T copy(T value, Class<T> type) {
        return GSON.fromJson(GSON.toJson(value), type);
    }

    /** Takes a request and answers it on the main looper: errCode 0 with the result, else the error. */
    static int answer(int errCode, Object result) {
        if (!started) {
            return -1;
        }
        int requestId = ++lastRequestId;
        Runnable reply = () -> {
            pending.remove(requestId);
            NativeInternal.getInstance().onRequestResult(requestId, errCode, result);
        };
        pending.put(requestId, reply);
        handler.post(reply);
        return requestId;
    }

    /** Drops the answer of a request not answered yet; 0 if there was one. */
    static int cancel(int requestId) {
        Runnable reply = pending.remove(requestId);
        if (reply == null) {
            return -1;
        }
        handler.removeCallbacks(reply);
        return 0;
    }

    /** The engine reports a 4G camera's plan notice (an I4GNoticeType value) to the listeners. */
    public static void report4GPackageNotice(String deviceId, String msg, int noticeType) {
        NativeInternal.getInstance().on4GPackageNotice(deviceId, msg, noticeType);
    }

    /** The engine reports a device's new status to the listeners. */
    public static void reportDeviceStatus(String deviceId, int status) {
        NativeInternal.getInstance().onDeviceStatusChange("p2p", deviceId, status);
    }

    /** The engine reports that a part of a device's configuration (a DeviceCfgItemEnum value) changed. */
    public static void reportDeviceConfig(String deviceId, int item) {
        NativeInternal.getInstance().onDeviceCfgUpdate(deviceId, item);
    }

    /** Whether one of the camera's streams is open and has given frames. */
    public static boolean streaming(String deviceId) {
        return streams.values().stream().anyMatch(stream -> stream.camera == cameras.get(deviceId) && stream.frames > 0);
    }

    /**
     * A camera raises an event (an event id, and the IoT sensor of a gateway that raised it, or 0):
     * the cloud keeps it in the camera's events with the time it came, and the engine reports it
     * whole. An unknown or offline camera raises none.
     */
    public static boolean raiseEvent(String deviceId, int eventId, int ioTType, int ioTId) {
        if (online(deviceId) == null) {
            return false;
        }
        EventBean event = NativeEngineEvents.addEvent(deviceId, eventId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        event.setIoTType(ioTType);
        event.setIoTId(ioTId);
        reportEvent(deviceId, GSON.toJson(event));
        return true;
    }

    /** The engine reports a new event of a device to the event and alarm listeners. */
    public static void reportEvent(String deviceId, String event) {
        NativeInternal.getInstance().onEventNotice(deviceId, event);
        NativeInternal.getInstance().onEventAlarm(deviceId, event);
    }

    /** The cloud's accounts by name (an e-mail, or "areaCode mobile"): their passwords and user ids. */
    public static final Map<String, String> passwords = new HashMap<>(), userIds = new HashMap<>();
    /** By user id: each account's vCard, the mobile number bound to it, its SMS package {used, remaining}. */
    public static final Map<String, UserVCardBean> vCards = new HashMap<>();
    public static final Map<String, String> mobiles = new HashMap<>();
    public static final Map<String, int[]> smsPackages = new HashMap<>();
    /** The verify code last sent to each account name, until it is used. */
    public static final Map<String, String> verifyCodes = new HashMap<>();
    /** False while the cloud can't send SMS: mobile verify codes then fail. */
    public static boolean smsUp = true;
    private static final Random random = new Random();

    static {
        loadAccounts();
        loadCameras();
    }

    /** The accounts of the data file stubs/host/accounts.json ({"name": "password"}), when it is there. */
    private static void loadAccounts() {
        try (Reader reader = new FileReader(new File("stubs/host/accounts.json"))) {
            Map<?, ?> accounts = GSON.fromJson(reader, Map.class);
            accounts.forEach((name, password) -> addAccount((String) name, (String) password));
        } catch (IOException e) {
            System.out.println("Engine stand-in: no accounts file, " + e.getMessage());
        }
    }

    /** The cameras of the data file stubs/host/cameras.json ({"account name": {"device id": camera}}). */
    private static void loadCameras() {
        try (Reader reader = new FileReader(new File("stubs/host/cameras.json"))) {
            Map<String, Map<String, Camera>> owned = GSON.fromJson(reader,
                    new TypeToken<Map<String, Map<String, Camera>>>() { }.getType());
            owned.forEach((name, accountCameras) -> accountCameras.forEach((deviceId, camera) -> {
                camera.owner = userIds.get(name);
                camera.policies.put(DefaultPolicyIDEnum.MOTION_ALARM.intValue(), motionAlarmPolicy(camera));
                cameras.put(deviceId, camera);
            }));
        } catch (IOException e) {
            System.out.println("Engine stand-in: no cameras file, " + e.getMessage());
        }
    }

    /**
     * The motion alarm policy that a camera has from the start: motion and person detection on, and a
     * doorbell's ring; each of these events sounds the buzzer with the camera's own sound.
     */
    private static AlarmPolicyBean motionAlarmPolicy(Camera camera) {
        List<String> events = new ArrayList<>();
        for (int eventId : camera.type.contains("DOORBELL") ? new int[]{100000, 100001, 100100} : new int[]{100000, 100001}) {
            events.add("{\"eventId\":" + eventId + ",\"outputList\":[{\"ioTType\":" + AIIoTTypeEnum.BUZZER.intValue() + ",\"param\":\"{}\"}]}");
        }
        return GSON.fromJson("{\"policyId\":" + DefaultPolicyIDEnum.MOTION_ALARM.intValue() + ",\"ioTType\":" + AIIoTTypeEnum.MOTION.intValue()
                + ",\"prop\":\"{\\\"motion\\\":{\\\"status\\\":true},\\\"human\\\":{\\\"status\\\":true}}\",\"policyEventList\":["
                + String.join(",", events) + "]}", AlarmPolicyBean.class);
    }

    static void addAccount(String name, String password) {
        passwords.put(name, password);
        userIds.put(name, "user" + (userIds.size() + 1));
        // A mobile account ("areaCode mobile") has its number bound from the start.
        if (name.contains(" ")) {
            mobiles.put(userIds.get(name), name.substring(name.indexOf(' ') + 1));
        }
    }

    /** Makes a new verify code for the account and writes it to the log, for whoever tries the app. */
    static void sendVerifyCode(String name) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(name, code);
        System.out.println("Engine stand-in: verify code for " + name + ": " + code);
    }

    /** True when the code is the one sent to the account; it is then used up. */
    static boolean useVerifyCode(String name, String code) {
        return code != null && verifyCodes.remove(name, code);
    }

    static void signIn(String name) {
        userId = userIds.get(name);
        userToken = "token-" + userId + "-" + random.nextInt(1000000);
    }
}
