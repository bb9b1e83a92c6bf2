/*
 * Clickable text span that opens UserAgreenmentActivity with a web_url extra. A linkType of 0
 * opens the user agreement URL. Any other value opens the privacy policy URL and also passes a
 * title. The span is drawn without an underline.
 */
package com.torrelia.care.viewer.prologin

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.torrelia.care.viewer.R
import com.torrelia.login.UserAgreenmentActivity
import app.constants.WebUrls

class AgreementClickSpan constructor(
    private val linkType: Int,
    private val fragment: LoginFragment
)  :ClickableSpan() {
    var textColor: Int = 0
    var linkColor: Int = 0
    var pressedColor: Int = 0
    var backgroundColor: Int = 0

    override fun onClick(widget: View) {
        // Only 0 picks the user agreement, so any nonzero linkType falls through to the privacy
        // policy.
        if (linkType == 0) {  //用户协议
            val intent = Intent(
                fragment.requireContext(),
                UserAgreenmentActivity::class.java
            )
            intent.putExtra("web_url", WebUrls.userAgreementUrl())
            fragment.startActivity(intent)
        } else {  //隐私政策
            val intent = Intent(
                fragment.requireContext(),
                UserAgreenmentActivity::class.java
            )
            intent.putExtra("web_url", WebUrls.privacyPolicyUrl())
            intent.putExtra("title", fragment.getString(R.string.privacy_label))
            fragment.startActivity(intent)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass call applies the link color and turns the underline on, so the underline
        // is cleared after it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false // 去掉默认下划线
    }

}
