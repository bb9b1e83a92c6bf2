/*
 * Tests binding a phone number to the signed-in account on BindPhoneNumberActivity by typing into
 * its fields and clicking its buttons. click waits on TestSdk.answered, so the SDK's reply is in
 * place before each assertion. Issued codes are read back from NativeEngine.verifyCodes, keyed by
 * area code and number joined with a space.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.UserPagesTest;

import app.viewer.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumberActivityTest {
    static void type(BindPhoneNumberActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The wait after each click means the toast and finishing state seen next come from that
     * click's reply.
     */
    static void click(BindPhoneNumberActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestSdk.answered();
    }

    @Test
    public void aNumberIsBoundWithTheCodeSentToIt() {
        UserPagesTest.signIn("bind@example.com");
        BindPhoneNumberActivity activity = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        type(activity, R.id.area_code_edit, "86");
        type(activity, R.id.phone_edit, "13900000012");
        click(activity, R.id.get_code_btn);
        // A wrong code comes first: the bind fails with a toast and the activity stays open, so
        // the right code is then retried on the same screen.
        type(activity, R.id.code_edit, "000000");
        click(activity, R.id.bind_btn);
        assertEquals(activity.getString(R.string.bind_phone_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The key "86 13900000012" is the area code and number typed above, joined with a space.
        type(activity, R.id.code_edit, NativeEngine.verifyCodes.get("86 13900000012"));
        click(activity, R.id.bind_btn);
        // Success shows in the account's stored mobile number and in the activity finishing.
        assertEquals("13900000012", ZJViewerSdk.getInstance().getUserInstance().getOwnerAccountInfo().getMobile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherAccountsNumberGetsNoCode() {
        UserPagesTest.signIn("bind2@example.com");
        BindPhoneNumberActivity activity = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        type(activity, R.id.area_code_edit, "86");
        // This number already belongs to another account, so the code request is refused with the
        // already-registered message.
        type(activity, R.id.phone_edit, "13800000000");
        click(activity, R.id.get_code_btn);
        assertEquals(activity.getString(R.string.register_mobile_has_registed), ShadowToast.getTextOfLatestToast());
    }
}
