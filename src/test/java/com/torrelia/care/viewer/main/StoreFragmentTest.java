/*
 * Robolectric tests of the store tab's WebView and of the page's JsBridge calls into the app. A
 * helper adds StoreFragment to a bare FragmentActivity and loads the store, and another takes the
 * WebView the fragment puts into webview_layout. Page calls are sent as a JSON prompt to the
 * chrome client's onJsPrompt, which is the path a page's bridge call takes. Each test then reads
 * the WebView's last loaded URL, where answers come back as javascript: calls, or the next
 * activity the fragment started.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import app.constants.WebUrls;

/** The store tab: its page, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    /** A page's call into the app, as the page makes it (JsBridge). */
    public static void pageCalls(WebView view, String function, String cb, String jsonInfo) throws Exception {
        // The bridge message carries the function name, the callback id and the JSON argument;
        // onJsPrompt must return true to show the prompt was handled, and the prompt result itself
        // is ignored.
        String call = new JSONObject().put("function", function).put("cb", cb).put("jsonInfo", jsonInfo).toString();
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), call, "", new JsPromptResult(result -> { })));
    }

    /** The store tab as the main screen shows it the first time. */
    static StoreFragment shown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreFragment store = new StoreFragment();
        // commitNow attaches the fragment at once, so requireView works right after this line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        store.loadStore();
        return store;
    }

    static WebView webView(StoreFragment store) {
        // The WebView is added at run time as the first child of webview_layout.
        return (WebView) ((ViewGroup) store.requireView().findViewById(R.id.webview_layout)).getChildAt(0);
    }

    static Intent started(StoreFragment store) {
        // Each call takes the next started intent off the queue, so consecutive calls return
        // consecutive starts.
        return shadowOf(store.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void firstShowLoadsTheCustomerServicePageAndAFailedOneIsRetried() {
        StoreFragment store = shown();
        WebView web = webView(store);
        assertEquals(WebUrls.customerServiceUrl(), shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        // A second loadStore while a page is loaded leaves that page alone.
        store.loadStore();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        View failed = store.requireView().findViewById(R.id.load_fail_layout);
        // After a load error the fail layout shows; clicking it loads the customer service page
        // again and hides the layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", WebUrls.customerServiceUrl());
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        assertEquals(WebUrls.customerServiceUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void aPageWithAnInvalidCertificateIsNotLoadedEvenOnContinue() {
        WebView web = webView(shown());
        List<String> answers = new ArrayList<>();
        // Records each answer the client gives to the certificate error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, WebUrls.customerServiceUrl()));
        // Even after the dialog's positive button, the handler only receives cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void pageCallsReachTheStore() throws Exception {
        StoreFragment store = shown();
        WebView web = webView(store);
        pageCalls(web, "thirdPart", "7", "");
        // The answer comes back as a javascript: call with the page's callback id; partcode "0"
        // means no shop app is installed.
        assertEquals("javascript:torrelia.success(7, '{\"partcode\":\"0\"}');", shadowOf(web).getLastLoadedUrl());

        pageCalls(web, "sendProduct", "", "{\"url\":\"https://shop.example/item/1\"}");
        Intent product = started(store);
        assertEquals(Intent.ACTION_VIEW, product.getAction());
        assertEquals("https://shop.example/item/1", product.getDataString());

        // Store pages open in OtherWebPageActivity with the URL in web_url, while products open as
        // an ACTION_VIEW of their URL.
        pageCalls(web, "skipToOhterPages", "", "{\"url\":\"http://127.0.0.1:8080/store/page\"}");
        Intent page = started(store);
        assertEquals(OtherWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/store/page", page.getStringExtra("web_url"));
    }

    @Test
    public void withAShopAppThePageHearsSo() throws Exception {
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.tmall.wireless";
        // With a shop app's package installed, the same call answers partcode "1".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shop);
        WebView web = webView(shown());
        pageCalls(web, "thirdPart", "8", "");
        assertEquals("javascript:torrelia.success(8, '{\"partcode\":\"1\"}');", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onAHuaweiPhoneWithoutAShopAppAProductAsksToInstallOne() throws Exception {
        // With this manufacturer and no shop app, a product opens the market page for installing
        // one.
        ShadowBuild.setManufacturer("HUAWEI");
        StoreFragment store = shown();
        pageCalls(webView(store), "sendProduct", "", "{\"url\":\"https://shop.example/item/1\"}");
        Intent market = started(store);
        assertEquals("market://details?id=com.taobao.taobao", market.getDataString());
    }
}
