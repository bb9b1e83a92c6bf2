package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.config.UserAccountBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;

import java.util.List;

/**
 * The native user module: the signed-in account, its groups and its files on the cloud. Calls that
 * return an int return a request id; the answer comes back through NativeInternal.
 */
public final class NativeUser {

    private NativeUser() {
    }

    public static synchronized NativeUser getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeUser INSTANCE = new NativeUser();
    }

    public native int init();

    public native int destroy();

    public native int cancelRequest(int requestId);

    public native String getUserId();

    public native String getUserToken();

    public native List<GroupBean> getGroupList();

    public native int uploadPTZImageToCloud(String deviceId, String filePath);

    public native int deleteCloudFile(String deviceId, String fileId);

    public native int delCloudSoundFile(List<RingFileBn> soundList);

    public native int modifyCloudSoundInfo(String fileId, String newName);

    public native int uploadSoundFile(String soundFileName, String soundDes);

    public native int getUserIdByEmail(String email);

    public native int getUserIdByMobile(String areaCode, String mobile);

    public native int loginByEmail(String email, String password);

    public native int loginByMobile(String areaCode, String mobile, String password);

    public native int loginByVerifyCode(String areaCode, String mobile, String verifyCode);

    public native int registerByEmail(String email, String password, String verifyCode, int plat);

    public native int registerByMobile(String areaCode, String mobile, String password, String verifyCode, int plat);

    public native int resetPasswordByEmail(String email, String password, String verifyCode);

    public native int resetPasswordByMobile(String areaCode, String mobile, String password, String verifyCode, int plat);

    public native int getVerifyCodeByEmail(String email, int type);

    public native int getVerifyCodeByMobile(String areaCode, String mobile, int type, int plat);

    public native UserVCardBean getOwnerVCardInfo();

    public native int setOwnerVCardInfo(String nickName, String photoProfile);

    public native int refreshUserVCardInfo(String userId);

    public native int logout();

    public native UserAccountBean getOwnerAccountInfo();

    public native int bindMobile(String areaCode, String mobile, String verifyCode);

    /** Answers the cache's size in KB. */
    public native int getLocalCacheSize();

    public native int cleanLocalCache(int days);

    /** Answers the SMS package as {used, remaining}. */
    public native int getSMSPackage();

    /** Answers a 4G camera's data plan as an I4GChargePackageBean. */
    public native int get4GPackage(String deviceId);

    /** Answers the device's cloud recordings of the day ("yyyy-MM-dd"). */
    public native int getCloudRecordList(String deviceId, String date);
}
