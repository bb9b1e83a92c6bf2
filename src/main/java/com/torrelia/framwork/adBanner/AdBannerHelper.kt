/*
 * Builds a single promotional banner view from the first entry of an ad list, or returns null when
 * that entry should not be shown. The entry is hidden if it was closed earlier in this process, if
 * it was skipped earlier on the same day, or if its source is not the one value accepted. When the
 * entry allows skipping, a close image is added to the banner. Tapping it notifies the callback
 * and then records the dismissal, either as today's date in preferences or as a flag in the
 * process-wide `clickedAdCodes` map. Banner item clicks reach the callback through
 * `BannerClickListener`.
 */
package com.torrelia.framwork.adBanner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdSize
import com.torrelia.carepro.model.ImageTitleBean
import com.torrelia.carepro.tools.DateUtils
import com.torrelia.framwork.R
import com.torrelia.framwork.tools.DensityUtils
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.framwork.view.banner.MyBannerView
import u4.AdListener
import u4.BannerAdListener

class AdBannerHelper {
    /**
     * Compared with `skip_type` in the close handler: a value of 1 stores today's date in
     * preferences, and any other value marks the ad code in `clickedAdCodes`.
     */
    val firstValue: Int = 1
    val secondValue: Int = 2
    private var shown = false

    /**
     * The width is the screen width minus the padding on both sides, using `dp_7` when `adcode` is
     * empty and `dp_10` otherwise. For example, a 1080 px screen with 30 px padding gives an
     * adaptive size for a width of 1020.
     */
    private fun computeBannerSize(activity: Activity, bannerBean: ImageTitleBean): AdSize {
        val padding = if (bannerBean.adcode == "") activity.resources.getDimension(R.dimen.dp_7)
        else activity.resources.getDimension(R.dimen.dp_10)
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
            activity, (DensityUtils.getScreenWidth(activity) - padding * 2).toInt()
        )
    }

    /**
     * 商业banner
     */
    fun createBannerView(
        context: Activity, mAdvertising: ArrayList<ImageTitleBean>?,
        callback: BannerAdListener
    ): View? {
        "mAdvertising = $mAdvertising"
        if (mAdvertising.isNullOrEmpty()) return null
        // The skip value is stored as the string from `DateUtils.getCurrentDate()`, so it matches
        // only while that method returns the same string; after that the ad shows again.
        if (mAdvertising[0].let {
                val clicked = clickedAdCodes[it.adcode] ?: false
                val skipTimestamp =
                    PreferenceHelper.getInstance(context).getString(it.adcode + it.adsource)
                // 点击过关闭、已跳过或来源不是 zzy 时不展示
                clicked || DateUtils.getCurrentDate() == skipTimestamp || "zzy" != it.adsource
            }) return null
        val bannerBean = mAdvertising[0]
        val bannerView = MyBannerView(context)
        bannerView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        bannerView.initView(mAdvertising, BannerClickListener(callback))
        // The view's tag carries the bean, so a holder of the view can read back which ad it
        // shows.
        bannerView.tag = bannerBean
        if (bannerBean.skip == 1) {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This rule only takes effect if `MyBannerView` lays out its children as a
            // `RelativeLayout`.
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            val close = ImageView(context)
            close.setImageResource(R.mipmap.banner_close)
            close.layoutParams = params
            bannerView.addView(close)
            // `onClose` runs before the dismissal is recorded. The handler does not remove the
            // banner itself; the next `createBannerView` call is what returns null.
            close.setOnClickListener {
                callback.onClose()
                if (bannerBean.skip_type == firstValue) {
                    PreferenceHelper.getInstance(context)
                        .putString(bannerBean.adcode + bannerBean.adsource, DateUtils.getCurrentDate())
                } else {
                    bannerBean.adcode.let {
                        clickedAdCodes[it] = true
                    }
                }
            }
        }
        return bannerView
    }

    class BannerClickListener(private val callback: BannerAdListener) : AdListener {
        override fun onBannerClick(mImageTitleBean: ImageTitleBean) {
            // Items with `click == 0` are not clickable, and the callback is not called for them.
            if (mImageTitleBean.click == 0) {
                return
            }
            callback.onItemClick(6033, mImageTitleBean)
        }
    }

    companion object {

        /**
         * `SYNCHRONIZED` mode ensures that concurrent first accesses create only one
         * `AdBannerHelper`.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdBannerHelper() }

        @JvmStatic
        val instance by lazyInstance

        /**
         * Held only in memory, so it is cleared when the process ends. It is keyed by `adcode`
         * alone, whereas the preference key is `adcode + adsource`.
         */
        val clickedAdCodes = HashMap<String, Boolean>()
    }
}
