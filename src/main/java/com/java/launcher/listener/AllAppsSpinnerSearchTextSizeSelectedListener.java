/*
 * Scales the drawer search bar text from a four-step spinner on the search layout settings screen.
 * The pixel size is worked out from the profile's default search size and is set on the fragment's
 * search field after each selection. Only a position that differs from the stored one is written
 * to the invariant profile and preferences, along with RELOAD_ALL_APPS.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerSearchTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    public AllAppsSpinnerSearchTextSizeSelectedListener(AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setTextSize(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setTextSize(int position) {
        int textSize = grid.searchDefaultTextSizePx; // should probably be a defined value instead.
        // With no stored position it reads as 1, the unscaled step, so a first selection of
        // position 1 saves nothing.
        final int spinnerTextSizePosition = utils.getInt(DevicePreferenceUtils.ALL_APPS_SEARCH_TEXT_SIZE_POSITION, 1);

        // Steps are fractions of the default size, e.g. default 40: position 0 gives 36, 2 gives
        // 46, 3 gives 48.
        if(position == 1){
            textSize = grid.searchDefaultTextSizePx;
        }else if(position == 0){
            // intValue() drops the fraction, so a default of 45 loses 4 (from 4.5) and gives 41.
            // Positions outside 0 to 3 match no branch and keep the default size.
            Double descrease = 0.1 * grid.searchDefaultTextSizePx;
            textSize = grid.searchDefaultTextSizePx - descrease.intValue();

        }else if(position == 2){
            Double increase = 0.15 * grid.searchDefaultTextSizePx;
            textSize = grid.searchDefaultTextSizePx + increase.intValue();

        }else if(position == 3){
            Double increase = 0.2 * grid.searchDefaultTextSizePx;
            textSize = grid.searchDefaultTextSizePx + increase.intValue();
        }

        // Both the pixel size and the position are saved, so that the next call can compare
        // positions without working the size out again.
        if(position != spinnerTextSizePosition){
            //Backup Settings
            invariant.setAllAppsSearchTextSizePx(textSize);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SEARCH_TEXT_SIZE, textSize);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SEARCH_TEXT_SIZE_POSITION,position);

            SettingsActivity.RELOAD_ALL_APPS = true;
        }

        // COMPLEX_UNIT_PX applies the value as raw pixels, the same unit as the profile default it
        // came from. This runs even when nothing was saved, so the preview still matches the
        // spinner.
        fragment.mSearchBarEditView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSize);

    }


}
