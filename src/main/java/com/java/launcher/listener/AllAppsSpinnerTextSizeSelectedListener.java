/*
 * Scales the app drawer icon labels from a four-step spinner on the icon layout settings screen.
 * onItemSelected calls setTextSize only for a position that differs from the stored one.
 * setTextSize then works out the pixel size from the profile default, writes it to the invariant
 * profile and preferences, resizes the fragment's preview labels and raises RELOAD_ALL_APPS.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    public AllAppsSpinnerTextSizeSelectedListener(AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Here the change check sits in the callback instead of in setTextSize, so a direct call
        // to setTextSize saves and reloads even for the stored position. The stored position
        // defaults to 1.
        final int spinnerTextSizePosition = utils.getInt(DevicePreferenceUtils.ALL_APPS_TEXT_SIZE_POSITION, 1);
        if(pos != spinnerTextSizePosition){
            setTextSize(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setTextSize(int position) {
        int textSize = grid.defaultAllAppsIconTextSizePx; // should probably be a defined value instead.

        // Offsets are fractions of the default label size, e.g. default 20: 0 gives 18, 2 gives 23,
        // 3 gives 24; other positions keep the default.
        if(position == 1){
            textSize = grid.defaultAllAppsIconTextSizePx;
        }else if(position == 0){
            Double descrease = 0.1 * grid.defaultAllAppsIconTextSizePx;
            // intValue() truncates toward zero, so a default of 25 loses 2 (from 2.5) and gives
            // 23.
            textSize = grid.defaultAllAppsIconTextSizePx - descrease.intValue();

        }else if(position == 2){
            Double increase = 0.15 * grid.defaultAllAppsIconTextSizePx;
            textSize = grid.defaultAllAppsIconTextSizePx + increase.intValue();

        }else if(position == 3){
            Double increase = 0.2 * grid.defaultAllAppsIconTextSizePx;
            textSize = grid.defaultAllAppsIconTextSizePx + increase.intValue();
        }


        //Backup Settings
        invariant.setAllAppsIconTextSizePx(textSize);
        // The computed pixels and the spinner position are stored under separate keys, so the
        // position can be shown again without working the size out from the default.
        utils.setInt(DevicePreferenceUtils.ALL_APPS_TEXT_SIZE_PX, textSize);
        utils.setInt(DevicePreferenceUtils.ALL_APPS_TEXT_SIZE_POSITION,position);

        // The preview is resized after the invariant profile has been given the new size.
        fragment.dockIconPreview.resizeIconTextSize(0);
        SettingsActivity.RELOAD_ALL_APPS = true;

    }


}
