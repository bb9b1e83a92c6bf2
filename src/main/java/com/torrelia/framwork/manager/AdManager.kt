/*
 * Keeps a local LitePal copy of the server's ad slot settings and turns it into ImageTitleBean
 * lists for display. requestAd measures the screen and builds a request, and requestAds posts it
 * through AdService. On a success response, requestAds inserts or updates one ListBean row per ad
 * code, replaces the Imglist rows of "zzy" ads, and deletes rows for default codes the server left
 * out. getImageTitles later reads those rows back, checks the day-of-month and weekday windows,
 * and converts a match with fillImageTitles. The class is one shared instance per process, reached
 * through getInstance.
 */
package com.torrelia.framwork.manager

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import com.evlevio.smarthome.viewer.api.ZJLog
import com.torrelia.carepro.model.ImageTitleBean
import com.torrelia.carepro.tools.AdCache
import com.torrelia.carepro.tools.DateUtils
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.bean.AdvertisingDataBase
import com.torrelia.framwork.network.JsonSerializer
import com.torrelia.framwork.network.model.AdvertisingRequst
import com.torrelia.framwork.network.model.AdvertisingResp
import com.torrelia.framwork.network.model.Imglist
import com.torrelia.framwork.network.model.ListBean
import com.torrelia.framwork.tools.AppUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.litepal.LitePal
import retrofit2.Retrofit
import api.AdService
import java.util.UUID

/**
 * The constructor is private, so instances come only from getInstance in the companion.
 */
open class AdManager private constructor() {

    /**
     * Made once per AdManager; requestAds builds a new AdService proxy from it on every call, and
     * the !! there needs this to be non-null.
     */
    private var retrofit: Retrofit? = RetrofitManager.getInstance().create("AdVertice")

    /**
     * Builds a new list on every call, because requestAds removes codes from it while it reads a
     * response and then deletes the rows of whatever is left. The codes chosen depend on
     * BaseApplication.isGooglePlayVersion().
     */
    private fun defaultAdKeys(): ArrayList<String> {
        val keys = ArrayList<String>()
        if (BaseApplication.isGooglePlayVersion()) {
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
            keys.add("")
        } else {
            keys.add(LIST_TOPON_BANNER)
            keys.add(LIST_MIDDLE_BANNER)
            keys.add(LIST_BOTTOM_BANNER)
            keys.add(JIGUANG)
            keys.add(NATIVE_ONE)
            keys.add("")
            keys.add(LAUNCH_SCREEN_ST)
            keys.add(ME)
            keys.add(JILI)
            keys.add(QIANDAO)
            keys.add(ME_BANNER4)
        }
        return keys
    }

    @Throws(InterruptedException::class)
    private fun fillIfInRange(listBean: ListBean, imageTitleBeans: ArrayList<ImageTitleBean>): Boolean {
        Thread.sleep(3L)
        val rateTimes = listBean.rate_times.split("-")
        val day = DateUtils.dayOfMonth()
        if (day < rateTimes[0].toInt() || day > rateTimes[1].toInt()) return false
        if (!listBean.rate_week.split(",").contains(if ((DateUtils.dayOfWeek() - 1) == 0) "7" else (DateUtils.dayOfWeek() - 1).toString())) return false
        fillImageTitles(listBean, imageTitleBeans)
        return true
    }

    /**
     * Appends to the caller's list and never clears it. A "zzy" ad with a non-null imglist adds
     * one bean per image, so an empty imglist adds nothing. Any other ad, or a "zzy" ad with a
     * null imglist, adds exactly one bean with no image fields.
     */
    private fun fillImageTitles(listBean: ListBean, imageTitleBeans: ArrayList<ImageTitleBean>) {
        if ("zzy" == listBean.adsource && listBean.imglist !=null) {
            for (imgList in listBean.imglist) {
                val bean = ImageTitleBean().apply {
                    // Every image bean gets the same imageId of 1, whatever its position in
                    // imglist.
                    imageId = 1
                    imageUrl = imgList.img_url
                    adsource = listBean.adsource
                    click = listBean.click
                    adsourcecode = listBean.adsourcecode
                    adcode = listBean.adcode
                    // Ad codes containing "screen" take the ad-level click_url and a fixed
                    // jumpType of "2". Other codes take the jump target of each image.
                    if (listBean.adcode.contains("screen")) {
                        clickUrl = listBean.click_url
                        jumpType = "2"
                    } else {
                        clickUrl = imgList.jump_url
                        jumpType = imgList.jump_type
                    }
                    skip = listBean.skip
                    adtype = listBean.adtype
                    skip_type = listBean.skip_type
                    show_time_length = listBean.show_time_length
                    dowload = imgList.isDownload
                    req_ad_timeout = listBean.req_ad_timeout
                }
                imageTitleBeans.add(bean)
            }
        } else {
            // Carries only the source, skip, type and timeout settings, so imageUrl, clickUrl and
            // jumpType stay at the defaults of ImageTitleBean.
            val bean = ImageTitleBean().apply {
                this.adsource = listBean.adsource
                adsourcecode = listBean.adsourcecode
                skip = listBean.skip
                this.adcode = listBean.adcode
                adtype = listBean.adtype
                skip_type = listBean.skip_type
                req_ad_timeout = listBean.req_ad_timeout
            }
            imageTitleBeans.add(bean)
        }
    }

