package com.evlevio.smarthome.viewer.api.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AudioParamBean;
import com.evlevio.smarthome.viewer.bean.config.LocalFileParam;
import com.evlevio.smarthome.viewer.bean.config.StreamDescBean;
import com.evlevio.smarthome.viewer.business.impl.MediaRenderController;
import com.evlevio.smarthome.viewer.callback.Callback;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.callback.VideoRateLisener;
import com.evlevio.smarthome.viewer.constant.AudioEncTypeEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.evlevio.smarthome.viewer.constant.VODTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a device's video. It plays the device's live stream through the SDK's stream
 * layer (IZJViewerStream): every frame period it takes the next decoded frame and draws it. A plain
 * bitmap drawing of the frame's luma stands in here for the SDK's GL renderer, so there is no GL
 * surface and no VR projection; the VR mode is kept as set. It tells its callbacks what the stream
 * gives: the first frame, a connect timeout, the bytes of picture per second and the talk volume.
 * Sound is played through an AudioTrack unless muted; talk sends the microphone to the device.
 */
public class ZJMediaRenderView extends FrameLayout implements MediaRenderController {
    /** A frame is taken every 40 ms (25 frames a second). */
    private static final int FRAME_PERIOD_MS = 40;
    /** With no frame this long after the stream is asked for, the play state is a timeout. */
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int SAMPLE_RATE = 8000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IZJViewerStream stream = ZJViewerSdk.getInstance().getStreamInstance();
    private String deviceId;
    private int streamId = -1;
    private int subStream;
    private VRMode vrMode = VRMode.None;
    private VideoRenderType renderType = VideoRenderType.FIT_CENTER;
    private FirstVideoFrameShowCallback firstFrameCallback;
    private PlayCallback playCallback;
    private TalkVolumeCallback talkVolumeCallback;
    private VideoRateLisener videoRateLisener;
    private IFailureLisener failureLisener;
    private IRecordMP4Listener recordListener;
    private String recordPath;
    private boolean firstFrameShown, muted = true, voiceActive, paused;
    private long playStart, rateStart, rateBytes;
    private byte[] y = new byte[0], u = new byte[0], v = new byte[0];
    private Bitmap frame;
    private AudioTrack audioTrack;
    private float volume = 1f;
    private AudioRecord microphone;
    private int talkCookie = -1;
    private final Rect target = new Rect();

    private final Runnable tick = this::onTick;

    public ZJMediaRenderView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public ZJMediaRenderView(Context context, String deviceId) {
        this(context);
        this.deviceId = deviceId;
    }

    /** Sets the device and the callbacks of the stream that startRealTimeStream opens. */
    public void initStream(String deviceId, VRMode vrMode, boolean multipleCamera, Object reserved,
                           FirstVideoFrameShowCallback firstFrameCallback, PlayCallback playCallback) {
        this.deviceId = deviceId;
        this.vrMode = vrMode;
        this.firstFrameCallback = firstFrameCallback;
        this.playCallback = playCallback;
    }

    /** Opens the device's live stream (0 main, 1 sub stream) and starts playing it. */
    public void startRealTimeStream(int streamIndex, TalkVolumeCallback talkVolumeCallback) {
        this.talkVolumeCallback = talkVolumeCallback;
        subStream = streamIndex;
        open();
    }

