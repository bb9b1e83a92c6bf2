package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import adevent.AdEventListener
import com.torrelia.care.viewer.ad.TencentAdInitializer
import com.torrelia.carepro.model.ImageTitleBean
import u4.BannerAdListener

/**
 * Every entry point does nothing and isAdEnabled is false, so the banner and splash listeners
 * passed in are never called from here.
 */
object AdHelper {

    /**
     * Ads are disabled, so this always returns false.
     */
    fun isAdEnabled(): Boolean = false

    fun init(context: Context, tencentAdInitializer: TencentAdInitializer?) {
        // Ads are disabled: nothing to do.
    }

    fun loadBannerAd(
        context: Activity,
        adModel: ImageTitleBean,
        width: Int,
        height: Int,
        bannerContainer: ViewGroup,
        bannerAdListener: BannerAdListener
    ) {
        // Ads are disabled: nothing to do.
    }

    fun loadSplashAd(
        context: Activity,
        adCode: String,
        width: Int,
        height: Int,
        splashContainer: ViewGroup,
        splashAdListener: AdEventListener
    ) {
        // Ads are disabled: nothing to do.
    }
}
