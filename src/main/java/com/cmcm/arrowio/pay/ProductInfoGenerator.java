/*
 * Supplies the defaultPaykey_2 array as the raw product IDs for the inherited generator.
 */
package com.cmcm.arrowio.pay;

public class ProductInfoGenerator extends AbsProductInfoGenerator {
    @Override
    protected String[] getRawProductIDs() {
        return defaultPaykey_2;
    }
}
