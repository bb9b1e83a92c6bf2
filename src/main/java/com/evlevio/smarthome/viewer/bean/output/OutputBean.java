package com.evlevio.smarthome.viewer.bean.output;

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
}
