package com.torrelia.care.network.bean;

/** Asks the web API whether an order has been paid: its number, the payment's id and the platform paid through. */
public class PaidOrderReq {
    private final String orderNo;
    private final String payedId;
    private final String platform;

    public PaidOrderReq(String orderNo, String payedId, String platform) {
        this.orderNo = orderNo;
        this.payedId = payedId;
        this.platform = platform;
    }
}
