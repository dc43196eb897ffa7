/*
 * A static wrapper over the private arrowio preferences file; init must run before any get or put,
 * or sPreferences is still null.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own values, such as the device id and the last order id.
 */
public class SharePreferences {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("arrowio", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, which is the case getUUID checks for.
        return sPreferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).commit();
    }
}
