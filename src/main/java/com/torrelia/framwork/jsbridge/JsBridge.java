package com.torrelia.framwork.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import u4.JsMessageHandler;

/**
 * The app's web pages call into the app with prompt(message), where the message is the JSON
 * {"function": name, "cb": the page's callback id, "jsonInfo": the call's data}; the app answers
 * by running the page's torrelia.success(cb, ...).
 */
public class JsBridge {

    /** Hands a page's prompt message to the handler; false when the message is no such call. */
    public static boolean call(String message, JsMessageHandler handler) {
        try {
            JSONObject call = new JSONObject(message);
            handler.distribute(call.getString("function"), call.optString("cb"), call.optString("jsonInfo"));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** A page's loading, as a screen shows it. */
    public interface LoadingListener {
        void onLoadingProgress(int progress);

        void onStartLoading();

        void onLoadingSuccess();

        void onLoadingFailed();
    }
}
