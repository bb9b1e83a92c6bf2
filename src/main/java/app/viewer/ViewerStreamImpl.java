/*
 * Wraps the NativeMedia stream calls and keeps the per-stream decoding state that the native layer
 * needs between calls. A stream is opened through one of the open methods, which return the native
 * stream id. getStreamDesc then reads the stream's description and creates native video and audio
 * decoders, stored under a streamId/mediaType key. The decoded-frame methods look up those handles
 * and pass in the last frame index seen for the stream, updating it after each call. closeStream
 * destroys the decoders and drops the index, while most other methods forward to NativeMedia,
 * filling in mediaType 0 where the caller gives none.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.bean.config.AudioParamBean;
import com.evlevio.smarthome.viewer.bean.config.LocalFileParam;
import com.evlevio.smarthome.viewer.bean.config.StreamDescBean;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide singleton, so the decoder and frame-index maps are shared by every caller in the
 * package.
 */
public class ViewerStreamImpl implements IZJViewerStream {

    /**
     * The holder class is initialised only on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class InstanceHolder {
        private static final ViewerStreamImpl INSTANCE = new ViewerStreamImpl();
    }

    private ViewerStreamImpl() {
    }

    static synchronized ViewerStreamImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // decoders are keyed by streamId and mediaType, as "streamId/mediaType"
    private Map<String, DecoderInfo> decoderInfos = new ConcurrentHashMap<>();

    /**
     * For example, streamId 5 with mediaType 1 gives the key "5/1", while the single-argument
     * methods use "5/0".
     */
    private static String decoderKey(int streamId, int mediaType) {
        return streamId + "/" + mediaType;
    }
    /**
     * Keyed by streamId alone; it holds the frame index the native decoder last reported and is
     * read back as lastFrame on the next decode. A missing entry counts as 0.
     */
    private Map<Integer, Integer> lastFrameIndexes = new ConcurrentHashMap<>();
    /**
     * Set through setVideoEncType and read when decoders are created: when it is JPEG, no video
     * decoder is made.
     */
    private VideoEncTypeEnum videoEncType;

    @Override
    public int openLiveStream(String serverUrl, int mediaStreamId, int subStream) {
        // Passes mediaType 0; the four-argument Ex form lets the caller choose it.
        return NativeMedia.getInstance().openLiveStream(serverUrl, mediaStreamId, 0, subStream);
    }

    @Override
    public int openLiveStreamEx(String serverUrl, int mediaStreamId, int subStream) {
        return NativeMedia.getInstance().openLiveStreamEx(serverUrl, mediaStreamId, 0, subStream);
    }

    @Override
    public int openLiveStreamEx(String serverUrl, int mediaStreamId, int mediaType, int subStream) {
        return NativeMedia.getInstance().openLiveStreamEx(serverUrl, mediaStreamId, mediaType, subStream);
    }

    @Override
    public int openLocalFileStream(String fileName) {
        return NativeMedia.getInstance().openLocalFileStream(fileName);
    }

    @Override
    public int openRecordStream(String serverUrl, String param) {
        return NativeMedia.getInstance().openRecordStream(serverUrl, 0, param);
    }

    @Override
    public int openRecordStream(String serverUrl, int mediaType, String param) {
        return NativeMedia.getInstance().openRecordStream(serverUrl, mediaType, param);
    }

    @Override
    public int openCloudStream(String serverUrl, String param) {
        return NativeMedia.getInstance().openCloudStream(serverUrl, 0, param);
    }

    @Override
    public int openCloudStream(String serverUrl, int mediaType, String param) {
        return NativeMedia.getInstance().openCloudStream(serverUrl, mediaType, param);
    }

    @Override
    public void resumeStream(int streamId) {
        NativeMedia.getInstance().resumeStream(streamId);
    }

    @Override
    public void pauseStream(int streamId) {
        NativeMedia.getInstance().pauseStream(streamId);
    }

    @Override
    public int setStreamPlayScale(int streamId, int mediaType, double scale) {
        return NativeMedia.getInstance().setStreamPlayScale(streamId, mediaType, scale);
    }

    @Override
    public void seekStream(int streamId, String seekIndex) {
        NativeMedia.getInstance().seekStream(streamId, seekIndex);
    }

    @Override
    public boolean seekLocalFileStream(int streamId, int offset) {
        // A native result of 0 is taken as success and any other value as failure.
        return NativeMedia.getInstance().seekLocalFileStream(streamId, offset) == 0;
    }

    @Override
    public void closeStream(int streamId, int mediaType) {
        // Only mediaType 0 closes the native stream itself; other media types release only their
        // decoder pair and the frame index.
        if (mediaType == 0)
            NativeMedia.getInstance().closeStream(streamId);
        // The index is dropped even when no decoder exists, so a reopened stream starts again from
        // frame 0.
        lastFrameIndexes.remove(streamId);
        DecoderInfo decoder = decoderInfos.get(decoderKey(streamId, mediaType));
        // No decoders exist for this key when getStreamDesc was never called for it.
        if (decoder == null)
            return;
        NativeMedia.getInstance().destroyVideoDecoder(decoder.getVideoDecoder());
        NativeMedia.getInstance().destroyAudioDecoder(decoder.getAudioDecoder());
        // The entry is removed only after both handles are destroyed, so the map never holds
        // handles that are already freed.
        decoderInfos.remove(decoderKey(streamId, mediaType));
    }

