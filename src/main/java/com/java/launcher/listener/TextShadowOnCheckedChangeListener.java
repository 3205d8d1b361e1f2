/*
 * Toggles a shadow on desktop icon labels. onCheckedChanged sets iconTextShadow on the
 * DeviceProfile, saves the same boolean through the profile's SharedPreferences and refreshes the
 * preview's shadow. It raises no SettingsActivity reload flag.
 */
package com.java.launcher.listener;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

public class TextShadowOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment;
    DeviceProfile grid;
    SharedPreferences preference;

    public TextShadowOnCheckedChangeListener(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.preference = grid.preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two branches differ only in the boolean. Each writes the profile field first and the
        // preference second.
        if (isChecked) {
            grid.iconTextShadow = true;
            preference.edit().putBoolean(DevicePreferenceUtils.DESKTOP_TEXT_SHADOW, true).apply();
        } else {
            grid.iconTextShadow = false;
            preference.edit().putBoolean(DevicePreferenceUtils.DESKTOP_TEXT_SHADOW, false).apply();
        }

        // The preview shadow is refreshed in both states, after the profile field has changed.
        fragment.dockIconPreview.setTextShadow();
    }
}
