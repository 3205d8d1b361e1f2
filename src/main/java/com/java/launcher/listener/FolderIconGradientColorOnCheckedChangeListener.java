/*
 * Switches a folder icon's background between a two-color gradient and a single plain color on the
 * folder icon settings screen. onCheckedChanged keeps the two modes mutually exclusive. It sets
 * the gradient and normal flags to opposite values, both on the InvariantDeviceProfile and in
 * preferences. It enables only the color pickers of the chosen mode and clears the others to
 * transparent. Picker colors are refilled from the current DeviceProfile, and the fragment redraws
 * the preview. The orientation spinner ends up enabled only in gradient mode.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FolderIconGradientColorOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Context context;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    public FolderIconGradientColorOnCheckedChangeListener (FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.context = fragment.getContext();
        this.utils = fragment.getUtils();
        this.invariant = fragment.invariant;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabled before either branch runs; the last line of the method then sets the state that
        // stays, which matches isChecked.
        fragment.spinnerOrientation.setEnabled(true);
        if(isChecked){
            invariant.setFolderGradientBackground(true);
            invariant.setFolderNormalBackground(false);
            fragment.btnDockBackgroundPicker.setColor(Color.TRANSPARENT);
            fragment.btnDockBackgroundPicker.setEnabled(false);
            fragment.btnGradientColorPicker1.setEnabled(true);
            fragment.btnGradientColorPicker2.setEnabled(true);
            // Both gradient pickers are refilled from the device profile's gradient colors, so
            // they don't stay transparent after the other branch cleared them.
            fragment.btnGradientColorPicker1.setColor(grid.folderIconGradientBgColor1);
            fragment.btnGradientColorPicker2.setColor(grid.folderIconGradientBgColor2);

            utils.setBoolean(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_GRADIENT_BACKGROUND, true);
            utils.setBoolean(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_NORMAL_BACKGROUND, false);

            // The preview is redrawn first; the spinner setup that follows belongs only to the
            // gradient branch.
            fragment.setFolderIconPreviewGradientBackground();
            fragment.setupSpinnerOrientation();
        }else{
            invariant.setFolderGradientBackground(false);
            invariant.setFolderNormalBackground(true);
            fragment.btnGradientColorPicker1.setEnabled(false);
            fragment.btnGradientColorPicker2.setEnabled(false);
            fragment.btnGradientColorPicker1.setColor(Color.TRANSPARENT);
            fragment.btnGradientColorPicker2.setColor(Color.TRANSPARENT);
            // After the gradient branch cleared it to transparent, the plain-color picker gets
            // back the profile's folder window color.
            fragment.btnDockBackgroundPicker.setColor(grid.folderIconWindowBgColor);
            fragment.btnDockBackgroundPicker.setEnabled(true);
            utils.setBoolean(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_GRADIENT_BACKGROUND, false);
            utils.setBoolean(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_NORMAL_BACKGROUND, true);

            fragment.setFolderIconPreviewBackground();
        }

        fragment.spinnerOrientation.setEnabled(isChecked);

    }
}
