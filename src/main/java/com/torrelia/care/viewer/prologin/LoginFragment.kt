/*
 * Builds the account tab: an area picker for mobile numbers, an account field with a next button,
 * an agreement check box with two clickable links, and the third-party buttons that LoginManager
 * draws. The next button, once the agreement box is checked, looks the account up through
 * LoginManager.getUserId with a loading dialog shown, and the answer goes to AccountCheckCallback.
 * On creation a loading dialog is shown while AccountInitThread runs an AccountInitializer.
 * LoginManager sends third-party clicks to this tab while it is resumed, and its listeners are
 * cleared when the tab is destroyed.
 */
package com.torrelia.care.viewer.prologin

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.utils.CountryCodes
import com.torrelia.framwork.utiles.AccountInitializer
import com.torrelia.framwork.utiles.CommonUtils
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.login.fragment.AccountLoginFragment
import com.torrelia.login.fragment.AccountRegisterFragment
import com.torrelia.login.manage.LoginManager
import com.torrelia.login.tools.CareCountryPickerActivity
import thirdlogin.ThirdPartyLogin

/**
 * The account tab of the sign-in screen: the account (an e-mail, or a mobile number in the picked
 * area) is looked up, and AccountCheckCallback goes on to password sign-in or to registration. The
 * agreement must be accepted first; third-party sign-in buttons sit below.
 */
