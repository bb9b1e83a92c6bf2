package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.bean.output.OutputBean;

import java.util.List;

/**
 * An event of an alarm policy and the outputs it drives.
 */
public class PolicyEventBean {
    private int eventId;
    private List<OutputBean> outputList;

    public List<OutputBean> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<OutputBean> outputList) {
        this.outputList = outputList;
    }

    public int getEventId() {
        return eventId;
    }
}