    @Override
    public void closeStream(int streamId) {
        closeStream(streamId, 0);
    }

    @Override
    public int getVideoDecodedFrame(int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, int[] size) {
        return getVideoDecodedFrame(0, streamId, y, u, v, frameIndex, size);
    }

    @Override
    public int getVideoDecodedFrame(int mediaType, int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, int[] size) {
        // Both decode methods take the same class-wide lock, so the read of the stored index, the
        // native call and the write of the new index run as one step per thread.
        synchronized (ViewerStreamImpl.class) {
            DecoderInfo decoder = decoderInfos.get(decoderKey(streamId, mediaType));
            // Returns -1 when getStreamDesc has not created decoders for this key.
            if (decoder == null)
                return -1;
            long videoDecoder = decoder.getVideoDecoder();
            Integer storedIndex = lastFrameIndexes.get(streamId);
            int lastFrame = 0;
            if (storedIndex != null)
                lastFrame = storedIndex;
            // The native call writes the new index into frameIndex[0]. For example, a stored 41 is
            // passed as lastFrame, native fills in 42, and the next call passes 42.
            int ret = NativeMedia.getInstance().getVideoDecodedFrame(mediaType, streamId, videoDecoder, y, u, v, lastFrame, frameIndex, size);
            // The returned index is stored whatever ret is, so the caller's frameIndex array needs
            // at least one element.
            lastFrameIndexes.put(streamId, frameIndex[0]);
            return ret;
        }
    }

    @Override
    public int getVideoDecodedFrameEx(int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, double timeStamp, int[] size) {
        return getVideoDecodedFrameEx(0, streamId, y, u, v, frameIndex, timeStamp, size);
    }

    @Override
    public int getVideoDecodedFrameEx(int mediaType, int streamId, byte[] y, byte[] u, byte[] v, int[] frameIndex, double timeStamp, int[] size) {
        synchronized (ViewerStreamImpl.class) {
            DecoderInfo decoder = decoderInfos.get(decoderKey(streamId, mediaType));
            if (decoder == null)
                return -1;
            long videoDecoder = decoder.getVideoDecoder();
            Integer storedIndex = lastFrameIndexes.get(streamId);
            int lastFrame = 0;
            if (storedIndex != null)
                lastFrame = storedIndex;
            // Same flow as getVideoDecodedFrame, with timeStamp also passed to the native decoder.
            int ret = NativeMedia.getInstance().getVideoDecodedFrameEx(mediaType, streamId, videoDecoder, y, u, v, lastFrame, frameIndex, timeStamp, size);
            lastFrameIndexes.put(streamId, frameIndex[0]);
            return ret;
        }
    }

    @Override
    public int getVideoFrame(int streamId, byte[] frame, int[] length) {
        return NativeMedia.getInstance().getVideoFrame(0, streamId, frame, length);
    }

    @Override
    public int getVideoFrame(int mediaType, int streamId, byte[] frame, int[] length) {
        return NativeMedia.getInstance().getVideoFrame(mediaType, streamId, frame, length);
    }

    @Override
    public void setVideoEncType(VideoEncTypeEnum type) {
        videoEncType = type;
    }

    @Override
    public int getAudioDecodedFrame(int streamId, short[] buff) {
        // Looked up as the entry stored with mediaType 0.
        DecoderInfo decoder = decoderInfos.get(decoderKey(streamId, 0));
        if (decoder == null)
            return -1;
        // The audio handle was set by getStreamDesc, which always creates an audio decoder for the
        // key it stores.
        long audioDecoder = decoder.getAudioDecoder();
        return NativeMedia.getInstance().getAudioDecodedFrameEx(streamId, audioDecoder, buff);
    }

    @Override
    public int getAudioFrame(int streamId, byte[] frame, int[] length) {
        return NativeMedia.getInstance().getAudioFrame(streamId, frame, length);
    }

    @Override
    public StreamDescBean getStreamDesc(int streamId) {
        return getStreamDesc(streamId, 0);
    }

    @Override
    public StreamDescBean getStreamDesc(int streamId, int mediaType) {
        StreamDescBean result = new StreamDescBean();
        // The native layer fills in the bean passed to it; the decoders below are built from those
        // filled-in parameters.
        NativeMedia.getInstance().getStreamDesc(mediaType, streamId, result);
        ZJLog.d("ZJViewerStreamImpl", "dddddmediaStreamId2222 = "+streamId+" camId = " + mediaType);
        DecoderInfo decoder = new DecoderInfo();
        // For JPEG the video handle is left at its default of 0.
        if (videoEncType != VideoEncTypeEnum.JPEG) {
            decoder.setVideoDecoder(NativeMedia.getInstance().initVideoDecoder(result.getVideoParam().getEncodeType().intValue()));
        }
        decoder.setAudioDecoder(NativeMedia.getInstance().initAudioDecoder(result.getAudioParam().getSampleRate(), result.getAudioParam().getChannel(), result.getAudioParam().getDepth(), result.getAudioParam().getEncType().intValue()));
        decoderInfos.put(decoderKey(streamId, mediaType), decoder);
        // When the native side reports 0 for both width and height, a default of 640 by 360 is
        // filled in; if only one is 0, both are kept as given.
        if (result.getVideoParam().getVideoHeight() == 0 && result.getVideoParam().getVideoWidth() == 0) {
            result.getVideoParam().setVideoHeight(360);
            result.getVideoParam().setVideoWidth(640);
        }
        return result;
    }

