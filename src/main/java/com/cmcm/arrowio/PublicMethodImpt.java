/*
 * Implements IPublicMethod on top of SharePreferences: a kept device id, the build flavor as the
 * channel, a fixed protocol string and the last order id. SharePreferences.init must have run
 * before any of these are called.
 */
package com.cmcm.arrowio;

import android.text.TextUtils;

import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.utils.SharePreferences;

import java.util.UUID;

public class PublicMethodImpt implements IPublicMethod {
    private PayAgent mChinaMobileAgent;

    /**
     * Made on the first call and kept, so the device keeps one id.
     */
    @Override
    public String getUUID() {
        String uuid = SharePreferences.getString("uuid");
        // A missing key reads as empty, and that starts the generation; every later call reads
        // back the value that was stored.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharePreferences.putString("uuid", uuid);
        }
        return uuid;
    }

    @Override
    public String getChannelId() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getProtocolVer() {
        return "12";
    }

    @Override
    public void saveOrderId(String orderId) {
        SharePreferences.putString("order_id", orderId);
    }

    @Override
    public void setChinaMobileAgent(PayAgent agent) {
        mChinaMobileAgent = agent;
    }
}
