/*
 * Checks that tapping webBtn on TestWebActivity starts OtherWebPageActivity with the typed address
 * in the "web_url" extra, and that with the field still empty the tap starts nothing.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestWebActivityTest {

    @Test
    public void opensTheTypedAddressAndIgnoresAnEmptyOne() {
        TestWebActivity activity = Robolectric.buildActivity(TestWebActivity.class).setup().get();
        activity.findViewById(R.id.webBtn).performClick();
        // getNextStartedActivity returns null when nothing was started, so the empty field must
        // lead to no page at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.webEdit)).setText("http://127.0.0.1:8080/try");
        activity.findViewById(R.id.webBtn).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The second tap is the first to start anything, so this intent belongs to it and carries
        // the address exactly as typed.
        assertEquals(OtherWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/try", page.getStringExtra("web_url"));
    }
}
