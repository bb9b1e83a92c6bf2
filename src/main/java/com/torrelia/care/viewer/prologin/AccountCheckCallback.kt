/*
 * Decides which screen follows an account check and shows it. On success it builds an account
 * login screen. On the not-exist error it builds a registration screen instead. Both screens get
 * the same Bundle (email flag, account, area code, area name) and the host's redirectUri, are
 * stored on the host LoginFragment, and are swapped into R.id.content_view through its
 * switchFragment. Any other error shows a long toast. Only onError returns early, without
 * dismissing the dialog, when the host activity is null or finishing.
 */
package com.torrelia.care.viewer.prologin

import android.os.Bundle
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.torrelia.care.viewer.R
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.framwork.utiles.ToastUtils
import com.torrelia.login.fragment.AccountLoginFragment
import com.torrelia.login.fragment.AccountRegisterFragment

class AccountCheckCallback constructor(
    private val loadingDialog: LoadingDialog,
    private val fragment: LoginFragment,
    private val account: String,
    private val areaCode: String?
)  : IGetUserIdCallback {
    override fun onSuccess(userId: String?) {
        loadingDialog.dismiss()
        fragment.loginFragment = AccountLoginFragment()
        fragment.loginFragment?.setUserVisibleHint(true)
        val bundle = Bundle()
        bundle.putBoolean("isEmailAccount", fragment.isEmailAccount)
        bundle.putString("account", account)
        bundle.putString("areaCode", areaCode)
        bundle.putString("areaName", fragment.areaName)
        if (fragment.redirectUri != null) {
            fragment.loginFragment?.redirectUri = fragment.redirectUri
        }
        // The arguments are set before switchFragment, so the new screen already holds them when
        // it is shown.
        fragment.loginFragment!!.setArguments(bundle)
        fragment.switchFragment(R.id.content_view, fragment.loginFragment!!, "LoginFragment")
    }

    override fun onError(errorCode: Int) {
        if (fragment.activity == null || fragment.activity!!
                .isFinishing
        ) {
            return
        }
        loadingDialog.dismiss()
        // Only this error code leads to registration; every other code shows the failure toast.
        if (errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) {
            fragment.registerFragment = AccountRegisterFragment()
            fragment.registerFragment?.setUserVisibleHint(true)
            val bundle = Bundle()
            bundle.putBoolean("isEmailAccount", fragment.isEmailAccount)
            bundle.putString("account", account)
            bundle.putString("areaCode", areaCode)
            bundle.putString("areaName", fragment.areaName)
            if (fragment.redirectUri != null) {
                fragment.registerFragment?.redirectUri = fragment.redirectUri
            }
            fragment.registerFragment?.setArguments(bundle)
            fragment.switchFragment(
                R.id.content_view,
                fragment.registerFragment!!,
                "AccountRegisterFragment"
            )
        } else {
            ToastUtils.showLongRes(R.string.operate_dac_failed_tips)
        }
    }
}
