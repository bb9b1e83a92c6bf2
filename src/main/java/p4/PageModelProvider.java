package p4;

import android.content.Context;

import com.google.gson.Gson;
import com.torrelia.custommodule.model.URLModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's web settings from assets/url_model.json once, and keeps them.
 */
public class PageModelProvider {
    private static URLModel urlModel;

    public static synchronized URLModel getURLModel(Context context) {
        if (urlModel == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("url_model.json"), StandardCharsets.UTF_8)) {
                urlModel = new Gson().fromJson(reader, URLModel.class);
            } catch (IOException e) {
                throw new IllegalStateException("url_model.json can't be read", e);
            }
        }
        return urlModel;
    }
}
