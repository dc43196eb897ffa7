/*
 * Stores the application context statically before the base onCreate runs. Its static receiver
 * fields are separate from AppActivity's.
 */
package com.cmcm.arrowio;

import android.content.Context;

public class GameApp extends BaseApplication {
    public static Context mContext;

    public static CloudUpdateReceiver mReceiver;
    public  static boolean isReceiver=false;
    public static boolean isExistGoogleMarket;

    static {
        isExistGoogleMarket= true;
    }

    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        super.onCreate();
    }
}
