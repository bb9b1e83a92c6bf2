package com.torrelia.login.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.torrelia.care.viewer.login.ResetPwdPhoneFragment
import com.torrelia.framwork.utiles.KdToast
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.login.R
import com.torrelia.login.manage.LoginManager

/**
 * Password sign-in for an account that exists. A mobile account can reset its password by SMS
 * code from here.
 */
class AccountLoginFragment : Fragment() {
    var redirectUri: Uri? = null

    companion object {
        /** Signs in, then opens the home screen; a failure shows why. */
        fun signIn(fragment: Fragment, isEmail: Boolean, account: String?, password: String, areaCode: String?, redirectUri: Uri?) {
            val dialog = LoadingDialog.getInstance()
            dialog.showLoading(fragment.requireActivity())
            LoginManager.getInstance().login(isEmail, account, password, areaCode, object : IResultCallback {
                override fun onSuccess() {
                    dialog.dismiss()
                    if (fragment.isAdded) {
                        startHome(fragment, redirectUri)
                    }
                }

                override fun onError(errorCode: Int) {
                    dialog.dismiss()
                    KdToast.showToast(if (errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) R.string.login_failed_invalid_account else R.string.login_failed_wrong_password)
                }
            })
        }

        /**
         * The home screen, with a pending redirect as its data, in place of the sign-in screen. The
         * signed-in account's nickname is saved from its vCard first, as the third-party sign-in
         * saves it, for the Me tab and the home screen.
         */
        @JvmStatic
        fun startHome(fragment: Fragment, redirectUri: Uri?) {
            PreferenceHelper.getInstance(fragment.requireContext())
                .putString("nickname", ZJViewerSdk.getInstance().userInstance.ownerVCardInfo?.nickName ?: "")
            val intent = Intent().setClassName(fragment.requireContext(), "com.torrelia.care.viewer.main.CareMainActivity")
            intent.data = redirectUri
            fragment.startActivity(intent)
            fragment.activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.account_login_fragment, container, false)
        val isEmail = requireArguments().getBoolean("isEmailAccount")
        val account = requireArguments().getString("account")
        val areaCode = requireArguments().getString("areaCode")
        view.findViewById<TextView>(R.id.account_tv).text = if (isEmail) account else "+$areaCode $account"
        val passwordEdit = view.findViewById<EditText>(R.id.password_edit)
        view.findViewById<View>(R.id.login_btn).setOnClickListener {
            if (passwordEdit.text.isNotEmpty()) {
                signIn(this, isEmail, account, passwordEdit.text.toString(), areaCode, redirectUri)
            }
        }
        val forgetPassword = view.findViewById<View>(R.id.forget_pwd_tv)
        forgetPassword.visibility = if (isEmail) View.GONE else View.VISIBLE
        forgetPassword.setOnClickListener {
            val reset = ResetPwdPhoneFragment()
            parentFragmentManager.beginTransaction().replace(id, reset).addToBackStack(null).commit()
            // Once its view exists, the page shows the number as given ("+86 13800000000").
            parentFragmentManager.executePendingTransactions()
            reset.setPhoneInfo(account, "+$areaCode")
        }
        return view
    }
}
