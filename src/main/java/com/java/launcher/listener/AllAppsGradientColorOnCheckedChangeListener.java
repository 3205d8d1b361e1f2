/*
 * Switches the apps drawer background between a gradient and a normal color from a toggle on the
 * icon layout screen. Both background flags in the invariant profile are set as opposites, and the
 * enabled color pickers are swapped. The drawer preview is redrawn, both booleans are persisted,
 * and SettingsActivity.RELOAD_ALL_APPS is set.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsGradientColorOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment;
    Context context;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    /**
     * The launcher comes from the fragment, and the invariant profile and preference helper are
     * shared with it, so writes here are seen by the fragment's preview code.
     */
    public AllAppsGradientColorOnCheckedChangeListener(AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment) {
        mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        grid = mLauncher.getDeviceProfile();
        invariant = fragment.invariant;
        utils = fragment.utils;
        context = fragment.getContext();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int disableColor = ContextCompat.getColor(context, android.R.color.transparent);
        if ( isChecked ) {
            // The profile flags are updated before the preview redraw below, so the preview reads
            // the gradient mode.
            invariant.setAllAppsGradientBackground(true);
            invariant.setAllAppsNormalBackground(false);
            fragment.btnGradientColorPicker1.setEnabled(true);
            fragment.btnGradientColorPicker2.setEnabled(true);
            fragment.btnDockBackgroundPicker.setEnabled(false);
            fragment.btnDockBackgroundPicker.setColor(disableColor);

            fragment.btnGradientColorPicker1.setColor(grid.allAppsGradientBgColor1);
            fragment.btnGradientColorPicker2.setColor(grid.allAppsGradientBgColor2);
            fragment.spinnerOrientation.setEnabled(true);
            fragment.setupSpinnerOrientation();
            fragment.setDrawerPreviewGradientBackground();
        } else {
            // Mirror of the checked branch: normal mode disables both gradient pickers and the
            // spinner, and redraws with the profile's normal background color.
            invariant.setAllAppsGradientBackground(false);
            invariant.setAllAppsNormalBackground(true);
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnDockBackgroundPicker.setEnabled(true);
            fragment.btnDockBackgroundPicker.setColor(grid.allAppsNormalBgColor);
            fragment.btnGradientColorPicker1.setColor(disableColor);
            fragment.btnGradientColorPicker2.setColor(disableColor);
            fragment.spinnerOrientation.setEnabled(false);
            fragment.applyNormalBackgroundColor(grid.allAppsNormalBgColor);
        }

        // The two preference flags are always written as opposites: checked stores gradient true
        // and normal false, unchecked the reverse.
        utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_GRADIENT_BACKGROUND, isChecked);
        utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_NORMAL_BACKGROUND, !isChecked);
        SettingsActivity.RELOAD_ALL_APPS = true;
    }

}
