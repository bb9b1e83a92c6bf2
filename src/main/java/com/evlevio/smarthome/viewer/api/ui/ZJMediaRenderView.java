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
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AudioParamBean;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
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
import com.evlevio.smarthome.viewer.constant.FunctionFailureEnum;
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
 * Electronic zoom and pan scale and shift the drawn picture (pinch and drag, the joystick, the
 * electronic PTZ moves and cruise), and a flip turns it upside down; PTZ moves of a camera with a pan/tilt head, its lens zoom and
 * 3D positioning go to the device. In the double-screen modes the picture is drawn twice, one above
 * the other, the zoom applying to the top or the bottom one.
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

    /** The electronic zoom stays within these; a joystick step zooms by ZOOM_STEP. */
    private static final double MAX_ELECTRONIC_ZOOM = 10, ZOOM_STEP = 1.02;
    /** A joystick step, or a frame of an electronic move or of cruise, shifts the view this much. */
    private static final float PAN_STEP = 0.02f;
    private volatile double electronicZoom = 1;
    /** Where the zoomed picture is looked at: -1 its left (top) edge, 0 its middle, 1 its right (bottom) edge. */
    private volatile float panX, panY;
    private volatile boolean flip;
    /** The electronic move going on; a move of the device's pan/tilt head. */
    private PTZCtrlTypeEnum electronicMove;
    private boolean deviceMove;
    /** Electronic cruise: on, and the way it pans now. */
    private boolean autoPtz;
    private int autoDirection = 1;
    private OnAutoPtzListener autoPtzListener;
    private OnInnerGLSurfaceViewChangedListener innerListener;
    private DeviceZoomCallback deviceZoomCallback;
    private boolean gestureZoom = true, gesturePtz = true, gestures = true;
    private boolean gunAndBall, innerVideo, position3D, land3DPosition, zoomUseBottom;
    /** 0 single, 1 double; with several cameras 4 single, 2 double. */
    private int videoScreenMode;
    /** The talk voice: 0 the own voice, a higher type a higher pitch. */
    private int soundType;
    private int orientation, renderCamId;
    private final Rect inner = new Rect();
    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (gestureZoom && gestures) {
                        setElectronicZoom(electronicZoom * detector.getScaleFactor());
                    }
                    return true;
                }
            });
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gesturePtz && gestures && getWidth() > 0 && getHeight() > 0) {
                pan(2 * distanceX / getWidth(), 2 * distanceY / getHeight());
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if ((position3D || land3DPosition) && electronicZoom > 1 && failureLisener != null) {
                // 3D positioning aims at the whole picture: a zoomed one is refused.
                failureLisener.failureAlert(FunctionFailureEnum.THREE_D_NOT_SUPPORTED_ZOOM);
            } else if ((position3D || land3DPosition) && getWidth() > 0 && getHeight() > 0) {
                turnTowards(e.getX() / getWidth() * 2 - 1, e.getY() / getHeight() * 2 - 1);
            }
            return true;
        }
    });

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
        movePicture();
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
        if (videoScreenMode == 1 || videoScreenMode == 2) {
            int half = getHeight() / 2;
            drawPicture(canvas, 0, half, zoomUseBottom ? 1 : electronicZoom);
            drawPicture(canvas, half, getHeight(), zoomUseBottom ? electronicZoom : 1);
        } else {
            drawPicture(canvas, 0, getHeight(), electronicZoom);
        }
        if (innerVideo && gunAndBall) {
            // The other camera's picture, small in the top right corner.
            inner.set(getWidth() * 3 / 4, 0, getWidth(), getWidth() / 4 * frame.getHeight() / frame.getWidth());
            canvas.drawBitmap(frame, null, inner, null);
        }
    }

    /** Draws the frame between the rows top and bottom, zoomed, where the view pans to. */
    private void drawPicture(Canvas canvas, int top, int bottom, double zoom) {
        int height = bottom - top;
        float scale = renderType == VideoRenderType.CENTER_CROP
                ? Math.max((float) getWidth() / frame.getWidth(), (float) height / frame.getHeight())
                : Math.min((float) getWidth() / frame.getWidth(), (float) height / frame.getHeight());
        scale *= (float) zoom;
        int w = Math.round(frame.getWidth() * scale), h = Math.round(frame.getHeight() * scale);
        int dx = -Math.round(panX * Math.max(0, w - getWidth()) / 2), dy = -Math.round(panY * Math.max(0, h - height) / 2);
        target.set((getWidth() - w) / 2 + dx, top + (height - h) / 2 + dy, (getWidth() + w) / 2 + dx, top + (height + h) / 2 + dy);
        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        if (flip) {
            canvas.scale(1, -1, getWidth() / 2f, top + height / 2f);
        }
        canvas.drawBitmap(frame, null, target, null);
        canvas.restore();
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
        if (soundType > 0) {
            // A changed voice: the samples are read faster, which raises the pitch.
            double rate = 1 + 0.25 * soundType;
            count = (int) (count / rate);
            for (int i = 0; i < count; i++) {
                samples[i] = samples[(int) (i * rate)];
            }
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
        simulatorVirtualJoysticControl(direction);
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
    public void addSurfaceHolderCallback(SurfaceHolder.Callback surfaceHolderCallback) {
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
        flip = isFlip;
        postInvalidate();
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

    // Zoom, pan/tilt, cruise and the cameras shown.

    private IZJViewerDevice device() {
        return ZJViewerSdk.getInstance().newDeviceInstance(deviceId);
    }

    /** The picture's zoom, 1 to 10; at 1 the view looks at the middle again. */
    public void setElectronicZoom(double zoom) {
        electronicZoom = Math.max(1, Math.min(MAX_ELECTRONIC_ZOOM, zoom));
        if (electronicZoom == 1) {
            panX = panY = 0;
        }
        postInvalidate();
    }

    public double getElectronicZoom() {
        return electronicZoom;
    }

    /** Sets the picture's zoom; the flag asks for a smooth change, which a bitmap drawing makes at once. */
    public void setZoomScale(boolean smooth, double scale) {
        setElectronicZoom(scale);
    }

    public void setZoomScale(boolean smooth, float scale) {
        setElectronicZoom(scale);
    }

    /** In the double-screen modes, the zoom applies to the bottom picture, else to the top one. */
    public void setZoomUseBottomGLRenderer(boolean bottom) {
        zoomUseBottom = bottom;
        invalidate();
    }

    public void enableGestureZoom(boolean enable) {
        gestureZoom = enable;
    }

    public void enableGesturePtz(boolean enable) {
        gesturePtz = enable;
    }

    /** Pinch, drag and tap are heard only while this is on. */
    public void setSupportGestureDetector(boolean support) {
        gestures = support;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the picture pauses electronic cruise; the listener hears it.
        if (autoPtz && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoPtzMove();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The view's own handling still runs, so a click listener hears its clicks.
        return super.onTouchEvent(event) || gestures;
    }

    /** Shifts the view over the zoomed picture, up to its edges. */
    private void pan(float dx, float dy) {
        panX = Math.max(-1, Math.min(1, panX + dx));
        panY = Math.max(-1, Math.min(1, panY + dy));
        postInvalidate();
    }

    /** One step of the panorama joystick: it pans the view, or zooms the picture. */
    public void simulatorVirtualJoysticControl(VRVirtualJoysticDirection direction) {
        switch (direction) {
            case Up:
                pan(0, -PAN_STEP);
                break;
            case Down:
                pan(0, PAN_STEP);
                break;
            case Left:
                pan(-PAN_STEP, 0);
                break;
            case Right:
                pan(PAN_STEP, 0);
                break;
            case ScalePlus:
                setElectronicZoom(electronicZoom * ZOOM_STEP);
                break;
            case ScaleSub:
                setElectronicZoom(electronicZoom / ZOOM_STEP);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a move: on the rectified picture, or on a camera without a pan/tilt head, the view
     * moves over the picture each frame until stopPtzMove; else the device turns, step degrees at
     * most, at the speed.
     */
    public void startPtzMove(PTZCtrlTypeEnum ctrlType, int step, int speed, boolean rectified) {
        CameraBean camera = device().getCamInfo();
        if (!rectified && camera != null && camera.isSupportPtz()) {
            deviceMove = true;
            device().startCtrlPtz(ctrlType, step, speed, null);
        } else {
            electronicMove = ctrlType;
        }
    }

    public void stopPtzMove() {
        electronicMove = null;
        if (deviceMove) {
            deviceMove = false;
            device().stopCtrlPtz(null);
        }
    }

    public boolean isPtzMoving() {
        return electronicMove != null || deviceMove;
    }

    /** Electronic cruise: the view pans to and fro over the picture until stopped. */
    public void startAutoPtzMove(boolean autoMoveMode) {
        autoPtz = true;
        if (autoPtzListener != null) {
            autoPtzListener.onAutoPtzStateChanged(true);
        }
    }

    public void stopAutoPtzMove() {
        autoPtz = false;
        if (autoPtzListener != null) {
            autoPtzListener.onAutoPtzStateChanged(false);
        }
    }

    public boolean isOpenAutoPtzMove() {
        return autoPtz;
    }

    public void setOnAutoPtzListener(OnAutoPtzListener listener) {
        autoPtzListener = listener;
    }

    /** A frame's share of the electronic move and of cruise. */
    private void movePicture() {
        PTZCtrlTypeEnum move = electronicMove;
        if (move != null) {
            pan(move == PTZCtrlTypeEnum.LEFT ? -PAN_STEP : move == PTZCtrlTypeEnum.RIGHT ? PAN_STEP : 0,
                    move == PTZCtrlTypeEnum.UP ? -PAN_STEP : move == PTZCtrlTypeEnum.DOWN ? PAN_STEP : 0);
        }
        if (autoPtz) {
            if (Math.abs(panX + autoDirection * PAN_STEP) > 1) {
                autoDirection = -autoDirection;
            }
            pan(autoDirection * PAN_STEP, 0);
        }
    }

    /** 3D positioning: a tap on the picture turns the camera towards it. */
    public void set3DPositionSwitch(boolean on) {
        position3D = on;
    }

    public void showLand3DPosition(boolean show) {
        land3DPosition = show;
    }

    /** Turns the camera towards a point of the picture (-1 to 1 each way), by up to 45 degrees. */
    private void turnTowards(float x, float y) {
        boolean sideways = Math.abs(x) >= Math.abs(y);
        PTZCtrlTypeEnum ctrlType = sideways ? (x < 0 ? PTZCtrlTypeEnum.LEFT : PTZCtrlTypeEnum.RIGHT)
                : (y < 0 ? PTZCtrlTypeEnum.UP : PTZCtrlTypeEnum.DOWN);
        int degrees = Math.round(Math.abs(sideways ? x : y) * 45);
        if (degrees > 0) {
            device().startCtrlPtz(ctrlType, degrees, degrees, null);
            device().stopCtrlPtz(null);
        }
    }

    /**
     * Zooms the device's lens: start 1 starts, 0 stops; mode 1 zooms in, 2 out; a value above 0
     * sets the zoom to it. The zoom callback hears where the lens is.
     */
    public void setLenFocalLenth(String deviceId, int camId, int zoomLensId, int start, int mode, double value) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).setLenFocalLength(camId, zoomLensId, start, mode, value,
                new IResultValueCallback<Double>() {
                    @Override
                    public void onSuccess(Double zoom) {
                        if (deviceZoomCallback != null) {
                            deviceZoomCallback.onDeviceZoomChanged(zoom);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    public void setLenFocalLenth(String deviceId, int camId, int zoomLensId, int start, int mode, int value) {
        setLenFocalLenth(deviceId, camId, zoomLensId, start, mode, (double) value);
    }

    public void setDeviceZoomCallback(DeviceZoomCallback callback) {
        deviceZoomCallback = callback;
    }

    /** See videoScreenMode. */
    public void setVideoScreenMode(int mode) {
        videoScreenMode = mode;
        invalidate();
    }

    /** A device with a gun and a ball camera. */
    public void setGunAndBallCamera(boolean gunAndBall) {
        this.gunAndBall = gunAndBall;
    }

    /** Shows the other camera's picture small inside this one. */
    public void showInnerVideo(boolean show) {
        innerVideo = show;
        invalidate();
    }

    /** Shows the camera that the device uses again, and tells the listener which it is. */
    public void resetGLRenderCamId() {
        renderCamId = device().getCameraID(false);
        if (innerListener != null) {
            innerListener.onCameraChanged(renderCamId);
        }
    }

    public void setOnInnerGLSurfaceViewChangedListener(OnInnerGLSurfaceViewChangedListener listener) {
        innerListener = listener;
    }

    /** A new screen orientation (a Configuration value): the view looks at the middle again. */
    public void orientationChanged(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            panX = panY = 0;
            invalidate();
        }
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public interface OnAutoPtzListener {
        void onAutoPtzStateChanged(boolean isOpenAutoTracker);
    }

    public interface OnInnerGLSurfaceViewChangedListener {
        /** The camera whose picture is in front now. */
        void onCameraChanged(int cameraIndex);
    }

    public interface DeviceZoomCallback {
        /** The zoom the device's lens is at. */
        void onDeviceZoomChanged(Double zoomScale);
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
