/*
 * Registers a new email or mobile account. The send button asks LoginManager for a REGISTER code,
 * and LoginManager answers through this fragment's VerifyCodeCallback methods, which start or stop
 * a resend countdown running on a main-thread handler. The register button checks the password and
 * sends it with the code. On success it hands the same account, password and redirect to
 * AccountLoginFragment.signIn.
 */
package com.torrelia.login.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.torrelia.framwork.utiles.CommonUtils
import com.torrelia.framwork.utiles.KdToast
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.login.R
import com.torrelia.login.manage.LoginManager

/**
 * Registration of a new account with a verify code sent to it; the new account then signs in.
 */
class AccountRegisterFragment : Fragment(), LoginManager.VerifyCodeCallback {
    /**
     * Passed through signIn to become the home screen's data.
     */
    var redirectUri: Uri? = null
    /**
     * Seconds shown on the send button; onSendSuccess sets it, and each run of countdownRunnable
     * lowers it by one.
     */
    private var countdown = 0
    private lateinit var sendVerifyCodeTv: TextView
    private val handler = Handler(Looper.getMainLooper())

    /** Counts down from 59 once a second, with sending blocked, then offers a resend. */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Starting at 59, the label shows 59, 58 and so on down to 2, one per second. The run
            // after that finds 1 and restores the resend text, so 1 and 0 are never shown.
            if (countdown <= 1) {
                sendVerifyCodeTv.setText(R.string.send_verify_code_resend)
                sendVerifyCodeTv.isClickable = true
            } else {
                sendVerifyCodeTv.isClickable = false
                // Post-decrement: the label shows the current value, then the field is lowered for
                // the next run.
                sendVerifyCodeTv.text = String.format(getString(R.string.send_verify_code_countdown), countdown--)
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.account_register_fragment, container, false)
        val isEmail = requireArguments().getBoolean("isEmailAccount")
        val account = requireArguments().getString("account")
        val areaCode = requireArguments().getString("areaCode")
        view.findViewById<TextView>(R.id.account_tv).text = if (isEmail) account else "+$areaCode $account"
        val codeEdit = view.findViewById<EditText>(R.id.verify_code_edit)
        val passwordEdit = view.findViewById<EditText>(R.id.password_edit)
        sendVerifyCodeTv = view.findViewById(R.id.send_verify_code)
        // Set before any send, so the result of a send reaches onSendSuccess or onSendStateChanged
        // here.
        LoginManager.getInstance().setVerifyCodeCallback(this)
        sendVerifyCodeTv.setOnClickListener {
            LoginManager.getInstance().sendVerifyCode(isEmail, account, areaCode, VerifyCodeTypeEnum.REGISTER)
        }
        view.findViewById<View>(R.id.register_btn).setOnClickListener {
            // Trimmed, so spaces at either end are neither checked nor sent as part of the
            // password.
            val password = passwordEdit.text.toString().trim()
            val code = codeEdit.text.toString().trim()
            if (!CommonUtils.isValidPassword(password)) {
                KdToast.showToast(R.string.register_password_invalid_tips)
            } else if (code.isNotEmpty()) {
                val dialog = LoadingDialog.getInstance()
                dialog.showLoading(requireActivity())
                LoginManager.getInstance().register(isEmail, areaCode, account, password, code, object : IResultCallback {
                    override fun onSuccess() {
                        dialog.dismiss()
                        KdToast.showToast(R.string.register_success)
                        // signIn calls requireActivity, which throws when the fragment is
                        // detached, so it runs only while the fragment is attached.
                        if (isAdded) {
                            // The fragment itself is passed here, not the IResultCallback object,
                            // which this would refer to inside it.
                            AccountLoginFragment.signIn(this@AccountRegisterFragment, isEmail, account, password, areaCode, redirectUri)
                        }
                    }

                    override fun onError(errorCode: Int) {
                        dialog.dismiss()
                        when (errorCode) {
                            ErrorEnum.VERIFICATION_CODE_NOT_EXIST.intValue() -> KdToast.showToast(R.string.send_verify_code_failed_invaild)
                            ErrorEnum.ACCOUNT_IS_EXIST.intValue() -> KdToast.showToast(R.string.register_mobile_has_registed)
                            else -> KdToast.showToast(getString(R.string.warnning_request_failed) + " ErrCode:" + errorCode)
                        }
                    }
                })
            }
        }
        return view
    }

    override fun onSendSuccess() {
        countdown = 59
        // Removing the pending run first keeps a single chain going. With two chains, a second
        // success during a countdown would count down twice per second.
        handler.removeCallbacks(countdownRunnable)
        handler.post(countdownRunnable)
        KdToast.showToast(R.string.send_verify_code_success)
    }

    override fun onSendStateChanged(canSend: Boolean) {
        // The countdown ends and sending is offered again whatever the value of canSend.
        handler.removeCallbacks(countdownRunnable)
        sendVerifyCodeTv.setText(R.string.send_verify_code_resend)
        sendVerifyCodeTv.isClickable = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticks once the view is gone, since each tick writes to the old view's
        // sendVerifyCodeTv.
        handler.removeCallbacks(countdownRunnable)
    }
}
