package com.cmplay.base.util;

import android.util.Log;

/**
 * Stand-in for the maker's log helper.
 */
public class CMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
