/*
 * Logs debug messages under the tag that AndroidUtils.getTag returns.
 */
package com.cmcm.arrowio.util;

import android.util.Log;

import com.cmcm.arrowio.AndroidUtils;

public class LogUtil {
    public static void d(String msg) {
        Log.d(AndroidUtils.getTag(), msg);
    }
}
