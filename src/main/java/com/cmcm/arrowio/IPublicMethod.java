/*
 * The app-wide values and hooks that PublicMethodImpt supplies and PublicMethodUtil holds.
 */
package com.cmcm.arrowio;

import com.cmcm.arrowio.pay.PayAgent;

public interface IPublicMethod {
    String getUUID();

    String getChannelId();

    String getProtocolVer();

    void saveOrderId(String orderId);

    void setChinaMobileAgent(PayAgent agent);
}
