/*
 * Keeps each open stream in NativeEngine.streams under the id that NativeEngine's open calls
 * return, and every read works on that shared entry. getVideoFrame and the decode calls advance
 * its frame count unless it is paused, while audio reads only take the tone for the current count,
 * so seekStream, which sets the count from a string of digits, moves video and audio together.
 * Decoding refuses a frame no newer than lastFrame and fills the Y plane with the count's low
 * byte. While startRecordMP4 has a file open, decoding also appends the 9-byte encoded frame after
 * that file's 16-byte header, and closeStream stops the recording before dropping the stream.
 * Talk-back audio goes to an in-memory buffer keyed by the cookie from startPushAudioStream,
 * encoded by the format last given to setPushAudioParam (A-law, mu-law, otherwise raw PCM), and
 * stopPushAudioStream clears the cookie but leaves the buffer in place.
 */
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.StreamDescBean;
import com.evlevio.smarthome.viewer.constant.AudioEncTypeEnum;
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native engine: the media module, a camera stand-in. Streams of the
 * engine's cameras give one new plain frame per read (main stream 1280x720, sub stream 640x360, Y
 * plane filled with the frame number, grey chroma) and a 400 Hz tone as 8 kHz audio; recordings
 * are written to the caller's path; talk-back audio is kept, G.711-encoded by the JDK's codecs.
 */
@Implements(NativeMedia.class)
public class ShadowNativeMedia {
    private static final int SAMPLES = 160;

    @Implementation
    protected int init() {
        NativeEngine.modules.add("media");
        return 0;
    }

    @Implementation
    protected int destroy() {
        NativeEngine.modules.remove("media");
        return 0;
    }

    @Implementation
    protected int openLiveStream(String deviceId, int channelId, int streamType, int subStream) {
        return NativeEngine.openLiveStream(deviceId, subStream != 0);
    }

    @Implementation
    protected int openLiveStreamEx(String deviceId, int channelId, int streamType, int subStream) {
        return NativeEngine.openLiveStream(deviceId, subStream != 0);
    }

    @Implementation
    protected int openRecordStream(String deviceId, int channelId, String fileName) {
        return NativeEngine.openStream(deviceId, false);
    }

    @Implementation
    protected int openCloudStream(String deviceId, int channelId, String beginTime) {
        return NativeEngine.openStream(deviceId, false);
    }

    @Implementation
    protected int pauseStream(int streamId) {
        return pause(streamId, true);
    }

    @Implementation
    protected int resumeStream(int streamId) {
        return pause(streamId, false);
    }

