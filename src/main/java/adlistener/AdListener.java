package adlistener;

/** What an ad network tells of an ad that it shows. */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();
}
