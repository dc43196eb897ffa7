/*
 * The lifecycle hooks that the host activity forwards, each with itself as the argument. The ad
 * calls are setListener, prepare to load, canShow to check readiness, and show, which returns
 * whether it displayed.
 */
package com.cmcm.arrowio.ad.base;

import android.app.Activity;

/**
 * An ad as the host activity and the game see it.
 */
public interface IAds {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPaused(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed();

    void setListener(IAdListener listener);

    boolean canShow();

    void prepare();

    boolean show();
}
