/*
 * Wraps the account calls of the ZJViewerSdk user instance behind one shared object: sign-in,
 * registration, password reset, user lookup and sign-out each pick the email or mobile call from
 * an isEmail flag. Sending a verify code is guarded by isCanSendCode and records in verifyCodePlat
 * which platform delivered the code. Later mobile registration and reset pass that platform on, so
 * sendVerifyCode must come first. It also builds the third-party sign-in row from the page model,
 * the build type and the installed apps, and forwards each button click to the registered
 * OnLoginClickListener.
 */
package com.torrelia.login.manage

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil
import com.torrelia.custommodule.model.PageFunctionModel
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.tools.AppInstallHelper
import com.torrelia.framwork.utiles.KdToast
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.login.R
import callback.DialogClickCallback
import mobsms.MobSms
import p4.PageModelProvider

class LoginManager : View.OnClickListener {
    private var clickListener: OnLoginClickListener? = null
    private var verifyCodeCallback: VerifyCodeCallback? = null
    /**
     * Platform that delivered the last mobile code. It starts as ZJSDK, is reset to ZJSDK when the
     * SDK sends a code, and is switched to MOBSDK when the server cannot send SMS;
     * registerByMobile and resetPasswordByMobile read it.
     */
    private var verifyCodePlat = VerifyCodePlatEnum.ZJSDK
    /**
     * Busy flag: false while a code request is in flight, so a second tap while waiting does
     * nothing. Each success and error path of sendVerifyCode sets it back to true.
     */
    var isCanSendCode: Boolean = true

