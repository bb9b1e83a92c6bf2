package adlistener;

/** Hears how a rewarded ad went. */
public interface RewardCallback {
    /** There is no rewarded ad to show. */
    void onNoAd();
}
