package com.torrelia.framwork.bean.output;

/**
 * The value that an IoT part of a device is set to, sent as JSON.
 */
public class CommonOutputParam {
    private final String value;

    public CommonOutputParam(String value) {
        this.value = value;
    }
}
