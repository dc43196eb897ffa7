/*
 * Robolectric tests of the ad and pay wiring in AppActivity and in the splash activity
 * MainNewActivity. setUp launches the game activity through Start.launch. The tests reach its
 * private ad list by reflection, mock an ad and a pay agent, and run the main looper so the ad SDK
 * callbacks happen before readiness, listener calls, views and finishing are asserted.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.arrowio.ad.VivoAd;
import com.cmcm.arrowio.ad.VivoBanner;
import com.cmcm.arrowio.ad.VivoVideoAdActivity;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmplay.kinfoc.report.KInfocReportManager;
import com.vivatb.sdk.TBVivaAd;
import com.vivatb.sdk.banner.TBVivaBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<AppActivity> mApp;
    private final IAdListener mListener = mock(IAdListener.class);

    @Before
    public void setUp() {
        mApp = Start.launch();
    }

    private List<IAds> adsList() {
        // Reads AppActivity's private mAdsList by name, so renaming that field breaks these tests
        // at run time rather than at compile time.
        return ReflectionHelpers.getField(mApp.get(), "mAdsList");
    }

    @Test
    public void lifecycleReachesEachAdThePayAgentAndTheReports() {
        assertEquals(Arrays.<IAds>asList(VivoAd.getInstance(), VivoVideoAdActivity.getInstance(), VivoBanner.getInstance()), adsList());
        IAds ad = mock(IAds.class);
        // Adding a mock to the live list shows exactly which lifecycle calls the activity forwards
        // to each ad.
        adsList().add(ad);
        PayAgent agent = mock(PayAgent.class);
        // Writes the mock into mPayAgent of the holder that createInstance returns, bypassing
        // init, so forwarding is checked without a real payment SDK.
        ReflectionHelpers.setField(PayAgentHolder.createInstance(), "mPayAgent", agent);
        KInfocReportManager.getInstance().events.clear();
        Activity activity = mApp.get();

        // Drives pause, stop, restart and resume; the verifications below expect these in that
        // order for both the ad and the pay agent.
        mApp.pause().stop().restart().resume();
        activity.onBackPressed();
        // Called directly on the activity; only the pay agent is expected to receive it.
        mApp.get().onActivityResult(1, Activity.RESULT_OK, null);
        mApp.pause().stop().destroy();

        InOrder ads = inOrder(ad);
        ads.verify(ad).onPaused(activity);
        ads.verify(ad).onStop(activity);
        ads.verify(ad).onStart(activity);
        ads.verify(ad).onResume(activity);
        ads.verify(ad).onBackPressed();
        ads.verify(ad).onPaused(activity);
        ads.verify(ad).onStop(activity);
        ads.verify(ad).onDestroy(activity);
        InOrder pay = inOrder(agent);
        pay.verify(agent).onPause(activity);
        pay.verify(agent).onStop(activity);
        pay.verify(agent).onRestart(activity);
        pay.verify(agent).onStart(activity);
        pay.verify(agent).onResume(activity);
        pay.verify(agent).onActivityResult(activity, 1, Activity.RESULT_OK, null);
        pay.verify(agent).onDestroy(activity);
        // Reports are expected only from pause, resume and destroy, with destroy recorded as exit;
        // stop, restart, back and the activity result record nothing.
        assertEquals(Arrays.asList("pause", "resume", "pause", "exit"), KInfocReportManager.getInstance().events);
        assertFalse(AppActivity.isReceiver);
    }

    @Test
    public void cloudAdKeysChooseTheAdsThatInitLogicCreates() {
        // Delivers ad_keys through AppActivity.mReceiver, which stores it as a cloud value, then
        // relaunches so the new activity builds its ads from it.
        AppActivity.mReceiver.onReceive(mApp.get(), new Intent().putExtra("ad_keys", "2,9"));
        mApp = Start.launch();
        // From "2,9" only type 2, the video ad, is kept: the unknown 9 is expected to be dropped
        // rather than added as null.
        assertEquals(Arrays.<IAds>asList(VivoVideoAdActivity.getInstance()), adsList());

        AppActivity.mReceiver.onReceive(mApp.get(), new Intent().putExtra("ad_keys", ""));
        mApp = Start.launch();
        // An empty ad_keys makes getCloudKey return null, and the relaunched activity is expected
        // to create no ads.
        assertTrue(adsList().isEmpty());
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewardsOnce() {
        VivoVideoAdActivity video = VivoVideoAdActivity.getInstance();
        video.setListener(mListener);
        video.prepare();
        // Loading completes only when the main looper runs, so the ad is not ready right after
        // prepare.
        assertFalse(video.canShow());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.canShow());

        video.show();
        verify(mListener).onVideoStarted();
        verify(mListener).onVideoCompleted(false);
        // Showing uses up the loaded video; it becomes showable again only after the next looper
        // pass reloads it.
        assertFalse(video.canShow());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.canShow());
    }

    @Test
    public void rewardedVideoLoadErrorIsLoggedAndNeverShowable() {
        // Restarts the ad SDK with a null second argument, so that the following load is expected
        // to fail.
        TBVivaAd.sharedAds().startWithAppId(mApp.get(), null);
        VivoVideoAdActivity video = VivoVideoAdActivity.getInstance();
        video.prepare();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.canShow());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.canShow());
        // The failure is expected under the VivoVideoAd log tag, with text containing
        // windMillError.
        assertTrue(ShadowLog.getLogsForTag("VivoVideoAd").toString().contains("windMillError"));
    }

    @Test
    public void interstitialShowsAndClosesAndBannerShowsInTheGame() {
        VivoAd interstitial = VivoAd.getInstance();
        interstitial.setListener(mListener);
        // InitVivoAd uses whatever activity VivoAd's onCreate stored last.
        interstitial.InitVivoAd();
        VivoBanner.getInstance().initBanner();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(interstitial.show());
        verify(mListener).onInterstitialShow();
        verify(mListener).onInterstitialClose();
        // Closing starts a reload that the looper has not run yet, so a second show is refused.
        assertFalse(interstitial.show());
        View banner = bannerOf(mApp.get());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private static View bannerOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected as the last child of the content frame, because addContentView
        // appends it after the game view.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue(last instanceof TBVivaBannerView);
        return last;
    }

    @Test
    public void adSplashInitsTheAdsThenFinishes() {
        // Building the splash activity is expected to initialise the ads of the game activity that
        // setUp launched.
        ActivityController<MainNewActivity> splash = Robolectric.buildActivity(MainNewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, bannerOf(mApp.get()).getVisibility());
        assertTrue(VivoAd.getInstance().canShow());
        assertFalse(splash.get().isFinishing());
        // The splash stays open through the first idle and is expected to finish once 2000 ms of
        // looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void adSplashPermissionResults() {
        String[] phoneState = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        MainNewActivity splash = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // A denial among the results is expected to ask again for the same permissions under the
        // same request code, and to keep the splash open.
        splash.onRequestPermissionsResult(102, phoneState, new int[]{PackageManager.PERMISSION_DENIED, 0});
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(phoneState, request.requestedPermissions);
        assertFalse(splash.isFinishing());
        splash.onRequestPermissionsResult(102, phoneState, new int[]{0, 0});
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // When a rationale should be shown for storage, an empty result for 103 is expected to
        // request storage alone, again under 103.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        splash.onRequestPermissionsResult(103, new String[0], new int[0]);
        request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(103, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestedPermissions);
        assertFalse(splash.isFinishing());

        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", false);
        // With no rationale and first_run set in the config preferences, the same result finishes
        // the splash, and isAppFirstRun then reports false.
        mApp.get().getSharedPreferences("config", 0).edit().putBoolean("first_run", true).commit();
        splash.onRequestPermissionsResult(103, new String[0], new int[0]);
        assertTrue(splash.isFinishing());
        assertFalse(MainNewActivity.isAppFirstRun(splash));
    }
}
