package com.torrelia.care.modelBean;

/**
 * A failed SMS send, as JSON: the SMS server's status code.
 */
public class SmsErrorBean {
    private String status;

    public SmsErrorBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
