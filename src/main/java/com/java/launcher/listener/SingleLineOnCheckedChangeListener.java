/*
 * Applies the desktop single-line label option from a checkable button on the desktop icon layout
 * screen. onCheckedChanged writes the choice to the InvariantDeviceProfile and to preferences,
 * refreshes the fragment's icon preview and raises the static RELOAD_WORKSPACE flag. The
 * constructor takes the launcher, invariant and utils from the fragment, so the fragment must
 * provide them first.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.widget.CompoundButton;

import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class SingleLineOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment;
    Launcher mLauncher;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    Context context;

    public SingleLineOnCheckedChangeListener (DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment){
        // The launcher comes from the fragment here, not from the LauncherAppState singleton the
        // other listeners use.
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        invariant.setDeskTextSingleLine(isChecked);
        utils.setBoolean(DevicePreferenceUtils.DESKTOP_TEXT_SINGLE_LINE, isChecked);
        // Passes 1, while the folder single-line listener passes 2 to the same preview method.
        fragment.dockIconPreview.setTextToSingleLine(1);

        SettingsActivity.RELOAD_WORKSPACE = true;

    }
}
