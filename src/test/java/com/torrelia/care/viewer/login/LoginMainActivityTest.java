/*
 * Walks the sign-in flows of LoginMainActivity from a cold launch. start logs out, builds the
 * activity from the package's launch intent and waits for the SDK. shown finds the fragment in
 * content_view, and view, type and click act on that fragment, so each helper targets whichever
 * step is on screen at the time. lookUp chains the usual first steps of the account tab, and
 * resetScreen builds on it. Outcomes are read from the latest toast, from the next activity the
 * page started, and from NativeEngine's static code and password maps.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.prologin.LoginFragment;
import com.torrelia.login.fragment.AccountLoginFragment;
import com.torrelia.login.fragment.AccountRegisterFragment;
import com.torrelia.login.tools.CareCountryPickerActivity;

import java.time.Duration;

import mobsms.MobSms;

import app.viewer.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screen as the app starts it, against the engine stand-in's accounts (stubs/host/accounts.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {
    /**
     * Kept as a class name string so it compares directly with what startedClass returns.
     */
    static final String HOME = "com.torrelia.care.viewer.main.CareMainActivity";
    final Application app = RuntimeEnvironment.getApplication();

    /** The launcher as the app starts it with nobody signed in. */
    public static LoginMainActivity start() {
        ZJViewerSdk.getInstance().getUserInstance().logout();
        Application app = RuntimeEnvironment.getApplication();
        // The package's real launch intent is used, so the activity receives the same action and
        // category a launcher sends.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginMainActivity activity = Robolectric.buildActivity(LoginMainActivity.class, launcher).setup().get();
        // Waits for the SDK's answers, so the first fragment is in place by the time start
        // returns.
        TestSdk.answered();
        return activity;
    }

    static Fragment shown(LoginMainActivity activity) {
        // view() needs a fragment here whose view exists; requireView throws if it has none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    public static View view(LoginMainActivity activity, int id) {
        return shown(activity).requireView().findViewById(id);
    }

    public static void type(LoginMainActivity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void click(LoginMainActivity activity, int id) {
        view(activity, id).performClick();
        TestSdk.answered();
    }

    /** The account tab with the agreement accepted: the account looked up, a mobile number in area 86. */
    public static LoginMainActivity lookUp(String account) {
        LoginMainActivity activity = start();
        // Hands a picker-style result straight to the shown fragment, with request code 1000 and
        // the zone extras "86" and "China", instead of opening the picker as the SMS tab test
        // does.
        shown(activity).onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("zone_code", "86").putExtra("zone_name", "China"));
        ((CheckBox) view(activity, R.id.user_agreenment_box)).setChecked(true);
        type(activity, R.id.account_edit, account);
        // Next looks the account up, and the fragment shown afterwards tells whether the account
        // was known.
        click(activity, R.id.next_btn);
        return activity;
    }

    static String startedClass(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; each call consumes one started intent, so
        // successive calls see successive starts.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theLauncherStartsTheSdkAndShowsTheSignInScreenWithItsTwoTabs() {
        LoginMainActivity activity = start();
        assertTrue(NativeEngine.started);
        assertTrue(shown(activity) instanceof LoginFragment);
        // sms_tab is found on the activity rather than through view(), so it does not depend on
        // which fragment is shown.
        activity.findViewById(R.id.sms_tab).performClick();
        TestSdk.answered();
        assertTrue(shown(activity) instanceof LoginVerifyCodeFragment);
        click(activity, R.id.login_by_account_tv);
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void aKnownAccountGoesToPasswordSignInAndAnUnknownOneToRegistration() {
        // Each lookUp begins with a fresh start(), so the two lookups don't share a screen.
        assertTrue(shown(lookUp("demo@example.com")) instanceof AccountLoginFragment);
        assertTrue(shown(lookUp("nobody@example.com")) instanceof AccountRegisterFragment);
    }

    @Test
    public void theLookupWaitsForTheAgreement() {
        LoginMainActivity activity = start();
        type(activity, R.id.account_edit, "demo@example.com");
        click(activity, R.id.next_btn);
        // Without the agreement box checked, the lookup stays on LoginFragment and shows the
        // agreement hint.
        assertTrue(shown(activity) instanceof LoginFragment);
        assertEquals(app.getString(R.string.login_agreement_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRightPasswordSignsInAndAWrongOneShowsTheError() {
        LoginMainActivity activity = lookUp("demo@example.com");
        type(activity, R.id.password_edit, "wrong1");
        click(activity, R.id.login_btn);
        assertEquals(app.getString(R.string.login_failed_wrong_password), ShadowToast.getTextOfLatestToast());
        // A failed password starts nothing, so the later check sees only the start made by the
        // successful sign-in.
        assertEquals(null, startedClass(activity));

        type(activity, R.id.password_edit, "demo123");
        click(activity, R.id.login_btn);
        assertEquals(HOME, startedClass(activity));
        assertNotNull(NativeEngine.userId);
    }

    @Test
    public void aNewAccountRegistersWithItsVerifyCodeAndSignsIn() {
        LoginMainActivity activity = lookUp("new@example.com");
        // Registering with a code that was never sent fails with the invalid-code toast.
        type(activity, R.id.verify_code_edit, "000000");
        type(activity, R.id.password_edit, "secret1");
        click(activity, R.id.register_btn);
        assertEquals(app.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.send_verify_code);
        // Right after sending, the button shows the countdown at 59.
        assertEquals(app.getString(R.string.send_verify_code_countdown, 59), ((TextView) view(activity, R.id.send_verify_code)).getText().toString());
        // The code issued for the account is read back from the engine; the password typed earlier
        // is still in its field.
        type(activity, R.id.verify_code_edit, NativeEngine.verifyCodes.get("new@example.com"));
        click(activity, R.id.register_btn);
        assertEquals(HOME, startedClass(activity));
        assertEquals("secret1", NativeEngine.passwords.get("new@example.com"));
    }

    @Test
    public void whenTheCloudCantSendSmsTheSmsPlatformSendsTheCodeThatRegistersTheNumber() {
        LoginMainActivity activity = lookUp("13900000001");
        // The cloud's SMS is turned off only for this click; the finally restores it even if the
        // click throws, so later tests find it on.
        NativeEngine.smsUp = false;
        try {
            click(activity, R.id.send_verify_code);
        } finally {
            NativeEngine.smsUp = true;
        }
        assertEquals(app.getString(R.string.send_verify_code_countdown, 59), ((TextView) view(activity, R.id.send_verify_code)).getText().toString());
        assertEquals(app.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());
        // The code comes from MobSms.codes under "86 13900000001", the area and number set by
        // lookUp, so registration uses the code the SMS platform sent.
        type(activity, R.id.verify_code_edit, MobSms.codes.get("86 13900000001"));
        type(activity, R.id.password_edit, "secret1");
        click(activity, R.id.register_btn);
        assertEquals(HOME, startedClass(activity));
        // The new password is stored under the number with its area prefix.
        assertEquals("secret1", NativeEngine.passwords.get("86 13900000001"));
    }

    /** The reset screen comes from the password sign-in of a mobile account. */
    static LoginMainActivity resetScreen() {
        LoginMainActivity activity = lookUp("13800000000");
        click(activity, R.id.forget_pwd_tv);
        // The reset fragment shows the number with its area, built from the zone that lookUp
        // supplied.
        assertTrue(shown(activity) instanceof ResetPwdPhoneFragment);
        assertEquals("+86 13800000000", ((TextView) view(activity, R.id.phone_number_tv)).getText().toString());
        return activity;
    }

    @Test
    public void aResetCodeStartsTheCountdownAndTheResetPasswordSignsIn() {
        LoginMainActivity activity = resetScreen();
        click(activity, R.id.send_verify_code);
        TextView send = (TextView) view(activity, R.id.send_verify_code);
        assertEquals(app.getString(R.string.send_verify_code_countdown, 59), send.getText().toString());
        // Advancing the main looper by one second moves the countdown from 59 to 58, so the
        // countdown advances by delayed work on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.send_verify_code_countdown, 58), send.getText().toString());
        assertEquals(app.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.verify_code_edit, "000000");
        type(activity, R.id.password_edit, "newpass1");
        click(activity, R.id.resetpwd_btn);
        assertEquals(app.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.verify_code_edit, NativeEngine.verifyCodes.get("86 13800000000"));
        click(activity, R.id.resetpwd_btn);
        // A successful reset starts LoginMainActivity again and finishes this one instead of going
        // home.
        assertEquals(LoginMainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());

        // A fresh lookup signing in with the new password proves the reset was stored.
        LoginMainActivity again = lookUp("13800000000");
        type(again, R.id.password_edit, "newpass1");
        click(again, R.id.login_btn);
        assertEquals(HOME, startedClass(again));
    }

    @Test
    public void theSmsTabSignsInWithACodeFromThePickedArea() {
        LoginMainActivity activity = start();
        // Selects the SMS tab by index rather than by clicking, then waits for the SDK.
        activity.setTabSelection(1);
        TestSdk.answered();
        click(activity, R.id.select_phone_area);
        Intent started = shadowOf(activity).getNextStartedActivity();
        CareCountryPickerActivity picker = Robolectric.buildActivity(CareCountryPickerActivity.class, started).setup().get();
        // The picker's list is the first child of its content view; item 0 is clicked, and the
        // picker's result is handed back to the sign-in page by hand through receiveResult.
        ListView zones = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(zones).performItemClick(0);
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+86", ((TextView) view(activity, R.id.area_cede_tv)).getText().toString());

        type(activity, R.id.phone_number_edit, "13800000000");
        click(activity, R.id.send_verify_code);
        assertEquals(app.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.verify_code_edit, NativeEngine.verifyCodes.get("86 13800000000"));
        click(activity, R.id.login_btn);
        assertEquals(HOME, startedClass(activity));
    }

    @Test
    public void aSmsCodeForAnUnknownNumberShowsTheError() {
        LoginMainActivity activity = start();
        activity.setTabSelection(1);
        TestSdk.answered();
        // A number with no account gets the invalid-account toast when a code is requested.
        type(activity, R.id.phone_number_edit, "2025550100");
        click(activity, R.id.send_verify_code);
        assertEquals(app.getString(R.string.login_failed_invalid_account), ShadowToast.getTextOfLatestToast());
    }
}
