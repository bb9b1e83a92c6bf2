/*
 * Checks which ad lists make AdBannerHelper build its own banner view and what that view reports.
 * ad builds an ImageTitleBean from a code, a source and a skip type. heard records each listener
 * callback as a string, so a single list shows the order of clicks and closes across several
 * banners. The helper keeps state between calls: after a banner is closed, the same ads give no
 * view.
 */
package com.torrelia.framwork.adBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.torrelia.carepro.model.ImageTitleBean;
import com.torrelia.framwork.R;
import com.torrelia.framwork.view.banner.MyBannerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import u4.BannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class AdBannerHelperTest {

    /**
     * Skip and click are always set to 1, so only the code, source and skip type differ between
     * ads.
     */
    static ImageTitleBean ad(String code, String source, int skipType) {
        ImageTitleBean ad = new ImageTitleBean();
        ad.setAdcode(code);
        ad.setAdsource(source);
        ad.setSkip(1);
        ad.setSkip_type(skipType);
        ad.setClick(1);
        return ad;
    }

    /**
     * Public so other tests can reuse the recorder. A click is recorded as the position and the ad
     * code joined by a space.
     */
    public static BannerAdListener heard(List<String> heard) {
        return new BannerAdListener() {
            @Override
            public void onError(int errorCode) {
                heard.add("error");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }

            @Override
            public void onItemClick(int position, ImageTitleBean ad) {
                heard.add(position + " " + ad.getAdcode());
            }

            @Override
            public void onShow() {
                heard.add("show");
            }
        };
    }

    @Test
    public void theOwnBannerHasItsCloseButtonAndIsNotBuiltOnceClosedOrWithoutAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        AdBannerHelper helper = AdBannerHelper.getInstance();
        ArrayList<ImageTitleBean> forSession = new ArrayList<>(List.of(ad("banner-session", "zzy", 0)));
        ArrayList<ImageTitleBean> forDay = new ArrayList<>(List.of(ad("banner-day", "zzy", 1)));

        MyBannerView banner = (MyBannerView) helper.createBannerView(activity, forSession, heard(heard));
        banner.findViewById(R.id.banner_image).performClick();
        // The view's second child acts as the close button here, and each close is heard once.
        banner.getChildAt(1).performClick();
        ((MyBannerView) helper.createBannerView(activity, forDay, heard(heard))).getChildAt(1).performClick();

        // The image click arrives with position 6033 and the session ad's code. No show or error
        // entries are expected.
        assertEquals(List.of("6033 banner-session", "close", "close"), heard);
        // Once closed, the skip type 0 ad gives no view from this helper, and the skip type 1 ad
        // gives none even from a new AdBannerHelper.
        assertNull(helper.createBannerView(activity, forSession, heard(heard)));
        assertNull(new AdBannerHelper().createBannerView(activity, forDay, heard(heard)));
        // An empty list, or ads only from a source other than the app's own, also gives null.
        assertNull(helper.createBannerView(activity, new ArrayList<>(), heard(heard)));
        assertNull(helper.createBannerView(activity, new ArrayList<>(List.of(ad("banner-network", "tencent", 0))), heard(heard)));
    }
}
