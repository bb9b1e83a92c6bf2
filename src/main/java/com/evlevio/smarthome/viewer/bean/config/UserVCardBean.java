/*
 * Holds a user's nickname and photo URL, both starting as empty strings rather than null; the
 * setters store whatever they get, null included, unchecked.
 */
package com.evlevio.smarthome.viewer.bean.config;

/**
 * A user's vCard: nickname and profile photo URL.
 */
public class UserVCardBean {
    private String nickName = "";
    private String photoProfile = "";

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoProfile() {
        return photoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        this.photoProfile = photoProfile;
    }
}
