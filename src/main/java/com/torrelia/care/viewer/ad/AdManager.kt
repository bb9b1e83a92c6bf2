/*
 * Picks an ad for a screen position and hands it to an ad-network service looked up through
 * ARouter. A position name or banner number first becomes an ad code that depends on whether the
 * build is the Google Play version. The framework manager then returns matching ImageTitleBean
 * entries, and only the first entry is used. Its adsource string picks a route through
 * getServicePath, and the AdService behind that route loads, shows or rewards the ad. The nested
 * listener classes pass the service's events back to the container or the caller. The shared
 * adCache map can stop a home banner from being shown again.
 */
package com.torrelia.care.viewer.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.evlevio.smarthome.viewer.api.ZJLog
import com.hm.hrouter.launcher.ARouter
import com.torrelia.carepro.model.ImageTitleBean
import com.torrelia.carepro.tools.DateUtils
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.manager.AdManager as FrameworkAdManager
import com.torrelia.framwork.network.model.ListBean
import com.torrelia.framwork.utiles.PreferenceHelper
import adlistener.AdListener
import adlistener.RewardCallback
import adcallback.AdCallback
import org.litepal.LitePal
import adservice.AdService

/**
 * Stateless apart from adCache, so every call reads the build flavour and stored ad rows afresh.
 */
object AdManager {
    private val TAG: String = AdManager::class.java.simpleName

    /**
     * Keyed by adcode. loadHomeBannerAd returns early when the entry is true, but only for models
     * whose skip_type is not 1. A missing key reads as null, so the ad is shown.
     */
    var adCache = mutableMapOf<String,Boolean>()
    /**
     * 获取全部广告位代码（逗号分隔）
     */
    fun getAllAdCodes(): String {
        // The channel is fixed, so the comparison below is false and the all-commas string is
        // returned; the Google Play list is never reached.
        val channel = "zh"
        return if (channel == "googleplay") {
            """
            st_Android_cn_list_Topon_banner,
            pro_Android_cn_list_bottom_banner,
            pro_Android_cn_qiandao,
            pro_Android_cn_Me,
            st_Android_cn_jili,
            st_Android_cn_Native1,
            ,
            st_Android_cn_launch_screen3,
            st_Android_cn_alert_banner,
            st_Android_cn_Live_Interstitial,
            ,
            st_Android_cn_List_Interstitial,
            pro_Android_cn_Me_banner4
        """.trimIndent().replace("\n", "")
        } else {
            ",,,,,,,,,,,,"
        }
    }

    /**
     * 映射广告位标识到广告代码，根据渠道动态选择
     */
    private fun mapPosToCode(pos: String): String {
        // On Google Play every position maps to an empty code. Otherwise, for example, "launch"
        // gives "st_Android_cn_launch_screen3". "fuli_interstitial" and unknown names always give
        // an empty code.
        val isGooglePlay = BaseApplication.isGooglePlayVersion()
        return when (pos) {
            "launch" -> if (isGooglePlay) "" else "st_Android_cn_launch_screen3"
            "alert" -> if (isGooglePlay) "" else "st_Android_cn_alert_banner"
            "device_list" -> if (isGooglePlay) "" else "st_Android_cn_Native1"
            "fuli_reward" -> if (isGooglePlay) "" else "st_Android_cn_jili"
            "fuli_interstitial" -> ""
            "live_interstitial" -> if (isGooglePlay) "" else "st_Android_cn_Live_Interstitial"
            "home_interstitial" -> if (isGooglePlay) "" else "st_Android_cn_List_Interstitial"
            else -> ""
        }
    }

    /**
     * 获取 banner 广告代码，根据渠道动态选择
     */
    fun getBannerCode(code:Int): String {
        // Both 1 and any value other than 2 give the list banner code; 2 gives the native code.
        // Google Play builds always get an empty string.
        return when(code){
            1->{
                if (BaseApplication.isGooglePlayVersion()) "" else "pro_Android_cn_list_banner"
            }
            2->{
                if (BaseApplication.isGooglePlayVersion()) "" else "st_Android_cn_Native1"
            }
            else->{
                if (BaseApplication.isGooglePlayVersion()) "" else "pro_Android_cn_list_banner"
            }
        }


    }

