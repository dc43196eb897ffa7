/*
 * A singleton facade over IpcSpHelperUtil that prefixes every key, so cloud values cannot collide
 * with other entries in the same preferences file.
 */
package com.cmcm.arrowio.utils;

/**
 * Cloud values, kept in the preferences that all processes share.
 */
public class IpcCloudHelperUtil {
    private static final IpcCloudHelperUtil sInstance = new IpcCloudHelperUtil();
    private static final String PREFIX = "cloud_";

    public static IpcCloudHelperUtil getInstance() {
        return sInstance;
    }

    public String getString(String key, String defValue) {
        // Example: the key ad_keys is stored as cloud_ad_keys.
        return IpcSpHelperUtil.getInstance().getString(PREFIX + key, defValue);
    }

    public void putString(String key, String value) {
        IpcSpHelperUtil.getInstance().putString(PREFIX + key, value);
    }
}
