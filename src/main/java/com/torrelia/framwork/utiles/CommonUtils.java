package com.torrelia.framwork.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrelia.care.viewer.utils.CountryCodes;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.AppUtils;

import java.util.Map;

public class CommonUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** The calling code of the phone's country, such as "86"; "86" for a country the app doesn't list. */
    public static String getCountryCode(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        for (Map.Entry<String, String> region : CountryCodes.REGIONS.entrySet()) {
            if (region.getValue().equals(country)) {
                return region.getKey();
            }
        }
        return "86";
    }

    /** A password of 6 to 20 characters, letters, digits and symbols, without spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    /** True when the offered version (such as "2.3.10") is newer than the installed one. */
    public static boolean isUpdateRequired(Context context, String version) {
        if (isEmpty(version)) {
            return false;
        }
        String[] offered = version.split("\\.");
        String[] installed = AppUtils.getVerName(context).split("\\.");
        for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
            int a = number(offered, i);
            int b = number(installed, i);
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int number(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Presets are kept on the user's own devices, not on those shared with the user. */
    public static boolean isPresetDevice(String deviceId) {
        return !DeviceManager.getInstance().isShareDevice(deviceId);
    }

    /** A fisheye's round frame cut to the square inside its circle, in the middle. */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        int side = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / Math.sqrt(2));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
