/*
 * Supplies three store ids, which AbsProductInfoGenerator.init pairs in order with diamond_60,
 * diamond_300 and diamond_680.
 */
package com.cmcm.arrowio.pay.YdPay.pay;

import com.cmcm.arrowio.pay.AbsProductInfoGenerator;

/**
 * The carrier's billing indexes of the game's products.
 */
public class MobProductInfoGenerator extends AbsProductInfoGenerator {
    @Override
    protected String[] getRawProductIDs() {
        return new String[]{"001", "002", "003"};
    }
}
