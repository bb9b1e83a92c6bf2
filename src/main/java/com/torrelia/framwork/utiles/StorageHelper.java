package com.torrelia.framwork.utiles;

import android.content.Context;
import android.util.Base64;

import com.torrelia.framwork.tools.DensityUtils;

import java.nio.charset.StandardCharsets;

public class StorageHelper {
    /** Set by AccountInitializer; empty until then. */
    private static byte[] key = new byte[0];

    static void setKey(String password) {
        key = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
    }

    /** The text as it is saved: its bytes mixed with the key, in Base64. */
    public static String encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length && key.length > 0; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
