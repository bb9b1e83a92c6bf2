/*
 * Decodes H.264 or HEVC frames through an Android MediaCodec that has no output surface, and
 * copies each decoded image's planes into byte arrays the caller owns. The constructor picks the
 * mime type and creates the codec, then picks a color format from that codec's capabilities and
 * derives semiPlanar from it. configure must then run once to configure and start the codec before
 * decodeFrame or decodeFrames is called. Both decode methods queue one input buffer and poll for
 * output synchronously. Both also update the shared colorFormat and semiPlanar fields when the
 * codec reports a new output format, and tell the listener, so setListener has to be called before
 * decoding.
 */
package com.evlevio.smarthome.viewer.business.impl;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.evlevio.smarthome.viewer.api.ZJLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(21)
final class HardwareDecoder extends MediaCodec.Callback {

    private final String TAG = "HardDecoder";
    /**
     * Set in initCodec and cleared by release; flush and release skip their work while it is null.
     */
    private MediaCodec codec;
    /**
     * Reused by every dequeueOutputBuffer call; its size and flags describe the buffer that was
     * just dequeued.
     */
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Chosen at init and written into the format passed to configure; replaced when the codec
     * reports a different output color format.
     */
    private int colorFormat;
    /**
     * Selects the copy layout: true copies plane 0 into y and plane 1 into semi, and false copies
     * planes 0, 1 and 2 into y, u and v.
     */
    private boolean semiPlanar;
    /**
     * Serves as the format type passed to configure and as the substring findDecoderName looks for
     * in each codec's supported types.
     */
    private String mimeType;
    private boolean hevc;
    /**
     * Value that decodeFrame returns. It counts decoded images, is set to -1 on any failure and is
     * then incremented from there, so three good frames return 1, 2 and 3, an error returns -1 and
     * the next good frame returns 0.
     */
    private int frameCount;
    /**
     * Told the semiPlanar value on setListener and on each output color format change; it must be
     * non-null before a format change arrives.
     */
    private ColorFormatListener listener;

    /**
     * Read only inside initCodec, so a change affects decoders constructed later, not existing
     * ones; NativeMedia.setUseHardwareDecoder writes it.
     */
    public static boolean useHardwareDecoder = false;

    public interface ColorFormatListener {
        void onSemiPlanarChanged(boolean isSemiPlanarYUV);
    }

    /**
     * Codec setup failures are caught and logged inside initCodec, so construction does not throw
     * from them and codec may stay null.
     */
    HardwareDecoder(boolean hevc) {
        this.hevc = hevc;
        mimeType = hevc ? "video/hevc" : "video/avc";
        initCodec(mimeType);
    }

