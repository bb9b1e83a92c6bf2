package com.torrelia.framwork.network.model;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * One ad placement of the ad configuration, as the app's web API answers it and as it is kept in
 * the database: its position code, the network that fills it ("zzy": the app's own images, kept
 * in their own table, Imglist) and that network's placement, its type (1 native, 3 banner), the
 * close button and how long a close holds, the tap, and its days: rate_times is a day-of-month
 * window "first-last", rate_week the weekdays, 1 Monday to 7 Sunday.
 */
public class ListBean extends LitePalSupport {
    private String adcode;
    private String adsource;
    private String adsourcecode;
    private int adtype;
    private int click;
    private String click_url;
    private String name;
    private String rate_times;
    private String rate_week;
    private String show_time_end;
    private int show_time_length;
    private String show_time_start;
    private int show_time_type;
    private int skip;
    private int skip_type;
    private int req_ad_timeout;
    private List<Imglist> imglist;

    public String getAdcode() {
        return adcode;
    }

    public String getAdsource() {
        return adsource;
    }

    public String getAdsourcecode() {
        return adsourcecode;
    }

    public int getAdtype() {
        return adtype;
    }

    public int getClick() {
        return click;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getName() {
        return name;
    }

    public String getRate_times() {
        return rate_times;
    }

    public String getRate_week() {
        return rate_week;
    }

    public String getShow_time_end() {
        return show_time_end;
    }

    public int getShow_time_length() {
        return show_time_length;
    }

    public String getShow_time_start() {
        return show_time_start;
    }

    public int getShow_time_type() {
        return show_time_type;
    }

    public int getSkip() {
        return skip;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public int getReq_ad_timeout() {
        return req_ad_timeout;
    }

    public List<Imglist> getImglist() {
        return imglist;
    }

    public void setImglist(List<Imglist> imglist) {
        this.imglist = imglist;
    }
}
