/*
 * Switches the dock (hotseat) background between blur and the normal style from a checkbox on the
 * dock icon layout screen. Each change sets the device profile's three background flags so that
 * only one is true, turning gradient off in both branches, and writes the matching booleans to the
 * profile's shared preferences.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

import java.util.ArrayList;

public class BlurOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    ArrayList<Object> paletteColors;
    Launcher mLauncher;
    DeviceProfile grid;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    SharedPreferences preference;
    Context context;

    public BlurOnCheckedChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment){
        paletteColors = new ArrayList<>();
        mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.preference = grid.preferences;
        this.context = fragment.getContext();
    }

    /**
     * Set Hotseat Background depending on the value changed by a particular CheckBox
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A single editor collects all the writes, and apply() after each put saves what has been
        // queued so far.
        SharedPreferences.Editor preferenceEditor = grid.preferences.edit();
        // Transparent is stored as the blur colour only when blur is turned off.
        int blurColor = ContextCompat.getColor(mLauncher, android.R.color.transparent);
        // Checking the box makes blur the only active background; clearing it falls back to the
        // normal background and never to gradient.
        if (isChecked) {
            grid.isHotseatGradientBackground = false;
            grid.isHotseatNormalBackground = false;
            grid.isHotseatBlurBackground = true;

            preferenceEditor.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND, false).apply();
            preferenceEditor.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, false).apply();

        } else {
            grid.isHotseatGradientBackground = false;
            grid.isHotseatNormalBackground = true;
            grid.isHotseatBlurBackground = false;


            preferenceEditor.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND, true).apply();
            preferenceEditor.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, false).apply();
            // Turning blur off also resets the stored blur colour to transparent.
            preferenceEditor.putInt(DevicePreferenceUtils.HOTSEAT_BLUR_COLOR, blurColor).apply();

        }

        //Set value depending on CheckBox Value
        preferenceEditor.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_BLUR_BACKGROUND, isChecked).apply();

    }

}
