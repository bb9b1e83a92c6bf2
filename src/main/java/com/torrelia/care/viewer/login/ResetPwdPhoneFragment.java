/*
 * Resets an account password using an SMS code sent to a phone number. Hosting code supplies the
 * number and dial code through setPhoneInfo, which may run before or after the view exists;
 * setPhoneInfo and initViews both display the number and strip the plus sign. The send button
 * requests a reset code, and on success posts 1025 to the main-looper handler, which drives
 * countdownRunnable through the shared countdown field. The reset button checks the password and
 * code, then calls resetPasswordByMobile with the current platform value, which sendVerifyCode and
 * its error callback set.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;

import java.util.Map;

import statistics.ClickCountStore;

public class ResetPwdPhoneFragment extends BaseFragment {
    private final String tag = ResetPwdPhoneFragment.class.getSimpleName();
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    private TextView sendVerifyCodeTv;
    private Button resetPwdBtn;
    private String phoneNumber;
    private String countryCode;
    private String verifyCode;
    private String password;
    private int countdown = 59;
    private TextView phoneNumberTv;
    private InputMethodManager inputMethodManager;
    /**
     * Passed to resetPasswordByMobile. It starts as MOBSDK, sendVerifyCode sets ZJSDK once it has
     * issued the request, and useMobSdkPlatform sets MOBSDK when the send error says the server
     * cannot send SMS.
     */
    private VerifyCodePlatEnum platform = VerifyCodePlatEnum.MOBSDK;

    private void initViews(View view) {
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        sendVerifyCodeTv = (TextView) view.findViewById(R.id.send_verify_code);
        phoneNumberTv = (TextView) view.findViewById(R.id.phone_number_tv);
        resetPwdBtn = (Button) view.findViewById(R.id.resetpwd_btn);
        // Shows the code as currently held, then strips the plus. If setPhoneInfo ran first, the
        // plus is already gone, so the number is shown without it.
        if (CommonUtils.isNotEmpty(countryCode) && CommonUtils.isNotEmpty(phoneNumber)) {
            phoneNumberTv.setText(countryCode + " " + phoneNumber);
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
        sendVerifyCodeTv.setOnClickListener(this);
        resetPwdBtn.setOnClickListener(this);
    }

    private void sendVerifyCode() {
        // The code request always asks for the AUTO platform, whatever the platform field holds.
        ZJViewerSdk.getInstance().getUserInstance().getVerifyCodeByMobile(countryCode, phoneNumber, VerifyCodeTypeEnum.RESETPSWD, VerifyCodePlatEnum.AUTO, new IResultCallback() {

            @Override
            public void onSuccess() {
                // Skips posting when the fragment is no longer attached to its activity; the error
                // callback below does the same before any toast.
                if (!isAdded()) {
                    return;
                }
                handler.sendEmptyMessage(1025);
            }

            @Override
            public void onError(int errorCode) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                if (errorCode == ErrorEnum.SVR_CANNOT_SEND_SMS_ERR.intValue()) {
                    useMobSdkPlatform();
                } else if (errorCode == ErrorEnum.SMS_CODE_FREQUENT.intValue()) {
                    showToast(R.string.client_operation_is_too_frequent_tips);
                } else if (errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) {
                    showToast(R.string.login_failed_invalid_account);
                } else {
                    showToastText(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errorCode);
                }
            }
        });
        // Runs right after the request is issued, not inside a callback.
        platform = VerifyCodePlatEnum.ZJSDK;
    }

    // Used when the server reports that it cannot send the SMS
    private void useMobSdkPlatform() {
        platform = VerifyCodePlatEnum.MOBSDK;
    }

    /**
     * Before onCreateView, phoneNumberTv is null and initViews shows the number later. For example
     * ("13800138000", "+86") shows "+86 13800138000" and stores "86" for requests.
     */
    public void setPhoneInfo(String phoneNumber, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        if (CommonUtils.isNotEmpty(countryCode) && CommonUtils.isNotEmpty(this.phoneNumber)) {
            if (phoneNumberTv != null) {
                phoneNumberTv.setText(this.countryCode + " " + this.phoneNumber);
            }
            if (this.countryCode.contains("+")) {
                this.countryCode = this.countryCode.replace("+", "");
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_pwd_phone_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending countdown ticks so that they do not touch sendVerifyCodeTv after
        // destruction.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.send_verify_code:
                // The number comes from setPhoneInfo, not from an edit field; if it is empty, the
                // user gets the incorrect-number toast.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                // Dial code 86 requires exactly 11 characters; other codes are not checked.
                if (countryCode.equals("86") && !TextUtils.isEmpty(phoneNumber)) {
                    if (phoneNumber.length() != 11) {
                        showToast(R.string.send_verify_code_incorrect_phonenumber);
                        return;
                    }
                }
                showLoading();
                Map<String, Integer> clickCountStatistics = ClickCountStore.getInstance(context).getClickCounts();
                // The per-screen click counter, keyed by this class's simple name, is read before
                // the request and written back one higher after it is issued.
                int clickCount = clickCountStatistics.get(ResetPwdPhoneFragment.class.getSimpleName());
                sendVerifyCode();
                clickCountStatistics.put(ResetPwdPhoneFragment.class.getSimpleName(), clickCount + 1);
                break;
            case R.id.resetpwd_btn:
                verifyCode = verifyCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The password is checked before the code; the first empty field gets focus and
                // the keyboard, and no request is made.
                if (CommonUtils.isEmpty(password)) {
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                } else if (CommonUtils.isEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                } else {
                    // By operator precedence, this rejects a non-empty password shorter than 6
                    // characters or any password isValidPassword refuses; e.g. "abc12", 5
                    // characters, is rejected.
                    if ((!TextUtils.isEmpty(password)) && password.length() < 6 || !CommonUtils.isValidPassword(password)) {
                        showToast(R.string.register_password_invalid_tips);
                        return;
                    }
                    showLoading();
                    // Sends the stripped dial code, the trimmed password and code, and whichever
                    // platform the last code request left set.
                    ZJViewerSdk.getInstance().getUserInstance().resetPasswordByMobile(countryCode, phoneNumber, password, verifyCode, platform, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            showToast(R.string.reset_pwd_success);
                            // On success, opens the login screen and finishes the hosting
                            // activity. context must be that Activity.
                            startActivity(new Intent(context, LoginMainActivity.class));
                            ((Activity) context).finish();
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            if (errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) {
                                showToast(R.string.login_failed_invalid_account);
                            } else if (errorCode == ErrorEnum.VERIFICATION_CODE_NOT_EXIST.intValue()) {
                                showToast(R.string.send_verify_code_failed_invaild);
                            } else {
                                // Errors other than a missing account or an invalid code show the
                                // request-failed text with the numeric code.
                                showToastText(getString(R.string.warnning_request_failed) + " ErrCode:" + errorCode);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs on the main looper and hides the loading indicator for every message before dispatching
     * on msg.what.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 1025:
                    countdown = 59;
                    // Clearing pending ticks first keeps one countdown chain when a new code is
                    // sent mid-countdown.
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 0);
                    showToast(R.string.send_verify_code_success);
                    break;
                case 1026:
                    try {
                        String errmsg = (String) msg.obj;
                        ZJLog.i(tag, "send_verify_code error:" + errmsg);
                        // For 1026, the JSON status picks the toast: 457 or 603 means incorrect
                        // number, 477 upper limit, 462 generic, and others generic with the raw
                        // text. Any exception falls back to the generic toast.
                        SmsErrorBean errorBean = JsonSerializer.fromJson((String) msg.obj, SmsErrorBean.class);
                        if (null != errorBean) {
                            String errorCode = errorBean.getStatus();
                            if (errorCode.equals("457") || errorCode.equals("603")) {
                                showToast(R.string.send_verify_code_incorrect_phonenumber);
                            } else if (errorCode.equals("477")) {
                                showToast(R.string.send_verify_code_failed_upper_limit);
                            } else if (errorCode.equals("462")) {
                                showToast(R.string.send_verify_code_failed_common);
                            } else {
                                showToastText(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errmsg);
                            }
                        }
                    } catch (Exception e) {
                        showToast(R.string.send_verify_code_failed_common);
                    }

            }
        }
    };

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // As at login, ticks show 59 down to 2 with the button unclickable; the run that finds
            // 1 restores the resend text and stops rescheduling.
            if (countdown <= 1) {
                sendVerifyCodeTv.setText(R.string.send_verify_code_resend);
                sendVerifyCodeTv.setClickable(true);

                handler.removeCallbacks(this);
            } else {
                sendVerifyCodeTv.setClickable(false);
                sendVerifyCodeTv.setText(String.format(getString(R.string.send_verify_code_countdown), countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };
}
