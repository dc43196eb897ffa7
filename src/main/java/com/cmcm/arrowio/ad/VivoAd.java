/*
 * A singleton interstitial that wraps TBVivaInterstitial. onCreate stores the activity, prepare
 * (or InitVivoAd) builds the ad and starts loading, canShow reports whether it is ready, and show
 * displays it. The listener from setListener hears each show and close. After every close the same
 * ad loads again, so it can become showable without another prepare.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.util.Log;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;
import com.vivatb.sdk.interstitial.TBVivaInterstitial;
import com.vivatb.sdk.interstitial.TBVivaInterstitialListener;

/**
 * The interstitial ad. InitVivoAd loads it into the activity given to onCreate.
 */
public class VivoAd extends BaseAds {
    private static final String TAG = "VivoAd";
    private static final VivoAd sInstance = new VivoAd();
    /**
     * Set by onCreate and used by both InitVivoAd and show, so onCreate must come first.
     */
    private Activity mActivity;
    private IAdListener mIAdListener;
    /**
     * Null until InitVivoAd runs, and canShow treats null as not ready.
     */
    private TBVivaInterstitial mInterstitialAd;

    public static VivoAd getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setListener(IAdListener listener) {
        mIAdListener = listener;
    }

    @Override
    public boolean canShow() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void prepare() {
        InitVivoAd();
    }

    @Override
    public boolean show() {
        if (!canShow()) {
            return false;
        }
        mInterstitialAd.show(mActivity);
        return true;
    }

    public void InitVivoAd() {
        // Each call builds a new ad object and listener, which replace the earlier ones.
        mInterstitialAd = new TBVivaInterstitial(mActivity, "YOUR_INTERSTITIAL_ID");
        mInterstitialAd.setInterstitialAdListener(new TBVivaInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                Log.d(TAG, "interstitial loaded");
            }

            @Override
            public void onInterstitialAdLoadError(TBVivaError error, String placementId) {
                // A load error is only logged; canShow stays false until a later load succeeds.
                Log.d(TAG, "interstitial load error " + error.getErrorCode() + " " + error.getMessage());
            }

            @Override
            public void onInterstitialAdShow(AdInfo adInfo) {
                // While no listener is set, the show and close events are dropped.
                if (mIAdListener != null) {
                    mIAdListener.onInterstitialShow();
                }
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                if (mIAdListener != null) {
                    mIAdListener.onInterstitialClose();
                }
                mInterstitialAd.loadAd();
            }
        });
        mInterstitialAd.loadAd();
    }
}
