/*
 * An immutable product record that only code in the pay package can create.
 */
package com.cmcm.arrowio.pay;

public class ProductInfo {
    private final String productId;
    /**
     * Package-visible and without a getter, so only pay classes read the store id directly.
     */
    final String rawProductId;
    private final int priceAmount;

    ProductInfo(String productId, String rawProductId, int priceAmount) {
        this.productId = productId;
        this.rawProductId = rawProductId;
        this.priceAmount = priceAmount;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * In fen.
     */
    public int getPriceAmount() {
        return priceAmount;
    }
}
