package com.torrelia.care.viewer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torrelia.carepro.model.ImageTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {

    @Test
    public void theSharedSplashAdPassesItsControlsOnUntilItIsReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdController controller = new AdController();
        View skipButton = new View(activity);
        SplashAdController splash = SplashAdController.Companion.getSplashAd(activity, new ImageTitleBean(), skipButton, controller);
        assertSame(splash, SplashAdController.Companion.getOrCreateAd(activity, "launch", new AdController()));
        assertSame(skipButton, splash.getJumpLayout());

        splash.setCountdown(5000);
        splash.setTimeout(3000);
        splash.pauseAd();
        assertTrue(controller.isPaused());
        splash.resumeAd();
        splash.skipAd();
        assertFalse(controller.isPaused());
        assertTrue(controller.isSkipped());
        assertEquals(5000, controller.getCountdown());
        assertEquals(3000, controller.getTimeout());

        splash.release();
        splash.pauseAd();
        assertFalse(controller.isPaused());
        assertNotSame(splash, SplashAdController.Companion.getOrCreateAd(activity, "launch", new AdController()));
    }
}
