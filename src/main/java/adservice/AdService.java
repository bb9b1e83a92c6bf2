package adservice;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrelia.carepro.model.ImageTitleBean;

import adlistener.AdListener;
import adlistener.RewardCallback;

/**
 * An ad network's service (Tencent, CSJ, TopOn, AdMob), handed out by the router by its path: its
 * set-up, and the native, banner, full-screen and rewarded ads that it shows for a placement.
 */
public interface AdService {
    void init(Context context);

    void load(Context context, AdListener listener);

    void showInContainer(Activity activity, String posId, ImageTitleBean ad, float width, float height,
                         ViewGroup container, AdListener listener);

    void showBanner(Activity activity, ImageTitleBean ad, ViewGroup container, int width, AdListener listener);

    void show(Activity activity, String placementId);

    void loadReward(Activity activity, String placementId, RewardCallback callback);
}
