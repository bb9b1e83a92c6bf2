package com.evlevio.smarthome.viewer.bean.config;

import java.util.List;

/**
 * One alarm policy of a device: what it watches (IoT type), its id, its settings as JSON, and the
 * events with the outputs they drive.
 */
public class AlarmPolicyBean {
    private int ioTType;
    private int policyId;
    private String prop;
    private List<PolicyEventBean> policyEventList;

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public List<PolicyEventBean> getPolicyEventList() {
        return policyEventList;
    }

    public void setPolicyEventList(List<PolicyEventBean> policyEventList) {
        this.policyEventList = policyEventList;
    }
}
