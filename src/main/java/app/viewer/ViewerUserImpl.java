/*
 * Exposes the signed-in user to the SDK through the engine's user module. Id, token, vCard and
 * account info are read at once, and logout and setting the vCard also run at once. Log-in,
 * registration, password reset, verify codes, mobile binding, cloud files and the local cache are
 * handed to BaseTask.start, which returns the ITask and takes the callback. Enum arguments reach
 * the engine as their int codes.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.bean.config.UserAccountBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback;
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;

/**
 * The signed-in user, as the engine's user module holds it.
 */
public class ViewerUserImpl implements IZJViewerUser {
    @Override
    public String getUserId() {
        // Read straight from the engine, with no request; getUserToken works the same way.
        return NativeUser.getInstance().getUserId();
    }

    @Override
    public String getUserToken() {
        return NativeUser.getInstance().getUserToken();
    }

    @Override
    public ITask uploadPTZImageToCloud(String deviceId, String filePath, IUploadFileCallback callback) {
        // Uploads the PTZ image at filePath for the given device, and the upload result reaches
        // the callback.
        return BaseTask.start(() -> NativeUser.getInstance().uploadPTZImageToCloud(deviceId, filePath), callback);
    }

    @Override
    public ITask deleteCloudFile(String deviceId, String fileId, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().deleteCloudFile(deviceId, fileId), callback);
    }

    @Override
    public ITask getUserIdByEmail(String email, IGetUserIdCallback callback) {
        // Looks up a user id by e-mail; the mobile lookup below also needs the area code.
        return BaseTask.start(() -> NativeUser.getInstance().getUserIdByEmail(email), callback);
    }

    @Override
    public ITask getUserIdByMobile(String areaCode, String mobile, IGetUserIdCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().getUserIdByMobile(areaCode, mobile), callback);
    }

    @Override
    public ITask loginByEmail(String email, String password, IResultCallback callback) {
        // Logs in by e-mail and password. The mobile form also takes the area code, and
        // loginByVerifyCode sends a code instead of a password.
        return BaseTask.start(() -> NativeUser.getInstance().loginByEmail(email, password), callback);
    }

    @Override
    public ITask loginByMobile(String areaCode, String mobile, String password, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().loginByMobile(areaCode, mobile, password), callback);
    }

    @Override
    public ITask loginByVerifyCode(String areaCode, String mobile, String verifyCode, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().loginByVerifyCode(areaCode, mobile, verifyCode), callback);
    }

    @Override
    public ITask registerByEmail(String email, String password, String verifyCode, int plat, IResultCallback callback) {
        // plat is passed as a raw int here, whereas registerByMobile takes a VerifyCodePlatEnum
        // and converts it.
        return BaseTask.start(() -> NativeUser.getInstance().registerByEmail(email, password, verifyCode, plat), callback);
    }

    /** Without a code: registration by e-mail that the cloud doesn't verify. */
    @Override
    public ITask registerByEmail(String email, String password, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().registerByEmail(email, password, null, VerifyCodePlatEnum.EMAILSDK.intValue()), callback);
    }

    @Override
    public ITask registerByMobile(String areaCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().registerByMobile(areaCode, mobile, password, verifyCode, plat.intValue()), callback);
    }

    @Override
    public ITask resetPasswordByEmail(String email, String password, String verifyCode, IResultCallback callback) {
        // Resetting by e-mail sends a code but no platform, while the mobile form also sends plat
        // as an int.
        return BaseTask.start(() -> NativeUser.getInstance().resetPasswordByEmail(email, password, verifyCode), callback);
    }

    @Override
    public ITask resetPasswordByMobile(String areaCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().resetPasswordByMobile(areaCode, mobile, password, verifyCode, plat.intValue()), callback);
    }

    @Override
    public ITask getVerifyCodeByEmail(String email, VerifyCodeTypeEnum type, IResultCallback callback) {
        // type, and for mobile also plat, are turned into int codes for the engine.
        return BaseTask.start(() -> NativeUser.getInstance().getVerifyCodeByEmail(email, type.intValue()), callback);
    }

    @Override
    public ITask getVerifyCodeByMobile(String areaCode, String mobile, VerifyCodeTypeEnum type, VerifyCodePlatEnum plat, IResultCallback callback) {
        return BaseTask.start(() -> NativeUser.getInstance().getVerifyCodeByMobile(areaCode, mobile, type.intValue(), plat.intValue()), callback);
    }

    @Override
    public UserVCardBean getOwnerVCardInfo() {
        return NativeUser.getInstance().getOwnerVCardInfo();
    }

    @Override
    public void setOwnerVCardInfo(UserVCardBean userVCardBean) {
        // Only the nickname and photo profile are passed on to the engine, and a null bean throws
        // here. This call runs at once, with no task or callback.
        NativeUser.getInstance().setOwnerVCardInfo(userVCardBean.getNickName(), userVCardBean.getPhotoProfile());
    }

    @Override
    public ITask refreshUserVCardInfo(String userId, IRefreshVcardCallback callback) {
        // Refreshes the vCard of whichever userId is given.
        return BaseTask.start(() -> NativeUser.getInstance().refreshUserVCardInfo(userId), callback);
    }

    @Override
    public void logout() {
        // Logs out at once, with no task or callback.
        NativeUser.getInstance().logout();
    }

    @Override
    public UserAccountBean getOwnerAccountInfo() {
        return NativeUser.getInstance().getOwnerAccountInfo();
    }

    @Override
    public ITask bindMobile(String areaCode, String mobile, String verifyCode, IResultCallback callback) {
        // Binds a mobile number to the account, using the area code and a verify code.
        return BaseTask.start(() -> NativeUser.getInstance().bindMobile(areaCode, mobile, verifyCode), callback);
    }

    @Override
    public ITask getLocalCacheSize(ICacheSizeCallback callback) {
        // The cache size reaches ICacheSizeCallback.
        return BaseTask.start(() -> NativeUser.getInstance().getLocalCacheSize(), callback);
    }

    @Override
    public ITask cleanLocalCache(int days, IResultCallback callback) {
        // days is passed to the engine unchanged.
        return BaseTask.start(() -> NativeUser.getInstance().cleanLocalCache(days), callback);
    }
}
