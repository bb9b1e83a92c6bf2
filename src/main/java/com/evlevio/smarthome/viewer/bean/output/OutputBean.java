package com.evlevio.smarthome.viewer.bean.output;

import com.google.gson.Gson;

/**
 * An output of a policy event: the IoT type that acts, and its parameters as JSON.
 */
public class OutputBean {
    private int ioTType;
    private String param;

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /** The parameters read into the given type; null when there are none. */
    public <T> T getParamObj(Class<T> type) {
        return new Gson().fromJson(param, type);
    }
}
