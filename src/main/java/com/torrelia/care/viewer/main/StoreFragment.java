/*
 * Shows a web store page in a WebView built in code and handles the page's script messages through
 * JsMessageHandler. onCreate resolves the start URL, and onCreateView inflates the layout, creates
 * and configures a ProgressWebView, and attaches the WebViewClient and StoreChromeClient.
 * loadStore then loads the URL once. The loadSucceeded flag is shared by the client callbacks and
 * the retry click to decide whether the page or the failure layout is shown. Downloads and product
 * messages leave the page for a browser or another app, then step the WebView back.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.AlibcOpenHelper;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;
import com.torrelia.care.viewer.webview.ProgressWebView;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.StoreChromeClient;
import com.torrelia.framwork.bean.ProductDetailsEntity;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.DisplayUtils;

import org.json.JSONObject;

import u4.JsMessageHandler;

import app.constants.WebUrls;

public class StoreFragment extends Fragment implements JsMessageHandler, View.OnClickListener {

    private static final String TAG = "StoreFragment";
    /**
     * Guards loadStore so the URL is loaded only on the first call. Nothing resets it, so later
     * calls do nothing.
     */
    private boolean loaded;

    TextView titleView;
    private LinearLayoutCompat webviewLayout;
    LinearLayout loadFailLayout;
    String url;
    View rootView;
    Context context;
    /**
     * Starts true and is set false by onReceivedError. Only a click on the failure layout sets it
     * true again, so after one error onPageFinished keeps the page hidden until a retry.
     */
    boolean loadSucceeded = true;
    private AlibcOpenHelper openHelper;

    private StoreChromeClient chromeClient;
    private ProgressWebView webView;
    private View backLayout;


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a load with no reported error shows the WebView and hides the failure layout.
            // After an error the failure layout stays visible.
            if (loadSucceeded) {
                webView.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadSucceeded = false;
            loadFailLayout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("ssl cert invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An invalid certificate is never trusted: the page is not loaded.
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel(); // 取消加载
                }
            });
            builder.create().show();
        }
    };

    private void initUrl() {
        url = WebUrls.customerServiceUrl();
    }

    /**
     * Puts the store's chrome client back before going back, then hides the back button that
     * openInBrowserAndShowBack showed.
     */
    private void onBackClick(View view) {
        webView.setWebChromeClient(chromeClient);
        webView.goBack();
        backLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The download listener set in onCreateView. When the given package is not installed, the URL
     * goes to a browsable ACTION_VIEW activity. In every case the WebView gets its chrome client
     * back and steps back off the page that started the download.
     */
    private void openInBrowser(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
        webView.setWebChromeClient(chromeClient);
        webView.goBack();

    }

    /**
     * Works like openInBrowser, but when the browser is launched it also shows the back layout,
     * which onBackClick hides again.
     */
    private void openInBrowserAndShowBack(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            backLayout.setVisibility(View.VISIBLE);
        }
        webView.setWebChromeClient(chromeClient);
        webView.goBack();
    }

    /**
     * Creates the open helper on first use, with this WebView and chrome client. It replaces the
     * download listener so downloads in the product flow also show the back button. Nothing in
     * this class puts the openInBrowser listener back on this WebView.
     */
    private void openProduct(final ProductDetailsEntity productDetailsEntity) {
        if (openHelper == null) {
            openHelper = new AlibcOpenHelper(getActivity(), webView,chromeClient);
        }
        webView.setDownloadListener(((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowserAndShowBack(url, userAgent, contentDisposition, mimetype, contentLength);
        }));
        openHelper.openProduct(getActivity(), productDetailsEntity);
    }

    /**
     * loaded belongs to the fragment, so a WebView rebuilt by a later onCreateView is not loaded
     * here. url must already have been set in onCreate.
     */
    public void loadStore() {
        if (loaded) return;
        loaded = true;
        ZJLog.i(TAG, "store url is " + url);
        webView.loadUrl(url);
    }

    /**
     * Dispatches by function name. A name matching no case does nothing.
     */
    @Override
    public void distribute(String function, String cb, String jsonInfo) {

        ZJLog.d("StoreFragment", "distribute " + function + "    jsonInfo = " + jsonInfo);
        switch (function) {

            case "sendProduct":
                sendProduct(jsonInfo);
                break;
            case "thirdPart":
                // Reports 1 when either of two shopping app packages is installed and 0 otherwise.
                // It runs the page's success callback with cb and a JSON string, for example
                // {"partcode":"1"}.
                int flag = 0;
                if (AppUtils.isAppInstalled("com.taobao.taobao") || AppUtils.isAppInstalled("com.tmall.wireless")) {
                    flag = 1;
                }
                final String json = "{\"partcode\":\"" + flag + "\"}";
                final String url = "javascript:torrelia.success(" + cb + ", '" + json + "');";
                ZJLog.e("sto" + "redistribute", "url = " + url);
                webView.loadUrl(url);
                break;

            case "skipToOhterPages": {
                // Expects jsonInfo such as {"url":"..."}. An empty url starts nothing. A missing
                // key or bad JSON throws, and the catch stops it from leaving this method.
                if (!TextUtils.isEmpty(jsonInfo)) {
                    try {
                        String pageUrl = new JSONObject(jsonInfo).getString("url");
                        if (!TextUtils.isEmpty(pageUrl)) {
                            Intent intent = new Intent(getContext(), OtherWebPageActivity.class);
                            intent.putExtra("deviceId", "");
                            intent.putExtra("web_url", pageUrl);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        String error = "跳转失败 e = " + e.toString();
                    }
                }
            }

            break;
        }
    }

    private void sendProduct(String productJson) {
        // On devices the screen util reports, when neither package is installed, the app market is
        // opened for the first package and the product JSON is never parsed.
        if (DeviceScreenUtil.getInstance().isHuaweiDevice() && !AppUtils.isAppInstalled("com.taobao.taobao") && !AppUtils.isAppInstalled("com.tmall.wireless")) {
            AppUtils.openInMarket(context, "com.taobao.taobao","com.huawei.appmarket");
            return;
        }
        openProduct(JsonSerializer.fromJson(productJson, ProductDetailsEntity.class));
    }

    @Override
    public void onClick(View v) {
        // Retry: resets loadSucceeded before reloading the same url and hides both layouts. The
        // next onPageFinished or onReceivedError then decides which one appears.
        if (v.getId() == com.torrelia.care.R.id.load_fail_layout) {
            loadSucceeded = true;
            webView.loadUrl(url);
            loadFailLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context and url are set here, before onCreateView and loadStore read them.
        context = getActivity();
        initUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.store_main, container, false);
        RelativeLayout titleBar = rootView.findViewById(R.id.title_layout);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        titleBar.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);
        loadFailLayout = rootView.findViewById(com.torrelia.care.R.id.load_fail_layout);
        loadFailLayout.setOnClickListener(this);
        backLayout = rootView.findViewById(com.torrelia.pay.R.id.back_layout);
        backLayout.setVisibility(View.INVISIBLE);
        backLayout.setOnClickListener(v -> onBackClick(v));

        rootView.findViewById(R.id.option_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.option_iv).setVisibility(View.INVISIBLE);
        titleView = rootView.findViewById(R.id.title);
        if (BaseApplication.isGooglePlayVersion()) {
            titleView.setText(getString(R.string.tabbar_store_title));
        } else {
            titleView.setText(getString(R.string.tabbar_find_tips));
        }
        webviewLayout = rootView.findViewById(R.id.webview_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new ProgressWebView(BaseApplication.getInstance());
        //界面布局
        webView.setLayoutParams(params);
        //加到界面父布局里
        webviewLayout.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        // With LOAD_NO_CACHE, every load is fetched from the network rather than from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);

        // Kept in a field so the browser helpers and onBackClick can put this same client back
        // after the WebView steps back. The open helper receives it too.
        chromeClient = new StoreChromeClient(this);

        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowser(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        return rootView;
    }

    @Override
    public void onLoadingProgress(int progress) {
        // A progress of 100 or more hides the bar, and anything lower shows it. The value is set
        // in both cases, so 40 shows the bar at 40.
        if (progress >= 100) {
            webView.progressbar.setVisibility(View.GONE);
        } else {
            webView.progressbar.setVisibility(View.VISIBLE);
        }
        webView.progressbar.setProgress(progress);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so each
        // resume-to-pause span is reported as one page visit.
        PageStatistics.onPageEnd("商城");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("商城");
    }

    @Override
    public void onStart() {
        super.onStart();
        ZJLog.i(TAG, "onStart");

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
