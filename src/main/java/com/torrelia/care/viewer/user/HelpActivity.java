package com.torrelia.care.viewer.user;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;

import app.constants.WebUrls;

/**
 * The help page: the FAQ web page.
 */
public class HelpActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(this, getString(R.string.help_label), WebUrls.faqUrl());
    }

    /** Shows the web page under a title with a back button; links open in the same page. */
    static void showPage(Activity activity, String title, String url) {
        activity.setContentView(R.layout.user_agreenment_activity);
        ((TextView) activity.findViewById(R.id.title_text)).setText(title);
        activity.findViewById(R.id.back_iv).setOnClickListener(v -> activity.finish());
        WebView webView = activity.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