    private fun saveAd(listBean: ListBean, aCache: AdCache, adKey: String) {
        val data = JsonSerializer.toJson(listBean)
        val model = AdvertisingDataBase()
        if (TextUtils.isEmpty(listBean.show_time_end)){
            model.timeEnd = 0
            aCache.put(adKey, data)
        } else {
            aCache.put(adKey, data,(DateUtils.parseToMillis(listBean.show_time_end)/1000).toInt())
        }
        model.advertisingKey = adKey
        model.adType = listBean.adtype
        model.save()
    }

    /**
     * Only INDEX_TWO selects NATIVE_ONE. INDEX_ONE and every other index resolve the same way, and
     * the build check is applied in each branch.
     */
    fun getAdKey(index: Int): String {
        return when (index) {
            INDEX_ONE -> if (BaseApplication.isGooglePlayVersion()) "" else LIST_TOPON_BANNER
            INDEX_TWO -> if (BaseApplication.isGooglePlayVersion()) "" else NATIVE_ONE
            else -> if (BaseApplication.isGooglePlayVersion()) "" else LIST_TOPON_BANNER
        }
    }

    /**
     * Returns an empty list when no row matches adCode, when rate_times or rate_week is empty, or
     * when today falls outside either window. The context parameter is not read.
     */
    fun getImageTitles(context: Context, adCode: String): ArrayList<ImageTitleBean> {
        val imageTitleBeans = ArrayList<ImageTitleBean>()
        val result = LitePal.where("adcode = ?", adCode).find(ListBean::class.java)
        if (!result.isNullOrEmpty()) {
            // Only the first stored row for the code is used. requestAds updates an existing row
            // instead of adding a second one.
            val listBean = result[0]
            if (!TextUtils.isEmpty(listBean.rate_times)) {
                // rate_times must hold two integers joined by "-", and both ends are inclusive.
                // For example, "5-20" accepts days 5 through 20. A value without "-" or with
                // non-numeric parts makes split or toInt throw.
                val rateTimes = listBean.rate_times.split("-")
                val day = DateUtils.dayOfMonth()
                if (day >= rateTimes[0].toInt() && day <= rateTimes[1].toInt()) {
                    // DateUtils.dayOfWeek() minus one is matched against the comma list, and a
                    // result of 0 becomes "7". For example, 1 maps to "7", 2 maps to "1", and 3
                    // maps to "2". So rate_week "1,2" matches when dayOfWeek() returns 2 or 3.
                    if (!TextUtils.isEmpty(listBean.rate_week) && listBean.rate_week.split(",").contains(if ((DateUtils.dayOfWeek() - 1) == 0) "7" else (DateUtils.dayOfWeek() - 1).toString())) {
                        if ("zzy" == listBean.adsource) {
                            // requestAds saves images as separate Imglist rows tagged with the ad
                            // code, so they are loaded back here before conversion.
                            listBean.imglist = LitePal.where("adcode = ?", adCode).find(Imglist::class.java)
                        }
                        fillImageTitles(listBean, imageTitleBeans)
                    }
                }
            }
        }

        return imageTitleBeans
    }

