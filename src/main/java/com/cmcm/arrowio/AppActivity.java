/*
 * Hosts the Unity player and wires the game's SDKs into the activity lifecycle. onCreate shows the
 * GDPR dialog. Its callback runs InitOnCreate for process-level setup, calls CMPlaySDK.init, and
 * then calls InitLogic. InitLogic parses the launch intent, stores this activity in the static
 * weak reference and builds the ad list. Most lifecycle callbacks then forward to each non-null
 * entry of mAdsList and to the PayAgentHolder instance, so until the GDPR callback runs the list
 * is empty and the ads receive nothing. The first_run flag in the "config" preferences is shared
 * with MainActivity and MainNewActivity and gates the clipboard invite check.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.utils.IpcCloudHelperUtil;
import com.cmcm.arrowio.utils.IpcSpHelperUtil;
import com.cmcm.arrowio.utils.SharePreferences;
import com.cmplay.base.util.CMLog;
import com.cmplay.internalpush.CMPPromotionUtils;
import com.cmplay.internalpush.CMPlaySDK;
import com.cmplay.internalpush.CloudHeplerProxy;
import com.cmplay.kinfoc.report.KInfocReportManager;
import com.cmplay.policy.gdpr.GDPRController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppActivity extends UnityPlayerActivity {
    /**
     * Always equal to this once onCreate has run; it is set before NeedLogic because the GDPR
     * callback reads it.
     */
    public Activity m_activity;
    /**
     * Static handle to the most recently created AppActivity; nothing in this class clears it.
     */
    public static AppActivity instance;
    /**
     * Filled by initAd, which is reached only through InitLogic, so the lifecycle loops below see
     * an empty list until then.
     */
    private List<IAds> mAdsList = new ArrayList<>();

    /**
     * Weak, so the static field does not keep a destroyed activity alive; it also serves as
     * InitLogic's once-per-activity marker.
     */
    private static WeakReference<Activity> mActRef;

    /**
     * Returns null before any InitLogic run, or after the referenced activity has been collected.
     */
    public static Activity getActivityRef() {
        return mActRef == null ? null : mActRef.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_activity= this;
        instance= this;

        System.out.println("AppActivity==================Oncreate==============000000");
        NeedLogic();
        System.out.println("AppActivity==================Oncreate==============4444444");
    }

    public void NeedLogic()
    {

        // The agree argument is not read, so the same setup runs whatever the user answers.
        GDPRController.showGDPRDialog( m_activity, new GDPRController.IAgreeListener() {
            @Override
            public void onGDPRAgreed(boolean agree) {
                InitOnCreate();
                CMPlaySDK.init(m_activity);
                System.out.println("AppActivity==================Oncreate==============1111111");
                // The flag is cleared only after InitLogic returns, so it still reads true during
                // InitLogic and during any onResume before this point. On a first launch this
                // makes checkClipboardAndOpenInvite return early.
                if(isAppFirstRun(m_activity) ){
                    System.out.println("AppActivity==================Oncreate==============2222222");
                    InitLogic();
                    setIsAppFirstRunFalse(m_activity);
                }
                else{
                    System.out.println("AppActivity==================Oncreate==============3333333");
                    InitLogic();
                }
                CMPPromotionUtils.InitTapDBLogic();
            }
        });
    }
    /**
     * Called from the GDPR callback and from onRequestPermissionsResult, but runs once per
     * activity: a later call would add the ads to mAdsList again and re-open the intent's invite.
     */
    public void InitLogic()
    {
        // A new AppActivity instance passes this check and replaces the reference, so each
        // instance initialises once.
        if (getActivityRef() == this) {
            return;
        }
        System.out.println("AppActivity================================11111111");
        parseIntent(getIntent());
        mActRef = new WeakReference<Activity>(this);
        // The pay agent gets onCreate before any ad does.
        PayAgentHolder.createInstance().onCreate(this);

        initAd();
        // Ads receive onCreate in the order their types came from the cloud key array.
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onCreate(this);
            }
        }



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CMLog.d("zzb_notify", "onNewIntent------");
        // setIntent is needed here because parseIntent reads getIntent(), which would otherwise
        // still return the launch intent.
        setIntent(intent);
        parseIntent(getIntent());

        PayAgentHolder.createInstance().onNewIntent(intent);
    }

    private void initAd() {
        // A null key array leaves the list empty. A type whose factory call returns null is
        // dropped: for keys {a, b} where b yields null, the list holds one ad.
        Integer[] adType = AdsFactory.getCloudKey();
        if (adType != null) {
            for (int i = 0; i < adType.length; i++) {
                IAds ads = AdsFactory.getAdInstance(adType[i], null);
                if (ads != null) {
                    mAdsList.add(ads);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the pay agent hears about a restart; the ads do not.
        PayAgentHolder.createInstance().onRestart(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onStart(this);
            }
        }

        PayAgentHolder.createInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayAgentHolder.createInstance().onResume(this);
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onResume(this);
            }
        }

        // The null check covers getInstance returning null, so reporting is skipped rather than
        // crashing.
        if(KInfocReportManager.getInstance() != null) {
            KInfocReportManager.getInstance().onGameResume();
        }
        // Runs on every resume, but it returns early while first_run is still true.
        checkClipboardAndOpenInvite();

    }



    @Override
    protected void onPause() {
        super.onPause();
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onPaused(this);
            }
        }

        if(KInfocReportManager.getInstance() != null) {
            KInfocReportManager.getInstance().onGamePause();
        }
        PayAgentHolder.createInstance().onPause(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onStop(this);
            }
        }

        PayAgentHolder.createInstance().onStop(this);
    }


    @Override
    protected void onDestroy() {
        // Teardown order: the exit report first, then the ads, the pay agent and the cloud
        // receiver, with super.onDestroy last.
        if(KInfocReportManager.getInstance() != null) {
            KInfocReportManager.getInstance().onGameExit();
        }
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onDestroy(this);
            }
        }

        PayAgentHolder.createInstance().onDestroy(this);
        // Resets the static flag so that the next registReceiver call adds a fresh receiver.
        cloudUnInit();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // No super call is made, so Back does not perform the default finish here; only the ads
        // see the event.
        for (IAds i : mAdsList) {
            if (i != null) {
                i.onBackPressed();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayAgentHolder.createInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    // 解析 Intent
    private void parseIntent(Intent intent) {
        if (intent != null) {
            // An int extra "notify_action" equal to 100 forwards the "id" extra (0 if absent) to
            // Unity. Any other intent, including one without the extra, goes to the share
            // handling.
            if (100 == intent.getIntExtra("notify_action", 0)) {
                //当前有界面 直接发Unity
                int inviteType = intent.getIntExtra("id", 0);
                CMPPromotionUtils.sendUnityFormNotify(inviteType);
            } else {
                CMLog.d("zzb_notify", "parseIntent 22");
                handShareIntent(intent);
            }
        }
    }
    // 处理 arrow://.../share/ 分享链接
    private void handShareIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            // Only URIs with the "arrow" scheme are handled; any other scheme skips both the
            // invite and the clipboard read.
            if ("arrow".equals(data.getScheme())) {
                String tmp = data.toString();
                int index = tmp.indexOf("share/");
                String param = index < 0 ? "" : tmp.substring(index + 6, tmp.length());
                // 显示分享提示
                if (!TextUtils.isEmpty(param)) {
                    CMPPromotionUtils.openInvite(param);
                }
                //执行读取赛贴板邀请码
                System.out.println("执行了剪贴板数据=======");
                // The clipboard is read for every arrow link, whether or not a parameter was
                // found.
                AndroidUtils.getInviteParamFromClipboard(this);
            }
        }
    }
    private void checkClipboardAndOpenInvite() {
        //执行读取赛贴板邀请码
        if( isAppFirstRun(m_activity)) return;
        System.out.println("剪贴板执行了---------------");
        // A non-empty clipboard result is treated as an invite parameter and opened the same way
        // as a link parameter.
        String clipboardMessage = AndroidUtils.getInviteParamFromClipboard(this);
        if (!TextUtils.isEmpty(clipboardMessage)) {
            CMPPromotionUtils.openInvite(clipboardMessage);
        }

    }
    /**
     * Rebuilt from scratch on each CheckPermission call, so it holds only the permissions missing
     * at the last check.
     */
    List<String> lackedPermission = new ArrayList<>();
    /**
     * An empty results array returns true, so a request that comes back with no results counts as
     * fully granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    // 系统申请权限的回调函数，用于判断用户是否同意申请该权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("SDK_INT---" + requestCode);
        // Both branches call InitLogic, which does nothing once it has run for this activity.
        if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
            InitLogic();
        }
        else
        {
            Log.i("Appactivity===", " onRequestPermissionsResult111111");
            InitLogic();
        }

    }
    /**
     * @Description:检测并申请缺少的权限
     */
    public void CheckPermission() {
        lackedPermission = new ArrayList<String>();

        if (checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.READ_PHONE_STATE");
            System.out.print("Manifest.permission.READ_PHONE_STATE========");
        }
        if (checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.READ_EXTERNAL_STORAGE");
            System.out.print("Manifest.permission.WRITE_EXTERNAL_STORAGE========");
        }
        if (checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.ACCESS_FINE_LOCATION");
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }
        if (checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.ACCESS_NETWORK_STATE");
            System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
        }
        // A request is made only when something is missing. With every permission already granted,
        // no result callback arrives, so this path never reaches InitLogic.
        if (lackedPermission.size() != 0) {
            String[] permissions = new String[lackedPermission.size()];
            lackedPermission.toArray(permissions);

            requestPermissions(permissions, 1024);
            System.out.print("Manifest.permission.Size========" + lackedPermission.size());
        }



    }
    public int numIndex=0;

    public int GetNumIndex(Activity objActivity) {

        // Mode 0 is MODE_PRIVATE. The value is read from key "num_index_hx" in the shared "config"
        // file, defaulting to 0.
        SharedPreferences preferences  = objActivity.getSharedPreferences("config", 0);
        return  preferences.getInt("num_index_hx", 0);
    }
    public void SetNumIndex(Activity objActivity,int  index) {
        SharedPreferences preferences = objActivity.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("num_index_hx", index);
        // commit writes synchronously, so a read right after the call sees the new value.
        editor.commit();
    }


    /**
     * A missing key reads as true, so a fresh install counts as a first run until
     * setIsAppFirstRunFalse writes false.
     */
    public   boolean isAppFirstRun(Activity objActivity){
        // 获取 SharedPreferences 对象
        SharedPreferences preferences  = objActivity.getSharedPreferences("config", 0);
        // 第二个参数为如果没有存储则返回默认值
        return preferences.getBoolean("first_run", true);
    }

    public   void setIsAppFirstRunFalse(Activity objActivity) {

        SharedPreferences preferences = objActivity.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("first_run", false);
        editor.commit();
    }

    public void InitOnCreate() {
        IpcSpHelperUtil.getInstance();
        IpcCloudHelperUtil.getInstance();
        // The static isReceiver flag makes repeated InitOnCreate calls register the receiver only
        // once per process.
        registReceiver();
        SharePreferences.init(this);
        String processName = getProcessName(this);
        // Android names secondary processes "package:suffix", so a name without a colon is taken
        // as the main process. For example, "com.example" passes, while "com.example:dump" falls
        // through to the dump branch.
        if (!processName.contains(":")) {
            Log.d(AndroidUtils.getTag(), "start main process");
            loadMainLibrary();
            // 启动日志上报service
            try {
                startReportService();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PublicMethodUtil.getInst().setiPublicMethod(new PublicMethodImpt());
            PayAgentHolder.createInstance().init();
        } else if (processName.contains(":dump")) {
            Log.d(AndroidUtils.getTag(), "start ':dump' process");
        }
    }

    void startReportService() {
        try {
            // A failure to start the service is caught and printed, so launch continues.
            Intent i = new Intent(this, ReportService.class);
            startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static CloudUpdateReceiver mReceiver;

    public static boolean isReceiver = false;

    public static void registReceiver() {
        if (!isReceiver) {
            mReceiver = new CloudUpdateReceiver();
            CloudHeplerProxy.addReceiver(mReceiver);
            isReceiver = true;
        }
    }
    /**
     * unInit is called only when a receiver was registered, so a second call is a no-op.
     */
    public static void cloudUnInit() {
        if (isReceiver) {
            CloudHeplerProxy.unInit();
            isReceiver = false;
        }
    }
    /********* load main libraries *******/

    public void loadMainLibrary() {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, so a missing native library is
            // only logged.
            System.loadLibrary("u2netsdk");
            Log.i(AndroidUtils.getTag(), "loadLibrary success!");
        } catch (Throwable e) {
            Log.i(AndroidUtils.getTag(), "loadLibrary error = " + e);
        }
    }


    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context) {
        // readLine stops at a newline, and trim removes every character at or below U+0020,
        // including NUL padding. For example, "com.x:dump\0\0" becomes "com.x:dump".
        File file = new File("/proc/self/cmdline");
        if (file.exists() && !file.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    return line.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Fallback for when the file is missing, empty or unreadable: on API 21 and above, match
        // this process's pid among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo running : runningAppProcesses) {
                        if (running.pid == android.os.Process.myPid()) {
                            return running.processName.trim();
                        }
                    }
                }
            }
        }
        // The last fallback is the manifest process name, which does not tell secondary processes
        // apart.
        return context.getApplicationInfo().processName;
    }
}
