/*
 * Holds an audio format that starts as PCM at 8000 samples a second, one channel and 16 bits a
 * sample; only the encoding has a setter.
 */
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AudioEncTypeEnum;

/**
 * Audio parameters: encoding, sample rate, channels and bits per sample.
 */
public class AudioParamBean {
    private AudioEncTypeEnum encType = AudioEncTypeEnum.PCM;
    /**
     * At these defaults one second of PCM takes 8000 × 1 × 16 / 8 = 16000 bytes.
     */
    private int sampleRate = 8000;
    private int channel = 1;
    private int depth = 16;

    public AudioEncTypeEnum getEncType() {
        return encType;
    }

    public void setEncType(AudioEncTypeEnum encType) {
        this.encType = encType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getDepth() {
        return depth;
    }
}
