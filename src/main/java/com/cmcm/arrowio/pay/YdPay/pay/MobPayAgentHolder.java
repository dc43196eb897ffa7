/*
 * Adapts the carrier-billing path to the app's PayAgent interface. pay stores the caller's
 * PayCallBack and hands the purchase to CmgameSDKUtil, whose results come back through the static
 * payFail, payCancel and sendOrder. onCreate sets up the product info generator before
 * initializing the SDK, exitGame shows the SDK exit dialog, and the other lifecycle hooks do
 * nothing.
 */
package com.cmcm.arrowio.pay.YdPay.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.arrowio.pay.AbsProductInfoGenerator;
import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.pay.PayCallBack;
import com.cmcm.arrowio.pay.ProductInfo;
import com.cmcm.arrowio.pay.YdPay.cmgamesdk.CmgameSDKUtil;
import com.cmcm.arrowio.pay.YdPay.util.GameExitHelper;

public class MobPayAgentHolder {
    /**
     * Passed as the platform id with every successful order report.
     */
    public static final int PLATFORM_ID_CMBILLING = 7;
    /**
     * Replaced on every pay call, so the report methods only notify the callback stored last, and
     * they do nothing while it is null.
     */
    public static PayCallBack sPayCallback;
    private static int sCurrentPackageId = -1;

    private MobPayAgentHolder() {
    }

    private static PayAgent sPayAgent = new PayAgent() {

        @Override
        public void onCreate(Activity mAct) {
            //初始化真实支付等SDK
            AbsProductInfoGenerator generator = new MobProductInfoGenerator();
            generator.init();
            setProductInfoGenerator(generator);

            CmgameSDKUtil.onCreate(mAct);
        }

        @Override
        public void onResume(Activity act) {
        }

        @Override
        public void onStart(Activity act) {
        }

        @Override
        public void pay(String userid, String productId, PayCallBack callback) {
            sPayCallback = callback;

            // An empty product id starts nothing and reports nothing to the callback.
            if (!TextUtils.isEmpty(productId)) {
                // The SDK receives the id converted by getRawProductId as its billing index, while
                // the unconverted id is kept for the order request and the success report.
                CmgameSDKUtil.pay(userid, productId, getRawProductId(productId));
            }

        }

        @Override
        public void onStop(Activity act) {
        }

        @Override
        public void exitGame(Activity act) {
            GameExitHelper.GameExit();
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onDestroy(Activity activity) {
        }

        @Override
        public String[] getSyncReqArgs() {
            return null;
        }

        @Override
        public void loginBySDK(Object data) {
        }

        @Override
        public void onPause(Activity activity) {

        }

        @Override
        public void onRestart(Activity activity) {

        }
    };

    public static PayAgent get() {
        return sPayAgent;
    }


    /**
     * Failures and cancels reach the same failed callback and differ only in the code passed: 200
     * here and 204 for a cancel.
     */
    public static void payFail(String... orderid) {
        if (sPayCallback != null) {
            sPayCallback.onPayCallbackFailed(200);
        }
    }

    public static void payCancel(String... orderid) {
        if (sPayCallback != null) {
            sPayCallback.onPayCallbackFailed(204);
        }
    }

    public static void sendOrder(String userid, String productId, String orderid) {
        if (sPayCallback != null) {
            sPayCallback.onPayCallbackSucced(userid, productId, orderid, PLATFORM_ID_CMBILLING);
        }
    }

    /**
     * Delegates to the agent's product lookup; CmgameSDKUtil takes the product code and fee of its
     * order request from the result.
     */
    public static ProductInfo getProductInfo(String productId) {
        return sPayAgent.getProductInfo(productId);
    }

}