    @Override
    public StreamDescBean getStreamDesc(int streamId, int mediaType, int reserved) {
        StreamDescBean result = new StreamDescBean();
        NativeMedia.getInstance().getStreamDesc(mediaType, streamId, result);
        ZJLog.d("ZJViewerStreamImpl", "dddddmediaStreamId1111 = "+streamId+" camId = " + mediaType);
        DecoderInfo decoder = new DecoderInfo();
        if (videoEncType != VideoEncTypeEnum.JPEG) {
            decoder.setVideoDecoder(NativeMedia.getInstance().initVideoDecoder(result.getVideoParam().getEncodeType().intValue()));
        }
        decoder.setAudioDecoder(NativeMedia.getInstance().initAudioDecoder(result.getAudioParam().getSampleRate(), result.getAudioParam().getChannel(), result.getAudioParam().getDepth(), result.getAudioParam().getEncType().intValue()));
        decoderInfos.put(decoderKey(streamId, mediaType), decoder);
        if (result.getVideoParam().getVideoHeight() == 0 && result.getVideoParam().getVideoWidth() == 0) {
            result.getVideoParam().setVideoHeight(360);
            result.getVideoParam().setVideoWidth(640);
        }
        return result;
    }

    @Override
    public void startRecordMP4(int streamId, String fileName) {
        NativeMedia.getInstance().startRecordMP4(streamId, fileName);
    }

    @Override
    public void stopRecordMP4(int streamId) {
        NativeMedia.getInstance().stopRecordMP4(streamId);
    }

    @Override
    public int startPushAudioStream(String serverUrl) {
        return NativeMedia.getInstance().startPushAudioStream(serverUrl);
    }

    @Override
    public void stopPushAudioStream(int cookie) {
        NativeMedia.getInstance().stopPushAudioStream(cookie);
    }

    @Override
    public void setPushAudioParam(AudioParamBean param) {
        // A null parameter bean is ignored without reaching NativeMedia.
        if (param == null)
            return;
        NativeMedia.getInstance().setPushAudioParam(param.getSampleRate(), param.getChannel(), param.getDepth(), param.getEncType().intValue());
    }

    @Override
    public void writePushAudioFrame(short[] buff, int length, int offset) {
        // A null buffer or a length of 0 or less is dropped silently.
        if (buff == null || length <= 0)
            return;
        NativeMedia.getInstance().writePushAudioFrame(buff, length, offset);
    }

    @Override
    public LocalFileParam getLocalFileParam(String fileName) {
        return NativeMedia.getInstance().getLocalFileParam(fileName);
    }

    @Override
    public int encodeG711u(byte[] inBuffer, byte[] outBuffer) {
        // The native return value is passed through unchanged.
        return NativeMedia.getInstance().encodeG711u(inBuffer, outBuffer);
    }

    @Override
    public int encodeG711a(byte[] inBuffer, byte[] outBuffer) {
        return NativeMedia.getInstance().encodeG711a(inBuffer, outBuffer);
    }

    @Override
    public void getLocalFileFirstFrame(String fileName, byte[] frame, int frameSize) {
        if (frame == null)
            throw new NullPointerException("getLocalFileFirstFrame frame can not be null");
        NativeMedia.getInstance().getLocalFileFirstFrame(fileName, frame, frameSize);
    }

    @Override
    public boolean formatMp4MJpegToH264(String inFileName, String outFileName) {
        // As with seekLocalFileStream, only a native result of 0 counts as success.
        return NativeMedia.getInstance().formatMp4MJpegToH264(inFileName, outFileName) == 0;
    }

    /**
     * Holds the native decoder handles for one streamId and mediaType key; an unset handle stays
     * 0.
     */
    class DecoderInfo {
        /**
         * Handles are opaque native values, created through NativeMedia and released in
         * closeStream.
         */
        private long videoDecoder;
        private long audioDecoder;

        public long getAudioDecoder() {
            return audioDecoder;
        }

        public void setAudioDecoder(long audioDecoder) {
            this.audioDecoder = audioDecoder;
        }

        public long getVideoDecoder() {
            return videoDecoder;
        }

        public void setVideoDecoder(long videoDecoder) {
            this.videoDecoder = videoDecoder;
        }

        @Override
        public String toString() {
            return "DecoderInfo{" +
                    "videoDecoder=" + videoDecoder +
                    ", audioDecoder=" + audioDecoder +
                    '}';
        }
    }
}
