/*
 * With Robolectric, each @Implementation method here runs in place of NativeUser's method of the
 * same signature and never reaches native code. It reads and changes only NativeEngine's static
 * state, which the other engine shadows share. Most calls return what NativeEngine.answer,
 * answerCloud or answerIf give back.
 */
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.bean.config.I4GChargePackageBean;
import com.evlevio.smarthome.viewer.bean.config.GroupDeviceBean;
import com.evlevio.smarthome.viewer.bean.config.RecordBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.config.UserAccountBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import mobsms.MobSms;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the user module: the account, its cameras and its files on
 * the cloud, and the cloud's accounts: lookup, sign-in, registration, password reset and verify
 * codes, each account's vCard, bound mobile number and SMS package; and the SDK's local cache on
 * disk.
 */
@Implements(NativeUser.class)
public class ShadowNativeUser {
    @Implementation
    protected int init() {
        NativeEngine.modules.add("user");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("user");
        return 0;
    }

    @Implementation
    protected String getUserId() {
        return NativeEngine.userId;
    }

    @Implementation
    protected String getUserToken() {
        return NativeEngine.userToken;
    }

    /** The signed-in account's cameras as one group; none while nobody is signed in. */
    @Implementation
    protected List<GroupBean> getGroupList() {
        List<GroupBean> groups = new ArrayList<>();
        if (NativeEngine.userId == null) {
            return groups;
        }
        GroupBean group = new GroupBean();
        group.setGroupId("group-" + NativeEngine.userId);
        NativeEngine.cameras.forEach((deviceId, camera) -> {
            if (NativeEngine.userId.equals(camera.owner)) {
                GroupDeviceBean device = new GroupDeviceBean();
                device.setDeviceId(deviceId);
                device.setLicense(camera.license);
                group.getDeviceList().add(device);
            }
        });
        groups.add(group);
        return groups;
    }

    /** Keeps the file's bytes under a new file id; a file that can't be read fails. */
    @Implementation
    protected int uploadPTZImageToCloud(String deviceId, String filePath) {
        try {
            String fileId = UUID.randomUUID().toString();
            byte[] bytes = Files.readAllBytes(new File(filePath).toPath());
            if (NativeEngine.cloud()) {
                NativeEngine.cloudFiles.put(fileId, bytes);
            }
            return NativeEngine.answerCloud(true, fileId);
        } catch (IOException e) {
            return NativeEngine.answerCloud(false, null);
        }
    }

    @Implementation
    protected int deleteCloudFile(String deviceId, String fileId) {
        boolean deleted = NativeEngine.cloud() && NativeEngine.cloudFiles.remove(fileId) != null;
        return NativeEngine.answerCloud(deleted, null);
    }

