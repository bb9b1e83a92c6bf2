/*
 * Loads each JSON asset with Gson on its first request and returns the same parsed object
 * afterward. Both getters lock on the class, so concurrent first calls parse the file only once.
 */
package p4;

import android.content.Context;

import com.google.gson.Gson;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.custommodule.model.URLModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's web settings from assets/url_model.json, and the pages' functions from
 * assets/page_model.json, once each, and keeps them.
 */
public class PageModelProvider {
    private static URLModel urlModel;
    private static PageFunctionModel pageModel;

    public static synchronized PageFunctionModel getPageModel(Context context) {
        if (pageModel == null) {
            pageModel = read(context, "page_model.json", PageFunctionModel.class);
        }
        return pageModel;
    }

    public static synchronized URLModel getURLModel(Context context) {
        if (urlModel == null) {
            urlModel = read(context, "url_model.json", URLModel.class);
        }
        return urlModel;
    }

    private static <T> T read(Context context, String file, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked error; the cached field stays
            // null, so the next call reads the file again.
            throw new IllegalStateException(file + " can't be read", e);
        }
    }
}