    /**
     * 初始化广告SDK
     */
    fun initAdSdk(adChannel: String) {
        // "all" walks every stored ListBean row. Any other value starts only the network tied to
        // the launch position. An empty table does nothing.
        if (adChannel == "all") {
            var csjInit = false
            var tencentInit = false
            val adAll = LitePal.findAll(ListBean::class.java)
            for (adBean in adAll) {
                if (BaseApplication.isGooglePlayVersion()) {
                    // On Google Play the AdMob service is initialised once per stored row,
                    // whatever that row's source is.
                    val service = ARouter.getInstance().build("/adforegin/admob").navigation() as AdService
                    service.init(BaseApplication.getInstance())
                } else {
                    // Outside Google Play the TopOn service is loaded for every row, before the
                    // row's own source is checked.
                    val topOnService = ARouter.getInstance().build("/ad/topon").navigation() as AdService
                    topOnService.load(BaseApplication.getInstance(), null)

                    // The tencentInit flag makes sure the Tencent initializer and service run only
                    // for the first Tencent row.
                    if ("tencent" == adBean.adsource && !tencentInit) {
                        TencentAdInitializer().initialize(BaseApplication.getInstance())
                        val tencentService = ARouter.getInstance().build("/ad/tencent").navigation() as AdService
                        tencentService.load(BaseApplication.getInstance(), null)
                        tencentInit = true
                    }

                    // Each csj row loads its service and sets csjInit. That makes any later
                    // "Topon" row skip the branch below; for rows [csj, Topon], only the csj
                    // branch runs.
                    if ("csj" == adBean.adsource) {
                        val csjService = ARouter.getInstance().build("/ad/csj").navigation() as AdService
                        csjService.load(BaseApplication.getInstance(), null)
                        csjInit = true
                    }
                    if ("Topon" == adBean.adsource && !csjInit) {
                        val topOnService1 = ARouter.getInstance().build("/ad/topon").navigation() as AdService
                        topOnService1.load(BaseApplication.getInstance(), null)
                        csjInit = true
                    }
                }
            }

        } else {
            // Other channels initialise only the source of the first row whose adcode is the
            // launch code, when that source is a known network.
            val beanList = LitePal.where("adcode = ?", mapPosToCode("launch")).find(ListBean::class.java)
            if (beanList.isEmpty()) {
                return
            }
            val servicePath = getServicePath(beanList[0].adsource)
            if (servicePath.isEmpty()) {
                return
            }
            val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
            adService.load(BaseApplication.getInstance(), null)
        }
    }


    fun showAdInContainer(context: Activity,posCode:String, adContainer: ViewGroup, width: Float, height: Float) {
        ZJLog.d(TAG,"posCode:$posCode")

        // The position name is mapped to an ad code before the lookup. An unmapped position
        // therefore asks the framework for the empty code.
        val data = FrameworkAdManager.getInstance().getImageTitles(context,mapPosToCode(posCode) )

        if (data != null && data.size > 0) {
            val adModel = data[0]
            ZJLog.d(TAG,"adModel:$adModel")
            val adsource = adModel.adsource
            val servicePath = getServicePath(adsource)
            // Both a known route and a non-empty adsourcecode are needed. The container is cleared
            // only once both hold, so an existing view stays if the ad cannot be served.
            if (servicePath.isNotEmpty() && !adModel.adsourcecode.isNullOrEmpty()) {
                adContainer.removeAllViews()

                val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
                adService.showInContainer(context,
                    "",
                    adModel,
                    width,
                    height,
                    adContainer,
                    ContainerAdListener(adContainer))

            }
        }
    }

