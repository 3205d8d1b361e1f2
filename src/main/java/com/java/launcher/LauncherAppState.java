package com.java.launcher;

/**
 * Process-wide state: the running Launcher and the device profile every screen reads.
 */
public class LauncherAppState {

    private static LauncherAppState INSTANCE;

    private Launcher mLauncher;
    private InvariantDeviceProfile mInvariantDeviceProfile;

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    /** Called by the Launcher in onCreate, before it inflates any view. */
    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
        if (mInvariantDeviceProfile == null) {
            mInvariantDeviceProfile = new InvariantDeviceProfile(launcher.getApplicationContext());
        }
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }
}
