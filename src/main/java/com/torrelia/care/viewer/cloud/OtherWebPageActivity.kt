/*
 * Shows a web page in a WebView set up through CloudBaseHelper, reacts to page events sent to
 * handleMsg, and links an Amazon Alexa account when the activity gets a new intent whose data
 * carries a "code" query parameter. onCreate inflates the layout and initView wires the helper,
 * back-key history navigation and the title right button. onStart re-registers the helper callback
 * and calls the page's JavaScript while isGoogle is set. Binding runs onNewIntent →
 * startBindingAlexa → startBindingAlexaAccount → bindingAlexaAccount, or unbind-then-bind when
 * rebinding. Each network outcome ends in showToast, which also closes the progress dialog opened
 * at the start.
 */
package com.torrelia.care.viewer.cloud

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import w4.EventBusSubscribe
import api.AdService
import callback.DialogClickCallback
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.torrelia.care.viewer.R
import com.torrelia.framwork.base.BasicActivity
import com.torrelia.framwork.base.TitleBarHelper
import com.torrelia.framwork.manager.RetrofitManager
import com.torrelia.framwork.network.model.AccountBindingReq
import com.torrelia.framwork.network.model.AccountLinkAlexaReq
import com.torrelia.framwork.network.model.NetWrokRequestResp
import com.torrelia.framwork.utiles.LoadingDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import p4.PageModelProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@EventBusSubscribe
class OtherWebPageActivity : BasicActivity(), TitleBarHelper.TitleRightClickListener {