    /**
     * Whitelist that chooseColorFormat tests each capability against: the five standard YUV420
     * layouts plus one numeric code that isSemiPlanarFormat also lists.
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
            // 厂商自定义的半平面格式
            case 2141391876:
                return true;
        }
        return false;
    }

    /**
     * Decides which plane layout the decode methods copy; formats not listed here, including
     * YUV420Planar and the YUV420Flexible fallback, return false and are read as three planes.
     */
    private boolean isSemiPlanarFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            // 厂商自定义的半平面格式
            case 2130706433:
            case 2130706434:
            case 2130706435:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
            case 2141195776:
            case 2141196032:
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
            case 2141391873:
            case 2141391874:
            case 2141391875:
            case 2141391876:
            case 2141391877:
            case 2143289346:
                return true;
        }
        return false;
    }

    /**
     * Stops the codec before releasing it, then nulls codec so that a repeated release or a later
     * flush does nothing; any exception is printed, not thrown.
     */
    public void release() {
        try {
            if (codec != null) {
                ZJLog.i(TAG, "release mediacodec");
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only writes a log line when a codec exists; the codec itself is stopped in release.
     */
    public void stop() {
        try {
            if (codec != null) {
                ZJLog.i(TAG, "stop mediacodec");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCodec(String mimeType) {
        try {
            bufferInfo = new MediaCodec.BufferInfo();
            // Fixed codec name per mime type, created by name on manufacturers that match the
            // check below when the codec list contains it.
            String defaultCodec;
            if ("video/hevc".equals(mimeType)) {
                defaultCodec = "OMX.google.hevc.decoder";
            } else {
                defaultCodec = "OMX.google.h264.decoder";
            }
            // With the flag set, a name from findDecoderName wins; an empty result falls through
            // to the same manufacturer rule used when the flag is clear.
            if(useHardwareDecoder){
                String name = findDecoderName();
                if (!TextUtils.isEmpty(name)){
                    codec = MediaCodec.createByCodecName(name);
                }else {
                    // An empty manufacturer goes straight to createDecoderByType, which lets the
                    // platform pick a decoder for the mime type.
                    String  MANUFACTURER = Build.MANUFACTURER;
                    if(TextUtils.isEmpty(MANUFACTURER)){
                        codec = MediaCodec.createDecoderByType(mimeType);
                    }else {
                        // The upper-cased manufacturer is tested by substring, so any name
                        // containing the listed text matches. Such devices get defaultCodec when
                        // isCodecAvailable finds it and the type lookup otherwise.
                        if(MANUFACTURER.toUpperCase().contains("HUAWEI")){
                            if(isCodecAvailable(defaultCodec)){
                                codec = MediaCodec.createByCodecName(defaultCodec);
                            }else {
                                codec = MediaCodec.createDecoderByType(mimeType);
                            }
                        }else {
                            codec = MediaCodec.createDecoderByType(mimeType);
                        }
                    }
                }
            }else {
                String  MANUFACTURER = Build.MANUFACTURER;
                if(TextUtils.isEmpty(MANUFACTURER)){
                    codec = MediaCodec.createDecoderByType(mimeType);
                }else {
                    if(MANUFACTURER.toUpperCase().contains("HUAWEI")){
                        if(isCodecAvailable(defaultCodec)){
                            codec = MediaCodec.createByCodecName(defaultCodec);
                        }else {
                            codec = MediaCodec.createDecoderByType(mimeType);
                        }
                    }else {
                        codec = MediaCodec.createDecoderByType(mimeType);
                    }
                }
            }

            // Capabilities come from the codec that was actually created, so the chosen color
            // format is one that this codec reports.
            MediaCodecInfo codecInfo = codec.getCodecInfo();
            // 选择颜色格式
            colorFormat = chooseColorFormat(codecInfo, mimeType);
            ZJLog.i("DecodeHardFrame_", "codecInfo = " + codecInfo.getName() + " isEncoder = " +
                    codecInfo.isEncoder() + " SupportTypes = " + Arrays.toString(codecInfo.getSupportedTypes()));
            // Initial value derived from the chosen format; the decode methods overwrite it if the
            // codec later reports a different output color format.
            semiPlanar = isSemiPlanarFormat(colorFormat);
        } catch (Exception e) {
            e.printStackTrace();
            ZJLog.e(TAG, "init hard decoder failed:" + e.toString());
        }
    }

    /**
     * Keeps the decoders whose supported types contain mimeType as a substring and logs each.
     * Returns the first one whose name contains the fixed default decoder name for the hevc flag;
     * the empty string means none matched, and initCodec treats it as not found.
     */
    public String findDecoderName() {
        List<MediaCodecInfo> supportedCodecs = new ArrayList<>();
        MediaCodecInfo[] codecInfoList = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfoList) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            boolean found = false;
            for (String type : types) {
                if (type.contains(mimeType)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                supportedCodecs.add(codecInfo);
            }
        }

        for (MediaCodecInfo codecInfo : supportedCodecs) {
            ZJLog.i("OTTSupportCodec", "CodecInfoInstance codecInfo " + codecInfo.getName() +
                    " encoder = " + codecInfo.isEncoder() + " SupportTypes = "
                    + Arrays.toString(codecInfo.getSupportedTypes()));
            // With hevc true only names containing the HEVC default name count, otherwise only the
            // H.264 one, so the two never cross.
            boolean isHevc = hevc && codecInfo.getName().contains("OMX.google.hevc.decoder");
            boolean isH264 = !hevc && codecInfo.getName().contains("OMX.google.h264.decoder");
            if (isHevc || isH264) {
                return codecInfo.getName();
            }
        }
        return "";
    }

    /**
     * Case-insensitive exact name match across every codec the list reports, encoders included; it
     * is static, so it needs no decoder instance.
     */
    public static boolean isCodecAvailable(String codecName) {
        codecName = codecName.toLowerCase();
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.getName().toLowerCase().equals(codecName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 配置
     */
    public void configure(int width, int height) {
        // Call once after construction and before either decode method. No surface is given, so
        // frames are read back through getOutputImage, and flags 0 configures a decoder, not an
        // encoder.
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        ZJLog.i(TAG, "format:" + format);
        codec.configure(format, null, null, 0);
        codec.start();
    }

    /**
     * Queues one input buffer, then drains every output the codec has ready. Returns -2 when no
     * input buffer frees up within 2 s (2000000 microseconds), -1 when the input buffer is null or
     * no image was copied, and 1 when at least one image was copied. When several images come out
     * in one call, each overwrites the arrays and size, so the last one remains.
     */
    public int decodeFrames(byte[] buffer, int length, long ptr, byte[] y, byte[] u,
                            byte[] v, byte[] semi, int [] size) {
        int index = codec.dequeueInputBuffer(2000000);
        if (index < 0) {
            return -2;
        }

        // 填充数据
        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        if (inputBuffer != null) {
            inputBuffer.clear();
            // A negative length carries no data: it only asks for the end of stream below.
            if (length > 0) inputBuffer.put(buffer, 0, length);
            // Presentation time in microseconds from the monotonic clock: a nanoTime of
            // 5,000,000,000 gives a pts of 5,000,000.
            long pts = System.nanoTime()/1000L;
            // A negative length queues an empty buffer flagged as end of stream; a zero length
            // queues an empty data buffer.
            if(length < 0){
                codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }else {
                codec.queueInputBuffer(index, 0, length, pts, 0);
            }
        } else {
            ZJLog.e(TAG, "decodeFramesToImage: inputBuffer is null");
            return -1;
        }

        boolean copied = false;
        while (true) {
            // Each poll waits up to 1000 microseconds, and INFO_TRY_AGAIN_LATER ends the loop, so
            // only output ready within that wait is collected in this call.
            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000);
            if (outputBufferId != MediaCodec.INFO_TRY_AGAIN_LATER){
                // The buffers-changed status and any other negative status re-poll at once.
                if(outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                    continue;
                }else if(outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                    // The listener is told only when the color format differs; the new semiPlanar
                    // picks the copy path for this and later buffers.
                    MediaFormat format = codec.getOutputFormat();
                    int newColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    if (colorFormat != newColorFormat) {
                        colorFormat = newColorFormat;
                        semiPlanar = isSemiPlanarFormat(newColorFormat);
                        listener.onSemiPlanarChanged(semiPlanar);
                    }
                }else if(outputBufferId < 0){
                    continue;
                }else{
                    // Codec config buffers hold no image; zeroing size skips the copy, but the
                    // buffer is still released below.
                    if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
                        bufferInfo.size = 0;
                    }
                    //处理当前buf
                    if (bufferInfo.size > 0) {
                        // 从OutputBuffer中提取解码后的图像
                        Image image = codec.getOutputImage(outputBufferId);
                        if (image != null) {
                            Image.Plane[] planes = image.getPlanes();
                            ByteBuffer buffer_y = null, buffer_u = null, buffer_v = null, buffer_semi =null;
                            int y_size = 0, u_size = 0, v_size = 0, semi_size =0;
                            if(semiPlanar){
                                buffer_y = planes[0].getBuffer();
                                buffer_semi = planes[1].getBuffer();
                                y_size = buffer_y.remaining();
                                semi_size =buffer_semi.remaining();

                                // Copies the smaller of the plane's remaining bytes and the array
                                // length. A 1920x1080 y array of 2,073,600 bytes and a plane with
                                // 2,088,960 remaining bytes take the else branch and fill the
                                // array exactly, while a smaller plane leaves the array's tail
                                // unchanged. Bytes are copied in plane order, so any row padding
                                // is kept.
                                if(y_size < y.length){
                                    buffer_y.get(y, 0, y_size);
                                }else{
                                    buffer_y.get(y);
                                }
                                if(semi_size < semi.length){
                                    buffer_semi.get(semi, 0, semi_size);
                                }else{
                                    buffer_semi.get(semi);
                                }
                            }else{
                                buffer_y = planes[0].getBuffer();
                                buffer_u = planes[1].getBuffer();
                                buffer_v = planes[2].getBuffer();
                                y_size = buffer_y.remaining();
                                u_size = buffer_u.remaining();
                                v_size = buffer_v.remaining();

                                if(y_size < y.length){
                                    buffer_y.get(y, 0, y_size);
                                }else{
                                    buffer_y.get(y);
                                }
                                if(u_size < u.length){
                                    buffer_u.get(u, 0, u_size);
                                }else{
                                    buffer_u.get(u);
                                }
                                if(v_size < v.length){
                                    buffer_v.get(v, 0, v_size);
                                }else{
                                    buffer_v.get(v);
                                }
                            }
                            // Crop right and bottom serve as width and height, which matches them
                            // when the crop starts at 0,0: a crop of (0,0,1920,1080) gives size
                            // {1920, 1080}.
                            int width = image.getCropRect().right;
                            int height = image.getCropRect().bottom;
                            size[0] = width;
                            size[1] = height;
                            copied = true;
                            // The Image is closed before its output buffer goes back to the codec.
                            image.close();
                        }
                    }
                    codec.releaseOutputBuffer(outputBufferId, false);

                    // End-of-stream output ends the draining; the flagged buffer has already been
                    // released above.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // 结束标志
                        break;
                    }
                }
            }else{
                break;
            }
        }
        return copied ? 1 : -1;
    }

    /**
     * Single-step variant: queues one input with ptr as its presentation time, polls once for up
     * to 1000 microseconds and copies at most one image. Output can lag input, so the copied image
     * may come from an earlier call. Returns -2 with no input buffer, -1 with a null input buffer,
     * and otherwise the frameCount value.
     */
    public int decodeFrame(byte[] buffer, int length, long ptr, byte[] y, byte[] u,
                                     byte[] v, byte[] semi, int [] size) {
        try {
            int inputBufferId = codec.dequeueInputBuffer(2000000);
            if (inputBufferId < 0) {
                ZJLog.e(TAG, "decodeFramesToImage: inputBufferId cant be used, switch soft decoder!");
                // 没有可用的input缓冲区，需要切换到软解
                return -2;
            }

            ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
            if (inputBuffer != null) {
                inputBuffer.clear();
                if (length > 0) inputBuffer.put(buffer, 0, length);
                // End of stream is queued with time 0 and no data; data buffers carry ptr as their
                // time.
                long pts = 0;
                if(length < 0){
                    codec.queueInputBuffer(inputBufferId, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }else {
                    codec.queueInputBuffer(inputBufferId, 0, length, ptr, 0);
                }
            } else {
                ZJLog.e(TAG, "decodeFramesToImage: inputBuffer is null");
                return -1;
            }
            // Only one output is taken per call; any others stay queued in the codec for later
            // calls.
            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000);
            int width = 0, height = 0;
            if (outputBufferId >= 0) {
                if( bufferInfo.size > 0){

                    frameCount++;
                    Image image = codec.getOutputImage(outputBufferId);
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer_y = null, buffer_u = null, buffer_v = null, buffer_semi =null;
                        int y_size = 0, u_size = 0, v_size = 0, semi_size =0;
                        if(semiPlanar){
                            buffer_y = planes[0].getBuffer();
                            buffer_semi = planes[1].getBuffer();
                            y_size = buffer_y.remaining();
                            semi_size =buffer_semi.remaining();

                            if(y_size < y.length){
                                buffer_y.get(y, 0, y_size);
                            }else{
                                buffer_y.get(y);
                            }
                            if(semi_size < semi.length){
                                buffer_semi.get(semi, 0, semi_size);
                            }else{
                                buffer_semi.get(semi);
                            }
                        }else{
                            buffer_y = planes[0].getBuffer();
                            buffer_u = planes[1].getBuffer();
                            buffer_v = planes[2].getBuffer();
                            y_size = buffer_y.remaining();
                            u_size = buffer_u.remaining();
                            v_size = buffer_v.remaining();

                            if(y_size < y.length){
                                buffer_y.get(y, 0, y_size);
                            }else{
                                buffer_y.get(y);
                            }
                            if(u_size < u.length){
                                buffer_u.get(u, 0, u_size);
                            }else{
                                buffer_u.get(u);
                            }
                            if(v_size < v.length){
                                buffer_v.get(v, 0, v_size);
                            }else{
                                buffer_v.get(v);
                            }
                        }

                        width = image.getCropRect().right;
                        height = image.getCropRect().bottom;
                        size[0] = width;
                        size[1] = height;
                        image.close();
                    } else {
                        ZJLog.e(TAG, "decodeFramesToImage: image is null");
                        // A missing image marks the call as failed, though the buffer is still
                        // released below.
                        frameCount = -1;
                    }
                    boolean render = bufferInfo.size != 0;
                    codec.releaseOutputBuffer(outputBufferId, render);
                    // Logs at counts 100, 200 and so on, and also at 0 right after a reset from
                    // -1.
                    if (frameCount % 100 == 0) {
                        ZJLog.i(TAG, "decode one frame");
                    }
                } else {
                     ZJLog.e(TAG, "decodeFramesToImage: bufferInfo.size < 0 ");
                     // An empty buffer, such as the end of stream, still goes back to the codec.
                     codec.releaseOutputBuffer(outputBufferId, false);
                }
            }else if(outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                // A format-change status copies nothing and returns frameCount unchanged.
                MediaFormat format = codec.getOutputFormat();
                int newColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                if (colorFormat != newColorFormat) {
                    colorFormat = newColorFormat;
                    semiPlanar = isSemiPlanarFormat(newColorFormat);
                    listener.onSemiPlanarChanged(semiPlanar);
                    ZJLog.i(TAG, "encoder output format changed: " + format + ",isSemiPlanarYUV:" + semiPlanar);
                }
            } else {
                // Covers INFO_TRY_AGAIN_LATER when nothing is ready within 1000 microseconds, so a
                // call that only fed input returns -1.
                frameCount = -1;
                ZJLog.e(TAG, "decodeFramesToImage: err outputBufferId:" + outputBufferId);
            }
        } catch(Exception e) {
            // Any exception is logged with its stack and makes the call return -1.
            e.printStackTrace();
            ZJLog.e(TAG, "decode frame error:" + Arrays.toString(e.getStackTrace()) + " e = " + e.getMessage());
            frameCount = -1;
        }
        return frameCount;
    }

    /**
     * Discards pending input and output; the codec stays configured, so decoding can resume
     * without calling configure again.
     */
    public void flush() {
        try {
            if (codec != null) {
                ZJLog.i(TAG, "flush mediacodec");
                codec.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the capability list ascending and returns the first whitelisted value, so the smallest
     * supported code wins: capabilities {21, 19} sort to {19, 21}, and YUV420Planar (19) is
     * picked, which gives the three-plane copy path.
     */
    private int chooseColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        // Two device models, matched by Build.MODEL substring, always get YUV420SemiPlanar without
        // the capabilities being consulted.
        if (Build.MODEL.contains("FLA-AL10") || Build.MODEL.contains("PDNM00")) {
            ZJLog.e(TAG, "use format 21 MODEL:" + Build.MODEL);
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        int[] colorFormats = capabilities.colorFormats;
        Arrays.sort(colorFormats);
        logColorFormats(colorFormats);
        for (int colorFormat : colorFormats) {
            if (isSupportedColorFormat(colorFormat)) {
                return colorFormat;
            }
        }
        ZJLog.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        // The fallback is not checked against the codec's list, and isSemiPlanarFormat counts it
        // as not semi-planar.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    }

    private void logColorFormats(int[] colorFormats) {
        for (int i : colorFormats) {
            ZJLog.i(TAG, "showSupportedColorFormat: " + i + "\t");
        }
    }

    /**
     * Reports the current semiPlanar at once so the caller starts in step; the listener must be
     * non-null, as it is called right away and on later format changes.
     */
    public void setListener(ColorFormatListener listener) {
        this.listener = listener;
        listener.onSemiPlanarChanged(semiPlanar);
    }

    /**
     * The asynchronous callback methods have empty bodies; the decode methods poll the codec
     * synchronously instead.
     */
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {

    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {

    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

    }

}
