package u4;

import com.torrelia.carepro.model.ImageTitleBean;

/** What a screen hears of a banner ad: an error, its close button, a tapped ad, its showing. */
public interface BannerAdListener {
    void onError(int errorCode);

    void onClose();

    /** A tapped ad, with the event code of the tap (for the app's own banners, 6033). */
    void onItemClick(int position, ImageTitleBean ad);

    void onShow();
}
