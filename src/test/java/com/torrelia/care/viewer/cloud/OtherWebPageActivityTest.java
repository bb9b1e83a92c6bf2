package com.torrelia.care.viewer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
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
        Activity back = Robolectric.buildActivity(AlexaGemagtigActivity.class, redirect).setup().get();
        page.newIntent(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void orderListLoadsAndItsTitleButtonCallsThePage() {
        Intent orders = new Intent().putExtra("web_url", WebUrls.orderListUrl());
        OtherWebPageActivity page = Robolectric.buildActivity(OtherWebPageActivity.class, orders).setup().get();
        assertEquals(WebUrls.orderListUrl(), shadowOf(web(page)).getLastLoadedUrl());
        TextView redeem = page.findViewById(R.id.right_text);
        assertEquals(View.VISIBLE, redeem.getVisibility());
        assertEquals(page.getString(R.string.activation_code_redemption), redeem.getText().toString());
        redeem.performClick();
        assertEquals("javascript:torrelia.comfunction('', '');", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void alexaRedirectLinksTheSignedInAccountAndTellsThePage() throws Exception {
        List<String> heard = new ArrayList<>();
        ZJViewerSdk.getInstance().getUserInstance().loginByEmail("demo@example.com", "demo123", TestSdk.result(heard, "login"));
        TestSdk.answered();
        ActivityController<OtherWebPageActivity> page = open();
        redirect(page);
        assertEquals("javascript:torrelia.success(100008,{});",
                TestSdk.answeredByWeb(() -> shadowOf(web(page.get())).getLastEvaluatedJavascript()));
    }

    @Test
    public void alexaRedirectWithoutASessionFailsAndThePageIsNotTold() throws Exception {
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
        StoreFragmentTest.pageCalls(web(page.get()), "googleHome", "", "{\"url\":\"https://home.example/link\"}");
        TestSdk.answered();
        assertEquals("https://home.example/link", shadowOf(page.get()).getNextStartedActivity().getDataString());
        assertNull(shadowOf(web(page.get())).getLastEvaluatedJavascript());
        page.pause().stop().restart().resume();
        assertEquals("javascript:torrelia.success(100009,{});", shadowOf(web(page.get())).getLastEvaluatedJavascript());
    }
}
