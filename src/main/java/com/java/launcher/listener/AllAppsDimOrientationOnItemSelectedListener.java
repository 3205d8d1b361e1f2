/*
 * Handles the dim gradient orientation spinner. When the chosen index differs from the device
 * profile's current index, the listener stores it in the invariant profile and in preferences. It
 * then redraws the dim gradient preview and sets SettingsActivity.SHOW_WORKSPACE_ONLY.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerDimActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsDimOrientationOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    Launcher mLauncher;
    DeviceProfile grid;
    PreferenceUtils utils;
    Context context;
    AppsDrawerDimActivity.AppsDrawerDimFragment fragment;
    int selectedColor;
    InvariantDeviceProfile invariant;

    public AllAppsDimOrientationOnItemSelectedListener(AppsDrawerDimActivity.AppsDrawerDimFragment fragment) {
        mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        grid = mLauncher.getDeviceProfile();
        utils = fragment.utils;
        context = fragment.getContext();
        invariant = fragment.invariant;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner also reports its initial selection; when the position equals the profile's
        // index nothing is written, redrawn or flagged.
        if ( grid.allAppsDimOrientationIndex != position) {
            invariant.setAllAppsDimOrientationIndex(position);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_DIM_ORIENTATION_INDEX, position);
            fragment.applyDimGradientBackground();
            SettingsActivity.SHOW_WORKSPACE_ONLY = true;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