    /** Keeps the sound file's bytes on the cloud under a new file id. */
    @Implementation
    protected int uploadSoundFile(String soundFileName, String soundDes) {
        File file = new File(soundFileName);
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            RingFileBn sound = new RingFileBn();
            sound.setFileId(UUID.randomUUID().toString());
            sound.setFileName(file.getName());
            sound.setDescription(soundDes);
            if (NativeEngine.cloud()) {
                NativeEngine.cloudFiles.put(sound.getFileId(), bytes);
                NativeEngine.sounds.put(sound.getFileId(), sound);
            }
            return NativeEngine.answerCloud(true, sound.getFileId());
        } catch (IOException e) {
            return NativeEngine.answerCloud(false, null);
        }
    }

    @Implementation
    protected int modifyCloudSoundInfo(String fileId, String newName) {
        RingFileBn sound = NativeEngine.sounds.get(fileId);
        if (sound != null && NativeEngine.cloud()) {
            sound.setFileName(newName);
        }
        return NativeEngine.answerCloud(sound != null, null);
    }

    /** Deletes all the sounds, or none when one of them isn't on the cloud. */
    @Implementation
    protected int delCloudSoundFile(List<RingFileBn> soundList) {
        boolean all = soundList.stream().allMatch(sound -> NativeEngine.sounds.containsKey(sound.getFileId()));
        if (all && NativeEngine.cloud()) {
            soundList.forEach(sound -> {
                NativeEngine.sounds.remove(sound.getFileId());
                NativeEngine.cloudFiles.remove(sound.getFileId());
            });
        }
        return NativeEngine.answerCloud(all, null);
    }

    @Implementation
    protected int cancelRequest(int requestId) {
        return NativeEngine.cancel(requestId);
    }

    private static String mobile(String areaCode, String mobile) {
        return areaCode + " " + mobile;
    }

    /** Answers err, or ACCOUNT_NOT_EXIST for an account the cloud doesn't keep. */
    private static int known(String name, ErrorEnum err, Object result) {
        if (!NativeEngine.passwords.containsKey(name)) {
            return NativeEngine.answer(ErrorEnum.ACCOUNT_NOT_EXIST.intValue(), null);
        }
        return NativeEngine.answer(err == null ? 0 : err.intValue(), result);
    }

    @Implementation
    protected int getUserIdByEmail(String email) {
        return known(email, null, NativeEngine.userIds.get(email));
    }

    @Implementation
    protected int getUserIdByMobile(String areaCode, String mobile) {
        return getUserIdByEmail(mobile(areaCode, mobile));
    }

    @Implementation
    protected int loginByEmail(String email, String password) {
        boolean right = password != null && password.equals(NativeEngine.passwords.get(email));
        if (right) {
            NativeEngine.signIn(email);
        }
        return known(email, right ? null : ErrorEnum.ERR, null);
    }

    @Implementation
    protected int loginByMobile(String areaCode, String mobile, String password) {
        return loginByEmail(mobile(areaCode, mobile), password);
    }

    @Implementation
    protected int loginByVerifyCode(String areaCode, String mobile, String verifyCode) {
        String name = mobile(areaCode, mobile);
        boolean right = NativeEngine.passwords.containsKey(name) && NativeEngine.useVerifyCode(name, verifyCode);
        if (right) {
            NativeEngine.signIn(name);
        }
        return known(name, right ? null : ErrorEnum.VERIFICATION_CODE_NOT_EXIST, null);
    }

    /** A null code registers without one, as e-mail registration may. */
    @Implementation
    protected int registerByEmail(String email, String password, String verifyCode, int plat) {
        if (NativeEngine.passwords.containsKey(email)) {
            return NativeEngine.answer(ErrorEnum.ACCOUNT_IS_EXIST.intValue(), null);
        }
        if (verifyCode != null && !useVerifyCode(email, verifyCode, plat)) {
            return NativeEngine.answer(ErrorEnum.VERIFICATION_CODE_NOT_EXIST.intValue(), null);
        }
        NativeEngine.addAccount(email, password);
        return NativeEngine.answer(0, null);
    }

    @Implementation
    protected int registerByMobile(String areaCode, String mobile, String password, String verifyCode, int plat) {
        return registerByEmail(mobile(areaCode, mobile), password, verifyCode == null ? "" : verifyCode, plat);
    }

    /** A code given with MOBSDK was sent by that SMS platform (its stand-in, stubs/lib), the others by the cloud. */
    private static boolean useVerifyCode(String name, String verifyCode, int plat) {
        return plat == VerifyCodePlatEnum.MOBSDK.intValue() ? MobSms.useCode(name, verifyCode) : NativeEngine.useVerifyCode(name, verifyCode);
    }

    @Implementation
    protected int resetPasswordByEmail(String email, String password, String verifyCode) {
        return resetPassword(email, password, verifyCode, VerifyCodePlatEnum.EMAILSDK.intValue());
    }

    private static int resetPassword(String name, String password, String verifyCode, int plat) {
        boolean right = NativeEngine.passwords.containsKey(name) && useVerifyCode(name, verifyCode, plat);
        if (right) {
            NativeEngine.passwords.put(name, password);
        }
        return known(name, right ? null : ErrorEnum.VERIFICATION_CODE_NOT_EXIST, null);
    }

    @Implementation
    protected int resetPasswordByMobile(String areaCode, String mobile, String password, String verifyCode, int plat) {
        return resetPassword(mobile(areaCode, mobile), password, verifyCode, plat);
    }

    /** A code to register needs a new account; the others a known one. */
    @Implementation
    protected int getVerifyCodeByEmail(String email, int type) {
        boolean exists = NativeEngine.passwords.containsKey(email);
        if (type == VerifyCodeTypeEnum.REGISTER.intValue() && exists) {
            return NativeEngine.answer(ErrorEnum.ACCOUNT_IS_EXIST.intValue(), null);
        }
        if (type == VerifyCodeTypeEnum.REGISTER.intValue() || exists) {
            NativeEngine.sendVerifyCode(email);
        }
        return type == VerifyCodeTypeEnum.REGISTER.intValue() ? NativeEngine.answer(0, null) : known(email, null, null);
    }

    @Implementation
    protected int getVerifyCodeByMobile(String areaCode, String mobile, int type, int plat) {
        if (!NativeEngine.smsUp) {
            return NativeEngine.answer(ErrorEnum.SVR_CANNOT_SEND_SMS_ERR.intValue(), null);
        }
        return getVerifyCodeByEmail(mobile(areaCode, mobile), type);
    }

    private static UserVCardBean copy(UserVCardBean vCard) {
        UserVCardBean copy = new UserVCardBean();
        copy.setNickName(vCard.getNickName());
        copy.setPhotoProfile(vCard.getPhotoProfile());
        return copy;
    }

    /** The vCard of the user, blank until one is set. */
    private static UserVCardBean vCard(String userId) {
        return copy(NativeEngine.vCards.getOrDefault(userId, new UserVCardBean()));
    }

    @Implementation
    protected UserVCardBean getOwnerVCardInfo() {
        return vCard(NativeEngine.userId);
    }

    @Implementation
    protected int setOwnerVCardInfo(String nickName, String photoProfile) {
        if (!NativeEngine.cloud()) {
            return ErrorEnum.ERR.intValue();
        }
        UserVCardBean vCard = new UserVCardBean();
        vCard.setNickName(nickName);
        vCard.setPhotoProfile(photoProfile);
        NativeEngine.vCards.put(NativeEngine.userId, vCard);
        return 0;
    }

    @Implementation
    protected int refreshUserVCardInfo(String userId) {
        return NativeEngine.answerCloud(NativeEngine.userIds.containsValue(userId), vCard(userId));
    }

    @Implementation
    protected int logout() {
        NativeEngine.userId = null;
        NativeEngine.userToken = null;
        return 0;
    }

    @Implementation
    protected UserAccountBean getOwnerAccountInfo() {
        return new UserAccountBean(NativeEngine.mobiles.getOrDefault(NativeEngine.userId, ""));
    }

    /** A number that is no other account's, with the code sent to it. */
    @Implementation
    protected int bindMobile(String areaCode, String mobile, String verifyCode) {
        String name = mobile(areaCode, mobile);
        if (NativeEngine.passwords.containsKey(name)) {
            return NativeEngine.answer(ErrorEnum.ACCOUNT_IS_EXIST.intValue(), null);
        }
        boolean right = NativeEngine.cloud() && NativeEngine.useVerifyCode(name, verifyCode);
        if (right) {
            NativeEngine.mobiles.put(NativeEngine.userId, mobile);
        }
        return NativeEngine.answer(right ? 0 : ErrorEnum.VERIFICATION_CODE_NOT_EXIST.intValue(), null);
    }

    @Implementation
    protected int getSMSPackage() {
        int[] smsPackage = NativeEngine.smsPackages.getOrDefault(NativeEngine.userId, new int[2]);
        return NativeEngine.answerCloud(true, smsPackage.clone());
    }

    /** The data plan of one of the account's 4G cameras. */
    @Implementation
    protected int get4GPackage(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        boolean ok = camera != null && camera.support4G && Objects.equals(camera.owner, NativeEngine.userId);
        I4GChargePackageBean plan = new I4GChargePackageBean();
        if (ok) {
            plan.setTotal(camera.flowTotal);
            plan.setRemain(camera.flowRemain);
            plan.setExpireTime(camera.flowExpire);
            plan.setPlatCard(camera.platCard);
        }
        return NativeEngine.answerCloud(ok, plan);
    }

    /**
     * The cloud's recordings, per camera and day (yyyy-MM-dd), from the data file
     * stubs/host/recordings.json ({"device id": [{"daysAgo": 0, "time": "07:40:00"}]}, each a
     * recording's start, put on days counted back from today).
     */
    private static final Map<String, Map<String, List<RecordBean>>> recordings = new HashMap<>();

    static {
        try (Reader reader = new FileReader("stubs/host/recordings.json")) {
            Map<String, List<JsonObject>> seeds = new Gson().fromJson(reader, new TypeToken<Map<String, List<JsonObject>>>() { }.getType());
            seeds.forEach((deviceId, list) -> list.forEach(seed -> {
                String date = NativeEngineEvents.dayBefore(seed.get("daysAgo").getAsInt());
                JsonObject record = new JsonObject();
                record.addProperty("startTime", date + " " + seed.get("time").getAsString());
                recordings.computeIfAbsent(deviceId, id -> new HashMap<>()).computeIfAbsent(date, d -> new ArrayList<>())
                        .add(new Gson().fromJson(record, RecordBean.class));
            }));
        } catch (IOException e) {
            System.out.println("Engine stand-in: no recordings file, " + e.getMessage());
        }
    }

    /** The recordings that the cloud keeps of one of the account's cameras on the day asked. */
    @Implementation
    protected int getCloudRecordList(String deviceId, String date) {
        List<RecordBean> list = recordings.getOrDefault(deviceId, Map.of()).getOrDefault(date, List.of());
        return NativeEngine.answerCloud(NativeEngineEvents.owned(deviceId), new ArrayList<>(list));
    }

    /** The files under the cache path given at start. */
    private static List<File> cachedFiles() {
        List<File> files = new ArrayList<>();
        try {
            Files.walk(new File(NativeEngine.cachePath).toPath()).filter(Files::isRegularFile).forEach(path -> files.add(path.toFile()));
        } catch (IOException e) {
            // no cache folder: nothing cached
        }
        return files;
    }

    @Implementation
    protected int getLocalCacheSize() {
        long bytes = cachedFiles().stream().mapToLong(File::length).sum();
        return NativeEngine.answer(0, (int) (bytes / 1024));
    }

    @Implementation
    protected int cleanLocalCache(int days) {
        // By the clock that file times are kept in (Robolectric's System.currentTimeMillis is its own).
        long before = Instant.now().toEpochMilli() - days * 24L * 3600 * 1000;
        boolean all = cachedFiles().stream().filter(file -> file.lastModified() <= before).allMatch(File::delete);
        return NativeEngine.answerIf(all, null);
    }
}
