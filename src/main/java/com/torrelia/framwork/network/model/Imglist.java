package com.torrelia.framwork.network.model;

import org.litepal.crud.LitePalSupport;

/**
 * One image of the app's own banner ads: the image, where a tap on it leads, and the position code
 * of its ad, by which it is kept in the database.
 */
public class Imglist extends LitePalSupport {
    private String img_url;
    private String jump_url;
    private String jump_type;
    private boolean isDownload;
    private String adcode;

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
