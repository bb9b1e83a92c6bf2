/*
 * Builds the absolute web page URLs the app opens by joining a base domain with path templates
 * from a URLModel and filling the templates' placeholders with String.format. The companion object
 * loads the URLModel once, when the class is first initialised, and most builders then call
 * baseDomain(), which picks a foreign or domestic, test or production domain from that model. The
 * four eager order and points URLs fix their domain at initialisation. The function builders
 * re-read the domain, the current language and any SDK user data on every call.
 */
package app.constants

import android.text.TextUtils
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.util.ZJUtil
import com.torrelia.custommodule.model.URLModel
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.manager.EnvironmentManager
import p4.PageModelProvider

/**
 * Web API URL基地址定义类。使用本类请先确保{@linkplain com.torrelia.custommodule.model.URLModel}已经初始化成功
 */
class WebUrls {


    companion object UrlBuilder {
        /**
         * Must stay declared before the eager URL fields: Kotlin initialises companion properties
         * in declaration order, and those fields call baseDomain(), which reads this model.
         */
        @JvmField
        val urlModel: URLModel =
            PageModelProvider.getURLModel(BaseApplication.getInstance())
        /**
         * Evaluated once when the companion initialises, so switching between test and production
         * environments afterwards does not change these four URLs.
         */
        @JvmField
        val orderSuborderUrl = baseDomain() + "/order/suborder"
        @JvmField
        val paidOrderUrl = baseDomain() + "/order/paidorder"
        @JvmField
        val payForCardUrl = baseDomain() + "/order/payforcard"
        @JvmField
        val pointsQueryUrl = baseDomain() + "/userpointsmall/UsePoints/PointsQuery"

        @JvmStatic
        fun userCloudPurchaseUrl(userId: String, appVersionName: String): String {
            // The domain is prepended before formatting, so the whole string is the format
            // pattern, and a '%' inside the domain would be parsed as a specifier. The arguments
            // (language, userId, appVersionName) must match the template's placeholder order.
            return String.format(
                baseDomain() + urlModel.getWebAddress().getUserCloudPurchaseUrl(),
                ZJUtil.getCurLanguage(),
                userId,
                appVersionName
            )
        }

        @JvmStatic
         fun userAIPurchaseUrl(): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getUserAIPurchaseUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun cloudPurchaseUrl(userId: String, appVersionName: String, token: String?, deviceId: String?): String {
            // Nullable token or deviceId values are rendered by String.format's %s as the text
            // "null" rather than failing.
            return String.format(baseDomain() + urlModel.getWebAddress().getCloudPurchaseUrl(), ZJUtil.getCurLanguage(), userId, appVersionName, token, deviceId)
        }

        @JvmStatic
        fun aiPurchaseUrl(deviceType: String?): String {
            // Only emptiness of deviceType matters. Null or "" passes 1, and any non-empty value
            // such as "camera" passes 2.
            return String.format(
                baseDomain() + urlModel.getWebAddress().getAIPurchaseUrl(),
                ZJUtil.getCurLanguage(),
                if (TextUtils.isEmpty(deviceType)) 1 else 2
            )
        }

        @JvmStatic
        fun cloudPurchaseByTypeUrl(deviceType: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getCloudPurchaseByTypeUrl(),
                ZJUtil.getCurLanguage(),
                if (TextUtils.isEmpty(deviceType)) 1 else 2
            )
        }

        @JvmStatic
        fun orderListUrl(): String {
            // Unlike the builders above, only the template is formatted here and the domain is
            // appended to the result, so characters in the domain are never treated as format
            // specifiers.
            return baseDomain() + String.format(
                urlModel.getWebAddress().getOrderListUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun aboutUrl(appVersion: String): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getAboutUrl(),
                ZJUtil.getCurLanguage(),
                appVersion
            )
        }

