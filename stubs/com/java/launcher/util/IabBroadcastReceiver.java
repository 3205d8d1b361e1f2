// Stand-in for Play in-app billing's IabBroadcastReceiver (own code, from CoreActivity).
package com.java.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener that the purchases changed.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener throws here, unlike the billing sample, which checks it.
        listener.receivedBroadcast();
    }
}
