package com.evlevio.smarthome.viewer.api.doorbell;

/**
 * The doorbell service that getService("doorbell_service") hands out.
 */
public class DoorbellService {
    private static final DoorbellService INSTANCE = new DoorbellService();

    public static DoorbellService getInstance() {
        return INSTANCE;
    }
}
