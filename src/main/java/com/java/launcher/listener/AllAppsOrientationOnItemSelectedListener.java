/*
 * Handles the drawer gradient orientation spinner on the icon layout screen. When the chosen index
 * differs from the device profile's current index, the listener stores it in the invariant profile
 * and in preferences. It then redraws the drawer preview gradient and sets
 * SettingsActivity.RELOAD_ALL_APPS.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsOrientationOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    Launcher mLauncher;
    DeviceProfile grid;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    Context context;
    AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment;
    int selectedColor;

    /**
     * The launcher comes from the fragment, and the invariant profile and preference helper are
     * shared with it.
     */
    public AllAppsOrientationOnItemSelectedListener(AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment) {
        mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        grid = mLauncher.getDeviceProfile();
        invariant = fragment.invariant;
        utils = fragment.utils;
        context = fragment.getContext();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner also reports its initial selection; an unchanged index writes nothing and
        // triggers no reload.
        if ( grid.allAppsOrientationIndex != position) {
            invariant.setAllAppsOrientationIndex(position);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_ORIENTATION_INDEX, position);
            fragment.setDrawerPreviewGradientBackground();
            SettingsActivity.RELOAD_ALL_APPS = true;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
