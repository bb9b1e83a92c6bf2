package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.UserAccountBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback;
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;

/**
 * The signed-in user and the user's files on the cloud; the account's sign-in, registration and
 * password reset, by e-mail or by mobile number with its area code.
 */
public interface IZJViewerUser {
    String getUserId();

    String getUserToken();

    ITask uploadPTZImageToCloud(String deviceId, String filePath, IUploadFileCallback callback);

    ITask deleteCloudFile(String deviceId, String fileId, IResultCallback callback);

    ITask getUserIdByEmail(String email, IGetUserIdCallback callback);

    ITask getUserIdByMobile(String areaCode, String mobile, IGetUserIdCallback callback);

    ITask loginByEmail(String email, String password, IResultCallback callback);

    ITask loginByMobile(String areaCode, String mobile, String password, IResultCallback callback);

    /** Signs in with a verify code sent for VerifyCodeTypeEnum.LOGIN. */
    ITask loginByVerifyCode(String areaCode, String mobile, String verifyCode, IResultCallback callback);

    /** plat: a VerifyCodePlatEnum value. */
    ITask registerByEmail(String email, String password, String verifyCode, int plat, IResultCallback callback);

    ITask registerByEmail(String email, String password, IResultCallback callback);

    ITask registerByMobile(String areaCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback);

    ITask resetPasswordByEmail(String email, String password, String verifyCode, IResultCallback callback);

    ITask resetPasswordByMobile(String areaCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback);

    ITask getVerifyCodeByEmail(String email, VerifyCodeTypeEnum type, IResultCallback callback);

    ITask getVerifyCodeByMobile(String areaCode, String mobile, VerifyCodeTypeEnum type, VerifyCodePlatEnum plat, IResultCallback callback);

    /** The signed-in user's vCard as last known; blank with no one signed in. */
    UserVCardBean getOwnerVCardInfo();

    /** Sends the signed-in user's new vCard to the cloud. */
    void setOwnerVCardInfo(UserVCardBean userVCardBean);

    ITask refreshUserVCardInfo(String userId, IRefreshVcardCallback callback);

    /** Ends the signed-in session. */
    void logout();

    UserAccountBean getOwnerAccountInfo();

    /** Binds a mobile number to the signed-in account, with a code sent for VerifyCodeTypeEnum.REGISTER. */
    ITask bindMobile(String areaCode, String mobile, String verifyCode, IResultCallback callback);

    ITask getLocalCacheSize(ICacheSizeCallback callback);

    /** Deletes the cached files older than the given days; 0 deletes them all. */
    ITask cleanLocalCache(int days, IResultCallback callback);
}
