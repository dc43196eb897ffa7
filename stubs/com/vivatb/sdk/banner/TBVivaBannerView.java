package com.vivatb.sdk.banner;

import android.content.Context;
import android.view.View;

import com.vivatb.sdk.TBVivaBaseAd;
import com.vivatb.sdk.TBVivaError;

/**
 * Stand-in for the ad SDK's banner: a view that shows one solid colour once a banner has loaded.
 */
public class TBVivaBannerView extends View {
    private final TBVivaBaseAd mLoader;

    public TBVivaBannerView(Context context, String placementId) {
        super(context);
        setMinimumHeight(150);
        setVisibility(GONE);
        mLoader = new TBVivaBaseAd(placementId) {
            @Override
            protected void onLoaded(TBVivaError error) {
                if (error == null) {
                    setBackgroundColor(0xFF1565C0);
                    setVisibility(VISIBLE);
                }
            }
        };
    }

    public void loadAd() {
        mLoader.loadAd();
    }
}
