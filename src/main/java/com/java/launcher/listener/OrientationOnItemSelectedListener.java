/*
 * Applies the orientation index picked for the hotseat background from a spinner on the dock icon
 * settings screen. onItemSelected sets the index on the InvariantDeviceProfile, saves an index to
 * preferences and redraws the dock preview's gradient background. It saves on every selection and
 * sets no reload flag.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class OrientationOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Context context;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    int selectedColor;

    public OrientationOnItemSelectedListener(DockIconLayoutActivity.DockIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.context = fragment.getContext();
        this.utils = fragment.utils;
        this.invariant = fragment.invariant;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        invariant.setHotseatOrientationIndex(position);
        // The stored value is read from the device profile's hotseatOrientationIndex field after
        // the setter has run; it is not taken directly from position.
        utils.setInt(DevicePreferenceUtils.HOTSEAT_ORIENTATION_INDEX, grid.hotseatOrientationIndex);
        fragment.setDockPreviewGradientBackground();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
