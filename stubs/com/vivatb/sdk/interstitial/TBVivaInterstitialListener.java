package com.vivatb.sdk.interstitial;

import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;

/**
 * Stand-in for the ad SDK's interstitial callbacks.
 */
public interface TBVivaInterstitialListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(TBVivaError error, String placementId);

    void onInterstitialAdShow(AdInfo adInfo);

    void onInterstitialAdClosed(AdInfo adInfo);
}
