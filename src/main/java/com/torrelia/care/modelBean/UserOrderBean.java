package com.torrelia.care.modelBean;

import org.litepal.crud.LitePalSupport;

/** A paid order kept on the phone until the web API has confirmed its payment. */
public class UserOrderBean extends LitePalSupport {
    private String orderno;
    private String payedid;
    private String platform;

    public String getOrderno() {
        return orderno;
    }

    public String getPayedid() {
        return payedid;
    }

    public String getPlatform() {
        return platform;
    }
}
