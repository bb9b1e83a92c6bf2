package com.torrelia.care.viewer.ad;

import adevent.AdEventListener;

/**
 * Stand-in for an ad network's controls of a splash ad (ad networks are not rebuilt here, and no
 * splash ad plays): it keeps what it is told: playing or paused, stopped (skipped is stopped too),
 * the countdown of the skip button and the time the ad may take to load, in milliseconds, and who
 * listens.
 */
public class AdController {
    private boolean paused;
    private boolean stopped;
    private boolean skipped;
    private long countdown;
    private long timeout;
    private AdEventListener adListener;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        stopped = true;
    }

    public void skip() {
        skipped = true;
        stop();
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }
}
