/*
 * Base for settings screens that host one fragment in R.id.container. onCreate sets the layout,
 * reads the launcher's device profile, sets the container's side margins from that profile,
 * enables the up arrow and only then calls bindFragment. Subclasses can therefore rely on
 * launcher, profile, invariant and utils being set when they attach their fragment.
 */
package com.java.launcher.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.util.PreferenceUtils;

public abstract class BaseActivity extends CoreActivity {

    public Launcher launcher;
    public DeviceProfile profile;
    InvariantDeviceProfile invariant;
    public PreferenceUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main_layout);
        LauncherAppState app = LauncherAppState.getInstance();
        initLicenceService();
        launcher = app.getLauncher();
        // app.getLauncher() must return a launcher here, since its profile is read at once.
        profile = launcher.getDeviceProfile();
        invariant = app.getInvariantDeviceProfile();

        utils = new PreferenceUtils(this);

        FrameLayout layout = (FrameLayout) findViewById(R.id.container);
        // The cast requires the container's parent in setting_main_layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.leftMargin = profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingL);
        params.rightMargin = profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingR);
        layout.setLayoutParams(params);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        bindFragment(savedInstanceState);
    }

    public abstract void bindFragment(Bundle savedInstanceState);

}
