/*
 * Checks the app's start: the launcher opens the game activity on a first run and on a later run,
 * and the test looks at what that activity sets up and at the application's context and WebView
 * settings. Start.launch drives each run. A second call within one test finds the preferences the
 * first call wrote, which is how the later-run case is reached.
 */
package com.cmcm.arrowio;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebViewFactory;

import com.cmcm.arrowio.pay.VivoPay;
import com.cmcm.arrowio_cn.vivo.wxapi.WXPayEntryActivity;
import com.cmplay.kinfoc.report.KInfocReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstLaunchOpensTheGameWithAdsPayAndReports() {
        ActivityController<AppActivity> app = Start.launch();

        assertNotNull(app);
        // Even on the first launch, isAppFirstRun is already false by the time the opened activity
        // is checked.
        assertFalse(app.get().isAppFirstRun(app.get()));
        assertEquals(3, ReflectionHelpers.<List<?>>getField(app.get(), "mAdsList").size());
        assertNotNull(VivoPay.getInstance().getProductInfo("diamond_60"));
        app.pause();
        // KInfocReportManager.getInstance stays null until init is called, so this line also shows
        // that the launch initialised it.
        assertTrue(KInfocReportManager.getInstance().events.contains("pause"));
    }

    @Test
    public void laterLaunchShowsTheSplashAndOpensTheGameToo() {
        Start.launch();
        assertNotNull(Start.launch());
        // A launcher built after two runs shows the splash layout as the single child of its
        // content view.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void appKeepsItsContextAndSetsTheWebViewSuffixOffTheMainProcess() {
        assertEquals(RuntimeEnvironment.getApplication(), GameApp.mContext);
        // getDataDirectorySuffix is not public API, so it is called by reflection; the suffix must
        // equal the application's process name.
        assertEquals(GameApp.mContext.getApplicationInfo().processName,
                ReflectionHelpers.<String>callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));
    }

    @Test
    public void weChatPayEntryStartsFromItsManifestEntry() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The pay entry activity must be exported in the manifest, and it must still be open after
        // setup rather than finishing at once.
        assertTrue(pm.getActivityInfo(new ComponentName(GameApp.mContext, WXPayEntryActivity.class), 0).exported);
        assertFalse(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
