/*
 * Copies every String extra of a received broadcast into the cloud values, where readers such as
 * AdsFactory.getCloudKey look them up by the same key.
 */
package com.cmcm.arrowio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.arrowio.utils.IpcCloudHelperUtil;

/**
 * Keeps the string extras of a cloud update as cloud values.
 */
public class CloudUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Extras of other types are skipped, and a key that is sent again overwrites its
            // earlier value.
            if (value instanceof String) {
                IpcCloudHelperUtil.getInstance().putString(key, (String) value);
            }
        }
    }
}
