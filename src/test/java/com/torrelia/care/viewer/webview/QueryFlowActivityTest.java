/*
 * Covers the 4G plan page reached from the user tab and its purchase-history page, both hosted web
 * pages. open starts a page with the fixed PAGE address in its web_url extra. The plan test
 * instead reuses the intent that the user tab itself fires, taken through UserFragmentTest, so the
 * page opens as it does in the app. StoreFragmentTest.pageCalls delivers a named call from the
 * page, such as toFlowDetails or reLogin, with its arguments. That is how the tests toggle the
 * history button and trigger sign-in.
 */
package com.torrelia.care.viewer.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.care.viewer.main.StoreFragmentTest;
import com.torrelia.care.viewer.main.UserFragmentTest;
import com.torrelia.care.viewer.user.UserPagesTest;

import java.util.List;

import app.constants.WebUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 4G data pages: the plan page and its purchase history. */
@RunWith(RobolectricTestRunner.class)
public class QueryFlowActivityTest {
    /**
     * Loopback address that the history page loads unchanged, so the tests can compare it exactly.
     */
    static final String PAGE = "http://127.0.0.1:8080/4g/user";

    /**
     * Overwrites any web_url the caller put in the intent, then creates, starts and resumes the
     * page.
     */
    static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent.putExtra("web_url", PAGE)).setup().get();
    }

    @Test
    public void planPageFromTheMeTabShowsOrHidesThePurchaseHistoryAsThePageSays() throws Exception {
        UserPagesTest.signIn("flow@example.com");
        // Taps the data recharge row of the user tab and takes the intent it started.
        Intent entry = UserFragmentTest.open(UserFragmentTest.show(), R.id.data_recharge_layout);
        QueryFlowActivity activity = Robolectric.buildActivity(QueryFlowActivity.class, entry).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        View history = activity.findViewById(R.id.purchase_history);
        // The expected address comes from WebUrls, so the test follows any change made there.
        assertEquals(WebUrls.userCharge4GUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, history.getVisibility());
        // The icon field of the JSON drives the history button: 1 shows it here, and the later
        // call with 0 hides it again.
        StoreFragmentTest.pageCalls(web, "toFlowDetails", "1", "{\"icon\":\"1\"}");
        assertEquals(View.VISIBLE, history.getVisibility());

        history.performClick();
        Intent purchases = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryTrafficActivity.class.getName(), purchases.getComponent().getClassName());
        // The history address is built from the signed-in user's id, which is why the test signs
        // in first.
        assertEquals(WebUrls.chargeHistory4GUrl(ZJViewerSdk.getInstance().getUserInstance().getUserId()),
                purchases.getStringExtra("web_url"));
        StoreFragmentTest.pageCalls(web, "toFlowDetails", "1", "{\"icon\":\"0\"}");
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void historyPageLoadsReloadsGoesBackAndCloses() {
        QueryTrafficActivity activity = open(QueryTrafficActivity.class, new Intent());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Reports a failed load through the page's own WebViewClient, which is expected to show
        // the failure layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_faild_layout).getVisibility());
        // Loading a blank page first means the next check can only pass if refresh loaded PAGE
        // again.
        web.loadUrl("about:blank");
        activity.findViewById(R.id.refresh_loading).performClick();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // While the web view can go back, the back button steps back once and leaves the page
        // open.
        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.back_layout).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The zanwei view closes the page and sets result code 6301.
        activity.findViewById(R.id.zanwei).performClick();
        assertEquals(6301, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothPagesSendTheUserToSignInWhenTheSessionHasExpired() throws Exception {
        // Both activities must react the same way to the reLogin call, and each one is opened
        // fresh.
        for (Class<? extends Activity> page : List.of(QueryFlowActivity.class, QueryTrafficActivity.class)) {
            Activity activity = open(page, new Intent());
            StoreFragmentTest.pageCalls(activity.findViewById(R.id.webview), "reLogin", "", "");
            Intent signIn = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginMainActivity.class.getName(), signIn.getComponent().getClassName());
            // The sign-in page clears the task, so the pages of the expired session can't be
            // returned to.
            assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }
}
