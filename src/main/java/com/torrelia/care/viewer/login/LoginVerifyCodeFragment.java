/*
 * Lets a user sign in with a phone number and an SMS code. onAttach picks a default dial code and
 * country name from the device, and initViews then shows them; the country picker can replace them
 * through onActivityResult. Every click reads the dial code back from its label and strips the
 * plus sign, then requests a code, logs in, opens the picker or switches tab. A successful code
 * request posts message 1025 to the main-looper handler, which starts countdownRunnable; the two
 * share countdown, and onDestroy removes any pending tick.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.torrelia.care.viewer.utils.CountryCodes;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.login.fragment.AccountLoginFragment;
import com.torrelia.login.tools.CareCountryPickerActivity;

import java.util.HashMap;

public class LoginVerifyCodeFragment extends BaseFragment {
    private final String tag = LoginVerifyCodeFragment.class.getSimpleName();
    private EditText phoneNumberEdit;
    private EditText verifyCodeEdit;
    private TextView sendVerifyCodeTv;
    private TextView loginByAccountTv;
    private int state;
    private TextView areaNameTv;
    private TextView areaCodeTv;
    private RelativeLayout selectAreaLayout;
    private Button loginBtn;
    private String verifyCode;
    /**
     * Seconds left before a resend is allowed; the handler resets it to 59 on message 1025 and
     * countdownRunnable lowers it by one per tick.
     */
    private int countdown = 59;
    private String phoneNumber;
    private String countryCode;
    private InputMethodManager inputMethodManager;
    private String countryName;
    private String countryIsoCode;
    /**
     * Maps a device country code to a display name; onAttach replaces it with the CountryCodes
     * result and onDestroy clears it.
     */
    private HashMap<String, String> countryNames = new HashMap<>(0);

    /**
     * Called from onCreateView, which runs after onAttach, so countryIsoCode and countryName are
     * already set here. The fragment is the listener for all four clickable views, and onClick
     * tells them apart by view id.
     */
    private void initViews(View view) {
        phoneNumberEdit = (EditText) view.findViewById(R.id.phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        sendVerifyCodeTv = (TextView) view.findViewById(R.id.send_verify_code);
        loginByAccountTv = (TextView) view.findViewById(R.id.login_by_account_tv);
        areaNameTv = (TextView) view.findViewById(R.id.area_cede_name);
        selectAreaLayout = (RelativeLayout) view.findViewById(R.id.select_phone_area);
        areaCodeTv = (TextView) view.findViewById(R.id.area_cede_tv);
        // If getCountryCode returned "86", the label reads "+86"; onClick strips the plus again
        // before any request.
        areaCodeTv.setText("+" + countryIsoCode);
        areaNameTv.setText(countryName);
        loginBtn = (Button) view.findViewById(R.id.login_btn);
        sendVerifyCodeTv.setOnClickListener(this);
        loginByAccountTv.setOnClickListener(this);
        selectAreaLayout.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used when onClick opens CareCountryPickerActivity; other
        // results and cancelled picks are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String zoneName = data.getStringExtra("zone_name").trim();
            areaNameTv.setText(zoneName);
            String zoneCode = data.getStringExtra("zone_code").trim();
            // Only the labels change here; onClick reads the dial code from areaCodeTv on the next
            // click, so this is enough to switch the country used for requests.
            areaCodeTv.setText("+" + zoneCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept to pop up the keyboard on a field that the user left empty.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        countryIsoCode = CommonUtils.getCountryCode(context);
        Log.e(tag, "countryCode:" + countryIsoCode);
        countryNames = CountryCodes.getCountryNames();
        // The name is set only when the map has an entry for the code; otherwise countryName stays
        // null and the name label is given no text.
        if (countryNames != null) {
            if (countryNames.size() > 0) {
                if (countryNames.containsKey(countryIsoCode)) {
                    countryName = countryNames.get(countryIsoCode);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Read from the label on every click so that a picker choice is honoured, e.g. "+86"
        // becomes "86". This happens before the switch so that sending and logging in use the same
        // bare code.
        countryCode = areaCodeTv.getText().toString().trim();
        if (CommonUtils.isNotEmpty(countryCode)) {
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
        switch (viewId) {
            case R.id.login_by_account_tv:
                ((LoginMainActivity) getActivity()).setTabSelection(0);
                break;
            case R.id.send_verify_code:
                phoneNumber = phoneNumberEdit.getText().toString().trim();
                // With an empty number, the field gets focus and the keyboard instead of a request
                // being sent.
                if (CommonUtils.isEmpty(phoneNumber)) {
                    phoneNumberEdit.setFocusableInTouchMode(true);
                    phoneNumberEdit.requestFocus();
                    inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                } else {
                    // Only dial code 86 gets a length check: the number must be exactly 11
                    // characters, so a 10-character number shows a toast and sends nothing.
                    // Numbers for other codes go out unchecked.
                    if (countryCode.equals("86") && (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11)) {
                        showToast(R.string.send_verify_code_incorrect_phonenumber);
                        return;
                    }
                    showProgress(R.string.loading_label);
                    ZJViewerSdk.getInstance().getUserInstance().getVerifyCodeByMobile(countryCode, phoneNumber, VerifyCodeTypeEnum.LOGIN, VerifyCodePlatEnum.AUTO, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Progress is not hidden here; the handler dismisses it and starts the
                            // countdown on the main thread.
                            handler.sendEmptyMessage(1025);
                        }

                        @Override
                        public void onError(int errorCode) {
                            hideLoading();
                            // Known errors get their own toast; any other code gets the generic
                            // failure text with the numeric code appended.
                            if (errorCode == ErrorEnum.SMS_CODE_FREQUENT.intValue()) {
                                showToast(R.string.client_operation_is_too_frequent_tips);
                            } else if (errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) {
                                showToast(R.string.login_failed_invalid_account);
                            } else {
                                showToastText(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errorCode);
                            }
                        }
                    });
                }
                break;
            case R.id.select_phone_area:
                Intent intent = new Intent(context, CareCountryPickerActivity.class);
                // The pick comes back through onActivityResult with request code 1000.
                startActivityForResult(intent, 1000);
                break;
            case R.id.login_btn:
                phoneNumber = phoneNumberEdit.getText().toString().trim();
                verifyCode = verifyCodeEdit.getText().toString();
                // The number is checked before the code; the first empty field gets focus and the
                // keyboard, and no request is made.
                if (CommonUtils.isEmpty(phoneNumber)) {
                    phoneNumberEdit.setFocusableInTouchMode(true);
                    phoneNumberEdit.requestFocus();
                    inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                } else if (CommonUtils.isEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                } else {
                    showProgress(R.string.loading_label);
                    ZJViewerSdk.getInstance().getUserInstance().loginByVerifyCode(countryCode, phoneNumber, verifyCode, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                            // On success, control passes to AccountLoginFragment.startHome with
                            // this fragment.
                            AccountLoginFragment.startHome(LoginVerifyCodeFragment.this, null);
                        }

                        @Override
                        public void onError(int errorCode) {
                            hideLoading();
                            // A missing account gets its own message; every other error is
                            // reported as an invalid code.
                            showToast(errorCode == ErrorEnum.ACCOUNT_NOT_EXIST.intValue() ? R.string.login_failed_invalid_account : R.string.send_verify_code_failed_invaild);
                        }
                    });
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_verifycode_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so that countdownRunnable does not update sendVerifyCodeTv after the
        // fragment is destroyed.
        handler.removeCallbacks(countdownRunnable);
        countryNames.clear();
    }

    /**
     * Runs on the main looper and dismisses the progress dialog for every message before
     * dispatching on msg.what.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1025:
                    countdown = 59;
                    // Removing before posting keeps a single tick chain; without it, a second 1025
                    // during a countdown would start another chain and lower countdown twice per
                    // second.
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 0);
                    showToast(R.string.send_verify_code_success);
                    break;
                case 1026:
                    try {
                        String errmsg = (String) msg.obj;
                        ZJLog.i(tag, "send_verify_code error:" + errmsg);
                        // For 1026, msg.obj must be a JSON string. Its status picks the toast: 457
                        // or 603 means incorrect number, 477 upper limit, 462 generic, and any
                        // other status shows the generic text with the raw message. A cast or
                        // parse exception falls back to the generic toast.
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
            // Trace: starting at 59, the runs one second apart show 59, 58 and so on down to 2,
            // keeping the button unclickable. The 59th run finds 1, restores the resend text and
            // makes the button clickable, about 58 seconds after the first.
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

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing under a fixed label that matches the one onResume starts.
        PageStatistics.onPageEnd("\u77ed\u4fe1\u767b\u5f55");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("\u77ed\u4fe1\u767b\u5f55");
    }
}
