package com.evlevio.smarthome.viewer.business.impl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.bean.config.LocalFileParam;
import com.evlevio.smarthome.viewer.callback.Callback;
import com.evlevio.smarthome.viewer.callback.IFailureLisener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;
import com.evlevio.smarthome.viewer.constant.VRVirtualJoysticDirection;

import java.util.List;

/**
 * 媒体渲染控制接口
 */
public interface MediaRenderController {

    /**
     * 设置surfaceview变化的回调
     *
     * @param callback 回调函数
     */
    void addSurfaceCallback(Callback callback);

    /**
     * 开始播放视频
     *
     * @param publicId 设备id
     * @param streamType 码流类型
     * @param firstVideoFrameShowCallback 第一帧出现的callback
     * @param playCallback 播放状态改变的回调
     */
    void playStream(String publicId, int streamType, ZJMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback, ZJMediaRenderView.PlayCallback playCallback);

    /**
     * 停止播放
     */
    void stopPlayback();

    /**
     * 获取播放的持续时间
     *
     * @return 持续时间
     */
    double getPlaybackDuration();

    /**
     * Lays out the surface view. No size, order or return contract is fixed at this level.
     */
    void layoutSurfaceView();

    /**
     * 设置UI渲染模式
     *
     * @param mode 渲染模式
     */
    void setRenderMode(int mode);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * seek流到指定时间
     *
     * @param time 时间
     */
    void seekTo(int time);

    /**
     * seek流到指定时间
     *
     * @param seekTime 时间
     */
    void seekTo(String seekTime);

    /**
     * 获取当前播放位置
     *
     * @return 当前位置
     */
    int getCurrentPosition();

    /**
     * 是否循环播放
     *
     * @param looping 是否循环播放
     */
    void setLooping(boolean looping);

    /**
     * 设置播放倍速
     *
     * @param streamScale 流倍速
     */
    void setPlayScale(double streamScale);

    /**
     * 设置播放倍速
     *
     * @param streamScale 流倍速
     * @param isElec      附加标志
     */
    void setPlayScaleAnimated(double streamScale, boolean isElec);

    /**
     * 设置声音大小
     *
     * @param volume 声音大小
     */
    void setVolume(float volume);

    /**
     * 设置渲染类型
     *
     * @param videoRenderType 渲染类型
     */
    void setVideoRenderType(ZJMediaRenderView.VideoRenderType videoRenderType);

    /**
     * 设置vr模式
     *
     * @param vrMode vr模式
     */
    void setVrMode(VRMode vrMode);

    /**
     * 移动虚拟摇杆
     *
     * @param direction 移动方向
     */
    void setVrJoystickDirection(VRVirtualJoysticDirection direction);

    /**
     * 获取截图列表
     *
     * @return 截图列表
     */
    List<Bitmap> getSnapshots();

    /**
     * 获取当前帧
     *
     * @return 当前帧
     */
    Bitmap snapshot();

    /**
     * 开始录制
     *
     * @param filePath 保存的文件路径
     * @param recordMP4Listener 录制回调
     */
    void startRecordMp4(String filePath, IRecordMP4Listener recordMP4Listener);

    /**
     * 停止录像
     */
    void stopRecord();

    /**
     * 重新启动播放
     */
    void restartStream();

    /**
     * 重连播放
     */
    void reconnect();

    /**
     * 开始对讲
     */
    void startTalk();

    /**
     * 停止对讲
     */
    void stopTalk();

    /**
     * 设置对讲音量
     * @param volume 音量
     */
    void setSpeakerVolume(int volume);

    /**
     * 设置对讲音量回调
     *
     * @param value 参数
     * @param callback 对讲音量回调
     */
    void setTalkVolumeCallback(int value, ZJMediaRenderView.TalkVolumeCallback callback);

    /**
     * 控制ptz转动
     *
     * @param action 动作类型
     * @param actionLv 动作步长
     */
    void controlPtz(PTZCtrlTypeEnum action, int actionLv);

    /**
     * 获取对应的GLSurfaceView
     * @return GLSurfaceView
     */
    GLSurfaceView getSurfaceView();

    /**
     * 设置GLSurfaceView
     *
     * @param surfaceView GLSurfaceView
     */
    void setGLSurfaceView(GLSurfaceView surfaceView);

    /**
     * 设置渲染器
     *
     * @param renderer 渲染器
     */
    void setRenderer(GLSurfaceView.Renderer renderer);

    /**
     * 处理Touch事件
     *
     * @param event 点击事件
     */
    boolean handleTouch(MotionEvent event);

    /**
     * 显示热成像数据
     *
     * @param show true/显示 false/隐藏
     */
    void setOverlayEnabled(boolean show);

    /**
     * 播放流
     *
     * @param publicId 设备publicdId
     * @param streamType 码流
     * @param vrMode vr模式
     * @param channelCreatedCallback 通道创建回调
     * @param firstVideoFrameShowCallback 第一帧出现的回调
     * @param playCallback 播放状态改变的回调
     */
    void playStreamVr(String publicId, int streamType, VRMode vrMode, ZJMediaRenderView.StreamChannelCreatedCallback channelCreatedCallback, ZJMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback, ZJMediaRenderView.PlayCallback playCallback);

