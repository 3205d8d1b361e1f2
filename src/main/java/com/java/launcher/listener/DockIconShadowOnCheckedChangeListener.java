/*
 * Turns the dock icon-shadow background mode on or off from a switch. When on, it clears the
 * gradient switch, disables the orientation spinner and all three colour pickers, and sets shadow
 * as the only background mode in the InvariantDeviceProfile and preferences. It then asks the
 * fragment to draw the shadow background. When off, it falls back to plain mode with a transparent
 * colour and an enabled plain picker. Both branches finish by saving the shadow flag and passing
 * it to the launcher.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockIconShadowOnCheckedChangeListener  implements
        CompoundButton.OnCheckedChangeListener {

    Launcher mLauncher;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    DeviceProfile grid;
    Context context;

    public DockIconShadowOnCheckedChangeListener (DockIconLayoutActivity.DockIconLayoutFragment fragment) {
        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.utils = fragment.utils;
        this.context = fragment.getContext();
        this.invariant = fragment.invariant;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Transparent is shared by both branches: it blanks the pickers and, when switching off,
        // becomes the applied plain background.
        int color = ContextCompat.getColor(mLauncher, android.R.color.transparent);
        // The shadow flag is written through the device profile's SharedPreferences editor rather
        // than PreferenceUtils. It is committed asynchronously with apply() after the branch.
        SharedPreferences.Editor prefs = grid.preferences.edit();
        if (isChecked) {
            // Clearing the gradient switch first lets any listener on it run its off branch before
            // this one, so the shadow settings below end up in force.
            fragment.bgGradientSwitch.setChecked(false);
            fragment.spinnerOrientation.setEnabled(false);
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnDockBackgroundPicker.setEnabled(false);
            fragment.btnDockBackgroundPicker.setColor(color);
            fragment.btnGradientColorPicker1.setColor(color);
            fragment.btnGradientColorPicker2.setColor(color);
            invariant.setHotseatIconShadowBg(true);
            invariant.setHotseatGradientBg(false);
            invariant.setHotseatNormalBg(false);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, false);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND, false);
            fragment.setShadowBackground();


        }
        else {
            fragment.spinnerOrientation.setEnabled(false);
            invariant.setHotseatIconShadowBg(false);
            invariant.setHotseatGradientBg(false);
            invariant.setHotseatNormalBg(true);
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnDockBackgroundPicker.setEnabled(true);
            fragment.btnGradientColorPicker1.setColor(color);
            fragment.btnGradientColorPicker2.setColor(color);
            fragment.btnDockBackgroundPicker.setColor(color);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, false);
            utils.setBoolean(DevicePreferenceUtils.HOTSEAT_IS_NORMAL_BACKGROUND,true);
            fragment.applyDockNormalBackgroundColor(color);
            mLauncher.setHotSeatIconShadow(false);
        }
        prefs.putBoolean(DevicePreferenceUtils.HOTSEAT_IS_ICON_SHADOW_BACKGROUND,isChecked).apply();
        // Runs after both branches so the live launcher dock matches the saved flag.
        mLauncher.setHotSeatIconShadow(isChecked);
    }
}
