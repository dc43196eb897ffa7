/*
 * Wraps a rewarded video ad SDK behind the BaseAds contract as a lazily created singleton.
 * onCreate configures the shared SDK and stores the activity. prepare then builds the reward ad
 * and starts the first load, after which canShow and show query and play it. That order must hold,
 * because canShow and show both dereference the ad that prepare creates. The SDK listener drives
 * the shared flags: a load success sets isLoad and a reward sets isOverReward. A close reports
 * completion to the registered IAdListener only when a reward was granted, then clears isLoad and
 * loads the next ad.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.vivatb.sdk.TBVivaAd;
import com.vivatb.sdk.TBVivaError;
import com.vivatb.sdk.models.AdInfo;
import com.vivatb.sdk.reward.TBVivaReward;
import com.vivatb.sdk.reward.TBVivaRewardInfo;
import com.vivatb.sdk.reward.TBVivaRewardListener;
import com.vivatb.sdk.reward.TBVivaRewardRequest;

import java.util.HashMap;

public class VivoVideoAdActivity extends BaseAds{
	
	public Activity m_activity = null;
	private static final String TAG = "VivoVideoAd";
	private static VivoVideoAdActivity sInstance;
	private boolean loadAdSuccess = false;
	private IAdListener mIAdListener;
	private Activity mActivity;
	private TBVivaReward mRewardVideoAd;
	private boolean isInit=false;
	/**
	 * Set by the load-success callback and cleared on close; canShow needs it together with the
	 * SDK's own isReady.
	 */
	private boolean isLoad=false;
	/**
	 * Set when the SDK grants a reward and cleared by the close callback, so completion is
	 * reported at most once per reward.
	 */
	private boolean isOverReward=false;
	private String loadCallBackStr="";
	
	@Override
	public void onCreate(final Activity activity) {		
		super.onCreate(activity);
		Log.d(TAG, "into onCreate");
		mActivity = activity;
		
		// These settings go on the SDK's shared object, so they apply to every ad it serves, and
		// they are made before startWithAppId starts it with the activity.
		TBVivaAd tbVivaAd =  TBVivaAd.sharedAds();
		tbVivaAd.setAdult(true);
		tbVivaAd.setPersonalizedAdvertisingOn(true);
		tbVivaAd.startWithAppId(mActivity, "YOUR_APP_ID");
	}
	
	/**
	 * Creates the instance lazily, taking the lock only while it is still missing; it does not
	 * call onCreate or prepare, so callers must drive those.
	 */
	public static VivoVideoAdActivity getInstance()
	{
		if(sInstance == null)
	    {
			synchronized (VivoVideoAdActivity.class) 
			{
				if (sInstance == null)
				{
					sInstance = new VivoVideoAdActivity();
				}
			}
	    }
		return sInstance;
	}

	@Override
	public void setListener(IAdListener listenIAdListener)
	{
		mIAdListener = listenIAdListener;
	}
	
	@Override
	public boolean canShow()
	{
		Log.d(TAG, "into canShow");
		// When nothing is loaded this asks for another load, which finishes later through the
		// listener, so this call still returns false and a later call can succeed.
		if(!isLoad)
		{
			mRewardVideoAd.loadAd();
		}
		
		if(isLoad)
		{
			Log.d(TAG, "isLoad=========901");
		}
		
		Log.d(TAG, "成功加载了====="+mRewardVideoAd.isReady());
		// Example: isReady true but isLoad false, as right after a close, gives false until the
		// new load-success callback arrives.
		return mRewardVideoAd.isReady() && isLoad;
	}

	@Override
	public void prepare() {
		Log.d(TAG, "into prepare");
		InitVivoAd();
	}
	
	@Override
	public boolean show() {
		Log.d(TAG, "into show");
		
		// Plays only when ready, yet the method returns true either way, so the result does not
		// show whether anything played.
		if (mRewardVideoAd.isReady()) {
			HashMap<String, String> map = new HashMap<String, String>();
            mRewardVideoAd.show(mActivity, map);
        }
		return true;
	}
	
	public String getDeviceId(){
		// ANDROID_ID from secure settings, passed as the user id of the reward request.
		return Settings.Secure.getString(mActivity.getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
	}
	
	public void InitVivoAd()
	{
		// Each call builds a new request and ad, replacing any earlier ad along with its listener.
		TBVivaRewardRequest tbVivaRewardRequest = new TBVivaRewardRequest("YOUR_PLACEMENT_ID", getDeviceId(), null);
		mRewardVideoAd = new TBVivaReward(mActivity,tbVivaRewardRequest);
		mRewardVideoAd.setRewardedAdListener(new TBVivaRewardListener() {

			@Override
			public void onVideoAdLoadSuccess(String s) {
				isLoad=true;
				
				Log.d(TAG, "成功加载了=====");
			}

			@Override
			public void onVideoAdLoadError(TBVivaError e,String s) {
				// Only logs; isLoad stays false, so the next canShow triggers another load.
				Log.d(TAG, "windMillError====="+e.getErrorCode()+"==msg=="+e.getMessage()+"======s"+s);
				
			}

			@Override
			public void onVideoAdPlayStart(AdInfo adInfo) {
				if(mIAdListener != null)
				{
					mIAdListener.onVideoStarted();
				}
				
			}

			@Override
			public void onVideoAdPlayEnd(AdInfo adInfo) {
				
			}

			@Override
			public void onVideoAdPlayError(TBVivaError error,String s) {
				
			}

			@Override
			public void onVideoAdClicked(AdInfo adInfo) {
				
			}
			
			@Override
			public void onVideoAdClosed(AdInfo adInfo) {
				// Report completion only if the reward was granted, then preload the next ad
				if(isOverReward)
				{
					if(mIAdListener != null)
					{
						mIAdListener.onVideoCompleted(false);
					}
					isOverReward = false;
				}
				// Cleared before reloading so canShow reports false until the next load succeeds.
				isLoad=false;
				mRewardVideoAd.loadAd();
			}

			@Override
			public void onVideoRewarded(AdInfo adInfo, TBVivaRewardInfo tbVivaRewardInfo) {
				isOverReward=true;
			}
		});
			
			// The first load starts only after the listener is attached, so its success reaches
			// this listener.
			mRewardVideoAd.loadAd();
	}
	
	public String getFristLoadStr()
	{
		return loadCallBackStr;
	}
}
