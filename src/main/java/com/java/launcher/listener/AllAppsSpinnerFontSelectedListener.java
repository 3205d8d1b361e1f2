/*
 * Saves the app drawer font choice from a spinner on the icon layout settings screen. Each
 * selection is compared with the stored font index. Only a different index is written, the
 * fragment's dock icon preview is given the profile's drawer typeface, and SettingsActivity's
 * static RELOAD_ALL_APPS flag is raised.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerFontSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    /**
     * Field initialisers run before the constructor body, so this launcher is already set when the
     * constructor reads its device profile.
     */
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment;
    PreferenceUtils utils;

    public AllAppsSpinnerFontSelectedListener(AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.utils = fragment.utils;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setFont(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setFont(int position) {
        // With nothing stored the index reads as 5, so picking position 5 on a fresh install
        // writes nothing and does not raise the reload flag.
        int spinnerFontIndex = utils.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_FONT_INDEX, 5);

        if (spinnerFontIndex != position) {
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SPINNER_FONT_INDEX, position);

            fragment.dockIconPreview.changeDesktopFontPreview(grid.getAllAppsTypeFace());
            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }


}