class LoginFragment : Fragment(), LoginManager.OnLoginClickListener {
    var loginFragment: AccountLoginFragment? = null
    var registerFragment: AccountRegisterFragment? = null
    var isEmailAccount = false
    var areaName: String? = null
    var redirectUri: Uri? = null
    var loadingDialog: LoadingDialog? = null
    var isAnimationSkipped = false
    var agreementLayout: View? = null
    var isAgreementAccepted = false
    var isShouldShowAgreement = true
    var userAgreenmentBox: CheckBox? = null
    private var areaCode = ""
    private lateinit var areaCodeTv: TextView
    private lateinit var areaNameTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_fragment, container, false)
        redirectUri = activity?.intent?.data
        // The area starts from the device's country code; its name is null when CountryCodes has
        // no entry for it.
        areaCode = CommonUtils.getCountryCode(requireContext())
        areaName = CountryCodes.getCountryNames()[areaCode]
        areaCodeTv = view.findViewById(R.id.area_cede_tv)
        areaCodeTv.text = "+$areaCode"
        areaNameTv = view.findViewById(R.id.area_cede_name)
        areaNameTv.text = areaName
        view.findViewById<View>(R.id.select_phone_area).setOnClickListener {
            // Request code 1000 is the one onActivityResult checks.
            startActivityForResult(Intent(requireContext(), CareCountryPickerActivity::class.java), 1000)
        }
        val accountEdit = view.findViewById<EditText>(R.id.account_edit)
        // The account is trimmed; an empty one is ignored in checkAccount.
        view.findViewById<View>(R.id.next_btn).setOnClickListener { checkAccount(accountEdit.text.toString().trim()) }

        agreementLayout = view.findViewById(R.id.agreement_layout)
        userAgreenmentBox = view.findViewById(R.id.user_agreenment_box)
        // checkAccount reads this flag, which follows the box.
        userAgreenmentBox!!.setOnCheckedChangeListener { _, checked -> isAgreementAccepted = checked }
        val agreement = SpannableStringBuilder(getString(R.string.login_agreement_prefix))
        // Link type 0 is the user agreement and 1 the privacy text, passed to AgreementClickSpan.
        appendLink(agreement, R.string.user_agreement_label, 0).append(" & ")
        appendLink(agreement, R.string.privacy_label, 1)
        val agreementTv = view.findViewById<TextView>(R.id.agreement_tv)
        agreementTv.text = agreement
        // Without LinkMovementMethod the spans would not receive taps.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        // The page fades in, then the agreement shows; a page restored from saved state skips it.
        isAnimationSkipped = savedInstanceState != null
        if (isAnimationSkipped) {
            agreementLayout!!.visibility = View.VISIBLE
        } else {
            // The logo fades from transparent to opaque over 300 ms; the listener gets this
            // fragment.
            val intro = ObjectAnimator.ofFloat(view.findViewById(R.id.login_logo), View.ALPHA, 0f, 1f).setDuration(300)
            intro.addListener(AgreementAnimatorListener(this))
            intro.start()
        }

        // The dialog is kept in loadingDialog before the init thread starts.
        loadingDialog = LoadingDialog.getInstance().also { it.showLoading(requireActivity()) }
        AccountInitThread(AccountInitializer(), this).start()
        LoginManager.getInstance().showOtherLogin(activity, view.findViewById<FrameLayout>(R.id.other_login_layout), view.findViewById(R.id.other_login_line))
        return view
    }

    private fun appendLink(text: SpannableStringBuilder, label: Int, linkType: Int): SpannableStringBuilder {
        // The span covers exactly the appended label, from the length before the append to the
        // length after it.
        val start = text.length
        text.append(getString(label))
        // Exclusive bounds keep the following " & " out of the link.
        text.setSpan(AgreementClickSpan(linkType, this), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun checkAccount(account: String) {
        if (account.isEmpty()) {
            return
        }
        // Without agreement no lookup is made; the box gets focus and a hint shows.
        if (!isAgreementAccepted) {
            showAgreementHint(userAgreenmentBox)
            return
        }
        // Any "@" makes the account an e-mail; otherwise it is a mobile number in the current
        // area.
        isEmailAccount = account.contains("@")
        val dialog = LoadingDialog.getInstance()
        dialog.showLoading(requireActivity())
        loadingDialog = dialog
        // The account and area code at the time of the tap go to AccountCheckCallback with the
        // dialog.
        LoginManager.getInstance().getUserId(isEmailAccount, account, areaCode, AccountCheckCallback(dialog, this, account, areaCode))
    }

    fun showAgreementHint(box: CheckBox?) {
        box?.requestFocus()
        Toast.makeText(requireContext(), R.string.login_agreement_hint, Toast.LENGTH_SHORT).show()
    }

    /** The next step replaces this tab in the container; Back comes back to it. */
    fun switchFragment(containerId: Int, fragment: Fragment, tag: String) {
        // The tag names both the fragment and its back-stack entry.
        parentFragmentManager.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an accepted picker result with data changes the area; a later lookup uses the new
        // code.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            areaCode = data.getStringExtra("zone_code")!!
            areaName = data.getStringExtra("zone_name")
            areaCodeTv.text = "+$areaCode"
            areaNameTv.text = areaName
        }
    }

    /** A third-party button: the platform's sign-in, finished by ThirdPartyLoginCallback. */
    override fun onThirdPartyLoginClick(v: View?) {
        // Any other id, or a null view, maps to WEIBO.
        val type = when (v?.id) {
            R.id.qq_login -> AccountTypeEnum.QQ
            R.id.wechat_login -> AccountTypeEnum.WEIXIN
            R.id.google_login -> AccountTypeEnum.GOOGLE
            else -> AccountTypeEnum.WEIBO
        }
        loadingDialog = LoadingDialog.getInstance().also { it.showLoading(requireActivity()) }
        // The platform's account, nickname and icon are handed to a ThirdPartyLoginCallback built
        // for this type.
        ThirdPartyLogin.login(requireActivity(), type) { account, nickname, userIcon ->
            ThirdPartyLoginCallback(this, account, nickname, userIcon, type)
        }
    }

    /** The shown tab takes the third-party buttons' clicks, after a tab it replaces has let them go. */
    override fun onResume() {
        super.onResume()
        LoginManager.getInstance().setClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.getInstance().clearListeners()
    }
}
