package com.torrelia.hubiotmodule.videoPlayMode;

import android.app.Activity;
import android.app.AlertDialog;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.torrelia.hubiotmodule.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import playmode.OnPlayModeSelectListener;

/**
 * The live video's play modes, the mode last picked for each camera (kept while the app runs),
 * and the dialog that picks one. Single, default and normal are one mode: the camera's whole
 * picture; double, person close-up, alternate and split are the second: the picture beside a
 * close-up of the person in it.
 */
public class VideoPlayMode {
    private static final int SINGLE = 0;
    private static final int DOUBLE = 1;
    private static final int IMMERSION = 2;
    private static final int MULTI_SCREEN = 3;
    private static final int RECTIFY = 4;
    private static final int AUTO_MOVE = 5;

    private static final Map<String, Integer> deviceModes = new ConcurrentHashMap<>();
    private static int currentMode = SINGLE;

    private OnPlayModeSelectListener listener;

    public static int getDefaultMode() {
        return SINGLE;
    }

    public static int getSingleMode() {
        return SINGLE;
    }

    public static int getNormalMode() {
        return SINGLE;
    }

    public static int getDoubleMode() {
        return DOUBLE;
    }

    public static int getHumanRegionMode() {
        return DOUBLE;
    }

    public static int getAlternateMode() {
        return DOUBLE;
    }

    public static int getSplitMode() {
        return DOUBLE;
    }

    public static int getImmersionMode() {
        return IMMERSION;
    }

    public static int getMultiScreenMode() {
        return MULTI_SCREEN;
    }

    public static int getRectifyMode() {
        return RECTIFY;
    }

    public static int getAutoMoveMode() {
        return AUTO_MOVE;
    }

    /** The mode last picked, for any camera. */
    public static int getCurrentMode() {
        return currentMode;
    }

    /** The mode last picked for the camera; the default one before any. */
    public static int getPlayMode(String deviceId) {
        Integer mode = deviceId == null ? null : deviceModes.get(deviceId);
        return mode == null ? SINGLE : mode;
    }

    /** Keeps the mode picked for the camera, and as the last one picked. */
    public static void setPlayMode(String deviceId, int mode) {
        deviceModes.put(deviceId, mode);
        currentMode = mode;
    }

    public static int getModeForDevice(String deviceId) {
        return getPlayMode(deviceId);
    }

    public static int getDeviceMode(String deviceId) {
        return getPlayMode(deviceId);
    }

    /**
     * Whether the camera plays in more than one view: it has the human-region ability, so its
     * modes can be picked (the live view checks the mode picked on its own).
     */
    public static boolean isDoubleScreenMode(String deviceId) {
        CameraBean camera = deviceId == null ? null : ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getCamInfo();
        return camera != null && camera.getHumanRegionAbility() != 0;
    }

    /**
     * Shows the modes to pick from: the whole picture, the person close-up, immersion (the picture
     * filling the screen), and all cameras at once for a device with more than one. The pick is kept for the camera, then told to the
     * listener.
     */
    public void show(Activity activity, String deviceId, boolean singleCamera) {
        List<Integer> modes = new ArrayList<>();
        List<CharSequence> names = new ArrayList<>();
        modes.add(SINGLE);
        names.add(activity.getString(R.string.play_mode_single));
        modes.add(DOUBLE);
        names.add(activity.getString(R.string.play_mode_human_region));
        modes.add(IMMERSION);
        names.add(activity.getString(R.string.play_mode_immersion));
        if (!singleCamera) {
            modes.add(MULTI_SCREEN);
            names.add(activity.getString(R.string.play_mode_multi_screen));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.play_mode_title)
                .setItems(names.toArray(new CharSequence[0]), (dialog, which) -> {
                    int mode = modes.get(which);
                    setPlayMode(deviceId, mode);
                    if (listener != null) {
                        listener.onModeSelected(mode);
                    }
                })
                .show();
    }

    public void setOnModeSelectListener(OnPlayModeSelectListener listener) {
        this.listener = listener;
    }
}
