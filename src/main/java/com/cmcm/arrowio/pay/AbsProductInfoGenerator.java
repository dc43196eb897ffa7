/*
 * Builds a product table keyed by game id, pairing three fixed ids and prices with the store ids
 * that a subclass returns.
 */
package com.cmcm.arrowio.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's products and prices, each joined by init() to the id that one store knows it by.
 */
public abstract class AbsProductInfoGenerator {
    private static final String[] PRODUCT_IDS = {"diamond_60", "diamond_300", "diamond_680"};
    private static final int[] PRICES = {600, 3000, 6800};
    protected static final String[] defaultPaykey_2 = {"arrowio_diamond_60", "arrowio_diamond_300", "arrowio_diamond_680"};
    private final Map<String, ProductInfo> mProducts = new HashMap<String, ProductInfo>();

    protected abstract String[] getRawProductIDs();

    public void init() {
        String[] rawIds = getRawProductIDs();
        // Index i joins PRODUCT_IDS[i], rawIds[i] and PRICES[i], so diamond_300 gets the second
        // store id and 3000. rawIds needs at least three entries or this throws, and any extra
        // entries are ignored.
        for (int i = 0; i < PRODUCT_IDS.length; i++) {
            mProducts.put(PRODUCT_IDS[i], new ProductInfo(PRODUCT_IDS[i], rawIds[i], PRICES[i]));
        }
    }

    public ProductInfo getProductInfo(String productId) {
        return mProducts.get(productId);
    }
}
