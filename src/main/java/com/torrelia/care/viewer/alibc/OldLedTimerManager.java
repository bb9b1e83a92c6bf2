package com.torrelia.care.viewer.alibc;

/**
 * The lamp of a camera of the older protocol. It takes the same lamp timers and night-vision
 * modes as a newer camera; what it lacks is the lamp's schedule of time slots.
 */
public class OldLedTimerManager extends LedTimerManager {
    public OldLedTimerManager(String deviceId) {
        super(deviceId);
    }
}