    /** Moves the stream to the given frame number. */
    @Implementation
    protected int seekStream(int streamId, String seekTime) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null || !seekTime.matches("\\d+")) {
            return -1;
        }
        stream.frames = Integer.parseInt(seekTime);
        return 0;
    }

    @Implementation
    protected int closeStream(int streamId) {
        stopRecordMP4(streamId);
        return NativeEngine.streams.remove(streamId) == null ? -1 : 0;
    }

    @Implementation
    protected int getStreamDesc(int mediaType, int streamId, StreamDescBean bean) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null) {
            return -1;
        }
        bean.getVideoParam().setEncodeType(VideoEncTypeEnum.H264);
        bean.getVideoParam().setVideoWidth(stream.width());
        bean.getVideoParam().setVideoHeight(stream.height());
        bean.getAudioParam().setEncType(AudioEncTypeEnum.G711A);
        return 0;
    }

    @Implementation
    protected long initVideoDecoder(int encodeType) {
        return NativeEngine.newHandle();
    }

    @Implementation
    protected long initAudioDecoder(int samplerate, int channel, int bitpersample, int codecId) {
        return NativeEngine.newHandle();
    }

    @Implementation
    protected int destroyVideoDecoder(long ptr) {
        return 0;
    }

    @Implementation
    protected int destroyAudioDecoder(long handle) {
        return 0;
    }

    @Implementation
    protected int getVideoDecodedFrame(int mediaType, int streamId, long ptr, byte[] y, byte[] u, byte[] v, int lastFrame, int[] frameIndex, int[] size) {
        return decode(streamId, y, u, v, lastFrame, frameIndex, size);
    }

    @Implementation
    protected int getVideoDecodedFrameEx(int mediaType, int streamId, long ptr, byte[] y, byte[] u, byte[] v, int lastFrame, int[] frameIndex, double scale, int[] size) {
        return decode(streamId, y, u, v, lastFrame, frameIndex, size);
    }

    /** The stream's encoded frame: an H.264 start code, an IDR NAL header and the frame number. */
    @Implementation
    protected int getVideoFrame(int mediaType, int streamId, byte[] buf, int[] length) {
        NativeEngine.Stream stream = next(streamId);
        if (stream == null) {
            return -1;
        }
        byte[] frame = encoded(stream);
        System.arraycopy(frame, 0, buf, 0, frame.length);
        length[0] = frame.length;
        return frame.length;
    }

    @Implementation
    protected int getAudioDecodedFrameEx(int streamId, long handle, short[] buf) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null || stream.paused) {
            return -1;
        }
        short[] tone = tone(stream.frames);
        System.arraycopy(tone, 0, buf, 0, Math.min(tone.length, buf.length));
        return Math.min(tone.length, buf.length);
    }

    @Implementation
    protected int getAudioFrame(int streamId, byte[] buf, int[] timestamp) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null || stream.paused) {
            return -1;
        }
        byte[] alaw = g711(pcm(tone(stream.frames), 0, SAMPLES), AudioFormat.Encoding.ALAW);
        System.arraycopy(alaw, 0, buf, 0, alaw.length);
        timestamp[0] = stream.frames * SAMPLES / 8;
        return alaw.length;
    }

    @Implementation
    protected int startRecordMP4(int streamId, String destPath) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null || stream.recording != null) {
            return -1;
        }
        try {
            stream.recording = new FileOutputStream(destPath);
            stream.recording.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            return 0;
        } catch (IOException e) {
            stream.recording = null;
            return -1;
        }
    }

    @Implementation
    protected int stopRecordMP4(int streamId) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null || stream.recording == null) {
            return -1;
        }
        try {
            stream.recording.close();
        } catch (IOException e) {
            return -1;
        } finally {
            stream.recording = null;
        }
        return 0;
    }

    @Implementation
    protected int setPushAudioParam(int sampleRate, int channel, int sampleWidBits, int format) {
        NativeEngine.pushFormat = format;
        return 0;
    }

    /** Talk-back to an online camera; the cookie names what it has sent. */
    @Implementation
    protected int startPushAudioStream(String deviceId) {
        if (!NativeEngine.started || NativeEngine.online(deviceId) == null) {
            return -1;
        }
        NativeEngine.pushCookie = (int) NativeEngine.newHandle();
        NativeEngine.talk.put(NativeEngine.pushCookie, new ByteArrayOutputStream());
        return NativeEngine.pushCookie;
    }

    @Implementation
    protected int writePushAudioFrame(short[] buf, int length, int offset) {
        ByteArrayOutputStream sent = NativeEngine.talk.get(NativeEngine.pushCookie);
        if (sent == null) {
            return -1;
        }
        byte[] pcm = pcm(buf, offset, length);
        int format = NativeEngine.pushFormat;
        byte[] data = format == AudioEncTypeEnum.G711A.intValue() ? g711(pcm, AudioFormat.Encoding.ALAW)
                : format == AudioEncTypeEnum.G711U.intValue() ? g711(pcm, AudioFormat.Encoding.ULAW) : pcm;
        sent.write(data, 0, data.length);
        return length;
    }

    @Implementation
    protected int stopPushAudioStream(long cookie) {
        if (cookie != NativeEngine.pushCookie || !NativeEngine.talk.containsKey((int) cookie)) {
            return -1;
        }
        NativeEngine.pushCookie = 0;
        return 0;
    }

    @Implementation
    protected int encodeG711u(byte[] pcm, byte[] out) {
        return copy(g711(pcm, AudioFormat.Encoding.ULAW), out);
    }

    @Implementation
    protected int encodeG711a(byte[] pcm, byte[] out) {
        return copy(g711(pcm, AudioFormat.Encoding.ALAW), out);
    }

    /** Writes the cloud file to savePath and answers with the path. */
    @Implementation
    protected int downloadImageByFileId(String fileId, String savePath) {
        byte[] bytes = NativeEngine.cloudFiles.get(fileId);
        try {
            if (bytes != null && NativeEngine.cloud()) {
                Files.write(Paths.get(savePath), bytes);
            }
            return NativeEngine.answerCloud(bytes != null, savePath);
        } catch (IOException e) {
            return NativeEngine.answerCloud(false, null);
        }
    }

    @Implementation
    protected int cancelDownloadCloudImage(int index) {
        return NativeEngine.cancel(index);
    }

    @Implementation
    protected int cancelDownloadLocalImage(int index) {
        return NativeEngine.cancel(index);
    }

    /** The days with events of a camera of the signed-in account, as the cloud keeps them. */
    @Implementation
    protected int getCloudEventCalender(String deviceId, String beginTime) {
        return NativeEngine.answerCloud(NativeEngineEvents.owned(deviceId), NativeEngineEvents.days(deviceId, beginTime));
    }

    @Implementation
    protected int getCloudEventList(String deviceId, String beginTime) {
        return NativeEngine.answerCloud(NativeEngineEvents.owned(deviceId), NativeEngineEvents.list(deviceId, beginTime));
    }

    /** The days with events that an online camera keeps itself; no sign-in is needed. */
    @Implementation
    protected int getLocalEventCalender(String deviceId, String beginTime) {
        return NativeEngine.answerIf(NativeEngine.online(deviceId) != null, NativeEngineEvents.days(deviceId, beginTime));
    }

    @Implementation
    protected int getLocalEventList(String deviceId, String beginTime) {
        return NativeEngine.answerIf(NativeEngine.online(deviceId) != null, NativeEngineEvents.list(deviceId, beginTime));
    }

    private static int pause(int streamId, boolean paused) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream == null) {
            return -1;
        }
        stream.paused = paused;
        return 0;
    }

    /** The stream after the camera has sent its next frame (none while paused). */
    private static NativeEngine.Stream next(int streamId) {
        NativeEngine.Stream stream = NativeEngine.streams.get(streamId);
        if (stream != null && !stream.paused) {
            stream.frames++;
        }
        return stream;
    }

    /** The newest frame when it is newer than lastFrame, into the caller's planes; -1 if none. */
    private static int decode(int streamId, byte[] y, byte[] u, byte[] v, int lastFrame, int[] frameIndex, int[] size) {
        NativeEngine.Stream stream = next(streamId);
        if (stream == null || stream.frames <= lastFrame) {
            return -1;
        }
        int width = stream.width(), height = stream.height();
        java.util.Arrays.fill(y, 0, Math.min(y.length, width * height), (byte) stream.frames);
        java.util.Arrays.fill(u, 0, Math.min(u.length, width * height / 4), (byte) 128);
        java.util.Arrays.fill(v, 0, Math.min(v.length, width * height / 4), (byte) 128);
        frameIndex[0] = stream.frames;
        size[0] = width;
        size[1] = height;
        if (stream.recording != null) {
            try {
                stream.recording.write(encoded(stream));
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    private static byte[] encoded(NativeEngine.Stream stream) {
        return ByteBuffer.allocate(9).put(new byte[]{0, 0, 0, 1, 0x65}).putInt(stream.frames).array();
    }

    private static short[] tone(int frame) {
        short[] samples = new short[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 400 * (frame * SAMPLES + i) / 8000.0));
        }
        return samples;
    }

    private static byte[] pcm(short[] samples, int offset, int length) {
        ByteBuffer pcm = ByteBuffer.allocate(length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = offset; i < offset + length; i++) {
            pcm.putShort(samples[i]);
        }
        return pcm.array();
    }

    /** 16-bit little-endian 8 kHz PCM to G.711, by the JDK's codec. */
    private static byte[] g711(byte[] pcm, AudioFormat.Encoding encoding) {
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        try (AudioInputStream in = AudioSystem.getAudioInputStream(encoding,
                new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2))) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int copy(byte[] data, byte[] out) {
        int length = Math.min(data.length, out.length);
        System.arraycopy(data, 0, out, 0, length);
        return length;
    }
}