    /**
     * 播放并设置时间戳回调
     * @param publicId 设备id
     * @param timeStampChangedCallback 时间戳回调
     */
    void playWithTimeStampCallback(String publicId, ZJMediaRenderView.TimeStampChangedCallback timeStampChangedCallback);

    /**
     * 添加SurfaceHolder的回调
     * @param surfaceHolderCallback SurfaceHolder回调
     */
    void addSurfaceHolderCallback(SurfaceHolder.Callback surfaceHolderCallback);

    /**
     * 添加时间戳的回调
     *
     * @param callback 时间戳回调
     */
    void setTimeStampCallback(ZJMediaRenderView.TimeStampChangedCallback callback);

    /**
     * 移除时间戳的回调
     *
     * @param callback 时间戳回调
     */
    void removeTimeStampCallback(ZJMediaRenderView.TimeStampChangedCallback callback);

    /**
     * vr模式中开启/关闭速度观察仪
     *
     * @param enable 开启/关闭
     */
    void setEnableVrSpeedMeter(boolean enable);

    /**
     * 设置手势回调
     *
     * @param gestureDetector 手势回调
     */
    void setGestureDetector(GestureDetector gestureDetector);

    /**
     * 设置视频质量类型
     *
     * @param quality 质量类型
     */
    void setQuality(int quality);

    /**
     * 设置帧率
     *
     * @param frame 帧率
     */
    void setFrameRate(int frame);

    /**
     * 设置码流
     *
     * @param streamType 码流类型
     */
    void setStreamType(int streamType);

    /**
     * Takes a single int option; its meaning is left to the implementation.
     */
    void setOption(int value);

    /**
     * 设置水平镜像
     *
     * @param isMirror 是否开启
     */
    void setMirror(boolean isMirror);

    /**
     * 设置垂直反向
     *
     * @param isFlip 是否开启
     */
    void setFlip(boolean isFlip);

    /**
     * 设置流数据接收缓冲区大小
     *
     * @param bufferSize 缓冲区大小
     */
    void setBufferSize(int bufferSize);

    /**
     * 静音
     *
     * @param mute 是否静音
     */
    void setMuted(boolean mute);

    /**
     * 设置语音播放
     *
     * @param speechEnable 是否开启
     */
    void setSoundEnabled(boolean speechEnable);

    /**
     * 设置是否播放
     *
     * @param isPlay 是否播放
     */
    void setAutoPlay(boolean isPlay);

    /**
     * 设置播放选项
     *
     * @param isPlay boolean
     * @param mRole  int
     */
    void setStreamOptions(boolean isPlay, int mRole);

    /**
     * @param channelId 通道号
     * @return 流状态
     */
    boolean isChannelActive(int channelId);

    /**
     * 设置通道可用性
     * @param channelId 通道id
     * @param enabled 通道可用性
     */
    void setChannelEnabled(int channelId, boolean enabled);

    /**
     * 同步时间
     */
    void syncTime();

    /**
     * 设置头部信息
     *
     * @param aggregate 是否打包
     * @param compress 是否压缩
     */
    void setHttpHeader(boolean aggregate, boolean compress);

    /**
     * 设置硬件加速
     *
     * @param enable 是否开启
     */
    void setHardwareAcceleration(boolean enable);

    /**
     * 获取本地文件参数
     *
     * @param path 文件地址
     * @return 本地文件参数
     */
    LocalFileParam getLocalFileParam(String path);

    /**
     * 设置错误的回调
     *
     * @param failureLisener 错误回调
     */
    void setFailureListener(IFailureLisener failureLisener);

    /**
     * 设置通用功能的回调
     *
     * @param floatResultCallback 回调
     */
    void setFloatResultCallback(IResultValueCallback<Float> floatResultCallback);

    /**
     * 播放本地资源
     *
     * @param path 文件地址
     * @param timeStampChangedCallback 时间回调
     */
    void playLocalWithTimeStamp(String path, ZJMediaRenderView.TimeStampChangedCallback timeStampChangedCallback);

    /**
     * 双路流设置时间戳回调
     *
     * @param timeStampChangedCallback 时间戳回调
     */
    void setDoubleFlowTimeStampCallback(ZJMediaRenderView.DoubleFlowTimeStampChangedCallback timeStampChangedCallback);

    /**
     * 开启本地录制
     */
    void startLocalRecord();

    /**
     * 结束本地录制
     */
    void stopLocalRecord();

    /**
     * 全屏播放
     */
    void toggleFullScreen();

    /**
     * 释放
     */
    void release();

    /**
     * 设置视图大小
     */
    void setViewSize(int width, int height);

    /**
     * 设置增益平滑
     *
     * @param gainThreshold 增益
     */
    void setGainSmooth(final float gainThreshold, boolean isAudio);

    /**
     * 设置PanOffset
     */
    void setPanOffset(float startX, float startY);

    /**
     * 设置布局参数
     *
     * @param params viewGroup的LayoutParams参数
     */
    void setLayoutParams(ViewGroup.LayoutParams params);
}
