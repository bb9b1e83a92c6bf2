/*
 * Shows a web page in a WebView, loading the URL passed in the "web_url" intent extra. Each title
 * the page reports is copied into the header text, and the back control closes the screen.
 */
package com.torrelia.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.torrelia.framwork.base.BasicActivity

class UserAgreenmentActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_agreenment_activity)
        initView()
    }

    private fun initView() {
        val webview = findViewById<WebView>(R.id.webview)
        val titleText = findViewById<TextView>(R.id.title_text)
        findViewById<View>(R.id.back_iv).setOnClickListener {
            finish()
        }
        val webSettings: WebSettings = webview.settings
        //设置WebView是否支持使用JavaScript
        webSettings.javaScriptEnabled = true
        // Every load goes to the network rather than to a cached copy, so an updated page shows at
        // once.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setDomStorageEnabled(true)
        webview.isSaveEnabled = false
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                titleText.text = title
            }
        }
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.webViewClient = WebViewClient()
        // A missing or empty extra loads nothing and leaves the page blank.
        intent.getStringExtra("web_url")?.let {
            if (!TextUtils.isEmpty(it)) {
                webview.loadUrl(it)
            }
        }
    }
}
