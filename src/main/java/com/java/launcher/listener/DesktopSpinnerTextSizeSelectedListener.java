/*
 * Applies a desktop icon label size chosen from a spinner. onItemSelected compares the position
 * with the one saved in preferences and calls setTextSize only when they differ. setTextSize
 * derives a pixel size from the device profile's default, pushes it into the shared
 * InvariantDeviceProfile, saves both the size and the position, refreshes the fragment's preview
 * and flags a workspace reload.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DesktopSpinnerTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {


    Launcher mLauncher;
    DeviceProfile grid;
    InvariantDeviceProfile invariant;
    Activity activity;
    DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment;
    PreferenceUtils utils;


    public DesktopSpinnerTextSizeSelectedListener(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment) {
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.invariant = fragment.invariant;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.utils = fragment.getUtils();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The default of 1 matches the unchanged-size position, so with nothing saved, selecting
        // position 1 does nothing.
        int spinnerTextSizePosition = utils.getInt(DevicePreferenceUtils.DESKTOP_TEXT_SIZE_POSITION, 1);
        if (spinnerTextSizePosition != position) {
            setTextSize(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Position 1 keeps the default size; 0 shrinks it, 2 and 3 enlarge it.
    public void setTextSize(int position)
    {
        // Any position other than 0 to 3 falls through to the default size, yet that position is
        // still saved below.
        int defaultTextSize = grid.iconDefaultTextSizePx;
        if(position == 1) {
            defaultTextSize = grid.iconDefaultTextSizePx;
        }else if(position == 0){
            // Example: a default of 40 becomes 36; int truncation drops fractions.
            Double textSizePX = 0.10 * grid.iconDefaultTextSizePx;
            defaultTextSize =grid.iconDefaultTextSizePx -  textSizePX.intValue();
        }else if(position == 2){
            // Example: a default of 40 becomes 46 here and 48 for position 3.
            Double textSizePX = 0.15 * grid.iconDefaultTextSizePx;
            defaultTextSize =grid.iconDefaultTextSizePx + textSizePX.intValue();
        }else if(position == 3){
            Double textSizePX = 0.20 * grid.iconDefaultTextSizePx;
            defaultTextSize =grid.iconDefaultTextSizePx + textSizePX.intValue();
        }
        // Size and position are saved separately. The size is what gets applied, and the position
        // lets onItemSelected compare the next selection against it.
        invariant.setDeskTextSizePx(defaultTextSize);
        utils.setInt(DevicePreferenceUtils.DESKTOP_TEXT_SIZE, defaultTextSize);
        utils.setInt(DevicePreferenceUtils.DESKTOP_TEXT_SIZE_POSITION, position);
        fragment.dockIconPreview.resizeIconTextSize(1);
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
