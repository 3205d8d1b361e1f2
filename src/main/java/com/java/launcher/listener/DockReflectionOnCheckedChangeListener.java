/*
 * Toggles dock icon reflection. Turning it on clears the show-label switch and hides label text.
 * Turning it off restores white text unless labels are set hidden in the device profile. Either
 * way the icon previews are reloaded, the flag is saved, a workspace reload is flagged and the
 * dock layout is resized.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DockIconLayoutPreferenceService;
import com.java.launcher.util.PreferenceUtils;

public class DockReflectionOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    Launcher mLauncher;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    DeviceProfile grid;
    Context mContext;
    PreferenceUtils utils;

    public DockReflectionOnCheckedChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {

        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.invariant = fragment.invariant;
        this.mContext = fragment.getContext();
        this.utils = fragment.utils;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            // Reflection and labels are kept mutually exclusive: clearing the label switch lets
            // any listener on it run its off branch before reflection is turned on here.
            fragment.showLabelSwitch.setChecked(false);
            invariant.setHotseatIconReflection(true);
            DockIconLayoutPreferenceService.loadIconApps(fragment);
            int textColor = Color.TRANSPARENT;
            fragment.applyTextColor(textColor);
        }
        else {
            invariant.setHotseatIconReflection(false);
            DockIconLayoutPreferenceService.loadIconApps(fragment);
            int textColor = ContextCompat.getColor(mContext, android.R.color.white);
            // Hidden labels stay transparent even without reflection, so switching reflection off
            // never shows text the label switch has hidden.
            if(!grid.isHotseatShowLabel){
                textColor = Color.TRANSPARENT;
            }
            fragment.applyTextColor(textColor);
        }


        utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_ICON_REFLECTION, isChecked);

        SettingsActivity.RELOAD_WORKSPACE = true;
        fragment.resizeDockLayout();

    }
}
