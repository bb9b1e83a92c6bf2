package com.evlevio.smarthome.viewer.bean.config;

/**
 * What the engine tells of an open stream.
 */
public class StreamDescBean {
    private VideoParamBean videoParam = new VideoParamBean();
    private AudioParamBean audioParam = new AudioParamBean();

    public VideoParamBean getVideoParam() {
        return videoParam;
    }

    public AudioParamBean getAudioParam() {
        return audioParam;
    }
}
