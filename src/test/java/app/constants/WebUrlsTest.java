/*
 * Checks the web addresses WebUrls builds, first on the base at port 8080 and then, after the dev
 * environment flag is set, on port 8081.
 */
package app.constants;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUrlsTest {

    @Test
    public void urlsComeFromTheSettingsFileAndFollowTheTestSwitch() {
        assertEquals("http://127.0.0.1:8080/about?language=2&version=1.2", WebUrls.aboutUrl("1.2"));
        assertEquals("http://127.0.0.1:8080/4g/charge?language=2&deviceId=cam1&version=1.2", WebUrls.charge4GUrl("1.2", "cam1"));
        assertEquals("http://127.0.0.1:8080/order/paidorder", WebUrls.paidOrderUrl);
        // The type in the query comes out as 2 for the name camera.
        assertEquals("http://127.0.0.1:8080/cloud/purchase?language=2&type=2", WebUrls.cloudPurchaseByTypeUrl("camera"));

        // commit writes synchronously, so the calls below already read devEnvironment as true; the
        // asserts above ran before the switch.
        RuntimeEnvironment.getApplication().getSharedPreferences("environment", Context.MODE_PRIVATE).edit()
                .putBoolean(IntentKeys.devEnvironment, true).commit();
        assertEquals("http://127.0.0.1:8081/privacy?language=2", WebUrls.privacyPolicyUrl());
        assertEquals("http://127.0.0.1:8081/console", WebUrls.consoleUrl());
    }
}
