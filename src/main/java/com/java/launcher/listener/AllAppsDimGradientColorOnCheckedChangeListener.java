/*
 * Switches the apps drawer dim between a two-color gradient and a single normal color when a
 * toggle changes. On each change it enables one set of color pickers and shows transparent on the
 * other set, then calls the fragment to redraw the dim preview. Afterwards it records the choice
 * in the device profile and in shared preferences. The fragment's pickers and orientation spinner
 * must already exist when the listener fires.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.AppsDrawerDimActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

public class AllAppsDimGradientColorOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerDimActivity.AppsDrawerDimFragment fragment;
    Context context;
    SharedPreferences preference;
    /**
     * Reads the launcher, device profile, preferences and context once, at construction, so the
     * fragment must already be attached to a context.
     */
    public AllAppsDimGradientColorOnCheckedChangeListener(AppsDrawerDimActivity.AppsDrawerDimFragment fragment) {
        mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment ;
        grid = mLauncher.getDeviceProfile();
        preference = grid.preferences;
        context = fragment.getContext();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Transparent is the color shown on whichever pickers are disabled by the new mode.
        int disableColor = ContextCompat.getColor(context, android.R.color.transparent);
        if ( isChecked ) {
            fragment.btnGradientColorPicker1.setEnabled(true);
            fragment.btnGradientColorPicker2.setEnabled(true);
            fragment.btnDockBackgroundPicker.setEnabled(false);
            fragment.btnDockBackgroundPicker.setColor(disableColor);
            fragment.btnGradientColorPicker1.setColor(grid.allAppsDimGradientBgColor1);
            fragment.btnGradientColorPicker2.setColor(grid.allAppsDimGradientBgColor2);
            fragment.spinnerOrientation.setEnabled(true);
            // In gradient mode the orientation spinner is enabled and set up again, then the dim
            // is redrawn with the profile's two gradient colors.
            fragment.setupSpinnerOrientation();
            fragment.applyDimGradientBackground();
        } else {
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnDockBackgroundPicker.setEnabled(true);
            fragment.btnDockBackgroundPicker.setColor(grid.allAppsDimNormalBgColor);
            fragment.btnGradientColorPicker1.setColor(disableColor);
            fragment.btnGradientColorPicker2.setColor(disableColor);
            fragment.spinnerOrientation.setEnabled(false);
            fragment.applyNormalDimColor(grid.allAppsDimNormalBgColor);
        }
        // Updates the in-memory profile flag and persists it; apply() writes the preference
        // asynchronously.
        grid.isAllAppsDimGradient = isChecked;
        SharedPreferences.Editor editor = grid.preferences.edit();
        editor.putBoolean(DevicePreferenceUtils.ALL_APPS_IS_DIM_GRADIENT, isChecked).apply();
    }

}
