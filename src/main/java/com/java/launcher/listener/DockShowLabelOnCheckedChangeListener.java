/*
 * Shows or hides dock icon labels from a switch. It updates the fragment's visibility and the
 * InvariantDeviceProfile, reloads the icon previews, sets label text to white or transparent,
 * saves the flag and resizes the dock layout. Turning labels on also clears the reflection switch,
 * since the two are kept exclusive.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DockIconLayoutPreferenceService;
import com.java.launcher.util.PreferenceUtils;

public class DockShowLabelOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    Launcher mLauncher;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    DeviceProfile grid;
    Context context;

    public DockShowLabelOnCheckedChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {
        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
        this.context = fragment.getContext();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.setVisibility(isChecked);
        invariant.setHotseatShowLabel(isChecked);
        DockIconLayoutPreferenceService.loadIconApps(fragment);
        if (!isChecked){
            int textColor = Color.TRANSPARENT;
            fragment.applyTextColor(textColor);
        }
        else {
            int textColor = Color.WHITE;
            fragment.applyTextColor(textColor);
            // Done last in this branch, so any off-branch listener on the reflection switch runs
            // after the label state and white text set above. Its own text-colour choice then
            // comes after the one applied here.
            fragment.reflectionIconSwitch.setChecked(false);
        }

        utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_SHOW_LABEL, isChecked);
        fragment.resizeDockLayout();
    }
}
