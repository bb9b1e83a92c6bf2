/*
 * Forwards a web page's loading progress to the handler and treats each JavaScript prompt as a
 * possible JsBridge call. A prompt whose message parses as such a call is consumed. Any other
 * prompt falls back to the platform's default handling.
 */
package com.torrelia.framwork.base;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torrelia.framwork.jsbridge.JsBridge;

import u4.JsMessageHandler;

/** A page's loading progress and its calls into the app (JsBridge) go to the handler. */
public class StoreChromeClient extends WebChromeClient {
    private final JsMessageHandler handler;

    public StoreChromeClient(JsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        handler.onLoadingProgress(newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!JsBridge.call(message, handler)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Confirming settles the pending prompt, and returning true tells the WebView not to show
        // its own prompt dialog.
        result.confirm();
        return true;
    }
}
