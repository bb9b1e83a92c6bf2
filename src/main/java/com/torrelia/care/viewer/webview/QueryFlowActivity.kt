/*
 * Hosts a web page through BasicWebViewActivity and adds a purchase-history button that opens
 * QueryTrafficActivity with a charge-history URL for the current user. The button is wired in
 * initView only for one specific deviceCardNumber. loadWebview then shows or hides it by
 * isSupport4g, and toFlowDetails can later override that from a JSON payload. While the activity
 * lives, PushHelper's shared fullScreenAlert flag is held false.
 */
package com.torrelia.care.viewer.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.login.LoginMainActivity
import com.torrelia.framwork.activity.BasicWebViewActivity
import com.torrelia.framwork.push.PushHelper.Companion.fullScreenAlert
import org.json.JSONObject
import app.constants.WebUrls

class QueryFlowActivity : BasicWebViewActivity() {
    private var purchaseHistory: View? = null
    override fun getLayoutResId(): Int {
        return R.layout.base_web_view_activity
    }

    override fun initView() {
        super.initView()
        // Only this exact deviceCardNumber gets the button looked up and wired. For any other
        // value purchaseHistory stays null, so the safe calls in loadWebview and toFlowDetails do
        // nothing.
        if (deviceCardNumber == "1364165454654449885") {
            purchaseHistory = findViewById(R.id.purchase_history)
            purchaseHistory?.setOnClickListener(View.OnClickListener {
                val intent = Intent(this@QueryFlowActivity, QueryTrafficActivity::class.java)
                intent.putExtra(
                    "web_url",
                    WebUrls.chargeHistory4GUrl(ZJViewerSdk.getInstance().userInstance.userId)
                )
                startActivity(intent)
            })
        }
        val closeButton = findViewById<View>(R.id.zanwei)
        closeButton.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun loadWebview() {
        super.loadWebview()
        // Runs after the base load, so this isSupport4g choice only sets the starting visibility,
        // which toFlowDetails may later change.
        if (isSupport4g) {
            purchaseHistory?.setVisibility(View.VISIBLE)
        } else {
            purchaseHistory?.setVisibility(View.GONE)
        }
    }

    @SuppressLint("WrongViewCast")
    override fun getTitleView(): TextView? {
        return findViewById(R.id.title_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate adds content, so this call comes
        // first.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题

        // Cleared before super.onCreate and set back in onDestroy. The flag lives in PushHelper's
        // companion, so it is shared with QueryTrafficActivity, which toggles it the same way.
        fullScreenAlert = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        fullScreenAlert = true
        super.onDestroy()
    }

    override fun reLoginToActivity() {
        val intent = Intent()
        // NEW_TASK with CLEAR_TASK drops the existing task, so LoginMainActivity starts as the
        // only activity and Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setClass(this, LoginMainActivity::class.java)
        startActivity(intent)
    }

    override fun toFlowDetails(functionId: String, jsonInfo: String) { // JSON对象
        // Throws JSONException if jsonInfo is not valid JSON or has no icon key.
        val jsonObject = JSONObject(jsonInfo)
        val icon = jsonObject.getString("icon")
        // For example, icon "1" shows the button, "0" hides it, and an empty string leaves it as
        // it is. Nothing changes if the button was never bound.
        if (!TextUtils.isEmpty(icon) && purchaseHistory != null) {
            if (icon == "1") {
                purchaseHistory?.setVisibility(View.VISIBLE)
            } else {
                purchaseHistory?.setVisibility(View.GONE)
            }
        }
    }
}
