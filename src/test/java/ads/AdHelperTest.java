package ads;

import static com.torrelia.framwork.adBanner.AdBannerHelperTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;

import com.torrelia.care.viewer.ad.TencentAdInitializer;
import com.torrelia.carepro.model.ImageTitleBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adevent.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void adsAreOffAndNothingLoadsOrCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        List<String> heard = new ArrayList<>();

        AdHelper.INSTANCE.init(activity, new TencentAdInitializer());
        AdHelper.INSTANCE.loadBannerAd(activity, new ImageTitleBean(), 300, 100, container, heard(heard));
        AdHelper.INSTANCE.loadSplashAd(activity, "st_Android_cn_launch_screen3", 300, 600, container, new AdEventListener() {
        });

        assertFalse(AdHelper.INSTANCE.isAdEnabled());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(), heard);
    }
}
