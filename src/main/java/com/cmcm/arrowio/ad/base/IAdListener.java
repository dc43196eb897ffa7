/*
 * Callback contract through which ad wrappers report interstitial and rewarded video events to
 * their caller.
 */
package com.cmcm.arrowio.ad.base;

public interface IAdListener {
	
    public void onInterstitialShow();

    public void onInterstitialClose();
    
    public void onVideoLoadFailed(String errorCode);
    
    public void onVideoStarted();
    
    public void onVideoCompleted(boolean allInvalid);
}
