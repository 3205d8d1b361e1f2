/*
 * Wraps in-app billing for the premium SKU. initLicenceService must be called first: it creates
 * the helper and starts setup. Once setup succeeds, it registers a receiver for purchase update
 * broadcasts and queries the inventory asynchronously. The inventory result sets mIsPremium and
 * the static isLicense shared with other classes, then refreshes the unread count when this is a
 * SettingsActivity. showPurchase starts the purchase flow, whose listener also sets the flags and
 * closes the activity. onDestroy unregisters the receiver and disposes the helper.
 */
package com.java.launcher.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.java.launcher.SettingsActivity;
import com.java.launcher.util.DialogUtils;
import com.java.launcher.util.IabBroadcastReceiver;
import com.java.launcher.util.IabHelper;
import com.java.launcher.util.IabResult;
import com.java.launcher.util.Inventory;
import com.java.launcher.util.Purchase;

public class CoreActivity extends AppCompatActivity implements
        IabBroadcastReceiver.IabBroadcastListener {

    IabHelper mHelper;
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Starts true, and is overwritten only when an inventory query or purchase finishes.
     */
    boolean mIsPremium = true;
    static final String SKU_PREMIUM = "fx_launcher";
    static final int RC_REQUEST = 10001;
    /**
     * Static, so one value is shared by all instances and read directly by other classes.
     */
    public static boolean isLicense = false;

    @Override public void onDestroy() {
        super.onDestroy();
        // The receiver exists only after setup succeeded, hence the null check.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // When the helper is gone, the result is dropped and not passed to super.
        if (mHelper == null) return;

        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("onActivityResult", "onActivityResult handled by IABUtil.");
        }
    }

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public void initLicenceService(){
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new
                IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            complain("Problem setting up in-app billing: " + result);
                            return;
                        }

                        // The activity may have been destroyed while setup ran; onDestroy sets
                        // mHelper to null.
                        if (mHelper == null) return;

                        // Register for purchase update broadcasts after setup, before querying the inventory.
                        mBroadcastReceiver = new IabBroadcastReceiver(CoreActivity.this);
                        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        registerReceiver(mBroadcastReceiver, broadcastFilter);

                        // IAB is fully set up. Now, let's get an inventory of stuff we own.

                        try {
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            complain("Error querying inventory. Another async operation in progress.");
                        }
                    }
                });
    }

    /**
     * Any purchase returned for SKU_PREMIUM sets premium, because verifyDeveloperPayload always
     * returns true. No purchase for that SKU clears both flags.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
            mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
            isLicense = mIsPremium;
            if (CoreActivity.this instanceof SettingsActivity) {
                SettingsActivity activity = (SettingsActivity) CoreActivity.this;
                activity.iniUnreadCount();
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase)
        {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                // Failures with response -1005 end the flow without showing a warning; every other
                // failure is reported.
                if(result.getResponse()!=-1005)
                    complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }
            if (purchase.getSku().equals(SKU_PREMIUM)) {
                alert("Thank you for upgrading to premium!");
                mIsPremium = true;
                isLicense = true;
                // The activity closes after a premium purchase succeeds.
                finish();
            }
        }
    };

    void complain(String message) {
        alert(message);
    }

    void alert(String message) {
        DialogUtils.showWarning(this,message);
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    // The payload is read but not checked; every purchase is accepted.
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * initLicenceService must have run first, or mHelper is null. The result comes back through
     * onActivityResult with request code RC_REQUEST, and an empty payload is sent.
     */
    public void showPurchase(){
        String payload = "";
        try {
            mHelper.launchPurchaseFlow(this, SKU_PREMIUM,RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        }
    }

}
