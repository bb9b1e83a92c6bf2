/*
 * Lets the signed-in user bind a mobile number, reading the area code, number and SMS code from
 * three fields, with one button to send a code and another to bind. Both steps pass the trimmed
 * texts to the SDK's user service and get their result through a callback that shows a toast. For
 * either step, an ACCOUNT_IS_EXIST error shows the number-registered message, and any other error
 * shows that step's general failure. Only a successful bind closes the screen, so after a failure
 * the user can correct a field and try again.
 */
package com.torrelia.care.viewer.login;

import android.os.Bundle;
import android.widget.EditText;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.KdToast;

/**
 * Binds a mobile number to the signed-in account through the SDK's account service: a code is
 * sent to a number that is no other account's, and the number is bound with it.
 */
public class BindPhoneNumberActivity extends BasicActivity {
    private EditText areaCodeEdit, phoneEdit, codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_number_activity);
        areaCodeEdit = findViewById(R.id.area_code_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        codeEdit = findViewById(R.id.code_edit);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.get_code_btn).setOnClickListener(v -> sendCode());
        findViewById(R.id.bind_btn).setOnClickListener(v -> bind());
    }

    /**
     * The text is trimmed so that spaces typed around a number or code do not reach the SDK; an
     * empty field gives an empty string, which is sent as it is.
     */
    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private void sendCode() {
        // The code is asked for with the register type and automatic platform, so the same
        // number-registered check as in bind() applies here.
        ZJViewerSdk.getInstance().getUserInstance().getVerifyCodeByMobile(text(areaCodeEdit), text(phoneEdit),
                VerifyCodeTypeEnum.REGISTER, VerifyCodePlatEnum.AUTO, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        KdToast.showToast(R.string.send_verify_code_success);
                    }

                    @Override
                    public void onError(int errorCode) {
                        KdToast.showToast(errorCode == ErrorEnum.ACCOUNT_IS_EXIST.intValue() ? R.string.register_mobile_has_registed : R.string.send_verify_code_failed_common);
                    }
                });
    }

    private void bind() {
        ZJViewerSdk.getInstance().getUserInstance().bindMobile(text(areaCodeEdit), text(phoneEdit), text(codeEdit), new IResultCallback() {
            @Override
            public void onSuccess() {
                KdToast.showToast(R.string.bind_phone_success);
                // The screen closes only after the toast has been queued, so the success message
                // still shows once the user is back on the previous screen.
                finish();
            }

            @Override
            public void onError(int errorCode) {
                KdToast.showToast(errorCode == ErrorEnum.ACCOUNT_IS_EXIST.intValue() ? R.string.register_mobile_has_registed : R.string.bind_phone_failed);
            }
        });
    }
}
