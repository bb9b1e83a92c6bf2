/*
 * Gathers ad configuration constants in one class that cannot be instantiated from outside: list
 * ad type codes, test unit IDs, network identifiers, placement codes, per-network app IDs and
 * paired CN_ and EN_ placement names. The string and int fields are compile-time constants, so
 * they are inlined where used.
 */
package com.torrelia.custommodule.model;

import androidx.annotation.NonNull;

public final class AdConstant {

    /**
     * Private, so only the class itself builds an object, once, for INSTANCE.
     */
    private AdConstant(){
    }

    /**
     * The two list ad type codes must keep different values for the types to be told apart.
     */
    public static final int LIST_AD_ONE_TYPE = 1;
    public static final int LIST_AD_TWO_TYPE = 2;
    /**
     * Test unit IDs, one per ad format.
     */
    public static final @NonNull String TEST_QQ_BANNER_CODE = "YOUR_QQ_TEST_BANNER_ID";
    public static final @NonNull String TEST_QQ_INTERSTITIAL_CODE = "YOUR_QQ_TEST_INTERSTITIAL_ID";
    public static final @NonNull String TEST_QQ_SPLASH_CODE = "YOUR_QQ_TEST_SPLASH_ID";
    public static final @NonNull String TEST_QQ_REWARD_CODE = "YOUR_QQ_TEST_REWARD_ID";
    public static final @NonNull String TEST_QQ_FEED_CODE = "YOUR_QQ_TEST_FEED_ID";


    /**
     * Network identifier strings; their casing differs from one to the next and must be kept as
     * written.
     */
    public static final @NonNull String AD_TENCENT = "tencent";
    public static final @NonNull String AD_TT = "csj";
    public static final @NonNull String AD_TOPON = "Topon";
    public static final @NonNull String AD_ADMOB = "AdMob";
    public static final @NonNull String AD_ALL = "all";

    /**
     * Placement codes, one for each spot that shows an ad.
     */
    public static final @NonNull String AD_LAUNCH_CODE = "launch";
    public static final @NonNull String AD_HOME_INTERSTITIAL_CODE = "home_interstitial";
    public static final @NonNull String AD_LIVE_INTERSTITIAL_CODE = "live_interstitial";

    public static final @NonNull String AD_FULI_REWARD_CODE = "fuli_reward";
    public static final @NonNull String AD_FULI_INTERSTITIAL_CODE = "fuli_interstitial";

    public static final @NonNull String AD_ALERT_CODE = "alert";
    public static final @NonNull String AD_DEVICE_LIST_CODE = "device_list";

    /**
     * App IDs per network, with an extra app key for one of them.
     */
    public static final @NonNull String AD_CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static final @NonNull String AD_QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final @NonNull String AD_TOP_ON_APP_ID = "YOUR_TOPON_APP_ID";
    public static final @NonNull String AD_TOP_ON_APP_KEY = "YOUR_TOPON_APP_KEY";
    public static final @NonNull String AD_ADMOB_APP_ID = "";

    /**
     * Placement names come in CN_ and EN_ pairs, one value for each region variant of the same
     * placement.
     */
    public static final @NonNull String CN_ME = "pro_Android_cn_Me";
    public static final @NonNull String EN_ME = "";

    public static final @NonNull String CN_LAUNCH_SCREEN3 = "st_Android_cn_launch_screen3";
    public static final @NonNull String EN_LAUNCH_SCREEN3 = "";

    public static final @NonNull String CN_FULI_INTERSTITIAL = "";
    public static final @NonNull String EN_FULI_INTERSTITIAL = "";
    public static final @NonNull String CN_JILI = "st_Android_cn_jili";
    public static final @NonNull String EN_JILI = "";

    public static final @NonNull String CN_LIST_INTERSTITIAL = "st_Android_cn_List_Interstitial";
    public static final @NonNull String EN_LIST_INTERSTITIAL = "";
    public static final @NonNull String CN_LIVE_INTERSTITIAL = "st_Android_cn_Live_Interstitial";
    public static final @NonNull String EN_LIVE_INTERSTITIAL = "";
    public static final @NonNull String CN_NATIVE1 = "st_Android_cn_Native1";
    public static final @NonNull String EN_NATIVE1 = "";

    public static final @NonNull String CN_ALERT_BANNER = "st_Android_cn_alert_banner";
    public static final @NonNull String EN_ALERT_BANNER = "";
    public static final @NonNull String CN_LIST_BANNER = "pro_Android_cn_list_banner";
    public static final @NonNull String EN_LIST_BANNER = "";

    /**
     * The single shared object; every other member is static, so it carries no data of its own.
     */
    public static final @NonNull AdConstant INSTANCE = new AdConstant();

}
