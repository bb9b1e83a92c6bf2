package com.torrelia.framwork.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import app.constants.IntentKeys
import com.torrelia.framwork.R
import com.torrelia.framwork.base.BasicActivity
import com.torrelia.framwork.jsbridge.JsBridge
import com.torrelia.framwork.manager.WebViewManager
import u4.JsMessageHandler
import u4.ReLoginListener

/**
 * A web page of the app's for one 4G card: the page from "web_url" in the layout's web view, with
 * its title in getTitleView(). The page's "reLogin" call sends the user to sign in
 * (reLoginToActivity), its "toFlowDetails" call reaches toFlowDetails.
 */
abstract class BasicWebViewActivity : BasicActivity(), ReLoginListener, JsBridge.LoadingListener, JsMessageHandler {
    /** The 4G card's number ("phone_number") and whether the device has 4G ("scan_support_4G"). */
    var deviceCardNumber: String? = null
    var isSupport4g = false
    private lateinit var manager: WebViewManager

    abstract fun getLayoutResId(): Int

    open fun getTitleView(): TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
        loadWebview()
    }

    open fun initView() {
        deviceCardNumber = intent.getStringExtra(IntentKeys.phoneNumber)
        isSupport4g = intent.getBooleanExtra(IntentKeys.scanSupport4G, false)
        manager = WebViewManager(this, findViewById<WebView>(R.id.webview))
        manager.init(this, this)
        manager.setJsMessageHandler(this)
        manager.setTitleView(getTitleView())
    }

    open fun loadWebview() {
        intent.getStringExtra(IntentKeys.webUrl)?.let { manager.loadUrl(it) }
    }

    open fun toFlowDetails(functionId: String, jsonInfo: String) {
    }

    override fun distribute(function: String, cb: String, jsonInfo: String) {
        if (function == "toFlowDetails") {
            toFlowDetails(cb, jsonInfo)
        }
    }

    /** The page shows its own loading. */
    override fun onLoadingProgress(progress: Int) {
    }

    override fun onStartLoading() {
    }

    override fun onLoadingSuccess() {
    }

    override fun onLoadingFailed() {
    }
}
