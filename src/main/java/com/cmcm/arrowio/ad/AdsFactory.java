/*
 * Maps integer ad types to the singleton ads. getCloudKey reads which types the cloud values
 * enable, and getAdInstance turns each type into its IAds. Instances are shared, so asking twice
 * for the same type returns the same object, and the second non-null listener replaces the first.
 */
package com.cmcm.arrowio.ad;

import android.text.TextUtils;

import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmcm.arrowio.utils.IpcCloudHelperUtil;

public class AdsFactory {
    /**
     * These values are the tokens of the ad_keys cloud string and the cases of getAdInstance.
     */
    public static final int TYPE_VIVO_INTERSTITIAL = 1;
    public static final int TYPE_VIVO_VIDEO = 2;
    public static final int TYPE_VIVO_BANNER = 3;

    /**
     * The ad types that the cloud value ad_keys ("1,2,3" by default) enables; null when it is empty.
     */
    public static Integer[] getCloudKey() {
        String keys = IpcCloudHelperUtil.getInstance().getString("ad_keys",
                TYPE_VIVO_INTERSTITIAL + "," + TYPE_VIVO_VIDEO + "," + TYPE_VIVO_BANNER);
        if (TextUtils.isEmpty(keys)) {
            return null;
        }
        String[] parts = keys.split(",");
        Integer[] types = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each token is trimmed, so " 1, 2" gives [1, 2]; a blank or non-numeric token, such
            // as the middle one in "1,,2", makes Integer.valueOf throw NumberFormatException.
            types[i] = Integer.valueOf(parts[i].trim());
        }
        return types;
    }

    /**
     * Returns the ad's single instance, or null for an unknown type. A non-null listener is set on it.
     */
    public static IAds getAdInstance(int type, IAdListener listener) {
        IAds ads;
        switch (type) {
            case TYPE_VIVO_INTERSTITIAL:
                ads = VivoAd.getInstance();
                break;
            case TYPE_VIVO_VIDEO:
                ads = VivoVideoAdActivity.getInstance();
                break;
            case TYPE_VIVO_BANNER:
                ads = VivoBanner.getInstance();
                break;
            default:
                return null;
        }
        if (listener != null) {
            ads.setListener(listener);
        }
        return ads;
    }
}
