package com.cmcm.arrowio.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "arrowio";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
