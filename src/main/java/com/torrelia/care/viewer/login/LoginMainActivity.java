package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.prologin.LoginFragment;
import com.torrelia.framwork.base.BasicActivity;

/**
 * The sign-in screen, where the app starts: two tabs, sign-in with an account (LoginFragment) and
 * with an SMS code (LoginVerifyCodeFragment), shown one at a time in content_view, where the
 * account's next steps follow. A user who is still signed in goes on to the home screen, with the
 * link that the app was opened with.
 */
public class LoginMainActivity extends BasicActivity implements View.OnClickListener {
    private TextView accountTab;
    private TextView smsTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(ZJViewerSdk.getInstance().getUserInstance().getUserId())) {
            startActivity(new Intent(this, CareMainActivity.class).setData(getIntent().getData()));
            finish();
            return;
        }
        setContentView(R.layout.login_main_activity);
        accountTab = findViewById(R.id.account_tab);
        smsTab = findViewById(R.id.sms_tab);
        accountTab.setOnClickListener(this);
        smsTab.setOnClickListener(this);
        if (savedInstanceState == null) {
            setTabSelection(0);
        }
    }

    /** 0 shows the account tab, 1 the SMS-code tab. */
    public void setTabSelection(int index) {
        accountTab.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.theme_color : R.color.color_666666));
        smsTab.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.theme_color : R.color.color_666666));
        Fragment fragment = index == 0 ? new LoginFragment() : new LoginVerifyCodeFragment();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        setTabSelection(view == accountTab ? 0 : 1);
    }
}
