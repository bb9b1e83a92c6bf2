/*
 * Builds a WebView in code with JavaScript and DOM storage on and shows the service page in it.
 * The page address carries the current user token, so refresh loads the page for whoever is signed
 * in at that moment.
 */
package com.torrelia.care.viewer.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;

import app.constants.WebUrls;

/** The intelligent-service tab: the web API's intelligent-service page for the signed-in user. */
public class ServiceFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps page navigation inside this view instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        refresh();
        return webView;
    }

    /** Loads the page again, for the user signed in now. */
    public void refresh() {
        // Before onCreateView there is no view and a call does nothing; onCreateView loads the
        // page itself.
        if (webView != null) {
            webView.loadUrl(WebUrls.mainIntelligentServiceUrl(
                    ZJViewerSdk.getInstance().getUserInstance().getUserToken(), ""));
        }
    }
}
