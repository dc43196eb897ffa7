/*
 * A singleton banner. onCreate binds it to an activity; initBanner adds the banner view to that
 * activity only once, and loads an ad into it on every call.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.vivatb.sdk.banner.TBVivaBannerView;

/**
 * The banner ad, shown at the bottom of the activity given to onCreate.
 */
public class VivoBanner extends BaseAds {
    private static final VivoBanner sInstance = new VivoBanner();
    private Activity mActivity;
    private TBVivaBannerView mBannerView;

    public static VivoBanner getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        // Dropping the view makes the next initBanner add a fresh one to the new activity, instead
        // of reusing a view attached to an earlier activity.
        mBannerView = null;
    }

    public void initBanner() {
        if (mBannerView == null) {
            mBannerView = new TBVivaBannerView(mActivity, "YOUR_BANNER_ID");
            mActivity.addContentView(mBannerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mBannerView.loadAd();
    }
}
