package com.torrelia.care.viewer.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The phone areas the app offers: each area's calling code with its country's name.
 */
public class CountryCodes {
    /** Calling code to ISO country, in the order the picker lists them. */
    public static final Map<String, String> REGIONS = new LinkedHashMap<>();

    static {
        String[] pairs = {"86", "CN", "852", "HK", "853", "MO", "886", "TW", "1", "US", "44", "GB", "49", "DE",
                "33", "FR", "39", "IT", "34", "ES", "7", "RU", "81", "JP", "82", "KR", "65", "SG", "91", "IN",
                "61", "AU", "55", "BR"};
        for (int i = 0; i < pairs.length; i += 2) {
            REGIONS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** Calling code to country name, in the phone's language; a new map on each call. */
    public static HashMap<String, String> getCountryNames() {
        HashMap<String, String> names = new HashMap<>();
        for (Map.Entry<String, String> region : REGIONS.entrySet()) {
            names.put(region.getKey(), new Locale("", region.getValue()).getDisplayCountry());
        }
        return names;
    }
}
