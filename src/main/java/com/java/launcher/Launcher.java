package com.java.launcher;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The home screen: the desktop pages and the dock.
 */
public class Launcher extends Activity {

    /** Set by settings that change the whole main layout; acted on in onResume. */
    public static boolean RESET_MAIN_LAYOUT;

    private Workspace mWorkspace;
    private Hotseat mHotseat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getInstance().setLauncher(this);
        setContentView(R.layout.launcher);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.getLayoutParams().height = getDeviceProfile().getHotseatBarHeightPx();
        mHotseat.onFinish();
        mWorkspace.bindScreens(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RESET_MAIN_LAYOUT) {
            RESET_MAIN_LAYOUT = false;
            recreate();
        }
    }

    public DeviceProfile getDeviceProfile() {
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? inv.landscapeProfile : inv.portraitProfile;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }
}
