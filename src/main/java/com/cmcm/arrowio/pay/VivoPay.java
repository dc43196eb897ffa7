/*
 * A singleton PayAgent that builds its product table in onCreate and hands each purchase to
 * VivoUnionSDK.pay with the product's store id and price. The SDK's paid flag chooses between the
 * success and the failure callback.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Pays through the vivo store.
 */
public class VivoPay extends PayAgent {
    public static final int PLATFORM_ID_VIVO = 8;
    private static final VivoPay sInstance = new VivoPay();
    /**
     * Set in onCreate. Before onCreate there is also no generator, so pay fails as for an unknown
     * product and the SDK is never reached.
     */
    private Activity mActivity;

    public static VivoPay getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Activity act) {
        mActivity = act;
        AbsProductInfoGenerator generator = new ProductInfoGenerator();
        generator.init();
        setProductInfoGenerator(generator);
    }

    /**
     * An unknown product fails with status 200 before the store is asked, as an unpaid order does.
     */
    @Override
    public void pay(final String userId, final String productId, final PayCallBack callback) {
        ProductInfo info = getProductInfo(productId);
        if (info == null) {
            callback.onPayCallbackFailed(200);
            return;
        }
        VivoUnionSDK.pay(mActivity, info.rawProductId, info.getPriceAmount(), new VivoUnionSDK.PayCallback() {
            @Override
            public void onPayResult(boolean paid, String orderId) {
                if (paid) {
                    // Success reports the game's product id, not the store id, together with the
                    // order id that the SDK returned.
                    callback.onPayCallbackSucced(userId, productId, orderId, PLATFORM_ID_VIVO);
                } else {
                    callback.onPayCallbackFailed(200);
                }
            }
        });
    }
}
