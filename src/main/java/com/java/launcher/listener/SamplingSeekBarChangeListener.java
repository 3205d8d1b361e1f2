/*
 * Maps a seek bar to the hotseat sampling value used by the blurred dock preview. During a drag,
 * onProgressChanged writes the value into the DeviceProfile field and redraws the preview.
 * onStopTrackingTouch recomputes the value from the final progress, saves it through the profile's
 * SharedPreferences and redraws again. Intermediate values are never saved.
 */
package com.java.launcher.listener;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

public class SamplingSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    SharedPreferences preference;

    public SamplingSeekBarChangeListener(DockIconLayoutActivity.DockIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.preference = grid.preferences;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With samplingMin 1, samplingStep 2 and progress 4, value is 1 + 8 = 9.
        int value = fragment.samplingMin + (fragment.samplingStep * progress);
        grid.hotseatSampling = value;
        fragment.setPreviewBlurBackground();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = fragment.samplingMin + (seekBar.getProgress() * fragment.samplingStep);
        // Saved with apply(), which returns before the disk write finishes.
        preference.edit().putInt(DevicePreferenceUtils.HOTSEAT_SAMPLING, value).apply();
        grid.hotseatSampling = value;
        fragment.setPreviewBlurBackground();
    }
}
