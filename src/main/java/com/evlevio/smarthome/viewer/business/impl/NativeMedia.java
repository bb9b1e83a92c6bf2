/*
 * Declares the JNI entry points for native media work behind a single instance. They cover
 * opening, seeking and closing live, cloud, record and local streams; calendars, lists and
 * downloads; audio and video decoding; MP4 recording and merging; audio push; and G.711 encoding.
 * Native methods are bound at run time, so the library that implements them has to be loaded
 * before any is called. The only Java logic is the singleton holder, the shared jpegQuality value
 * and setUseHardwareDecoder, which sets the flag HardwareDecoder reads when it is constructed.
 */
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.HumanRegion;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.bean.config.LocalFileParam;
import com.evlevio.smarthome.viewer.bean.config.MediaFileBean;
import com.evlevio.smarthome.viewer.bean.config.StreamDescBean;

import java.util.List;

public final class NativeMedia {

    /**
     * Public, static and mutable, so any assignment is seen by every reader in the process.
     */
    public static int jpegQuality = 70;

    /**
     * Private, so the holder's instance is the only one.
     */
    private NativeMedia()
    {
    }

    /**
     * Takes effect for HardwareDecoder objects constructed afterwards, since initCodec reads the
     * flag only at that point.
     */
    public static void setUseHardwareDecoder(boolean useHardwareDecoder) {
        HardwareDecoder.useHardwareDecoder = useHardwareDecoder;
    }

    /**
     * The holder class is initialized on its first access, once per class loader, so every call
     * returns the same object.
     */
    public static synchronized NativeMedia getInstance() {
        return NativeMedia.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static NativeMedia INSTANCE = new NativeMedia();
    }

    public native int getLocalFileFirstFrame(String path, byte[] frame, int quality);

    public native int init();

    public native int destroy();

    public native int formatMp4MJpegToH264(String inputMp4Path, String outputMp4Path);

    public native LocalFileParam getLocalFileParam(String path);

    /**
     * The long it returns has the same type as the handle taken by getAudioDecodedFrameEx and
     * destroyAudioDecoder.
     */
    public native long initAudioDecoder(int samplerate, int channel, int bitpersample, int codecId);

    public native int destroyAudioDecoder(long handle);

    public native int getAudioDecodedFrameEx(int channelId, long handle, short[] buf);

    public native int getAudioFrame(int channelId, byte[] buf, int[] timestamp);

    public native int getStreamRegionInfByTimeStamp(int timestamp, int streamId, HumanRegion region);

    public native int getVideoFrame(int channelId, int decoderId, byte[] buf, int[] length);

    /**
     * The y, u and v arrays are caller-owned and filled in place. frameIndex and size carry extra
     * values back.
     */
    public native int getVideoDecodedFrame(int channelId, int decoderId, long ptr, byte[] y_data, byte[] u_data, byte[] v_data, int lastFrame, int[] frameIndex, int[] size);

    /**
     * Same parameters as getVideoDecodedFrame, plus a double scale placed just before size.
     */
    public native int getVideoDecodedFrameEx(int channelId, int decoderId, long ptr, byte[] y_data, byte[] u_data, byte[] v_data, int lastFrame, int[] frameIndex, double scale, int[] size);

    /**
     * The long it returns has the type of the ptr parameter taken by the decoded-frame methods and
     * by destroyVideoDecoder.
     */
    public native long initVideoDecoder(int encodeType);

    public native int destroyVideoDecoder(long ptr);

    public native int getStreamDesc(int channelId, int streamId, StreamDescBean bean);

    public native int setStreamPlayScale(int id, int streamId, double scale);

    public native int startRecordMP4(int channelId, String destPath);

    public native int stopRecordMP4(int channelId);

    public native int setPushAudioParam(int sampleRate, int channel, int sampleWidBits, int format);

    public native int startPushAudioStream(String mediaId);

    public native int writePushAudioFrame(short[] buf, int length, int offset);

    public native int stopPushAudioStream(long handler);

    /**
     * The two G.711 encoders share one signature: an input byte array and an output byte array.
     */
    public native int encodeG711u(byte[] inBuffer, byte[] outBuffer);

    public native int encodeG711a(byte[] inBuffer, byte[] outBuffer);


    // 打开直播流
    public native int openLiveStream(String deviceId, int channelId, int streamType, int subStream);

    /**
     * Same parameter list as openLiveStream.
     */
    public native int openLiveStreamEx(String deviceId, int channelId, int streamType, int subStream);

    public native int setStreamReginModelOpenFlag(int openFlag, int streamId);

    // 打开远程回放
    public native int openCloudStream(String deviceId, int channelId, String beginTime);

    // 获取云录像日历
    public native int getCloudRecordCalendar(String deviceId, int channelId, String beginTime);

    // 获取云录像列表
    public native int getCloudRecordList(String deviceId, int channelId, String beginTime);

    public native int getLocalRecordCalendar(String deviceId, int profileToken, String beginTime);

    public native int getLocalRecordList(String deviceId, int channelId, String beginTime, int page);

    // 获取云盘事件日历
    public native int getCloudEventCalender(String deviceId, String beginTime);

    // 获取云盘事件列表
    public native int getCloudEventList(String deviceId, String beginTime);

    /**
     * Takes a whole list of EventBean objects across the native boundary in one call.
     */
    public native int setCloudEventCustomMsg(String deviceId, String fileId, List<EventBean> extraData);

    // 推送声音文件
    public native int pushSoundFile(String url, String path);

    // 打开视频回放
    public native int openRecordStream(String deviceId, int channelId, String fileName);

    // 跳转到指定时间
    public native int seekStream(int webSocketId, String seekTime);

    // 暂停
    public native int pauseStream(int webSocketId);

    // 恢复
    public native int resumeStream(int webSocketId);

    // 关闭流
    public native int closeStream(int webSocketId);

    // 获取本地事件日历
    public native int getLocalEventCalender(String deviceId, String beginTime);

    // 获取本地事件列表
    public native int getLocalEventList(String deviceId, String beginTime);

    // 打开本地文件
    public native int openLocalFileStream(String filePathName);

    // 移动seek到任意位置
    public native int seekLocalFileStream(int webSocketId, int position);

    // 获取云盘图片日历
    public native int getCloudImageCalendar(String deviceId, String beginTime);

    // 获取云盘图片列表
    public native int getCloudImageList(String deviceId, String beginTime);

    public native int downloadCloudImage(String deviceId, String fileName, String savePath);

    public native int downloadCloudRecord(String deviceId, int channelId, String startTime, String endTime, String savePath);

    // 获取本地图片日历
    public native int getLocalImageCalendar(String deviceId, int channelId, String beginTime);

    // 获取本地图片列表
    public native int getLocalImageList(String deviceId, int channelId, int operation, String beginTime, int cnt);

    public native int downloadLocalImage(String deviceId, int channelId, String savePath);

    public native int downloadLocalRecord(String deviceId, int channelId, String startTime, String endTime, String savePath);

    public native int getLiveStreamImage(String savePath, int channelId, int streamID);

    public native int downloadImageByFileId(String deviceId, String savePath);

    public native int collectLogFile(String logType, String savePath);

    public native int cancelDownloadCloudImage(int index);

    public native int cancelDownloadLocalImage(int index);

    /**
     * Takes several MediaFileBean inputs and a single output bean.
     */
    public native int mergeMediaFile(List<MediaFileBean> input, MediaFileBean output);

}