        @JvmStatic
        fun privacyPolicyUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getPrivacyPolicyUrl(),
                ZJUtil.getCurLanguage()
            )
        }


        @JvmStatic
        fun userAgreementUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getUserAgreementUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun contactUsUrl(): String {
            // Both branches format the same template with the language plus four integer flags.
            // Google Play builds pass 0,0,0,1, and other builds pass 1,0,0,0.
            return if (BaseApplication.isGooglePlayVersion()) {
                baseDomain() + String.format(
                    urlModel.getWebAddress().getContactUsUrl(),
                    ZJUtil.getCurLanguage(),
                    0,
                    0,
                    0,
                    1
                )
            } else baseDomain() + String.format(
                urlModel.getWebAddress().getContactUsUrl(),
                ZJUtil.getCurLanguage(),
                1,
                0,
                0,
                0
            )
        }

        @JvmStatic
        fun deviceCloudUrl(): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getDeviceCloudUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun no4GDeviceUrl(): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getNo4GDeviceUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun settingBirdSetMealUrl(
            uid: String,
            appVersion: String,
            token: String?,
            deviceVersion: String
        ): String {
            // Arguments follow the template's order: language, uid, appVersion, token,
            // deviceVersion.
            return String.format(
                baseDomain() + urlModel.getWebAddress().getSettingBirdSetMeal(),
                ZJUtil.getCurLanguage(), uid, appVersion, token, deviceVersion
            )
        }

        @JvmStatic
        fun individualCenterBirdSetMealUrl(): String {
            // The user id is read from the SDK's current user instance at call time, not supplied
            // by the caller.
            val userId = ZJViewerSdk.getInstance().getUserInstance().userId
            return String.format(
                baseDomain() + urlModel.getWebAddress().getIndividualCenterBirdSetMeal(),
                ZJUtil.getCurLanguage(),
                userId
            )
        }

        @JvmStatic
        fun settingIntelligentServiceUrl(token: String?, deviceId: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getSettingIntelligentService(),
                ZJUtil.getCurLanguage(), token, deviceId
            )
        }

        @JvmStatic
        fun mainIntelligentServiceUrl(token: String?, deviceId: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getMainIntelligentService(),
                ZJUtil.getCurLanguage(), token, deviceId
            )
        }

        @JvmStatic
        fun eventStatisticsUrl(uid: String): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getEventStatisticsUrl(),
                ZJUtil.getCurLanguage(), uid
            )
        }

        @JvmStatic
        fun smsPurchaseUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getSMSPurchaseUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun faqUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getFAQUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun nvrEventStatisticsUrl(uid: String, deviceId: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getNVREventStatisticsUrl(),
                ZJUtil.getCurLanguage(), uid, deviceId
            )
        }

        @JvmStatic
        fun userCharge4GUrl(): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getUserCharge4GUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun firstCharge4GUrl(userId: String?, versionName: String?, deviceId: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getFirstCharge4GUrl(),
                ZJUtil.getCurLanguage(),
                userId,
                versionName,
                deviceId
            )
        }

        @JvmStatic
        fun charge4GUrl(versionName: String?, deviceId: String?): String {
            // The device id is passed before the version name, the reverse of the parameter order,
            // so the template's placeholders must follow the argument order shown here.
            return String.format(
                baseDomain() + urlModel.getWebAddress().getCharge4GUrl(),
                ZJUtil.getCurLanguage(),
                deviceId,
                versionName
            )
        }

        @JvmStatic
        fun query4GUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getQuery4GUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun chargeHistory4GUrl(deviceId: String?): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getChargeHistory4GUrl(),
                ZJUtil.getCurLanguage(),
                deviceId
            )
        }

        @JvmStatic
        fun onlineStoreUrl(): String {
            return baseDomain() + String.format(
                urlModel.getWebAddress().getOnlineStoreUrl(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun birdDetailInfoUrl(birdName: String): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getBirdDetailInfoUrl(),
                ZJUtil.getCurLanguage(), birdName
            )
        }

        @JvmStatic
        fun distributionNetworkTutorialUrl(): String {
            return String.format(
                baseDomain() + urlModel.getWebAddress().getDistributionNetworkTutorial(),
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun voiceAssistantServiceUrl(did: String): String {
            // The user token comes from the SDK's user instance at call time. Only the device id
            // is taken from the caller.
            return String.format(
                baseDomain() + urlModel.getWebAddress().getVoiceAssistantService(),
                ZJUtil.getCurLanguage(),
                ZJViewerSdk.getInstance().userInstance.userToken,
                did
            )
        }

        @JvmStatic
        fun tempLinksUrl(): String {
            // The path is a literal with %d, so the value from ZJUtil.getCurLanguage() must be an
            // integer type; otherwise String.format throws an IllegalFormatConversionException.
            return baseDomain() + String.format(
                "/temp/links?language=%d",
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun tempGroupUrl(): String {
            return baseDomain() + String.format(
                "/temp/group?language=%d",
                ZJUtil.getCurLanguage()
            )
        }

        @JvmStatic
        fun customerServiceUrl(): String {
            // Returns a fixed address that ignores the build type, environment and language.
            return "https://support.example/"
        }

        /**
         * 静态域名
         */
        @JvmStatic
        fun baseDomain(): String {
            // Two switches choose the domain. The environment flag picks test or production, and
            // the Google Play build flag picks foreign or domestic. For example, a Play build with
            // the test environment on yields getForeignDomainTest(), while a non-Play production
            // build yields getDomesticDomain().
            var domainUrl: String
            try {
                domainUrl = if (EnvironmentManager.getInstance(BaseApplication.getInstance())
                        .isTestEnvironment(BaseApplication.getInstance())
                ) { //开启了测试环境
                    if (BaseApplication.isGooglePlayVersion()) {
                        urlModel.getForeignDomainTest()
                    } else {
                        urlModel.getDomesticDomainTest()
                    }
                } else {
                    if (BaseApplication.isGooglePlayVersion()) {
                        urlModel.getForeignDomain()
                    } else {
                        urlModel.getDomesticDomain()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the environment check or the getters lands here. In that case
                // the test flag is ignored. If the model's domestic domain is empty, a built-in
                // default chosen by build type is used. Otherwise the production domain for the
                // build type is used. The emptiness check looks only at the domestic domain, even
                // for Play builds.
                domainUrl = if (TextUtils.isEmpty(urlModel.getDomesticDomain())) {
                    if (BaseApplication.isGooglePlayVersion()) {
                        "https://foreign.web.example"
                    } else {
                        "https://domestic.web.example"
                    }
                } else {
                    if (BaseApplication.isGooglePlayVersion()) {
                        urlModel.getForeignDomain()
                    } else {
                        urlModel.getDomesticDomain()
                    }
                }
            }
            return domainUrl
        }

        @JvmStatic
        fun consoleUrl(): String {
            // Unlike baseDomain(), this has no foreign or domestic split and no exception
            // fallback, so a failure in the environment lookup propagates to the caller.
            return if (EnvironmentManager.getInstance(BaseApplication.getInstance())
                    .isTestEnvironment(BaseApplication.getInstance())
            ) { //开启了测试环境
                urlModel.getConsoleDomainTest()
            } else {
                urlModel.getConsoleDomain()
            }
        }

        @JvmStatic
        fun attentionWechatUrl(): String {
            // Returned unchanged, with no domain prefix, language or environment applied.
            return urlModel.getAttentionWechatUrl()
        }
    }
}
