package com.torrelia.framwork.eventBus.bean;

import com.evlevio.smarthome.viewer.bean.config.EventBean;

/**
 * A new event of a device, as the push routing hands it to the alarm banner or posts it on the
 * EventBus for the screen in front.
 */
public class BusNotifyEvent {
    private final EventBean event;

    public BusNotifyEvent(EventBean event) {
        this.event = event;
    }

    public EventBean getEvent() {
        return event;
    }
}
