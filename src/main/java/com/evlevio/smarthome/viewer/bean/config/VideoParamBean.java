/*
 * Holds a stream's video encoding and frame size; the encoding starts as H264 and the size as 0 by
 * 0 until the setters fill them.
 */
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

/**
 * A stream's video: its encoding and size.
 */
public class VideoParamBean {
    private VideoEncTypeEnum encodeType = VideoEncTypeEnum.H264;
    /**
     * Width and height go unchecked, so code scaling by videoWidth / videoHeight must first test
     * for the 0 they start at.
     */
    private int videoWidth;
    private int videoHeight;

    public VideoEncTypeEnum getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(VideoEncTypeEnum encodeType) {
        this.encodeType = encodeType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