    companion object {
        /**
         * Created on first getInstance call, under a lock, so all callers share one instance.
         */
        // Named apart from getInstance below, which its getter's JVM name would clash with.
        @get:JvmName("lazyInstance")
        private val instance: LoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Reports the outcome of sendVerifyCode to the screen; onSendSuccess fires both for a code
     * sent through the SDK and for the fallback sender.
     */
    interface VerifyCodeCallback{

        fun onSendSuccess()

        // Called with false when sending the verify code failed
        fun onSendStateChanged(canSend: Boolean)
    }

    /**
     * Receives every third-party button click, with the clicked view passed through unchanged.
     */
    interface OnLoginClickListener {
        fun onThirdPartyLoginClick(v: View?)
    }

    /**
     * The shared instance keeps these references until they are cleared or replaced, so clearing
     * stops callbacks from reaching a screen that has closed.
     */
    fun clearListeners(){
        clickListener= null
        verifyCodeCallback = null
    }

    /**
     * Returns the fixed label matched by the when; a type with no branch leaves name at its
     * initial value.
     */
    fun getAccountTypeName(accountType: AccountTypeEnum): String {
        var name: String = ""
        when (accountType) {
            AccountTypeEnum.WEIBO -> name = "微博"
            AccountTypeEnum.WEIXIN -> name = "微信"
            AccountTypeEnum.QQ -> name = "QQ"
            AccountTypeEnum.GOOGLE -> name = "Google"
            AccountTypeEnum.TWITER -> name = "Twiter"
        }
        return name
    }

    /**
     * Email accounts are looked up by address alone, and any other account by area code plus
     * number. The answer arrives through callback, not as a return value.
     */
    fun getUserId(isEmail: Boolean, account: String, areaCode: String, callback: IGetUserIdCallback) {
        if (isEmail){
            ZJViewerSdk.getInstance().userInstance.getUserIdByEmail(account,callback)
        }else{
            ZJViewerSdk.getInstance().userInstance.getUserIdByMobile(areaCode,account,callback)
        }
    }

    /**
     * Same split as getUserId: areaCode is passed only on the mobile path, and the result comes
     * back through callback.
     */
    fun login(
        isEmail: Boolean, accountName: String?, password: String,
        areaCode: String?, callback: IResultCallback
    ) {
        if (isEmail){
            ZJViewerSdk.getInstance().userInstance.loginByEmail(accountName,password, callback)
        }else{
            ZJViewerSdk.getInstance().userInstance.loginByMobile(areaCode,accountName,password,callback)
        }
    }

    fun register(isEmail: Boolean,areaCode: String?,accountName: String?,password: String?,verifyCode: String, callback: IResultCallback){
        val pageModel = PageModelProvider.getPageModel(BaseApplication.getInstance())
        if (isEmail){
            // The Play build reads the foreign login settings and other builds read the domestic
            // ones. A missing page model or section gives null here.
            val isEmailVerifySignIn = if (BaseApplication.isGooglePlayVersion()){
                pageModel?.login?.foreign?.isEmailVerifySignIn
            }else{
                pageModel?.login?.domestic?.isEmailVerifySignIn
            }
            // Only an explicit true sends the verify code with the EMAILSDK platform; null or
            // false registers by address and password alone.
            if (isEmailVerifySignIn == true){
                ZJViewerSdk.getInstance().userInstance.registerByEmail(accountName,password,verifyCode,VerifyCodePlatEnum.EMAILSDK.intValue(),callback)
            }else {
                ZJViewerSdk.getInstance().userInstance.registerByEmail(accountName,password,callback)
            }
        }else{
            // Mobile registration passes verifyCodePlat, so it must follow the sendVerifyCode call
            // that set it; for example, after the SVR_CANNOT_SEND_SMS_ERR fallback it sends
            // MOBSDK.
            ZJViewerSdk.getInstance().userInstance.registerByMobile(areaCode,accountName,password,verifyCode,verifyCodePlat,callback)
        }
    }

    /**
     * areaCode is used only for mobile accounts, and the mobile call carries verifyCodePlat just
     * as register does.
     */
    fun resetPassword(
        isEmail: Boolean,
        areaCode: String ?,
        accountName: String ?, password: String, verifyCode: String,
        callback: IResultCallback
    ) {

        if (isEmail){
            ZJViewerSdk.getInstance().userInstance.resetPasswordByEmail(accountName, password, verifyCode,callback)
        }else{
            ZJViewerSdk.getInstance().userInstance.resetPasswordByMobile(areaCode,accountName,password,verifyCode,verifyCodePlat,callback)
        }
    }

    /**
     * The code goes through the MobSDK SMS platform, outside the app; the screen then hears of a
     * sent code, and sending is allowed again.
     */
     private fun onVerifyCodeSent(accountName: String? , areaCode: String?){
        MobSms.sendCode(areaCode, accountName)
        verifyCodeCallback?.onSendSuccess()
        isCanSendCode = true
    }

    /**
     * Does nothing while a request is pending. An email account asks the SDK for an email code,
     * and any other account asks by mobile with AUTO platform choice.
     */
    fun sendVerifyCode(isEmail: Boolean, accountName: String?, areaCode: String?,codeType: VerifyCodeTypeEnum){
        if(isEmail && isCanSendCode) {
            isCanSendCode = false
            ZJViewerSdk.getInstance().userInstance.getVerifyCodeByEmail(accountName, codeType, object : IResultCallback {

                override fun onSuccess() {
                    verifyCodeCallback?.onSendSuccess()
                    isCanSendCode = true
                }

                override fun onError(errorCode: Int) {
                    ZJLog.d("getVerifyCodeByEmail", "errorCode = $errorCode")
                    // Every email failure is reported with false before the toast for its error
                    // code.
                    verifyCodeCallback?.onSendStateChanged(false)
                    if(errorCode == ErrorEnum.SMS_CODE_FREQUENT.intValue()){
                        KdToast.showToast(R.string.client_operation_is_too_frequent_tips)
                    }else if(errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()){
                        KdToast.showToast(R.string.login_failed_invalid_account)
                    }else{
                        // Unlisted codes get the generic text with the code appended; for example,
                        // code 1234 ends the toast with "ErrCode:1234".
                        KdToast.showToast(BaseApplication.getInstance().getString(R.string.send_email_verify_code_failed_tips) + "ErrCode:" +errorCode)
                    }
                    isCanSendCode = true
                }
            })
        }else if (isCanSendCode){
            isCanSendCode = false
            ZJViewerSdk.getInstance().userInstance.getVerifyCodeByMobile(areaCode, accountName, codeType, VerifyCodePlatEnum.AUTO,object : IResultCallback {
                override fun onSuccess() {
                    // A success resets the platform to ZJSDK, so a MOBSDK choice from an earlier
                    // fallback does not carry over into register or reset.
                    verifyCodePlat = VerifyCodePlatEnum.ZJSDK
                    verifyCodeCallback?.onSendSuccess()
                    isCanSendCode = true
                }

                override fun onError(errorCode: Int) {
                    ZJLog.d("getVerifyCodeByMobile", "errorCode = $errorCode")
                    // The cannot-send case is not reported as a failure, because it falls back to
                    // the other sender below and reports success instead.
                    if (errorCode != ErrorEnum.SVR_CANNOT_SEND_SMS_ERR.intValue()) {
                        verifyCodeCallback?.onSendStateChanged(false)
                    }
                    if (errorCode == ErrorEnum.SMS_SEND_FREQUENCY_LIMIT_ERR.intValue()) {
                        KdToast.showToast(R.string.verification_code_many_times)
                    } else if (errorCode == ErrorEnum.SVR_CANNOT_SEND_SMS_ERR.intValue()) {
                        // The return skips the reset at the end, but onVerifyCodeSent sets
                        // isCanSendCode back itself.
                        verifyCodePlat = VerifyCodePlatEnum.MOBSDK
                        onVerifyCodeSent(accountName, areaCode)
                        return
                    } else if(errorCode == ErrorEnum.SMS_CODE_FREQUENT.intValue()){
                        KdToast.showToast(R.string.client_operation_is_too_frequent_tips)
                    }else if(errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()){
                        KdToast.showToast(R.string.login_failed_invalid_account)
                    }else if(errorCode == ErrorEnum.ACCOUNT_IS_EXIST.intValue()){
                        KdToast.showToast(R.string.register_mobile_has_registed)
                    }else {
                        // Any code not matched above gets the generic text with the code appended.
                        KdToast.showToast(BaseApplication.getInstance().getString(R.string.send_verify_code_failed_common) + "ErrCode:" +errorCode)
                    }
                    isCanSendCode = true
                }
            })
        }
    }

    /**
     * Signs the user out of the SDK and forgets what sign-in saved: the account, nickname, icon
     * and the third-party flag.
     */
    fun logout() {
        // Stored values are overwritten with false and empty strings rather than removed.
        ZJViewerSdk.getInstance().userInstance.logout()
        PreferenceHelper.getInstance(BaseApplication.getInstance())
            .putBoolean("isLoginByThird", false)
            .putString("useraccount", "")
            .putString("nickname", "")
            .putString("userIcon", "")
    }

    /**
     * Replaces any earlier listener, so only the last screen to register receives clicks.
     */
    fun setClickListener(listener: OnLoginClickListener){
        this.clickListener = listener
    }

    fun setVerifyCodeCallback(listener: VerifyCodeCallback){
        this.verifyCodeCallback = listener
    }

    /**
     * Fills parentView with the third-party row, or hides viewLine when that row is not built. The
     * Play build uses the foreign settings directly; other builds may first ask consent to read
     * installed apps, since which buttons appear depends on the installed apps.
     */
    fun showOtherLogin(activity: Activity?, parentView: FrameLayout, viewLine: View){
        val pageModel = PageModelProvider.getPageModel(activity)
        if (BaseApplication.isGooglePlayVersion()){
            // Only the Google button can be shown on this path; the other three are always set to
            // GONE.
            if (pageModel.login.foreign.isGoogle || pageModel.login.foreign.isTwitter) {
                val otherLoginLayoutView: View =
                    LayoutInflater.from(activity).inflate(R.layout.other_login_layout, null)
                val sinaLogin = otherLoginLayoutView.findViewById<View>(R.id.sina_login)
                val googleLogin = otherLoginLayoutView.findViewById<View>(R.id.google_login)
                if (pageModel.login.foreign.isGoogle) {
                    googleLogin.visibility = View.VISIBLE
                }
                googleLogin.setOnClickListener(this)
                val qqLogin = otherLoginLayoutView.findViewById<View>(R.id.qq_login)
                val wechatLogin = otherLoginLayoutView.findViewById<View>(R.id.wechat_login)
                sinaLogin.visibility = View.GONE
                qqLogin.visibility = View.GONE
                wechatLogin.visibility = View.GONE
                // removeAllViews keeps repeated calls from stacking copies of the row.
                parentView.removeAllViews()
                parentView.addView(otherLoginLayoutView)
            }else{
                // INVISIBLE keeps the line's space in the layout, unlike GONE.
                viewLine.visibility = View.INVISIBLE
            }
        }else{
            // The dialog and its strings need a non-null activity, so without one nothing is
            // built.
            if(activity == null){
                return
            }
            val dsUtil = DeviceScreenUtil.getInstance()
            val hasRequestedAll = PreferenceHelper.getInstance(BaseApplication.getInstance())
                .getBoolean("init_request_all_application", false)
            // The consent dialog appears only when the screen util says the check is needed and
            // the prompt is allowed, the device runs above API 29, and no consent was stored
            // earlier. For example, on API 29 itself the buttons are built at once.
            if (dsUtil.isInstalledAppsCheckNeeded() && dsUtil.isInstalledAppsPromptAllowed() && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !hasRequestedAll) {
                val dialog = LoadingDialog.getInstance()
                dialog.showDialog(activity, object : DialogClickCallback {
                    override fun onConfirm() {
                        // Consent is stored first so the dialog does not appear again, then the
                        // buttons are built.
                        PreferenceHelper.getInstance(BaseApplication.getInstance())
                            .putBoolean("init_request_all_application", true)
                        setupOtherLoginButtons(
                            pageModel,
                            activity,
                            viewLine,
                            parentView
                        )
                        dialog.dismiss()
                    }

                    override fun onCancel() {
                        // Cancelling builds no buttons: parentView keeps whatever it held and
                        // viewLine is unchanged.
                        dialog.dismiss()
                    }
                })
                dialog.setTitle(R.string.alert_title)
                dialog.setContent(R.string.text_read_installed_applications)
                dialog.setCancelText(activity.getString(R.string.cancel_btn))
                dialog.setCancelTextColor(R.color.color_999999)
                dialog.setConfirmText(activity.getString(R.string.btn_allow))
                dialog.setConfirmTextColor(R.color.color_30A4FF)
            } else {
                setupOtherLoginButtons(pageModel, activity, viewLine, parentView)
            }
        }
    }

    /**
     * A button shows only when its app is installed and the page model enables it. For example,
     * isShowSina and isShowWechat true with isShowQQ false gives the generic layout with the QQ
     * button gone and the line visible.
     */
    private fun setupOtherLoginButtons(
        pageModel: PageFunctionModel,
        activity: Activity?,
        passwordResetLayoutLine: View,
        otherLoginLayout: FrameLayout,
    ) {
        // When no login type is enabled, the row is never inflated and otherLoginLayout is left as
        // it was.
        if (!pageModel.login.domestic.isQQ && !pageModel.login.domestic.isWechat && !pageModel.login.domestic.isSina) {
            passwordResetLayoutLine.visibility = View.INVISIBLE
        }else{
            val isShowSina = AppInstallHelper.isSinaInstalled(BaseApplication.getInstance()) && pageModel.login.domestic.isSina
            val isShowQQ = AppInstallHelper.isQQInstalled(BaseApplication.getInstance()) && pageModel.login.domestic.isQQ
            val isShowWechat =
                AppInstallHelper.isWechatInstalled(BaseApplication.getInstance()) && pageModel.login.domestic.isWechat
            val otherLoginLayoutView: View
            // With all three shown, the dedicated layout is used as it is; otherwise the generic
            // layout hides each button that is not shown.
            if (isShowSina && isShowQQ && isShowWechat) {
                otherLoginLayoutView =
                    LayoutInflater.from(activity).inflate(R.layout.cn_other_login_layout, null)
                val shareSina = otherLoginLayoutView.findViewById<View>(R.id.sina_login)
                shareSina.setOnClickListener(this)
                val shareQQ = otherLoginLayoutView.findViewById<View>(R.id.qq_login)
                shareQQ.setOnClickListener(this)
                val shareWeixin = otherLoginLayoutView.findViewById<View>(R.id.wechat_login)
                shareWeixin.setOnClickListener(this)
            } else {
                otherLoginLayoutView =
                    LayoutInflater.from(activity).inflate(R.layout.other_login_layout, null)
                val shareSina = otherLoginLayoutView.findViewById<View>(R.id.sina_login)
                shareSina.setOnClickListener(this)
                val shareQQ = otherLoginLayoutView.findViewById<View>(R.id.qq_login)
                shareQQ.setOnClickListener(this)
                val shareWeixin = otherLoginLayoutView.findViewById<View>(R.id.wechat_login)
                shareWeixin.setOnClickListener(this)
                shareSina.visibility = if (isShowSina) View.VISIBLE else View.GONE
                shareQQ.visibility = if (isShowQQ) View.VISIBLE else View.GONE
                shareWeixin.visibility =
                    if (isShowWechat) View.VISIBLE else View.GONE
            }
            // If some types are enabled but none of their apps is installed, the row is still
            // added with every button gone, and the line is hidden.
            if (!isShowSina && !isShowQQ && !isShowWechat) {
                passwordResetLayoutLine.visibility = View.INVISIBLE
            } else {
                passwordResetLayoutLine.visibility = View.VISIBLE
            }
            otherLoginLayout.removeAllViews()
            otherLoginLayout.addView(otherLoginLayoutView)
        }
    }

    /**
     * Every button registered in this class ends up here; with no listener set, the click is
     * dropped.
     */
    override fun onClick(v: View?) {
        clickListener?.onThirdPartyLoginClick(v)
    }

}
