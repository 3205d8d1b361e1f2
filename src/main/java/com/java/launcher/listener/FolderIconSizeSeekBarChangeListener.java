/*
 * Maps a seek bar to the size of the icons drawn inside a folder icon, as a percentage of the
 * device profile's default inner size. During a drag, onProgressChanged updates only the
 * InvariantDeviceProfile, the numeric label and the preview. onStopTrackingTouch repeats the same
 * computation and recalculates the folder width and height. It then saves both the pixel size and
 * the percentage and raises RELOAD_WORKSPACE. Both methods read min and step from the fragment.
 */
package com.java.launcher.listener;

import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FolderIconSizeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    PreferenceUtils utils;
    InvariantDeviceProfile invariant;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;

    public FolderIconSizeSeekBarChangeListener(FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.utils = fragment.utils;
        this.invariant = fragment.invariant;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress becomes a percentage. With min 50, step 10 and progress 3, val is 80, so a
        // default inner size of 40px gives 0.8 × 40 = 32px; intValue() truncates any fraction.
        int val = fragment.min + (fragment.step * progress);
        Double number = new Double(val / 100.0);
        // While dragging, the live size scales defaultInnerFolderIconSizePx, as the value stored
        // in onStopTrackingTouch does.
        Double sizePx = number * grid.defaultInnerFolderIconSizePx;
        invariant.setInnerFolderIconSizePx(sizePx.intValue());
        // The label shows the percentage, not the pixel size.
        fragment.txtIconSize.setText(String.valueOf(val));
        fragment.dockIconPreview.resizeIconPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int val = fragment.min + (seekBar.getProgress() * fragment.step);
        Double number = new Double(val / 100.0);
        Double sizePx = number * grid.defaultInnerFolderIconSizePx;
        invariant.setInnerFolderIconSizePx(sizePx.intValue());
        // Folder dimensions are recalculated only when the drag ends, after the new inner size has
        // been set on the invariant.
        invariant.calculateFolderWidthAndHeight();
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SIZE, sizePx.intValue());
        // This key stores the percentage val, while DESKTOP_FOLDER_ICON_SIZE above stores the
        // derived pixel size.
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SIZE_SEEKBAR_POSITION, val);

        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
