/*
 * Maps a seek bar to the all-apps icon size. The seek bar progress becomes a percentage, min +
 * step × progress, which scales the profile's default icon size. While the user drags, only the
 * invariant profile, the label and the preview change. On release the size is recomputed from the
 * final position, the pixel size and the percentage are persisted, and
 * SettingsActivity.RELOAD_ALL_APPS is set.
 */
package com.java.launcher.listener;

import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsIconSizeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment;
    PreferenceUtils utils;
    InvariantDeviceProfile invariant;
    public AllAppsIconSizeSeekBarChangeListener(AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment) {
        mLauncher = LauncherAppState.getInstance().getLauncher();
        this.grid = mLauncher.getDeviceProfile();
        this.fragment = fragment;
        utils = fragment.utils;
        invariant = fragment.invariant;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with min 50, step 10 and progress 3, value is 80, scale is 0.8, and a 100 px
        // default gives 80 px; intValue() truncates, so 0.8 × 93 = 74.4 becomes 74.
        int value = fragment.min+ fragment.step *progress;
        Double scale = (double) value / 100f;
        Double iconSizePx = scale * grid.defaultAllAppsIconSizePx;
        invariant.setAllAppsIconSizePx(iconSizePx.intValue());
        fragment.txtIconSize.setText(String.valueOf(value));
        fragment.dockIconPreview.resizePreviewAllAppsIcon();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Recomputes from getProgress() so the saved size matches where the thumb was released,
     * whatever the last onProgressChanged call produced.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = fragment.min+ fragment.step *seekBar.getProgress();
        Double scale = (double) value / 100f;
        Double iconSizePx = scale * grid.defaultAllAppsIconSizePx;
        invariant.setAllAppsIconSizePx(iconSizePx.intValue());
        fragment.dockIconPreview.resizePreviewAllAppsIcon();
        utils.setInt(DevicePreferenceUtils.ALL_APPS_ICON_SIZE_PX, iconSizePx.intValue());
        // The stored seek bar position is the computed percentage (80 in the example above), not
        // the raw progress (3).
        utils.setInt(DevicePreferenceUtils.ALL_APPS_ICON_SIZE_SEEKBAR_POSITION, value);

        SettingsActivity.RELOAD_ALL_APPS = true;
    }
}
