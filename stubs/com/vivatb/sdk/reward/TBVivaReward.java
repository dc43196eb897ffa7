package com.vivatb.sdk.reward;

import android.app.Activity;

import com.vivatb.sdk.TBVivaBaseAd;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's rewarded video: show plays a loaded video through at once, rewards it
 * and closes it.
 */
public class TBVivaReward extends TBVivaBaseAd {
    private TBVivaRewardListener mListener;

    public TBVivaReward(Activity activity, TBVivaRewardRequest request) {
        super(request.mPlacementId);
    }

    public void setRewardedAdListener(TBVivaRewardListener listener) {
        mListener = listener;
    }

    /**
     * Rewards and closes within this call, showing nothing; the real SDK plays the video before
     * rewarding and closing.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!useUp()) {
            mListener.onVideoAdPlayError(new TBVivaError(40002, "no video loaded"), mPlacementId);
            return;
        }
        AdInfo adInfo = new AdInfo();
        mListener.onVideoAdPlayStart(adInfo);
        mListener.onVideoRewarded(adInfo, new TBVivaRewardInfo());
        mListener.onVideoAdPlayEnd(adInfo);
        mListener.onVideoAdClosed(adInfo);
    }

    @Override
    protected void onLoaded(TBVivaError error) {
        if (error == null) {
            mListener.onVideoAdLoadSuccess(mPlacementId);
        } else {
            mListener.onVideoAdLoadError(error, mPlacementId);
        }
    }
}
