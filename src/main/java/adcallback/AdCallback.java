package adcallback;

/** What a screen hears of the home or list ad shown for it. */
public interface AdCallback {
    void onAdLoaded(String message);

    void onAdShown();

    void onAdClicked();
}
