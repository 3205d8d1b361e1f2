/*
 * Holds one lazily created process-wide instance: the running Launcher plus the device profile,
 * database, icon cache, model and accessibility delegate built from its application context. The
 * getters return null until setLauncher has run, which also registers the model for package add,
 * remove and change broadcasts.
 */
package com.java.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

/**
 * Process-wide state: the running Launcher, the device profile every screen reads, the launcher
 * database, the icon cache and the model.
 */
public class LauncherAppState {

    private static LauncherAppState INSTANCE;

    private Context mContext;
    private Launcher mLauncher;
    private InvariantDeviceProfile mInvariantDeviceProfile;
    private LauncherProvider mLauncherProvider;
    private IconCache mIconCache;
    private LauncherModel mModel;
    private View.AccessibilityDelegate mAccessibilityDelegate;

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    public static LauncherProvider getLauncherProvider() {
        return getInstance().mLauncherProvider;
    }

    /**
     * Called by the Launcher in onCreate, before it inflates any view; the rest of the state is
     * made once per application.
     */
    void setLauncher(Launcher launcher) {
        // Replaced on every call, so getLauncher returns the newest Launcher even when the shared
        // state below is kept.
        mLauncher = launcher;
        Context context = launcher.getApplicationContext();
        // A recreated Launcher brings the same application context, so the state and the receiver
        // are built only once; the first call always enters because mContext starts null.
        if (mContext != context) {
            mContext = context;
            // Built before the provider, because opening a new database runs
            // DatabaseHelper.onCreate, which reads hotseatAllAppsRank from this profile through
            // getInstance.
            mInvariantDeviceProfile = new InvariantDeviceProfile(context);
            mLauncherProvider = new LauncherProvider(context);
            mIconCache = new IconCache(context, mLauncherProvider);
            mModel = new LauncherModel(context, mLauncherProvider, mIconCache);
            mAccessibilityDelegate = new View.AccessibilityDelegate();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");
            context.registerReceiver(mModel, filter);
        }
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public View.AccessibilityDelegate getAccessibilityDelegate() {
        return mAccessibilityDelegate;
    }
}