    /**
     * 加载首页广告
     */
    fun loadHomeBannerAd(
        context: Activity,
        adContainer: ViewGroup,
        width: Float,
        adModel: ImageTitleBean,
        listener: AdCallback?
    ) {

        ZJLog.d(TAG,"loadHomeBannerAD==adModel:$adModel")
        // skip_type 1 means a daily limit. The preference stored under adcode + adsource is
        // compared with today's date string, and the method returns if they are equal. Other skip
        // types use the in-memory adCache instead.
        if (adModel.skip_type==1){
            val adShowTime = PreferenceHelper.getInstance(context).getString(adModel.adcode + adModel.adsource)
            if (DateUtils.getCurrentDate() == adShowTime){
                return
            }
        }else{
            if (adCache[adModel.adcode] ==true){
                return
            }
        }


        // The container is made visible and emptied before the route check, so an unknown source
        // leaves it visible and empty.
        adContainer.visibility = View.VISIBLE
        adContainer.removeAllViews()
        val adsource = adModel.adsource
        val servicePath = getServicePath(adsource)
        if (servicePath.isEmpty()){
            return
        }
        // adtype 1 goes through showInContainer with height 0f, and adtype 3 through showBanner
        // with the width truncated to an int. Any other adtype shows nothing.
        if (adModel.adtype == 1){
            val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
            adService.showInContainer(
                context,
                "",
                adModel,
                width,
                0f,
                adContainer,
                RewardAdListenerWrapper(listener)
            )
        }else if (adModel.adtype == 3){
            val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
            adService.showBanner(context, adModel, adContainer,width.toInt(),BannerAdListenerWrapper(listener))
        }
    }

    /**
     * 按广告位展示广告
     */
    fun showAdByCode(context: Activity,posCode:String) {

        ZJLog.d(TAG,"posCode:$posCode")
        val data = FrameworkAdManager.getInstance().getImageTitles(context,mapPosToCode(posCode))

        if (data != null && data.size > 0) {
            val adModel = data[0]
            val adsource = adModel.adsource
            val servicePath = getServicePath(adsource)
            ZJLog.d(TAG,"adModel:$adModel")

            if (servicePath.isNotEmpty() && !adModel.adsourcecode.isNullOrEmpty()) {
                val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
                // Unlike the container path, only the adsourcecode is passed on, so the service
                // gets no view or listener.
                adService.show(context, adModel.adsourcecode)

            }
        }
    }

    fun loadRewardedAd(context: Activity,adlist: java.util.ArrayList<ImageTitleBean>?, listener: RewardCallback) {
        // A null or empty list reports onNoAd right away. If the first entry has no route or no
        // code, the listener gets no call at all.
        if (adlist==null || adlist.isEmpty()){
            listener.onNoAd()
            return
        }
        val imageTitleBean = adlist[0]
        ZJLog.d(TAG,"loadRewardedAd==imageTitleBean:$imageTitleBean")
        val adsource = imageTitleBean.adsource
        val servicePath = getServicePath(adsource)
        ZJLog.d(TAG,"adModel:$imageTitleBean")

        if (servicePath.isNotEmpty() && !imageTitleBean.adsourcecode.isNullOrEmpty()) {
            val adService = ARouter.getInstance().build(servicePath).navigation() as AdService
            adService.loadReward(context, imageTitleBean.adsourcecode, listener)

        }
    }
    private fun getServicePath(adsource: String): String {
        // The match is case-sensitive, so "Topon" gives "/ad/topon" while "topon" gives an empty
        // string, which callers treat as no ad.
        val servicePath = when (adsource) {
            "tencent" -> "/ad/tencent"
            "csj" -> "/ad/csj"
            "AdMob" -> "/adforegin/admob"
            "Topon" -> "/ad/topon"
            else -> ""
        }
        return servicePath
    }



    /**
     * Reacts only to clicks, by making the container visible again; load and show events are
     * ignored.
     */
    class ContainerAdListener(private val adContainer: ViewGroup) : AdListener {
        override fun onAdLoaded() {

        }

        override fun onAdShown() {

        }

        override fun onAdClicked() {
            adContainer.visibility = View.VISIBLE
        }
    }
    /**
     * Passes events on to an optional caller callback; a null callback makes every event a no-op.
     * onAdLoaded always gets an empty string.
     */
    class RewardAdListenerWrapper(private val listener: AdCallback?) : AdListener {

        override fun onAdLoaded() {
            listener?.onAdLoaded("")

        }

        override fun onAdShown() {
            listener?.onAdShown()
        }

        override fun onAdClicked() {
            listener?.onAdClicked()

        }
    }
    /**
     * Same forwarding as RewardAdListenerWrapper, used for the adtype 3 banner path.
     */
    class BannerAdListenerWrapper(private val listener: AdCallback?) : AdListener {

        override fun onAdLoaded() {
            listener?.onAdLoaded("")

        }

        override fun onAdShown() {
            listener?.onAdShown()
        }

        override fun onAdClicked() {
            listener?.onAdClicked()

        }
    }
}
