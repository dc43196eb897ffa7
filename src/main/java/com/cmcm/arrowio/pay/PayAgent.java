/*
 * The base of a payment method: subclasses implement onCreate and pay, and may override the empty
 * hooks that AbsPayAgentHolder forwards. Product lookups go through the generator set by
 * setProductInfoGenerator, normally from onCreate, so every lookup gives null before that.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * One way to pay. It prices products through the generator that onCreate sets.
 */
public abstract class PayAgent {
    private AbsProductInfoGenerator mGenerator;

    public abstract void onCreate(Activity act);

    public abstract void pay(String userId, String productId, PayCallBack callback);

    public void onStart(Activity act) {
    }

    public void onRestart(Activity act) {
    }

    public void onResume(Activity act) {
    }

    public void onPause(Activity act) {
    }

    public void onStop(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
    }

    public void exitGame(Activity act) {
    }

    public String[] getSyncReqArgs() {
        return null;
    }

    public void loginBySDK(Object data) {
    }

    public void setProductInfoGenerator(AbsProductInfoGenerator generator) {
        mGenerator = generator;
    }

    public ProductInfo getProductInfo(String productId) {
        // A missing generator and an unknown product both give null, which getRawProductId passes
        // on.
        return mGenerator == null ? null : mGenerator.getProductInfo(productId);
    }

    /**
     * The id that the agent's store knows the product by, or null for an unknown product.
     */
    public String getRawProductId(String productId) {
        ProductInfo info = getProductInfo(productId);
        // With MobProductInfoGenerator set, "diamond_60" gives "001", and an id that is not listed
        // gives null.
        return info == null ? null : info.rawProductId;
    }
}
