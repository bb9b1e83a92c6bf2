package u4;

import com.torrelia.carepro.model.ImageTitleBean;

/** A tap on one of the app's own banner images. */
public interface AdListener {
    void onBannerClick(ImageTitleBean ad);
}
