package com.evlevio.smarthome.viewer.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.evlevio.smarthome.viewer.constant.VRMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.viewer.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class ZJMediaRenderViewTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        TestSdk.start();
    }

    private ZJMediaRenderView play(String deviceId) {
        ZJMediaRenderView view = new ZJMediaRenderView(RuntimeEnvironment.getApplication(), deviceId);
        view.initStream(deviceId, VRMode.None, false, null, () -> heard.add("first frame"),
                (type, state) -> heard.add("state " + state));
        view.setVideoRateLisener(rate -> heard.add(rate > 0 ? "rate" : "no rate"));
        view.startRealTimeStream(1, progress -> heard.add("volume " + progress));
        return view;
    }

    @Test
    public void showsTheCamerasFramesRecordsAndStops() {
        ZJMediaRenderView view = play("1000000000000100");
        File mp4 = new File(RuntimeEnvironment.getApplication().getFilesDir(), "live.mp4");
        view.startLocalRecord(mp4.getPath(), (errCode, fileName) -> heard.add("recorded " + errCode + " " + fileName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.stopLocalRecord();

        assertEquals(List.of("first frame", "rate", "recorded 0 " + mp4.getPath()), heard);
        assertEquals(160, view.captureVideoImage().getWidth());
        assertTrue(mp4.length() > 16);
        view.stopStream();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void anOfflineCameraTimesOut() {
        play("1000000000000800");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertTrue(heard.contains("state " + ErrorEnum.TIME_OUT.intValue()));
        assertTrue(!heard.contains("first frame") && heard.contains("no rate"));
    }
}
