/*
 * Declares the two ad event name strings twice, as implicitly public static final interface
 * constants and as static fields of a nested holder class exposed through holder.
 */
package com.torrelia.carepro.statistical;

import androidx.annotation.NonNull;

public interface AdEventKeys {
    @NonNull String impressionsEvent = "ad_impressions";
    @NonNull String clicksEvent = "ad_clicks";

    final class AdEventKeysHolder {
        @NonNull public static final String impressionsEvent = "ad_impressions";
        @NonNull public static final String clicksEvent = "ad_clicks";

        static final AdEventKeysHolder instance = new AdEventKeysHolder();
        /**
         * The private constructor leaves the instance field as the only holder object.
         */
        private AdEventKeysHolder() { }
    }

    @NonNull AdEventKeysHolder holder = AdEventKeysHolder.instance;
}
