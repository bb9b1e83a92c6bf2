/*
 * Exercises OtherWebPageActivity, which loads the URL passed as its "web_url" extra into
 * cloud_buy_webview, and the paths that feed results back into that page. open and web build and
 * query the page, and redirect routes a code-bearing link through AlexaGemagtigActivity and
 * forwards whatever it starts to the page with newIntent. start replays the app's started-activity
 * queue onto a list that acts as the task. Assertions read the shadow WebView's last loaded URL or
 * last evaluated JavaScript, often through TestSdk so that answers from the SDK arrive before the
 * check.
 */
package com.torrelia.care.viewer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.StoreFragmentTest;
import com.torrelia.framwork.activity.alexa.AlexaGemagtigActivity;

import java.util.ArrayList;
import java.util.List;

import app.constants.WebUrls;
import app.viewer.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cloud web page: its page, its title button, and account linking through the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherWebPageActivityTest {
    /**
     * A loopback address, used as the page URL both by open() and by the start-based test.
     */
    static final String PAGE = "http://127.0.0.1:8080/voice/assistant";

    static ActivityController<OtherWebPageActivity> open() {
        return Robolectric.buildActivity(OtherWebPageActivity.class, new Intent().putExtra("web_url", PAGE)).setup();
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.cloud_buy_webview);
    }

    /** Alexa's OAuth redirect with its auth code, as account linking hands it back to the page. */
    static void redirect(ActivityController<OtherWebPageActivity> page) {
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/applink/?code=alexa-code"));
        // The redirect activity is set up only to capture the next activity it starts; that intent
        // is then delivered to the already running page through newIntent instead of building a
        // second page.
        Activity back = Robolectric.buildActivity(AlexaGemagtigActivity.class, redirect).setup().get();
        page.newIntent(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void orderListLoadsAndItsTitleButtonCallsThePage() {
        Intent orders = new Intent().putExtra("web_url", WebUrls.orderListUrl());
        OtherWebPageActivity page = Robolectric.buildActivity(OtherWebPageActivity.class, orders).setup().get();
        // setup() runs onCreate, so the page has already loaded its URL when the shadow is read.
        assertEquals(WebUrls.orderListUrl(), shadowOf(web(page)).getLastLoadedUrl());
        TextView redeem = page.findViewById(R.id.right_text);
        assertEquals(View.VISIBLE, redeem.getVisibility());
        assertEquals(page.getString(R.string.activation_code_redemption), redeem.getText().toString());
        // Clicking the title's right text makes the page load a javascript: URL, so
        // getLastLoadedUrl moves off the order list URL checked above.
        redeem.performClick();
        assertEquals("javascript:torrelia.comfunction('', '');", shadowOf(web(page)).getLastLoadedUrl());
    }

    /**
     * Starts the intent in the app's task (bottom first) as a phone does by the manifest's launch
     * mode and the intent's flags, then what each started page starts: an open singleTask page, or
     * one that CLEAR_TOP finds, first closes the pages above it; a singleTop one (by mode or flag)
     * on top takes the intent; a page that finishes leaves the task. Other apps' pages are passed over.
     */
    @SuppressWarnings("unchecked")
    static void start(List<ActivityController<? extends Activity>> task, Intent intent) throws Exception {
        // The loop drains the application's started-activity queue: after each intent is handled,
        // the next one started by any page is fetched, until the queue returns null.
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Intents without an explicit component are skipped because getActivityInfo needs one;
            // an implicit link must be made explicit first, as the linking test does with
            // setClassName.
            if (intent.getComponent() == null) {
                continue;
            }
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            // open ends as the index of the highest page of that class, or -1, because each later
            // match overwrites it; for a task [Main, Web, Web] and a Web intent it ends as 2.
            int open = -1;
            for (int i = 0; i < task.size(); i++) {
                open = task.get(i).get().getClass().getName().equals(info.name) ? i : open;
            }
            // Removing index open+1 repeatedly destroys the pages from the one just above the
            // match upward; with open 0 in the task [A, B, C], B goes first, then C.
            if (open >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (task.size() > open + 1) {
                    task.remove(open + 1).pause().stop().destroy();
                }
            }
            // The match takes the intent only if it is now on top and is either not standard mode
            // or the intent has SINGLE_TOP; otherwise a new instance is pushed, even if the same
            // class is open lower down.
            if (open >= 0 && open == task.size() - 1
                    && (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
                task.get(open).newIntent(intent);
            } else {
                task.add(Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup());
            }
            // The && short-circuits, so only finishing pages are paused, stopped and destroyed;
            // destroy() returns the controller, which makes the predicate true for exactly those
            // pages.
            task.removeIf(page -> page.get().isFinishing() && page.pause().stop().destroy() != null);
        }
    }

    @Test
    public void alexaLinkingComingBackOverTheHomeScreenLinksTheAccountOnItsPage() throws Exception {
        TestSdk.signIn();
        // The finally block tears down every page still in the task even when an assertion fails.
        List<ActivityController<? extends Activity>> task = new ArrayList<>();
        try {
            start(task, new Intent(RuntimeEnvironment.getApplication(), CareMainActivity.class));
            start(task, new Intent(RuntimeEnvironment.getApplication(), OtherWebPageActivity.class).putExtra("web_url", PAGE));
            Activity page = task.get(1).get();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/applink/?code=alexa-code")).addCategory(Intent.CATEGORY_BROWSABLE);
            // The link is resolved against the manifest and then made explicit with setClassName,
            // because start skips any intent that has no component.
            start(task, link.setClassName(page, page.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name));

            // The script is read inside TestSdk.answeredByWeb, so the linking answer has arrived
            // before the shadow WebView is read.
            assertEquals("javascript:torrelia.success(100008,{});",
                    TestSdk.answeredByWeb(() -> shadowOf(web(page)).getLastEvaluatedJavascript()));
            // The page that started the linking is still on top of the task, so the returning link
            // reused it rather than stacking a new copy over it.
            assertSame(page, task.get(task.size() - 1).get());
        } finally {
            task.forEach(left -> left.pause().stop().destroy());
        }
    }

    @Test
    public void alexaRedirectWithoutASessionFailsAndThePageIsNotTold() throws Exception {
        // Clearing the static token leaves no session: the bind fails with the toast checked
        // below, and the WebView must have evaluated nothing.
        NativeEngine.userToken = null;
        ActivityController<OtherWebPageActivity> page = open();
        redirect(page);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setting_bind_failed_alert),
                TestSdk.answeredByWeb(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(web(page.get())).getLastEvaluatedJavascript());
    }

    @Test
    public void googleHomeLinkingTellsThePageWhenItShowsAgain() throws Exception {
        ActivityController<OtherWebPageActivity> page = open();
        // Simulates the page's script calling "googleHome" with a url argument; the activity opens
        // that url, and the success script only appears after the page has gone through pause,
        // stop, restart and resume.
        StoreFragmentTest.pageCalls(web(page.get()), "googleHome", "", "{\"url\":\"https://home.example/link\"}");
        TestSdk.answered();
        assertEquals("https://home.example/link", shadowOf(page.get()).getNextStartedActivity().getDataString());
        assertNull(shadowOf(web(page.get())).getLastEvaluatedJavascript());
        page.pause().stop().restart().resume();
        assertEquals("javascript:torrelia.success(100009,{});", shadowOf(web(page.get())).getLastEvaluatedJavascript());
    }
}
