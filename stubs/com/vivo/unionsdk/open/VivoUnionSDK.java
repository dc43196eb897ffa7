package com.vivo.unionsdk.open;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for the vivo store's billing SDK. A payment answers at once: unpaid, unless a test
 * called {@link #setPaid}; a paid one gets a new order id.
 */
public class VivoUnionSDK {
    private static boolean sPaid;

    public interface PayCallback {
        void onPayResult(boolean paid, String orderId);
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void pay(Activity activity, String productId, int price, PayCallback callback) {
        callback.onPayResult(sPaid, sPaid ? UUID.randomUUID().toString() : null);
    }
}
