package com.evlevio.smarthome.viewer.bean.config;

/**
 * One stream that a camera sends, with the size of its video.
 */
public class StreamBean {
    private VideoParam videoParam = new VideoParam();

    public VideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
    }

    /** The video's width and height in pixels. */
    public static class VideoParam {
        private int videoWidth;
        private int videoHeight;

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
}
