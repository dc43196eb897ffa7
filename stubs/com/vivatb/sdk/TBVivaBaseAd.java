package com.vivatb.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's loading: a load ends on the main looper, with an error while the SDK
 * has no app id. A shown ad is used up until the next load.
 */
public abstract class TBVivaBaseAd {
    protected final String mPlacementId;
    private boolean mReady;

    protected TBVivaBaseAd(String placementId) {
        mPlacementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mReady = TBVivaAd.sharedAds().isStarted();
                onLoaded(mReady ? null : new TBVivaError(40001, "the SDK was not started with an app id"));
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    protected boolean useUp() {
        boolean ready = mReady;
        mReady = false;
        return ready;
    }

    /**
     * error is null when the ad loaded.
     */
    protected abstract void onLoaded(TBVivaError error);
}
