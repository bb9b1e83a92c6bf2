/*
 * Declares two banner key strings both as interface constants and as static fields of a nested
 * holder, whose single instance the interface exposes as holder.
 */
package com.torrelia.carepro.statistical;

import androidx.annotation.NonNull;

public interface BannerKeys {
    @NonNull String timelineBanner = "diamond_timeline_banner";
    @NonNull String meBanner = "diamond_me_banner";

    final class BannerKeysHolder {
        @NonNull public static final String timelineBanner = "diamond_timeline_banner";
        @NonNull public static final String meBanner = "diamond_me_banner";

        static final BannerKeysHolder instance = new BannerKeysHolder();

        private BannerKeysHolder() { }
    }

    /**
     * Resolves to the one instance built when the holder class loads.
     */
    @NonNull BannerKeysHolder holder = BannerKeysHolder.instance;
}
