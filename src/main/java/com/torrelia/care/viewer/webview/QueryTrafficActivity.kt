/*
 * Shows one web page, passed in the web_url extra, inside a WebView driven by WebViewManager;
 * QueryFlowActivity opens it with a charge-history URL. The activity serves as that manager's
 * re-login and loading listener. Its loading callbacks toggle the progress bar, the failure layout
 * with its refresh button, and the WebView itself. It holds PushHelper's shared fullScreenAlert
 * flag false from onCreate until onDestroy.
 */
package com.torrelia.care.viewer.webview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.login.LoginMainActivity
import com.torrelia.framwork.base.BasicActivity
import com.torrelia.framwork.jsbridge.JsBridge.LoadingListener
import com.torrelia.framwork.manager.WebViewManager
import com.torrelia.framwork.push.PushHelper.Companion.fullScreenAlert
import u4.ReLoginListener

class QueryTrafficActivity : BasicActivity(), ReLoginListener, LoadingListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题

        fullScreenAlert = false
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up every view by id.
        setContentView(true,R.layout.query_traffic_activity)
        initView()
    }

    override fun onDestroy() {
        fullScreenAlert = true
        super.onDestroy()
    }

    fun initView() {
        val closeButton = findViewById<ImageView>(R.id.zanwei)
        closeButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra("finish",true)
            // Only this close button sets a result, with the finish extra true. right_layout
            // finishes without setting one.
            setResult(6301, intent)
            finish()
        }
        val webView = findViewById<WebView>(R.id.webview)
        val manager = WebViewManager(this, webView)
        // The activity is passed twice because it implements both ReLoginListener and
        // LoadingListener.
        manager.init(this, this)
        val titleContent = findViewById<TextView>(R.id.title_content)
        manager.setTitleView(titleContent)
        val webUrl = intent.getStringExtra("web_url")
        // A missing or empty web_url loads nothing, and the refresh button below then does nothing
        // either.
        if (!TextUtils.isEmpty(webUrl)) {
            manager.loadUrl(webUrl!!)
        }
        var refreshLoading = findViewById<TextView>(R.id.refresh_loading)
        refreshLoading.setOnClickListener({
            if (!TextUtils.isEmpty(webUrl)) {
                // Passes the web_url captured at start, not whatever page the WebView has since
                // moved to.
                manager.reload(webUrl!!)
            }
        })
        webView.visibility = View.VISIBLE
        val backLayout = findViewById<LinearLayout>(R.id.back_layout)
        backLayout.setOnClickListener {
            manager.goBack(this)
        }
        var rightLayout = findViewById<LinearLayout>(R.id.right_layout)

        rightLayout.setOnClickListener {
            finish()
        }
    }

    override fun reLoginToActivity() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setClass(this, LoginMainActivity::class.java)
        startActivity(intent)
    }

    override fun onLoadingProgress(progress: Int) {
        // The bar is looked up on each call. For example, 45 shows it at 45, while 100 or more
        // hides it.
        val webviewPb = findViewById<ProgressBar>(R.id.webview_pb)
        webviewPb.progress = progress
        if (progress >= 100) {
            webviewPb.visibility = View.GONE
        } else {
            webviewPb.visibility = View.VISIBLE
        }
    }

    override fun onStartLoading() {
        // Only hides the failure layout. A WebView hidden by onLoadingFailed stays invisible until
        // onLoadingSuccess.
        val loadingFailedLayout = findViewById<LinearLayout>(R.id.loading_faild_layout)
        loadingFailedLayout.visibility = View.GONE
    }

    override fun onLoadingSuccess() {
        val webView = findViewById<WebView>(R.id.webview)
        webView.visibility = View.VISIBLE
        val loadingFailedLayout = findViewById<LinearLayout>(R.id.loading_faild_layout)
        loadingFailedLayout.visibility = View.GONE
    }

    override fun onLoadingFailed() {
        var refreshLoading = findViewById<TextView>(R.id.refresh_loading)
        refreshLoading.visibility = View.VISIBLE
        val loadingFailedLayout = findViewById<LinearLayout>(R.id.loading_faild_layout)
        loadingFailedLayout.visibility = View.VISIBLE
        val webview = findViewById<WebView>(R.id.webview)
        // INVISIBLE rather than GONE keeps the WebView's space in the layout while the failure
        // layout shows.
        webview.visibility = View.INVISIBLE
    }
}
