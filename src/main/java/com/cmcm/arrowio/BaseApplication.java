/*
 * On Android P and later, sets a WebView data directory suffix whenever the current process name
 * differs from the package name.
 */
package com.cmcm.arrowio;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

public class BaseApplication extends Application {
    public static final String APP_ID = "YOUR_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!getApplicationInfo().packageName.equals(AppActivity.getProcessName(this))) {
                WebView.setDataDirectorySuffix(getApplicationInfo().processName);
            }
        }

    }
}
