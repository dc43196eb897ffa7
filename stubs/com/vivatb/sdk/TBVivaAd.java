package com.vivatb.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's entry point: it keeps the app id it was started with; ads load only
 * once it has one.
 */
public class TBVivaAd {
    private static final TBVivaAd sShared = new TBVivaAd();
    private String mAppId;

    public static TBVivaAd sharedAds() {
        return sShared;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void startWithAppId(Context context, String appId) {
        mAppId = appId;
    }

    boolean isStarted() {
        return !TextUtils.isEmpty(mAppId);
    }
}
