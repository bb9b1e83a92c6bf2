package com.torrelia.care.viewer.cloud

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.torrelia.framwork.base.BasicActivity
import com.torrelia.framwork.base.StoreChromeClient
import com.torrelia.framwork.base.TitleBarHelper
import org.json.JSONObject
import u4.JsMessageHandler

/**
 * Runs a cloud web page (purchases, orders, the voice assistant) in a screen's web view. The screen
 * hears through its handler: what 0 with the progress in arg1, -1 when the page failed, 10 when it
 * loaded, 11 when the page started Google Home's account linking ("googleHome" call with the
 * linking page's "url"). The loading dialog shows while a page starts, for loadingLimitMs at most.
 */
class CloudBaseHelper : JsMessageHandler {
    private lateinit var activity: BasicActivity
    private lateinit var webView: WebView
    private lateinit var progressListener: ProgressListener
    private var title = ""
    private var url: String? = null
    private var loadingLimitMs = 0L
    private var titleView: TextView? = null
    private var failed = false
    private val dismissLoading = Runnable { progressListener.onDismissProgressDialog() }

    interface ProgressListener {
        fun onShowProgressDialog()
        fun onDismissProgressDialog()
    }

    /** A non-empty title stays in the title bar; with an empty one the page's own shows. */
    fun setCloudBase(
        activity: BasicActivity, title: String, titleBar: TitleBarHelper, url: String?, loadingLimitMs: Int,
        webView: WebView, progressListener: ProgressListener
    ) {
        this.activity = activity
        this.title = title
        this.url = url
        this.loadingLimitMs = loadingLimitMs.toLong()
        this.webView = webView
        this.progressListener = progressListener
        titleBar.bindRightButton(activity.findViewById(com.torrelia.framwork.R.id.right_text))
    }

    fun initWebView(titleView: TextView?) {
        this.titleView = titleView
        titleView?.text = title
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        url?.let { webView.loadUrl(it) }
    }

    /** Hands the page's events and calls to the screen; it calls this each time it shows. */
    fun setCallback() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                failed = false
                progressListener.onShowProgressDialog()
                activity.handler.postDelayed(dismissLoading, loadingLimitMs)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                activity.handler.removeCallbacks(dismissLoading)
                dismissLoading.run()
                if (!failed) {
                    activity.handler.sendEmptyMessage(10)
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                failed = true
                activity.handler.sendEmptyMessage(-1)
            }
        }
        webView.webChromeClient = object : StoreChromeClient(this) {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (this@CloudBaseHelper.title.isEmpty()) {
                    titleView?.text = title
                }
            }
        }
    }

    fun destory() {
        activity.handler.removeCallbacks(dismissLoading)
        webView.destroy()
    }

    override fun distribute(function: String, cb: String, jsonInfo: String) {
        if (function == "googleHome") {
            activity.handler.sendEmptyMessage(11)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(JSONObject(jsonInfo).getString("url"))))
        }
    }

    override fun onLoadingProgress(progress: Int) {
        activity.handler.obtainMessage(0, progress, 0).sendToTarget()
    }
}
