package i3;

/** A banner view whose images load once it is told to start. */
public interface LoadingBannerView {
    void startLoading();
}
