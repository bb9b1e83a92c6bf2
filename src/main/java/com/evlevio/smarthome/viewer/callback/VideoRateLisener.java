package com.evlevio.smarthome.viewer.callback;

/**
 * Hears how many bytes of picture a playing stream hands over each second.
 */
public interface VideoRateLisener {
    void onVideoRate(long rate);
}
