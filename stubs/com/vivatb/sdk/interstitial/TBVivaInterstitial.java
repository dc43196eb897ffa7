package com.vivatb.sdk.interstitial;

import android.app.Activity;

import com.vivatb.sdk.TBVivaBaseAd;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;

/**
 * Stand-in for the ad SDK's interstitial: show shows a loaded ad and closes it at once.
 */
public class TBVivaInterstitial extends TBVivaBaseAd {
    private TBVivaInterstitialListener mListener;

    public TBVivaInterstitial(Activity activity, String placementId) {
        super(placementId);
    }

    public void setInterstitialAdListener(TBVivaInterstitialListener listener) {
        mListener = listener;
    }

    /**
     * Nothing is displayed here; the real SDK reports closed only after the user dismisses its ad.
     */
    public void show(Activity activity) {
        if (useUp()) {
            AdInfo adInfo = new AdInfo();
            mListener.onInterstitialAdShow(adInfo);
            mListener.onInterstitialAdClosed(adInfo);
        }
    }

    @Override
    protected void onLoaded(TBVivaError error) {
        if (error == null) {
            mListener.onInterstitialAdLoadSuccess(mPlacementId);
        } else {
            mListener.onInterstitialAdLoadError(error, mPlacementId);
        }
    }
}
