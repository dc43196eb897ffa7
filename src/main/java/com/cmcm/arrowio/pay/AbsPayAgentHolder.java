/*
 * A template for a pay holder: subclasses supply the product data and the two candidate agents,
 * and init picks one of them. Every other method forwards to that agent after a null check. Calls
 * made before init, or after a getter returned null, are dropped. init must run before onCreate is
 * forwarded, or the agent never sees it.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Chooses the pay agent in init() and forwards the host activity's lifecycle to it. Before init()
 * every call does nothing.
 */
public abstract class AbsPayAgentHolder {
    private PayAgent mPayAgent;

    public abstract PayAgent getThirdPartyPay();

    public abstract void generateProductInfo();

    public abstract PayAgent getSMSPay();

    public abstract boolean isSupportMobilePay();

    public abstract boolean isSupportThirdPartyPay();

    public void init() {
        // Product data is generated before an agent is chosen, so the getters can rely on it.
        generateProductInfo();
        // Third-party pay wins whenever it is supported; isSupportMobilePay is not consulted here,
        // so SMS pay is the fallback either way.
        mPayAgent = isSupportThirdPartyPay() ? getThirdPartyPay() : getSMSPay();
    }

    public void pay(String userId, String productId) {
        if (mPayAgent != null) {
            // Each payment gets a new IplPayCallback, so results are never tied to an earlier
            // call.
            mPayAgent.pay(userId, productId, new IplPayCallback());
        }
    }

    public void onCreate(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onCreate(act);
        }
    }

    public void onStart(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onStart(act);
        }
    }

    public void onRestart(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onRestart(act);
        }
    }

    public void onResume(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onResume(act);
        }
    }

    public void onPause(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onPause(act);
        }
    }

    public void onStop(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onStop(act);
        }
    }

    public void onDestroy(Activity act) {
        if (mPayAgent != null) {
            mPayAgent.onDestroy(act);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mPayAgent != null) {
            mPayAgent.onNewIntent(intent);
        }
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        if (mPayAgent != null) {
            mPayAgent.onActivityResult(act, requestCode, resultCode, data);
        }
    }
}
