/*
 * A singleton that reads and writes strings in the ipc_sp preferences file. It opens the file from
 * GameApp.mContext on every call, so that context must be set before first use.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.arrowio.GameApp;

/**
 * Preferences that every process of the app reads and writes.
 */
public class IpcSpHelperUtil {
    private static final IpcSpHelperUtil sInstance = new IpcSpHelperUtil();

    public static IpcSpHelperUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        // Opening the file afresh on each call with MODE_MULTI_PROCESS lets a read see values
        // written by another process.
        return GameApp.mContext.getSharedPreferences("ipc_sp", Context.MODE_MULTI_PROCESS);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
