package com.cmplay.internalpush;

import android.app.Activity;

import com.cmplay.base.util.CMLog;

/**
 * Stand-in for the maker's push SDK: init only logs.
 */
public class CMPlaySDK {
    public static void init(Activity activity) {
        CMLog.d("CMPlaySDK", "init " + activity.getClass().getSimpleName());
    }
}
