/*
 * Robolectric tests for the sign-in screen, opened with LoginMainActivityTest.start and searched
 * with its view helper. One test taps the agreement text's two clickable spans and follows the
 * privacy link into UserAgreenmentActivity to see the address its WebView loads. The other
 * installs a package in the shadow package manager and accepts the dialog shown at start. It then
 * checks which third-party button shows and the toast a tap on it leaves.
 */
package com.torrelia.care.viewer.prologin;

import static app.viewer.TestSdk.answered;
import static com.torrelia.care.viewer.login.LoginMainActivityTest.start;
import static com.torrelia.care.viewer.login.LoginMainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.login.UserAgreenmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.constants.WebUrls;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() {
        LoginMainActivity activity = start();
        TextView agreement = (TextView) view(activity, R.id.agreement_tv);
        // The test takes the first span as the agreement link and the second as the privacy link.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        assertEquals(WebUrls.userAgreementUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
        links[1].onClick(agreement);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebUrls.privacyPolicyUrl(), privacy.getStringExtra("web_url"));

        UserAgreenmentActivity page = Robolectric.buildActivity(UserAgreenmentActivity.class, privacy).setup().get();
        // The page is built from the privacy intent and must load that same address in its
        // WebView.
        assertEquals(WebUrls.privacyPolicyUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aThirdPartySignInOfferedOnceAllowedEndsWithItsResult() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this package is installed, so the screen finds just this one third-party app.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        LoginMainActivity activity = start();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive answer to the dialog shown at start is stored as the
        // init_request_all_application preference.
        answered();
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("init_request_all_application", false));
        View button = view(activity, R.id.wechat_login);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button for the installed package shows; qq_login, with no package installed for it,
        // stays GONE.
        assertEquals(View.GONE, view(activity, R.id.qq_login).getVisibility());

        button.performClick();
        answered();
        // The third-party sign-in fails for this test with ACCOUNT_NOT_EXIST. The toast joins the
        // failure text, " ErrCode:" and that error's int value.
        assertEquals(app.getString(R.string.warnning_request_failed) + " ErrCode:" + ErrorEnum.ACCOUNT_NOT_EXIST.intValue(), ShadowToast.getTextOfLatestToast());
    }
}
