package adservice;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrelia.carepro.model.ImageTitleBean;

import adlistener.AdListener;
import adlistener.RewardCallback;

/**
 * Stand-in for the ad networks' services (Tencent, CSJ, TopOn, AdMob: /ad/tencent, /ad/csj,
 * /ad/topon, /adforegin/admob), which are not rebuilt: it sets up and loads nothing and has no ad,
 * so it shows nothing where an ad is asked for and tells a rewarded ad's caller that there is none.
 */
public class AdNetworkStandIn implements AdService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void load(Context context, AdListener listener) {
    }

    @Override
    public void showInContainer(Activity activity, String posId, ImageTitleBean ad, float width, float height,
                                ViewGroup container, AdListener listener) {
    }

    @Override
    public void showBanner(Activity activity, ImageTitleBean ad, ViewGroup container, int width, AdListener listener) {
    }

    @Override
    public void show(Activity activity, String placementId) {
    }

    @Override
    public void loadReward(Activity activity, String placementId, RewardCallback callback) {
        callback.onNoAd();
    }
}
