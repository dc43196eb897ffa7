/*
 * Receives payment results; VivoPay calls onPayCallbackSucced or onPayCallbackFailed for each
 * attempt.
 */
package com.cmcm.arrowio.pay;

/**
 * Results of a pay agent, passed on to the game.
 */
public interface PayCallBack {
    void onPayCallbackFailed(int status);

    void LoginBackLogic(String param);

    void onPayCallbackSucced(String userId, String productId, String orderId, int payPlatform);
}
