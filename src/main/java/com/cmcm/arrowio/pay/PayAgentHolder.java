/*
 * Singleton pay agent holder that offers only third-party payment through VivoPay, with no SMS or
 * mobile payment.
 */
package com.cmcm.arrowio.pay;

public class PayAgentHolder extends AbsPayAgentHolder {

    /**
     * The nested Holder class creates the single instance on first access, and class
     * initialisation in the JVM makes that thread-safe.
     */
    public static AbsPayAgentHolder createInstance() {
        return Holder.Instance;
    }

    @Override
    public PayAgent getThirdPartyPay() {
        return VivoPay.getInstance();
    }

    @Override
    public void generateProductInfo() {

    }

    @Override
    public PayAgent getSMSPay() {
        return null;
    }

    @Override
    public boolean isSupportMobilePay() {
        return false;
    }

    @Override
    public boolean isSupportThirdPartyPay() {
        return true;
    }

    static final class Holder {
        public static final AbsPayAgentHolder Instance = new PayAgentHolder();
    }
}
