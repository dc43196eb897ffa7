package com.cmplay.internalpush;

import android.content.BroadcastReceiver;

import com.cmplay.base.util.CMLog;

/**
 * Stand-in for the maker's cloud config SDK: it fetches nothing, so it only logs the receiver of
 * cloud updates being added and the SDK being shut down.
 */
public class CloudHeplerProxy {
    public static void addReceiver(BroadcastReceiver receiver) {
        CMLog.d("CloudHeplerProxy", "addReceiver " + receiver);
    }

    public static void unInit() {
        CMLog.d("CloudHeplerProxy", "unInit");
    }
}
