/*
 * Opens live, record, cloud and local-file streams by id, pulls their decoded or raw frames into
 * buffers the caller gives, records them to MP4, and pushes microphone audio to a device. The
 * render view opens a live stream and reads its picture size from getStreamDesc to size its Y, U
 * and V buffers. It then calls getVideoDecodedFrame once each frame period.
 */
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.AudioParamBean;
import com.evlevio.smarthome.viewer.bean.config.LocalFileParam;
import com.evlevio.smarthome.viewer.bean.config.StreamDescBean;
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

/**
 * Live, record, cloud and local streams: open, describe, pull decoded frames, record, talk back.
 */
public interface IZJViewerStream {
    int openLiveStream(String serverUrl, int mediaStreamId, int subStream);

    /**
     * The render view passes the device id as serverUrl and takes a negative result as a failed
     * open.
     */
    int openLiveStreamEx(String serverUrl, int mediaStreamId, int subStream);

    int openLiveStreamEx(String serverUrl, int mediaStreamId, int mediaType, int subStream);

    int openLocalFileStream(String fileName);

    int openRecordStream(String serverUrl, String param);

    int openRecordStream(String serverUrl, int mediaType, String param);

    int openCloudStream(String serverUrl, String param);

    int openCloudStream(String serverUrl, int mediaType, String param);

    void resumeStream(int streamId);

    void pauseStream(int streamId);

    int setStreamPlayScale(int streamId, int mediaType, double scale);

    void seekStream(int streamId, String seekIndex);

    boolean seekLocalFileStream(int streamId, int offset);

    void closeStream(int streamId, int mediaType);

    void closeStream(int streamId);

    /**
     * Fills the three planes and writes the frame's width and height into size[0] and size[1]; the
     * render view draws the frame only when the result is 0 or more.
     */
    int getVideoDecodedFrame(int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, int[] size);

    int getVideoDecodedFrame(int mediaType, int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, int[] size);

    int getVideoDecodedFrameEx(int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, double timeStamp, int[] size);

    int getVideoDecodedFrameEx(int mediaType, int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, double timeStamp, int[] size);

    int getVideoFrame(int streamId, byte[] frame, int[] length);

    int getVideoFrame(int mediaType, int streamId, byte[] frame, int[] length);

    void setVideoEncType(VideoEncTypeEnum type);

    /**
     * Returns the number of samples written into buff.
     */
    int getAudioDecodedFrame(int streamId, short[] buff);

    int getAudioFrame(int streamId, byte[] frame, int[] length);

    StreamDescBean getStreamDesc(int streamId);

    StreamDescBean getStreamDesc(int streamId, int mediaType);

    StreamDescBean getStreamDesc(int streamId, int mediaType, int reserved);

    void startRecordMP4(int streamId, String fileName);

    void stopRecordMP4(int streamId);

    /**
     * The render view calls setPushAudioParam first and treats a negative cookie as failure; the
     * cookie is what stopPushAudioStream takes.
     */
    int startPushAudioStream(String serverUrl);

    void stopPushAudioStream(int cookie);

    void setPushAudioParam(AudioParamBean param);

    void writePushAudioFrame(short[] buff, int length, int offset);

    LocalFileParam getLocalFileParam(String fileName);

    int encodeG711u(byte[] inBuffer, byte[] outBuffer);

    int encodeG711a(byte[] inBuffer, byte[] outBuffer);

    void getLocalFileFirstFrame(String fileName, byte[] frame, int frameSize);

    boolean formatMp4MJpegToH264(String inFileName, String outFileName);
}
