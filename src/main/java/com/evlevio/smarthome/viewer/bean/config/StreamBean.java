package com.evlevio.smarthome.viewer.bean.config;

/**
 * One stream that a camera sends, with its video's encoding and size.
 */
public class StreamBean {
    private final VideoParamBean videoParam = new VideoParamBean();

    public VideoParamBean getVideoParam() {
        return videoParam;
    }
}
