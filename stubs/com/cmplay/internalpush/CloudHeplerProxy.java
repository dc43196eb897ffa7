package com.cmplay.internalpush;

import android.content.BroadcastReceiver;

/**
 * Stand-in for the maker's cloud config SDK: it holds the receiver of cloud updates until unInit.
 */
public class CloudHeplerProxy {
    private static BroadcastReceiver sReceiver;

    public static void addReceiver(BroadcastReceiver receiver) {
        sReceiver = receiver;
    }

    public static void unInit() {
        sReceiver = null;
    }
}