    private void open() {
        closeStream();
        firstFrameShown = false;
        playStart = rateStart = SystemClock.uptimeMillis();
        rateBytes = 0;
        streamId = stream.openLiveStreamEx(deviceId, 0, subStream);
        if (streamId >= 0) {
            StreamDescBean desc = stream.getStreamDesc(streamId);
            int size = desc.getVideoParam().getVideoWidth() * desc.getVideoParam().getVideoHeight();
            y = new byte[size];
            u = new byte[size / 4];
            v = new byte[size / 4];
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void onTick() {
        long now = SystemClock.uptimeMillis();
        int[] index = new int[1];
        int[] size = new int[2];
        if (streamId >= 0 && !paused && stream.getVideoDecodedFrame(streamId, y, u, v, index, size) >= 0) {
            showFrame(size[0], size[1]);
            rateBytes += y.length + u.length + v.length;
            playSound();
        } else if (!firstFrameShown && now - playStart >= CONNECT_TIMEOUT_MS) {
            if (playCallback != null) {
                playCallback.onPlayState(VODTypeEnum.LIVE, ErrorEnum.TIME_OUT.intValue());
            }
            return;
        }
        if (now - rateStart >= 1000) {
            if (videoRateLisener != null) {
                videoRateLisener.onVideoRate(rateBytes * 1000 / (now - rateStart));
            }
            rateStart = now;
            rateBytes = 0;
        }
        sendTalk();
        handler.postDelayed(tick, FRAME_PERIOD_MS);
    }

    /** Draws the frame's luma as a grey picture, at a quarter of its size. */
    private void showFrame(int width, int height) {
        int w = width / 4, h = height / 4;
        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int luma = y[row * 4 * width + col * 4] & 0xff;
                pixels[row * w + col] = Color.rgb(luma, luma, luma);
            }
        }
        frame = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        invalidate();
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (firstFrameCallback != null) {
                firstFrameCallback.onFirstVideoFrameShow();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = renderType == VideoRenderType.CENTER_CROP
                ? Math.max((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight())
                : Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
        int w = Math.round(frame.getWidth() * scale), h = Math.round(frame.getHeight() * scale);
        target.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(frame, null, target, null);
    }

    private void playSound() {
        short[] samples = new short[1024];
        int count = stream.getAudioDecodedFrame(streamId, samples);
        if (count > 0 && voiceActive && !muted) {
            if (audioTrack == null) {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
                audioTrack.setVolume(volume);
                audioTrack.play();
            }
            audioTrack.write(samples, 0, count);
        }
    }

    /** Lets the sound of the stream be played; until then it is not heard even unmuted. */
    public void activateVoice() {
        voiceActive = true;
    }

    public void startMute() {
        muted = true;
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
        }
    }

    public void stopMute() {
        muted = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    public boolean isMute() {
        return muted;
    }

    /** Sends the microphone to the device until stopTalk, and reports its volume (0-100). */
    @Override
    public void startTalk() {
        if (talkCookie >= 0) {
            return;
        }
        AudioParamBean param = new AudioParamBean();
        param.setEncType(AudioEncTypeEnum.G711A);
        stream.setPushAudioParam(param);
        talkCookie = stream.startPushAudioStream(deviceId);
        if (talkCookie < 0) {
            return;
        }
        microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        microphone.startRecording();
    }

    private void sendTalk() {
        if (microphone == null) {
            return;
        }
        short[] samples = new short[SAMPLE_RATE * FRAME_PERIOD_MS / 1000];
        int count = microphone.read(samples, 0, samples.length);
        if (count <= 0) {
            return;
        }
        stream.writePushAudioFrame(samples, count, 0);
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (long) samples[i] * samples[i];
        }
        if (talkVolumeCallback != null) {
            talkVolumeCallback.onProgressChange((int) Math.min(100, Math.sqrt((double) sum / count) * 100 / Short.MAX_VALUE));
        }
    }

    @Override
    public void stopTalk() {
        if (microphone != null) {
            microphone.stop();
            microphone.release();
            microphone = null;
        }
        if (talkCookie >= 0) {
            stream.stopPushAudioStream(talkCookie);
            talkCookie = -1;
            if (talkVolumeCallback != null) {
                talkVolumeCallback.onProgressChange(-2);
            }
        }
    }

    /** Plays the other stream of the device (0 main, 1 sub stream). */
    public void switchStream(int streamIndex) {
        if (streamIndex != subStream) {
            subStream = streamIndex;
            open();
        }
    }

    /** The picture that is shown; null before the first frame. */
    public Bitmap captureVideoImage() {
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The pictures of each camera shown: one here. */
    public List<Bitmap> captureVideoImages() {
        List<Bitmap> images = new ArrayList<>();
        Bitmap image = captureVideoImage();
        if (image != null) {
            images.add(image);
        }
        return images;
    }

    /** Records the stream into the file; the listener hears the result when the recording stops. */
    public void startLocalRecord(String path, IRecordMP4Listener listener) {
        recordPath = path;
        recordListener = listener;
        stream.startRecordMP4(streamId, path);
    }

    @Override
    public void stopLocalRecord() {
        if (recordPath == null) {
            return;
        }
        stream.stopRecordMP4(streamId);
        String path = recordPath;
        recordPath = null;
        if (recordListener != null) {
            boolean saved = new java.io.File(path).length() > 0;
            recordListener.onRecordResult(saved ? 0 : ErrorEnum.ERR.intValue(), saved ? path : "");
        }
    }

    public void stopStream() {
        handler.removeCallbacks(tick);
        stopTalk();
        stopLocalRecord();
        closeStream();
    }

    private void closeStream() {
        if (streamId >= 0) {
            stream.closeStream(streamId);
            streamId = -1;
        }
    }

    /** Stops the stream and lets the sound go. */
    public void destroy() {
        stopStream();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void setVideoRateLisener(VideoRateLisener videoRateLisener) {
        this.videoRateLisener = videoRateLisener;
    }

    public void setFailureLisener(IFailureLisener failureLisener) {
        this.failureLisener = failureLisener;
    }

    public void switchVRMode(VRMode vrMode) {
        this.vrMode = vrMode;
    }

    // MediaRenderController, on the same stream.

    @Override
    public void addSurfaceCallback(Callback callback) {
    }

    @Override
    public void playStream(String publicId, int streamType, FirstVideoFrameShowCallback firstVideoFrameShowCallback, PlayCallback playCallback) {
        initStream(publicId, vrMode, false, null, firstVideoFrameShowCallback, playCallback);
        startRealTimeStream(streamType, talkVolumeCallback);
    }

    @Override
    public void playStreamVr(String publicId, int streamType, VRMode vrMode, StreamChannelCreatedCallback channelCreatedCallback, FirstVideoFrameShowCallback firstVideoFrameShowCallback, PlayCallback playCallback) {
        this.vrMode = vrMode;
        playStream(publicId, streamType, firstVideoFrameShowCallback, playCallback);
    }

    @Override
    public void stopPlayback() {
        stopStream();
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public double getPlaybackDuration() {
        return firstFrameShown ? (SystemClock.uptimeMillis() - playStart) / 1000.0 : 0;
    }

    @Override
    public int getCurrentPosition() {
        return (int) getPlaybackDuration();
    }

    @Override
    public void pause() {
        paused = true;
        stream.pauseStream(streamId);
    }

    @Override
    public void resume() {
        paused = false;
        stream.resumeStream(streamId);
    }

    @Override
    public void restartStream() {
        open();
    }

    @Override
    public void reconnect() {
        open();
    }

    @Override
    public void setVideoRenderType(VideoRenderType videoRenderType) {
        renderType = videoRenderType;
        invalidate();
    }

    @Override
    public void setVrMode(VRMode vrMode) {
        switchVRMode(vrMode);
    }

    @Override
    public List<Bitmap> getSnapshots() {
        return captureVideoImages();
    }

    @Override
    public Bitmap snapshot() {
        return captureVideoImage();
    }

    @Override
    public void startRecordMp4(String filePath, IRecordMP4Listener recordMP4Listener) {
        startLocalRecord(filePath, recordMP4Listener);
    }

    @Override
    public void stopRecord() {
        stopLocalRecord();
    }

    @Override
    public void startLocalRecord() {
        startLocalRecord(recordPath, recordListener);
    }

    @Override
    public void setTalkVolumeCallback(int value, TalkVolumeCallback callback) {
        talkVolumeCallback = callback;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (audioTrack != null) {
            audioTrack.setVolume(volume);
        }
    }

    @Override
    public void setSpeakerVolume(int volume) {
        setVolume(volume / 100f);
    }

    @Override
    public void setMuted(boolean mute) {
        if (mute) {
            startMute();
        } else {
            stopMute();
        }
    }

    @Override
    public void setSoundEnabled(boolean speechEnable) {
        voiceActive = speechEnable;
    }

    @Override
    public void setStreamType(int streamType) {
        switchStream(streamType);
    }

    @Override
    public void setFailureListener(IFailureLisener failureLisener) {
        setFailureLisener(failureLisener);
    }

    @Override
    public LocalFileParam getLocalFileParam(String path) {
        return stream.getLocalFileParam(path);
    }

    /** No GL surface: the frames are drawn as bitmaps. */
    @Override
    public GLSurfaceView getSurfaceView() {
        return null;
    }

    @Override
    public boolean isChannelActive(int channelId) {
        return streamId >= 0 && channelId == 0;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    @Override
    public void setViewSize(int width, int height) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
    }

    @Override
    public void layoutSurfaceView() {
        requestLayout();
    }

    // What the bitmap drawing has no part for: a GL renderer and its options, playback of files
    // and records, and the VR joystick.

    @Override
    public void setRenderMode(int mode) {
    }

    @Override
    public void setLooping(boolean mLooping) {
    }

    @Override
    public void seekTo(int time) {
    }

    @Override
    public void seekTo(String seekTime) {
    }

    @Override
    public void setPlayScale(double streamScale) {
    }

    @Override
    public void setPlayScaleAnimated(double streamScale, boolean isElec) {
    }

    @Override
    public void setVrJoystickDirection(VRVirtualJoysticDirection direction) {
    }

    @Override
    public void controlPtz(PTZCtrlTypeEnum action, int actionLv) {
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView surfaceView) {
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    @Override
    public void setOverlayEnabled(boolean show) {
    }

    @Override
    public void playWithTimeStampCallback(String publicId, TimeStampChangedCallback timeStampChangedCallback) {
    }

    @Override
    public void addSurfaceHolderCallback(SurfaceHolder.Callback timeStampChangedCallback) {
    }

    @Override
    public void setTimeStampCallback(TimeStampChangedCallback callback) {
    }

    @Override
    public void removeTimeStampCallback(TimeStampChangedCallback callback) {
    }

    @Override
    public void setEnableVrSpeedMeter(boolean enable) {
    }

    @Override
    public void setGestureDetector(GestureDetector gestureDetector) {
    }

    @Override
    public void setQuality(int quality) {
    }

    @Override
    public void setFrameRate(int frame) {
    }

    @Override
    public void setOption(int value) {
    }

    @Override
    public void setMirror(boolean isMirror) {
    }

    @Override
    public void setFlip(boolean isFlip) {
    }

    @Override
    public void setBufferSize(int bufferSize) {
    }

    @Override
    public void setAutoPlay(boolean isPlay) {
    }

    @Override
    public void setStreamOptions(boolean isPlay, int mRole) {
    }

    @Override
    public void setChannelEnabled(int channelId, boolean enabled) {
    }

    @Override
    public void syncTime() {
    }

    @Override
    public void setHttpHeader(boolean aggregate, boolean compress) {
    }

    @Override
    public void setHardwareAcceleration(boolean enable) {
    }

    @Override
    public void setFloatResultCallback(IResultValueCallback<Float> floatResultCallback) {
    }

    @Override
    public void playLocalWithTimeStamp(String path, TimeStampChangedCallback timeStampChangedCallback) {
    }

    @Override
    public void setDoubleFlowTimeStampCallback(DoubleFlowTimeStampChangedCallback timeStampChangedCallback) {
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public void setGainSmooth(float gainThreshold, boolean isAudio) {
    }

    @Override
    public void setPanOffset(float startX, float startY) {
    }

    public enum VideoRenderType {
        FIT_CENTER,
        CENTER_CROP
    }

    public interface FirstVideoFrameShowCallback {
        void onFirstVideoFrameShow();
    }

    public interface PlayCallback {
        /** The stream's kind and its state: an error code such as ErrorEnum.TIME_OUT. */
        void onPlayState(VODTypeEnum vodTypeEnum, int state);
    }

    public interface TalkVolumeCallback {
        /** The talk volume 0-100; -2 when talk ends. */
        void onProgressChange(int progress);
    }

    public interface StreamChannelCreatedCallback {
    }

    public interface TimeStampChangedCallback {
    }

    public interface DoubleFlowTimeStampChangedCallback {
    }
}