    /**
     * Created in initView; the null-safe calls in onStart and onDestroy tolerate it not yet
     * existing.
     */
    private var cloudBase: CloudBaseHelper? = null
    /**
     * Taken from the "web_url" extra; onClick checks it for "payment" and initView checks it for
     * the order-list path.
     */
    private var cloudUrl: String? = null
    /**
     * Set and cleared only through handleMsg (what 11 and 12), and read on every onStart.
     */
    private var isGoogle = false

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this activity;
         * rightClick uses it to choose between hiding the button and calling into the page.
         */
        private var isGotoExchange = false
    }

    /**
     * Suspends until BindingStatusCallback resumes it: true only when the response body's
     * linkStatus equals "1", and an exception on network failure.
     */
    private suspend fun requestIsBindingAlexa(): Boolean = suspendCancellableCoroutine { continuation ->
        val userToken = ZJViewerSdk.getInstance().userInstance.userToken
        val bodyBean = AccountBindingReq.BODYBean(userToken)
        val accountBindingReq = AccountBindingReq(bodyBean)
        RetrofitManager.getInstance().retrofit.create(AdService::class.java).queryBindingStatus(accountBindingReq).enqueue(BindingStatusCallback(continuation, this))
    }

    private class BindingStatusCallback(
        private val continuation: CancellableContinuation<Boolean>,
        private val activity: OtherWebPageActivity
    ) : Callback<NetWrokRequestResp> {
        override fun onResponse(call: Call<NetWrokRequestResp>, response: Response<NetWrokRequestResp>) {
            // The isActive check stops a cancelled or already-finished continuation from being
            // resumed again. A missing body or field gives null, which is not "1", so the result
            // is false.
            if (continuation.isActive) {
                val body = response.body()?.body
                continuation.resume(body?.linkStatus == "1")
            }
        }

        override fun onFailure(call: Call<NetWrokRequestResp>, t: Throwable) {
            if (continuation.isActive) {
                // The toast goes out before the exception so the user sees the failure, and
                // showToast also closes any progress dialog.
                activity.showToast(false, R.string.setting_bind_failed_alert)
                continuation.resumeWithException(Exception("request binding status failure"))
            }
        }
    }

    /**
     * Reuses the LoadingDialog singleton as a confirmation prompt. Title, content, note and button
     * text are set after showDialog.
     */
    private fun accountBindingDialog(amazonAuthCode: String?) {

        val dialogBuilder = LoadingDialog.getInstance()
        dialogBuilder.showDialog(this, AccountDialogCallbackImpl(dialogBuilder, this, amazonAuthCode))
        dialogBuilder.setTitle(R.string.account_binding_title)
        dialogBuilder.setContent(R.string.account_binding_content)
        dialogBuilder.setNote(this.getString(R.string.do_not_replace))
        dialogBuilder.setConfirmText(R.string.change_binding)

    }

    private class AccountDialogCallbackImpl(
        private val dialog: LoadingDialog,
        private val activity: OtherWebPageActivity,
        private val amazonAuthCode: String?
    ) : DialogClickCallback {
        /**
         * Confirm closes both the prompt and the activity's progress dialog, then binds with
         * isRebinding false, so no unbind runs first.
         */
        override fun onConfirm() {
            dialog.dismiss()
            activity.dismissDialog()
            activity.startBindingAlexaAccount(amazonAuthCode, false)
        }

        override fun onCancel() {
            dialog.dismiss()
            activity.dismissDialog()
        }
    }

    private fun bindingAlexaAccount(amazonAuthCode: String) {
        val userToken = ZJViewerSdk.getInstance().userInstance.userToken
        // Sends the Amazon auth code together with the signed-in user's token so the server can
        // link the two accounts.
        val bodyBean = AccountLinkAlexaReq.BODYBean(amazonAuthCode, userToken = userToken)
        val accountBindingReq = AccountLinkAlexaReq(bodyBean)
        val call = RetrofitManager.getInstance().retrofit.create(AdService::class.java).bindAlexa(accountBindingReq)
        call.enqueue(
            object : Callback<NetWrokRequestResp> {
                override fun onFailure(call: Call<NetWrokRequestResp>, t: Throwable) {
                    ZJLog.d("OrderWebPageActivity1", "bindingAlexaAccount binding Alexa account failure")
                    showToast(false, R.string.setting_bind_failed_alert)
                }

                override fun onResponse(call: Call<NetWrokRequestResp>, response: Response<NetWrokRequestResp>) {
                    val body = response.body()
                    // Success needs all three: an HTTP 2xx status, a parsed body, and body code
                    // "0". Anything else, including an error status with no body, shows the
                    // failure toast.
                    if (response.isSuccessful && body != null && body.code == "0") {
                        ZJLog.i(
                            "bindingAlexaAccount",
                            "url:" + "javascript:torrelia.success(100008,{});"
                        )
                        // evaluateJavascript exists only above KITKAT in this check, so KITKAT and
                        // older run the same script through loadUrl with the javascript: scheme.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            findViewById<WebView>(R.id.cloud_buy_webview).evaluateJavascript("javascript:torrelia.success(100008,{});", null)
                        } else {
                            findViewById<WebView>(R.id.cloud_buy_webview).loadUrl("javascript:torrelia.success(100008,{});")
                        }
                        showToast(true, R.string.setting_hud_bind_success)
                    } else {
                        showToast(false, R.string.setting_bind_failed_alert)
                    }
                }
            })
    }

    private fun initView() {
        // Hides the title bar nested in the page layout.
        findViewById<View>(R.id.cloud_buy_layout).findViewById<View>(R.id.title_layout).visibility = View.GONE
        cloudBase = CloudBaseHelper()
        val titleBarHelper = TitleBarHelper()
        titleBarHelper.setTitleRightClickListener(this)
        cloudUrl = intent.getStringExtra("web_url")
        // Shows the redemption text only when the page model enables exchange and the URL holds
        // the order-list path. For example, a URL ending "wap/careProcloud/orderList.html" gets
        // it, while a payment URL does not.
        if (PageModelProvider.getPageModel(this).me.exchange) {
            if (!TextUtils.isEmpty(cloudUrl)) {
                if (cloudUrl!!.contains("wap/careProcloud/orderList")) {
                    setRightText(R.string.activation_code_redemption)
                }
            }
        }
        ZJLog.d("OtherWebPageActivity", "cloudUrl = $cloudUrl")
        cloudBase?.setCloudBase(
            this, "", titleBarHelper, cloudUrl, 1000, findViewById<WebView>(R.id.cloud_buy_webview),
            object : CloudBaseHelper.ProgressListener {
                // Both listener callbacks skip work once the activity is finishing, so no dialog
                // is touched on a closing window.
                override fun onShowProgressDialog() {
                    if (!isFinishing) {
                        progressDialogs()
                    }
                }
                override fun onDismissProgressDialog() {
                    if (!isFinishing) {
                        dismissDialog()
                    }
                }
            }
        )
        cloudBase?.initWebView(titleContentView)
        findViewById<WebView>(R.id.cloud_buy_webview).setOnKeyListener { _, keyCode, event ->
            val action = event.action
            // Only the back key's ACTION_DOWN is handled, so the matching ACTION_UP does not
            // trigger a second goBack.
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (findViewById<WebView>(R.id.cloud_buy_webview).canGoBack()) {
                    findViewById<WebView>(R.id.cloud_buy_webview).goBack()
                    val url = findViewById<WebView>(R.id.cloud_buy_webview).originalUrl
                    if (url != null && url.contains("wap/careProcloud/orderList.html")) {
                        setRightBtnVisible(true)
                    }
                    // Returning true consumes the key after stepping back in web history.
                    // Returning false when there is no history lets the activity handle back
                    // normally.
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * Steps back in web history unless there is none or the starting URL contains "payment". In
     * either of those cases the activity finishes instead, so a payment flow is never walked back
     * page by page.
     */
    override fun onClick(v: View) {
        if (findViewById<WebView>(R.id.cloud_buy_webview).canGoBack()) {
            if (cloudUrl != null && !cloudUrl!!.contains("payment")) {
                findViewById<WebView>(R.id.cloud_buy_webview).goBack()
                val url = findViewById<WebView>(R.id.cloud_buy_webview).originalUrl
                if (url != null && url.contains("wap/careProcloud/orderList.html")) {
                    setRightBtnVisible(true)
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(false, R.layout.cloud_order_activity)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper's WebView resources after the superclass teardown.
        cloudBase?.destory()
    }

    override fun onStart() {
        super.onStart()
        // Re-registers the helper's callback on each start, after any stop.
        cloudBase?.setCallback()
        // isGoogle is not cleared here, so the page gets the 100009 call on every start until a
        // what 12 message arrives.
        if (isGoogle) {
            ZJLog.i(
                "bindingGoogleHomeAccount",
                "url:" + "javascript:torrelia.success(100009,{});"
            )
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                findViewById<WebView>(R.id.cloud_buy_webview).evaluateJavascript("javascript:torrelia.success(100009,{});", null)
            } else {
                findViewById<WebView>(R.id.cloud_buy_webview).loadUrl("javascript:torrelia.success(100009,{});")
            }
        }
    }

    override fun handleMsg(msg: Message) {
        if (isFinishing) {
            return
        }
        // Message codes: -1 shows the load-failure layout. 0 carries progress in arg1: for
        // example, 60 shows the bar at 60, and 100 hides both the bar and the failure layout. 10
        // hides the failure layout and shows the title line. 8080 hides the right button. 11 and
        // 12 set and clear isGoogle.
        if (msg.what == -1) {
            findViewById<LinearLayout>(R.id.load_fail_layout).visibility = View.VISIBLE
        } else if (msg.what == 0) {
            val level = msg.arg1
            findViewById<ProgressBar>(R.id.webview_pb).progress = level
            if (level >= 100) {
                findViewById<ProgressBar>(R.id.webview_pb).visibility = View.GONE
                findViewById<LinearLayout>(R.id.load_fail_layout).visibility = View.GONE
            } else {
                findViewById<ProgressBar>(R.id.webview_pb).visibility = View.VISIBLE
            }
        } else if (msg.what == 10) {
            findViewById<LinearLayout>(R.id.load_fail_layout).visibility = View.GONE
            findViewById<ImageView>(R.id.title_line).visibility = View.VISIBLE
        } else if (msg.what == 8080) {
            setRightBtnVisible(false)
        } else if (msg.what == 11) {
            isGoogle = true
        } else if (msg.what == 12) {
            isGoogle = false
        }
    }

    override fun rightClick(view: View?) {
        if (isGotoExchange) {
            setRightBtnVisible(false)
        } else {
            // Calls the page's torrelia.comfunction with two empty string arguments.
            findViewById<WebView>(R.id.cloud_buy_webview).loadUrl("javascript:torrelia.comfunction('" + "" + "', '" + "" + "');")
        }
    }

    private fun startBindingAlexa(intent: Intent?) {
        // With data such as "...?code=abc", the code is "abc". A missing intent, URI or parameter
        // gives null, and then nothing starts.
        val uri = intent?.data
        val amazonAuthCode: String? = uri?.getQueryParameter("code")

        if (!TextUtils.isEmpty(amazonAuthCode)) {
            // The progress dialog opened here is closed by showToast when the request finishes.
            progressDialogs()
            GlobalScope.launch(Dispatchers.Main) {
                // The try only catches exceptions thrown while the request is being queued;
                // network errors arrive later through the Retrofit callbacks.
                try {
                    startBindingAlexaAccount(amazonAuthCode, false)
                } catch (e: Exception) {
                    showToast(false, R.string.setting_bind_failed_alert)
                }
            }
        }
    }

    private fun startBindingAlexaAccount(amazonAuthCode: String?, isRebinding: Boolean) {
        // Re-checks for an empty code because the dialog path passes its code through unchecked,
        // which makes the !! below safe to reach.
        if (TextUtils.isEmpty(amazonAuthCode)) {
            showToast(false, R.string.setting_bind_failed_alert)
            return
        }
        if (isRebinding) {
            unBindingAlexaAccount(amazonAuthCode!!)
        } else {
            bindingAlexaAccount(amazonAuthCode!!)
        }
    }

    private fun unBindingAlexaAccount(amazonAuthCode: String) {
        val accountToken = ZJViewerSdk.getInstance().userInstance.userToken
        val bodyBean = AccountBindingReq.BODYBean(accountToken)
        val accountBindingReq = AccountBindingReq(bodyBean)
        // Unbinding needs only the user token. The auth code is kept so the new link can be made
        // afterwards.
        val call = RetrofitManager.getInstance().retrofit.create(AdService::class.java).unbindAlexa(accountBindingReq)
        call.enqueue(
            object : Callback<NetWrokRequestResp> {
                override fun onFailure(call: Call<NetWrokRequestResp>, t: Throwable) {
                    ZJLog.d("OrderWebPageActivity1", "bindingAlexaAccount binding Alexa account failure")
                    showToast(false, R.string.setting_bind_failed_alert)
                }

                override fun onResponse(call: Call<NetWrokRequestResp>, response: Response<NetWrokRequestResp>) {
                    val body = response.body()
                    // A missing body makes body?.code null, which counts as failure, so binding
                    // only follows a code of exactly "0".
                    if (body?.code != "0") {
                        showToast(false, R.string.setting_bind_failed_alert)
                    } else {
                        bindingAlexaAccount(amazonAuthCode)
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Alexa binding starts here, when the activity is brought back with a new intent, not from
        // onCreate.
        startBindingAlexa(intent)
    }

    private fun showToast(isSuccess: Boolean, promptTextRes: Int) {
        // Runs on the UI thread so callers on any thread can use it. It always dismisses the
        // progress dialog, so every binding outcome clears the spinner.
        runOnUiThread {
            if (isSuccess) {
                showSuccessToast(promptTextRes)
            } else {
                showFaildToast(promptTextRes)
            }
            dismissDialog()
        }
    }

}
