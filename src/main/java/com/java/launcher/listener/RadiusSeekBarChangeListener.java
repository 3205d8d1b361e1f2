/*
 * Maps a seek bar to the radius of the hotseat background preview on the dock icon settings
 * screen. During a drag, onProgressChanged writes the value straight into the DeviceProfile field
 * and redraws the blurred preview. onStopTrackingTouch computes the same value from the final
 * progress, saves it through the profile's SharedPreferences and redraws again. Only the value at
 * the end of a drag is saved.
 */
package com.java.launcher.listener;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

public class RadiusSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    SharedPreferences preference;

    public RadiusSeekBarChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.preference = grid.preferences;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With radiusMin 5, radiusStep 5 and progress 3, value is 5 + 15 = 20.
        int value = fragment.radiusMin + (fragment.radiusStep * progress);
        grid.hotseatRadius = value;
        fragment.setPreviewBlurBackground();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = fragment.radiusMin + (seekBar.getProgress() * fragment.radiusStep);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        preference.edit().putInt(DevicePreferenceUtils.HOTSEAT_RADIUS, value).apply();
        grid.hotseatRadius = value;
        fragment.setPreviewBlurBackground();
    }
}
