/*
 * Resizes desktop icons with a seek bar on the desktop icon layout screen. While the thumb moves,
 * the position becomes a percentage of the profile's default icon size, which is passed to the
 * invariant profile, shown in the fragment's label and used to resize the preview. When the touch
 * ends, the size and percentage are saved to preferences and RELOAD_WORKSPACE is set.
 */
package com.java.launcher.listener;

import android.widget.SeekBar;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DesktopIconSizeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    Launcher mLauncher;
    DeviceProfile grid;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment;

    public DesktopIconSizeSeekBarChangeListener(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment){
        this.mLauncher = fragment.getLauncher();
        this.grid = mLauncher.getDeviceProfile();
        this.invariant = fragment.invariant;
        this.fragment = fragment;
        this.utils = fragment.utils;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar position maps to a percentage: min + progress * step. For example, min 50, step
        // 10 and progress 3 give 80, so a 100 px default becomes 80 px.
        int value = fragment.min + (progress * fragment.step);
        // Dividing by 100.0 keeps the calculation in floating point; integer division would turn
        // any value under 100 into zero.
        Double iconFloatSize = (value / 100.0) * grid.defaultIconSizePx;
        // During dragging only the in-memory profile and the preview change; nothing is saved yet.
        invariant.setDeskIconSizePx(iconFloatSize.intValue());
        fragment.txtIconSize.setText(String.valueOf(value));
        fragment.dockIconPreview.resizeIconPreview();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The size is worked out again from the final position so the saved pixels match what the
        // preview last showed.
        int value = fragment.min + (seekBar.getProgress() * fragment.step);
        Double iconFloatSize = (value / 100.0) * grid.defaultIconSizePx;
        invariant.setDeskIconSizePx(iconFloatSize.intValue());
        utils.setInt(DevicePreferenceUtils.DESKTOP_ICON_SIZE, iconFloatSize.intValue());
        // The percentage value, not the raw bar position, is stored under the seek bar position
        // key.
        utils.setInt(DevicePreferenceUtils.DESKTOP_ICON_SIZE_SEEKBAR_POSITION, value);
        SettingsActivity.RELOAD_WORKSPACE = true;
    }



}
