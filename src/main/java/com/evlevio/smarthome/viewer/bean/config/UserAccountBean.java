package com.evlevio.smarthome.viewer.bean.config;

/**
 * The signed-in user's account: the mobile number bound to it, empty when none is.
 */
public class UserAccountBean {
    private final String mobile;

    public UserAccountBean(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
