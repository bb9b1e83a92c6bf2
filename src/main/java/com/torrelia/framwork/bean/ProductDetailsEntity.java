package com.torrelia.framwork.bean;

/** A shop product that the store page sends: its page. */
public class ProductDetailsEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
