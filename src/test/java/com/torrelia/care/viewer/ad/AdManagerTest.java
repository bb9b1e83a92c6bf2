/*
 * Checks AdManager against placements registered through the fetch and placement helpers of the
 * framework's AdManagerTest. Each test builds a bare Activity, registers placements that pair a
 * position id with a source string and the EVERY_DAY and EVERY_WEEKDAY constants, then calls the
 * shared AdManager.INSTANCE. Results are read from container child counts, from a callback list,
 * or only from the call completing without an exception.
 */
package com.torrelia.care.viewer.ad;

import static com.torrelia.framwork.manager.AdManagerTest.EVERY_DAY;
import static com.torrelia.framwork.manager.AdManagerTest.EVERY_WEEKDAY;
import static com.torrelia.framwork.manager.AdManagerTest.fetch;
import static com.torrelia.framwork.manager.AdManagerTest.placement;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Third-party ads, through the ad networks' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void aThirdPartyPositionAsksItsNetworkAndShowsNothingWhenThereIsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument lists the requested position ids separated by a comma; each placement
        // names one of them.
        fetch(activity, "st_Android_cn_alert_banner,st_Android_cn_Live_Interstitial",
            placement("st_Android_cn_alert_banner", "tencent", EVERY_DAY, EVERY_WEEKDAY),
            placement("st_Android_cn_Live_Interstitial", "topon", EVERY_DAY, EVERY_WEEKDAY));
        // Each container starts with one placeholder child, so its child count tells whether
        // showAdInContainer cleared it: alert must drop to 0 while live keeps its 1.
        FrameLayout alert = new FrameLayout(activity);
        alert.addView(new View(activity));
        FrameLayout live = new FrameLayout(activity);
        live.addView(new View(activity));

        AdManager.INSTANCE.showAdInContainer(activity, "alert", alert, 300f, 0f);
        // A source that names no network ("topon" is not "Topon") asks none, and the container stays.
        AdManager.INSTANCE.showAdInContainer(activity, "live_interstitial", live, 300f, 0f);

        assertEquals(0, alert.getChildCount());
        assertEquals(1, live.getChildCount());
    }

    @Test
    public void aLaunchAdOfTheAppsOwnStartsNoNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fetch(activity, "st_Android_cn_launch_screen3",
            placement("st_Android_cn_launch_screen3", "zzy", EVERY_DAY, EVERY_WEEKDAY, "launch.png"));
        // There is no assertion; the test passes as long as initAdSdk completes for a placement
        // whose source is "zzy" and which carries the extra "launch.png" argument.
        AdManager.INSTANCE.initAdSdk("zh");
    }

    @Test
    public void aRewardedAdWithNoAdsReportsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // An empty placement list is passed, and the callback must have run exactly once by the
        // time the call returns, since heard is checked immediately afterwards.
        AdManager.INSTANCE.loadRewardedAd(activity, new ArrayList<>(), () -> heard.add("no ad"));
        assertEquals(List.of("no ad"), heard);
    }
}
