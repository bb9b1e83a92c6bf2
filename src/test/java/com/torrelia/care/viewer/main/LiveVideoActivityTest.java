package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torrelia.care.viewer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    private final LiveVideoScreen screen = new LiveVideoScreen();

    @After
    public void close() {
        screen.close();
    }

    @Test
    public void theStreamStartsAndThePictureShows() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_video_layout).getVisibility());
    }
}
