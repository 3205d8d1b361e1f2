// Stand-in for Play in-app billing's Purchase (own code, from CoreActivity).
package com.java.launcher.util;

/**
 * A bought item.
 */
public class Purchase {

    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
