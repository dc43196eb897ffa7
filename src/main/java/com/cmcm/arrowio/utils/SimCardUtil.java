/*
 * Reports the build flavor and guesses the SIM's carrier from the prefix of the subscriber ID,
 * using the same flavor names so the two results can be compared.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcm.arrowio.BuildConfig;
import com.cmcm.arrowio.GameApp;

public class SimCardUtil {
    private final static String FLAVOR_chinamobile = "chinamobile";
    private final static String FLAVOR_telecom = "telecom";
    private final static String FLAVOR_unicom = "unicom";
    private static final String FLAVOR_unknow = "unknow";

    /**
     * Compares the build flavor, not the inserted SIM.
     */
    public static boolean isFlavorTelecom() {
        return TextUtils.equals(FLAVOR_telecom, getCurrentFLAVOR());
    }

    public static String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) GameApp.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        // A null or empty subscriber ID gives null, which differs from "unknow", the result for an
        // ID matching none of the listed prefixes. For example, an ID starting with 46001 skips
        // the first list and yields "unicom".
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
                return FLAVOR_chinamobile;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                return FLAVOR_unicom;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                return FLAVOR_telecom;
            } else {
                return FLAVOR_unknow;
            }
        }

        return null;
    }

    public static String getCurrentFLAVOR() {
        return BuildConfig.FLAVOR;
    }
}