    fun newUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * The work happens in onNext. Any other response code, or a desc other than "Success", leaves
     * the local tables unchanged. A network error is only logged.
     */
    open fun requestAds(advertisingRequst: AdvertisingRequst) {
        // No observeOn is applied, so the database writes in onNext do not run on the main thread.
        retrofit!!.create(AdService::class.java).advertise(advertisingRequst).subscribeOn(Schedulers.io()).subscribe(object :
            Observer<AdvertisingResp> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: AdvertisingResp) {
                ZJLog.i("DeviceListAd", t.toString())
                if (t.code == 1000 && t.desc == "Success") {
                    val listBeans = t.data.list
                    // Codes still in this list after the loop are treated as dropped by the
                    // server.
                    val defaultKeys = defaultAdKeys()
                    if (!listBeans.isNullOrEmpty()) {
                        for (listBean in listBeans) {
                            // remove deletes only the first occurrence, which the contains check
                            // above guards.
                            if (defaultKeys.contains(listBean.adcode)) {
                                defaultKeys.remove(listBean.adcode)
                            }
                            // Decides between insert and update. If a code appears twice in one
                            // response, the second copy takes the update path.
                            val result = LitePal.where("adcode = ?", listBean.adcode).find(ListBean::class.java)
                            if (result.isNullOrEmpty()) {
                                // Each image is tagged with its ad code before it is saved,
                                // because getImageTitles and later syncs find images only through
                                // that column.
                                if ("zzy" == listBean.adsource) {
                                    for (imgList in listBean.imglist.orEmpty()) {
                                        imgList.adcode = listBean.adcode
                                        imgList.save()
                                    }
                                }
                                listBean.save()
                            } else {
                                if ("zzy" == listBean.adsource) {
                                    // Replaces rather than merges, so the stored images always
                                    // match the latest response. For a "zzy" ad, a null imglist
                                    // leaves no images.
                                    if (LitePal.isExist(Imglist::class.java, "adcode = ?", listBean.adcode)) {
                                        LitePal.deleteAll(Imglist::class.java, "adcode = ?", listBean.adcode)
                                    }
                                    for (imgList in listBean.imglist.orEmpty()) {
                                        imgList.adcode = listBean.adcode
                                        imgList.save()
                                    }
                                }
                                // updateAll writes only the columns listed in toValues. Images are
                                // handled above, and other fields of the stored row keep their old
                                // values.
                                val listBeanValues = toValues(listBean)
                                LitePal.updateAll(ListBean::class.java, listBeanValues, "adcode = ?", listBean.adcode)
                            }
                        }
                        // keys the server did not return are removed locally
                        for (deleteKey in defaultKeys) {
                            // For example, if a non-Play build receives only LIST_TOPON_BANNER and
                            // ME, the rows and images for the other default codes are deleted.
                            // Stored codes outside the default list are never deleted here.
                            LitePal.deleteAll(ListBean::class.java, "adcode = ?", deleteKey)
                            LitePal.deleteAll(Imglist::class.java, "adcode = ?", deleteKey)
                        }
                        defaultKeys.clear()
                    } else {
                        // A success response with a null or empty list clears both tables
                        // completely, including codes outside the default list.
                        LitePal.deleteAll(ListBean::class.java)
                        LitePal.deleteAll(Imglist::class.java)
                    }
                }
            }

            // The stored data stays as it was, so getImageTitles keeps serving the last successful
            // sync.
            override fun onError(e: Throwable) {
                ZJLog.i("DeviceListAd", e.toString())
            }

            override fun onComplete() {

            }

        })
    }

    /**
     * The keys must match the ListBean column names that LitePal uses, because updateAll matches
     * the rows by those names.
     */
    private fun toValues(listBean: ListBean): ContentValues {
        val listBeanValues = ContentValues()
        listBeanValues.put("adcode", listBean.adcode)
        listBeanValues.put("adsource", listBean.adsource)
        listBeanValues.put("adsourcecode", listBean.adsourcecode)
        listBeanValues.put("adtype", listBean.adtype)
        listBeanValues.put("click", listBean.click)
        listBeanValues.put("click_url", listBean.click_url)
        listBeanValues.put("name", listBean.name)
        listBeanValues.put("rate_times", listBean.rate_times)
        listBeanValues.put("rate_week", listBean.rate_week)
        listBeanValues.put("show_time_end", listBean.show_time_end)
        listBeanValues.put("show_time_length", listBean.show_time_length)
        listBeanValues.put("show_time_start", listBean.show_time_start)
        listBeanValues.put("show_time_type", listBean.show_time_type)
        listBeanValues.put("skip", listBean.skip)
        listBeanValues.put("skip_type", listBean.skip_type)
        listBeanValues.put("req_ad_timeout", listBean.req_ad_timeout)
        return listBeanValues
    }

    /**
     * Needs an Activity because the screen size comes from its windowManager. Width and height are
     * the display's pixel sizes, sent as strings with the app version name.
     */
    fun requestAd(context: Activity, url: String, adCode: String, appid: String, companyid: String) {
        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels.toString()
        val height = displayMetrics.heightPixels.toString()
        val versionName = AppUtils.getVerName(context)
        val advertisingRequst = AdvertisingRequst(url, adCode, width, height, versionName, appid, companyid)
        ZJLog.i("DeviceListAd",advertisingRequst.toString())
        requestAds(advertisingRequst)
    }

    companion object {
        private var instance : AdManager? = null
        /**
         * Creates the instance on first use and takes the class lock only while it is still null,
         * with a second check inside the lock.
         */
        fun getInstance():AdManager {
            if (instance == null) {
                synchronized(AdManager::class.java) {
                    if (instance == null) {
                        instance = AdManager()
                    }
                }
            }
            return instance!!
        }
        const val INDEX_ONE = 1
        const val INDEX_TWO = 2
        const val CODE_6032 = 6032
        const val CODE_6033 = 6033
        const val FLAG_ONE = 1
        const val FLAG_TWO = 2
        /**
         * These strings are compared with the adcode column of ListBean and Imglist, so they must
         * match the server's codes exactly.
         */
        const val LIST_TOPON_BANNER = "st_Android_cn_list_Topon_banner"
        const val LIST_MIDDLE_BANNER = "pro_Android_cn_list_middle_banner"
        const val LIST_BOTTOM_BANNER = "pro_Android_cn_list_bottom_banner"
        const val JIGUANG = "pro_Android_cn_jiguang"
        const val NATIVE_ONE = "st_Android_cn_Native1"
        const val LAUNCH_SCREEN_PRO = "pro_Android_cn_launch_screen3"
        const val LAUNCH_SCREEN_ST = "st_Android_cn_launch_screen3"
        const val ME = "pro_Android_cn_Me"
        const val JILI = "st_Android_cn_jili"
        const val QIANDAO = "pro_Android_cn_qiandao"
        const val ME_BANNER4 = "pro_Android_cn_Me_banner4"
    }
}
