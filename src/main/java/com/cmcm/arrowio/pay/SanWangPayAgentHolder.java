/*
 * Keeps the application context in a static weak reference and hands out the carrier pay agent
 * from MobPayAgentHolder once init has run. init stores the context and loads a native library,
 * but only in the main process, which getProcessName identifies. get and getMobilePay check the
 * context, register the agent through setChinaMobileAgent, then return it. exitYd hands the game
 * exit to GameExitHelper.
 */
package com.cmcm.arrowio.pay;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.pay.YdPay.pay.MobPayAgentHolder;
import com.cmcm.arrowio.pay.YdPay.util.GameExitHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the carrier payment context and provides the China Mobile pay agent
 */
public class SanWangPayAgentHolder {
    public static final int TELECOM_PAY = 1;
    public static final int CHINA_MOBILE_PAY = 2;
    public static final int UNICOM_PAY = 3;
    /**
     * Weak, so this holder does not keep the context alive; once the context is collected the
     * accessors throw.
     */
    private static WeakReference<Context> mRef;

    /**
     * Throws a RuntimeException when init has not run or the context was collected; otherwise does
     * the same as getMobilePay.
     */
    public static PayAgent get() {
        if (mRef == null || mRef.get() == null) {
            throw new RuntimeException("运营商的支付的context is null");
        }
        PublicMethodUtil.getInst().getiPublicMethod().setChinaMobileAgent(MobPayAgentHolder.get());
        return MobPayAgentHolder.get();
    }

    static Context getContext() {
        if (mRef == null || mRef.get() == null) {
            throw new RuntimeException("运营商的支付的context is null");
        }
        return mRef.get();
    }

    public static void init(Context context) {
        mRef = new WeakReference<Context>(context);
        // The main process carries the package name, so the native library loads there and not in
        // secondary processes.
        if (context.getPackageName().equals(getProcessName(context))) {
            System.loadLibrary("megjb");
        }
    }

    public static PayAgent getMobilePay() {
        if (mRef == null || mRef.get() == null) {
            throw new RuntimeException("运营商的支付的context is null");
        }
        PublicMethodUtil.getInst().getiPublicMethod().setChinaMobileAgent(MobPayAgentHolder.get());
        return MobPayAgentHolder.get();
    }

    /**
     * Return current process name from system
     *
     * @param context
     * @return String
     */
    public static String getProcessName(Context context) {
        BufferedReader reader = null;
        try {
            // cmdline holds this process's NUL-separated arguments, the first being its name; trim
            // strips the trailing NUL bytes because they sort below the space character.
            File file = new File("/proc/self/cmdline");
            if (file.exists() && !file.isDirectory()) {

                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file)));
                String line = reader.readLine();

                if (!TextUtils.isEmpty(line)) {
                    return line.trim();
                }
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
        // Fallback when the file is missing, empty or unreadable: search the running processes for
        // this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> pids = am
                        .getRunningAppProcesses();
                if (pids != null) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : pids) {
                        if (info.pid == pid) {
                            return info.processName.trim();
                        }
                    }
                }
            }
        }
        // Last resort: the process name declared for the application, which defaults to the
        // package name.
        return context.getApplicationInfo().processName;
    }
    
    public static void exitYd()
    {
         Log.d("jordan", "exitYd");

        GameExitHelper.GameExit();
    }
}
