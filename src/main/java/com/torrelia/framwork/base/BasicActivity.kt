package com.torrelia.framwork.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrelia.framwork.R
import com.torrelia.framwork.utiles.KdToast
import com.torrelia.framwork.utiles.LoadingDialog

/** The base of the app's plain screens; every open screen is kept in BaseApplication's list. */
open class BasicActivity : AppCompatActivity() {
    /** Messages for this screen, handed to handleMsg on the main thread. */
    val handler = Handler(Looper.getMainLooper()) { handleMsg(it); true }
    private var loadingDialog: LoadingDialog? = null

    /** The title bar's title: the base's (see setContentView) or the layout's own. */
    val titleContentView: TextView?
        get() = findViewById(R.id.title_content)

    companion object {
        fun registerActivity(activity: Activity) {
            val activities = BaseApplication.getInstance().activityList
            if (!activities.contains(activity)) {
                activities.add(activity)
            }
        }
    }

    /**
     * The layout as it is when it has its own title bar; else under the base's title bar: back
     * (to onClick), title and a right-hand text.
     */
    fun setContentView(ownTitleBar: Boolean, layoutResID: Int) {
        if (ownTitleBar) {
            setContentView(layoutResID)
            return
        }
        setContentView(R.layout.basic_title_activity)
        layoutInflater.inflate(layoutResID, findViewById<ViewGroup>(R.id.basic_content), true)
        findViewById<View>(R.id.back_layout).setOnClickListener { onClick(it) }
    }

    /** The same, for a view that the screen has made itself (a data binding's root). */
    fun setContentView(ownTitleBar: Boolean, view: View) {
        if (ownTitleBar) {
            setContentView(view)
            return
        }
        setContentView(R.layout.basic_title_activity)
        findViewById<ViewGroup>(R.id.basic_content).addView(view)
        findViewById<View>(R.id.back_layout).setOnClickListener { onClick(it) }
    }

    /** A plain page: the alarm page's layout with its title and one text. */
    fun setPlainPage(titleResId: Int, text: CharSequence?) {
        setContentView(R.layout.alarm_page)
        findViewById<TextView>(R.id.page_title).setText(titleResId)
        findViewById<TextView>(R.id.page_text).text = text
    }

    /** The title bar's back: the screen closes; a screen's own clicks come here too and leave it open. */
    open fun onClick(v: View) {
        if (v.id == R.id.back_layout) {
            finish()
        }
    }

    open fun handleMsg(msg: Message) {
    }

    fun setRightText(resId: Int) {
        findViewById<TextView>(R.id.right_text).setText(resId)
        setRightBtnVisible(true)
    }

    fun setRightBtnVisible(visible: Boolean) {
        findViewById<View>(R.id.right_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun progressDialogs() {
        dismissDialog()
        loadingDialog = LoadingDialog.getInstance().also { it.showLoading(this) }
    }

    fun dismissDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showSuccessToast(resId: Int) {
        KdToast.showToast(resId, R.mipmap.success_icon)
    }

    fun showFaildToast(resId: Int) {
        KdToast.showToast(resId)
    }
}
