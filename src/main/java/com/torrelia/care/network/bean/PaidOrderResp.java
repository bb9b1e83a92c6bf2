package com.torrelia.care.network.bean;

/** The web API's answer on an order: code 1000 when its payment is confirmed. */
public class PaidOrderResp {
    private int code;

    public int getCode() {
        return code;
    }
}
