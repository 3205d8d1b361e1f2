// Stand-in for Play in-app billing's IabHelper: no store, nothing owned, nothing can be bought
// (own code, from CoreActivity).
package com.java.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing without a store. Setup succeeds, the inventory holds no purchase and a purchase attempt
 * fails. Every answer is posted to the main thread.
 */
public class IabHelper {

    /** Response code of a failed purchase: billing is unavailable. */
    private static final int BILLING_UNAVAILABLE = 3;

    private static volatile String purchasedSku;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Another asynchronous operation is running; this stand-in never throws it. */
    public static class IabAsyncInProgressException extends Exception {
    }

    /**
     * Key and context are ignored; the real helper checks purchase signatures with the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only, nothing in the app calls it: from now on the inventory holds a purchase of
     * {@code sku} (null: none again).
     */
    public static void recordPurchaseForTest(String sku) {
        purchasedSku = sku;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
            }
        });
    }

    /**
     * Setup is never checked here, unlike the real helper, which throws IllegalStateException
     * before setup.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        final String sku = purchasedSku;
        final Inventory inventory = new Inventory(sku == null ? null : new Purchase(sku, ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory loaded"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(
                        new IabResult(BILLING_UNAVAILABLE, "Billing is not available"), null);
            }
        });
    }

    /** Nothing here starts an activity for a result, so every result is the caller's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet delivered. */
    public void disposeWhenFinished() {
        handler.removeCallbacksAndMessages(null);
    }
}
