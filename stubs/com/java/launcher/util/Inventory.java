// Stand-in for Play in-app billing's Inventory (own code, from CoreActivity).
package com.java.launcher.util;

/**
 * What the user owns: at most the one purchase a test recorded.
 */
public class Inventory {

    private final Purchase purchase;

    Inventory(Purchase purchase) {
        this.purchase = purchase;
    }

    /** The purchase of {@code sku}, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchase != null && purchase.getSku().equals(sku) ? purchase : null;
    }
}
