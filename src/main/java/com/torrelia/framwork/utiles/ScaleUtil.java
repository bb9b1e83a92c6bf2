package com.torrelia.framwork.utiles;

import java.util.Locale;

/**
 * A zoom scale as the screens show it: one decimal, "1.5".
 */
public class ScaleUtil {
    private static final ScaleUtil INSTANCE = new ScaleUtil();

    public static ScaleUtil getInstance() {
        return INSTANCE;
    }

    public String formatZoomScale(double scale) {
        return String.format(Locale.US, "%.1f", scale);
    }

    /** A scale given as text, such as "1.4999", in the same form. */
    public String formatZoomText(String scale) {
        return formatZoomScale(Double.parseDouble(scale));
    }
}
