package com.torrelia.framwork.view.banner;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torrelia.carepro.model.ImageTitleBean;
import com.torrelia.framwork.R;
import com.torrelia.framwork.utiles.BitmapScaleTarget;

import java.util.ArrayList;
import java.util.List;

import i3.LoadingBannerView;
import u4.AdListener;

/**
 * The app's own image banner: once it starts loading, it shows its ads' images in turn, each for
 * a few seconds, at the banner's width and the image's proportions; a tap reports the ad shown.
 */
public class MyBannerView extends RelativeLayout implements LoadingBannerView {
    private static final long TURN_MILLIS = 3000;
    private final ImageView image;
    private final List<ImageTitleBean> ads = new ArrayList<>();
    private int shown;
    private final Runnable next = () -> show((shown + 1) % ads.size());

    public MyBannerView(Activity activity) {
        super(activity);
        inflate(activity, R.layout.my_banner_view, this);
        image = findViewById(R.id.banner_image);
    }

    public void initView(ArrayList<ImageTitleBean> ads, AdListener listener) {
        this.ads.clear();
        this.ads.addAll(ads);
        image.setOnClickListener(v -> listener.onBannerClick(this.ads.get(shown)));
    }

    @Override
    public void startLoading() {
        show(0);
    }

    private void show(int index) {
        shown = index;
        BitmapScaleTarget target = new BitmapScaleTarget(image);
        // The banner takes the height of the image at its width.
        target.setCallback(height -> {
            getLayoutParams().height = height;
            requestLayout();
        });
        Glide.with(image).asBitmap().load(ads.get(index).getImageUrl()).into(target);
        removeCallbacks(next);
        if (ads.size() > 1) {
            postDelayed(next, TURN_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
