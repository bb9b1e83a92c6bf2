/*
 * Handles the result of a third-party login for the host LoginFragment. On success it saves the
 * third-party flag, the encoded account, the nickname and the icon to preferences. It then reports
 * a successful login status for the account type to PageStatistics, dismisses the loading dialog
 * and shows a success toast. Last, it starts the main activity with the host's redirectUri as
 * intent data and finishes the current activity. On error it dismisses the dialog, shows a toast
 * with the code and reports a failed status. Both paths return early if the host activity is null
 * or finishing.
 */
package com.torrelia.care.viewer.prologin

import android.content.Intent
import com.evlevio.smarthome.viewer.callback.ILoginCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.torrelia.care.viewer.R
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.manager.PageStatistics
import com.torrelia.framwork.utiles.KdToast
import com.torrelia.framwork.utiles.StorageHelper
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.login.manage.LoginManager

class ThirdPartyLoginCallback constructor(
    private val fragment: LoginFragment,
    private val account: String,
    private val nickname: String,
    private val userIcon: String,
    private val accountType: AccountTypeEnum
) :ILoginCallback {
    override fun onSuccess(result: String?) {
        if (fragment.activity == null || fragment.activity!!
                .isFinishing
        ) {
            return
        }
        PreferenceHelper.getInstance(BaseApplication.getInstance())
            .putBoolean("isLoginByThird", true)
            .putString(
                "useraccount", StorageHelper.encode(
                    account
                )
            )
            .putString(
                "nickname",
                nickname
            )
            .putString(
                "userIcon",
                userIcon
            )
        PageStatistics.setLoginStatus(
            BaseApplication.getInstance(),
            LoginManager.getInstance().getAccountTypeName(accountType), true
        )
        fragment.loadingDialog?.dismiss()
        KdToast.showToast(
            R.string.login_success_tips,
            R.mipmap.success_icon
        )
        // The main activity class is loaded by name at runtime, and Class.forName throws
        // ClassNotFoundException if no class has that name.
        val mainActivityClass = Class.forName("com.torrelia.care.viewer.main.CareMainActivity")
        val intent = Intent(fragment.requireContext(), mainActivityClass)
        if (fragment.redirectUri != null) {
            intent.setData(fragment.redirectUri)
        }
        fragment.startActivity(intent)
        // Finishing after startActivity removes the login screen, so Back does not return to it.
        fragment.activity?.finish()
    }

    override fun onError(errorCode: Int) {
        if (fragment.activity == null || fragment.activity!!
                .isFinishing
        ) {
            return
        }
        fragment.loadingDialog?.dismiss()
        // The numeric code is appended to the message, for example errorCode 5 ends the text with
        // " ErrCode:5".
        KdToast.showToast(
            fragment.getString(R.string.warnning_request_failed) + " ErrCode:" + errorCode
        )
        PageStatistics.setLoginStatus(
            BaseApplication.getInstance(),
            LoginManager.getInstance().getAccountTypeName(accountType), false
        )
    }
}
