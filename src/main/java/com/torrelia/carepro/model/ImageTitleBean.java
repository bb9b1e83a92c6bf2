/*
 * Plain holder for one ad, with a getter and setter for each field and no checks: numbers read 0,
 * text null and the flag false until set. It is Serializable, and with no serialVersionUID
 * declared any change to its fields changes the computed version, so copies written earlier can no
 * longer be read back.
 */
package com.torrelia.carepro.model;

import java.io.Serializable;

/**
 * One ad to show: its position code, its network ("zzy" for the app's own images) and that
 * network's placement, how it shows and closes, and for the app's own images the image and where
 * a tap leads.
 */
public class ImageTitleBean implements Serializable {
    private String adcode;
    private String adsource;
    private String adsourcecode;
    private int adtype;
    /**
     * skip, skip_type and click are held as ints; this class gives no meaning to their values.
     */
    private int skip;
    private int skip_type;
    private int click;
    private int imageId;
    private String imageUrl;
    private String clickUrl;
    /**
     * jumpType is text, unlike the other display settings, which are ints.
     */
    private String jumpType;
    /**
     * This and req_ad_timeout are bare ints; this class fixes no unit and no range.
     */
    private int show_time_length;
    private int req_ad_timeout;
    private boolean dowload;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAdsource() {
        return adsource;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public String getAdsourcecode() {
        return adsourcecode;
    }

    public void setAdsourcecode(String adsourcecode) {
        this.adsourcecode = adsourcecode;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public int getShow_time_length() {
        return show_time_length;
    }

    public void setShow_time_length(int show_time_length) {
        this.show_time_length = show_time_length;
    }

    public int getReq_ad_timeout() {
        return req_ad_timeout;
    }

    public void setReq_ad_timeout(int req_ad_timeout) {
        this.req_ad_timeout = req_ad_timeout;
    }

    /**
     * Named with get rather than is and spelled as the field, so tools that map bean properties
     * find one named dowload.
     */
    public boolean getDowload() {
        return dowload;
    }

    public void setDowload(boolean dowload) {
        this.dowload = dowload;
    }
}
