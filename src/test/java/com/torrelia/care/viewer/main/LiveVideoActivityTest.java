package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torrelia.care.viewer.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.viewer.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LiveVideoActivity> live;

    @Before
    public void signIn() {
        TestSdk.start();
        TestSdk.signIn();
    }

    @After
    public void close() {
        if (live != null) {
            live.pause().stop().destroy();
        }
    }

    private LiveVideoActivity open(String deviceId) {
        live = Robolectric.buildActivity(LiveVideoActivity.class, new Intent(app, LiveVideoActivity.class)
                .putExtra("deviceId", deviceId).putExtra("device_name", "Porch")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return live.get();
    }

    @Test
    public void theStreamStartsAndThePictureShows() {
        LiveVideoActivity activity = open("1000000000000100");
        assertEquals(View.GONE, activity.findViewById(R.id.loading_video_layout).getVisibility());
    }
}
