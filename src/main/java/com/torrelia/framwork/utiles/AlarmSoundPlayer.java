package com.torrelia.framwork.utiles;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.torrelia.framwork.base.BaseApplication;

/**
 * Plays the alarm sounds of res/raw: one sound at a time, looped or not, and beside it a short
 * chime that plays once.
 */
public class AlarmSoundPlayer {
    private static final AlarmSoundPlayer INSTANCE = new AlarmSoundPlayer();

    private MediaPlayer sound;
    private MediaPlayer chime;

    public static AlarmSoundPlayer getInstance() {
        return INSTANCE;
    }

    /** A ring, on the ringtone stream. */
    public void playRing(int resId, boolean loop) {
        sound = play(sound, resId, loop, AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
    }

    /** An alarm sound. */
    public void playSound(boolean loop, int resId) {
        sound = play(sound, resId, loop, AudioAttributes.USAGE_ALARM);
    }

    /** A sound on the ringtone stream when ring is set (a call), else as an alarm. */
    public void playRes(boolean loop, int resId, boolean ring) {
        sound = play(sound, resId, loop, ring ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM);
    }

    /** A chime that plays once, beside the sound. */
    public void playOnce(int resId) {
        chime = play(chime, resId, false, AudioAttributes.USAGE_NOTIFICATION);
    }

    /** Stops the sound; a chime plays on. */
    public void stopSound() {
        sound = release(sound);
    }

    /** Stops the sound and the chime. */
    public void stop() {
        stopSound();
        chime = release(chime);
    }

    /** A new player of the raw resource in place of the old one; null if it can't be played. */
    private static MediaPlayer play(MediaPlayer old, int resId, boolean loop, int usage) {
        release(old);
        MediaPlayer player = MediaPlayer.create(BaseApplication.getInstance(), resId,
                new AudioAttributes.Builder().setUsage(usage).build(), 0);
        if (player != null) {
            player.setLooping(loop);
            player.start();
        }
        return player;
    }

    private static MediaPlayer release(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
        return null;
    }
}
