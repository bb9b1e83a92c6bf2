package com.torrelia.framwork.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrelia.framwork.base.StoreChromeClient;
import com.torrelia.framwork.jsbridge.JsBridge;

import u4.JsMessageHandler;
import u4.ReLoginListener;

/**
 * Runs one of the app's web pages in a web view: its loading goes to a LoadingListener, its title
 * to a title view; of its calls (JsBridge), "reLogin" (the session has expired) goes to the
 * ReLoginListener and the others to the screen's JsMessageHandler, when it has one.
 */
public class WebViewManager implements JsMessageHandler {
    private final WebView webView;
    private ReLoginListener reLoginListener;
    private JsBridge.LoadingListener loadingListener;
    private JsMessageHandler jsMessageHandler;
    private TextView titleView;
    private boolean failed;

    public WebViewManager(Activity activity, WebView webView) {
        this.webView = webView;
    }

    public void init(ReLoginListener reLoginListener, JsBridge.LoadingListener loadingListener) {
        this.reLoginListener = reLoginListener;
        this.loadingListener = loadingListener;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                loadingListener.onStartLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    loadingListener.onLoadingSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                loadingListener.onLoadingFailed();
            }
        });
        webView.setWebChromeClient(new StoreChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    public void setJsMessageHandler(JsMessageHandler jsMessageHandler) {
        this.jsMessageHandler = jsMessageHandler;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Loads the page again, also after a failed load left the web view on an error page. */
    public void reload(String url) {
        webView.loadUrl(url);
    }

    /** Back in the page's history, or out of the screen at its start. */
    public void goBack(Activity activity) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void distribute(String function, String cb, String jsonInfo) {
        if ("reLogin".equals(function)) {
            reLoginListener.reLoginToActivity();
        } else if (jsMessageHandler != null) {
            jsMessageHandler.distribute(function, cb, jsonInfo);
        }
    }

    @Override
    public void onLoadingProgress(int progress) {
        loadingListener.onLoadingProgress(progress);
    }
}
