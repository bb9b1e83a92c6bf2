package com.torrelia.framwork.network.model;

/**
 * The request for the ad configuration: the ad notice's address, the position codes asked for
 * (comma-separated), the screen's pixel size, the app's version, and the app's and maker's ids.
 */
public class AdvertisingRequst {
    private final String url;
    private final String adCode;
    private final String width;
    private final String height;
    private final String versionName;
    private final String appid;
    private final String companyid;

    public AdvertisingRequst(String url, String adCode, String width, String height, String versionName,
                             String appid, String companyid) {
        this.url = url;
        this.adCode = adCode;
        this.width = width;
        this.height = height;
        this.versionName = versionName;
        this.appid = appid;
        this.companyid = companyid;
    }

    @Override
    public String toString() {
        return "AdvertisingRequst{url=" + url + ", adCode=" + adCode + ", width=" + width + ", height=" + height
                + ", versionName=" + versionName + ", appid=" + appid + ", companyid=" + companyid + "}";
    }
}
