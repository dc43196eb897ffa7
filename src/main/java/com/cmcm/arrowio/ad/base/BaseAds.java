/*
 * Gives every IAds call a default. The lifecycle hooks and setListener ignore their input, while
 * canShow and show answer false, so an ad that does not override them is never shown.
 */
package com.cmcm.arrowio.ad.base;

import android.app.Activity;

/**
 * Does nothing on each call, so an ad overrides only the ones it needs.
 */
public abstract class BaseAds implements IAds {
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void setListener(IAdListener listener) {
    }

    @Override
    public boolean canShow() {
        // Together with show returning false, an ad with no overrides reports that it is neither
        // ready nor shown.
        return false;
    }

    @Override
    public void prepare() {
    }

    @Override
    public boolean show() {
        return false;
    }
}
