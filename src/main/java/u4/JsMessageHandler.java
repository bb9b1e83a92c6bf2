package u4;

/** Takes a web page's calls into the app (see JsBridge) and the page's loading progress. */
public interface JsMessageHandler {
    void distribute(String function, String cb, String jsonInfo);

    void onLoadingProgress(int progress);
}
