/*
 * Resizes dock icons from a seek bar, as a percentage of the profile's default hotseat icon size.
 * While the thumb moves, onProgressChanged updates only the InvariantDeviceProfile, the fragment's
 * dock layout, its percent label and the preview. When the touch ends, onStopTrackingTouch
 * recomputes the hotseat bar and relays out both the preview and the launcher's real hotseat. It
 * then saves the size and percent and flags a workspace reload.
 */
package com.java.launcher.listener;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockIconSizeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    Launcher mLauncher;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    DeviceProfile grid;
    SharedPreferences preference;
    String hotseatPadding;
    PreferenceUtils utils;


    public DockIconSizeSeekBarChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {
        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.grid = mLauncher.getDeviceProfile();
        this.fragment = fragment;
        this.preference = grid.preferences;
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with a min of 50 and a step of 5, progress 4 gives 70 percent, and a 100 px
        // default gives 70 px after truncation.
        int percent = fragment.min + (progress * fragment.step);
        Double value = ((percent/100.00)*grid.defaultHotseatIconSizePx);
        invariant.setHotseatIconSizePx(value.intValue());
        fragment.resizeDockLayout();
        fragment.txtIconSize.setText(String.valueOf(percent));
        fragment.dockIconPreview.resizeIconPreview();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int percent = fragment.min + (seekBar.getProgress() * fragment.step);
        Double value = ((percent/100.00)*grid.defaultHotseatIconSizePx);
        invariant.setHotseatIconSizePx(value.intValue());
        // The bar is recalculated before layout params are applied, so the preview and the
        // launcher's hotseat take the new size.
        grid.calculateHotseatBar();
        grid.setHotseatLayoutParam(fragment.dockIconPreview);
        grid.setHotseatLayoutParam(mLauncher.getHotseat());
        grid.setMarginPageIndicator(mLauncher);
        fragment.dockIconPreview.resizeIconPreview();
        utils.setInt(DevicePreferenceUtils.HOTSEAT_ICON_SIZE_PX, value.intValue());
        // The stored position is the percent, not the bar's raw progress.
        utils.setInt(DevicePreferenceUtils.HOTSEAT_ICON_SIZE_SEEKBAR_POSITION, percent);
        grid.calculateHotseatBar();
        grid.layout(mLauncher);
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
