/*
 * Switches the dock background between gradient and plain colour when the gradient switch is
 * toggled. Turning it on clears the icon-shadow switch, marks gradient mode in the
 * InvariantDeviceProfile, enables the two gradient colour pickers and the orientation spinner, and
 * disables the plain background picker. Turning it off reverses that and applies a transparent
 * plain colour. In both branches the three background-mode flags end with exactly one set, both in
 * the profile and in preferences.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockGradientColorOnCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {

    Launcher mLauncher;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    DeviceProfile grid;
    Context context;

    public DockGradientColorOnCheckedChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {
        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.utils = fragment.utils;
        this.context = fragment.getContext();
        this.invariant = fragment.invariant;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            // Unchecking the shadow switch first lets any listener on it run its off branch before
            // the settings below, so the gradient mode set here is the one that remains.
            fragment.shadowIconBgSwitch.setChecked(false);
            invariant.setHotseatGradientBg(true);
            invariant.setHotseatNormalBg(false);
            invariant.setHotseatIconShadowBg(false);
            fragment.btnGradientColorPicker1.setEnabled(true);
            fragment.btnGradientColorPicker2.setEnabled(true);
            fragment.btnDockBackgroundPicker.setEnabled(false);
            // The plain picker shows transparent while disabled, and the gradient pickers are
            // refilled from the colours held in the device profile.
            fragment.btnDockBackgroundPicker.setColor( ContextCompat.getColor(context,android.R.color.transparent));
            fragment.btnGradientColorPicker1.setColor(grid.hotseatIconGradientBgColor1);
            fragment.btnGradientColorPicker2.setColor(grid.hotseatIconGradientBgColor2);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND,false);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_ICON_SHADOW_BACKGROUND,false);
            fragment.spinnerOrientation.setEnabled(true);
            fragment.setupSpinnerOrientation();
            grid.isHotseatGradientBackground = true;
        }
        else {
            invariant.setHotseatGradientBg(false);
            invariant.setHotseatNormalBg(true);
            invariant.setHotseatIconShadowBg(false);
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnDockBackgroundPicker.setEnabled(true);
            // Transparent is used for all three pickers and as the applied plain background, so
            // turning gradient off leaves the dock background transparent.
            int color = ContextCompat.getColor(mLauncher,android.R.color.transparent);
            fragment.btnGradientColorPicker1.setColor(color);
            fragment.btnGradientColorPicker2.setColor(color);
            fragment.btnDockBackgroundPicker.setColor(color);
            fragment.spinnerOrientation.setEnabled(false);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND,true);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_ICON_SHADOW_BACKGROUND,false);
            fragment.applyDockNormalBackgroundColor(color);
        }

        utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, isChecked);

    }
}
