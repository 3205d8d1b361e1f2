/*
 * Sets the text size of the drawer tab titles from a four-step spinner on the tabs layout settings
 * screen. If the chosen position differs from the stored one, a pixel size is worked out from the
 * profile's default tab text size. That size goes to the invariant profile and preferences
 * together with the position, and the fragment's tab bar is rebuilt at the new size.
 * RELOAD_ALL_APPS is then set.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerTabsLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerTabsTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment;
    PreferenceUtils utils;
    InvariantDeviceProfile invariant;

    public AllAppsSpinnerTabsTextSizeSelectedListener(AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment){
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        // Unlike the other drawer listeners, the profile comes from the fragment instead of the
        // launcher.
        this.grid = fragment.getProfile();
        this.activity = fragment.getActivity();
        this.utils = fragment.getUtils();
        this.invariant = fragment.invariant;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setTextSize(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setTextSize(int position) {
        // The stored position defaults to 1, the unscaled step.
        final int spinnerTextSizePosition = utils.getIntDefaultOne(DevicePreferenceUtils.ALL_APPS_TABS_TEXT_SIZE_POSITION);

        if(spinnerTextSizePosition != position){
            int textSize = grid.allAppsDefaultTabsTextSizePx; // should probably be a defined value instead.

            // Positions 0 to 3 shrink by 10%, keep the default, or grow by 15% or 20% of the
            // default size; e.g. default 30 gives 27, 30, 34 or 36.
            if(position == 1){
                textSize = grid.allAppsDefaultTabsTextSizePx;
            }else if(position == 0){
                Double descrease = 0.1 * grid.allAppsDefaultTabsTextSizePx;
                // intValue() truncates, so a default of 25 loses 2 (from 2.5) and gives 23. A
                // position past 3 keeps the default size but is still stored as given.
                textSize = grid.allAppsDefaultTabsTextSizePx - descrease.intValue();

            }else if(position == 2){
                Double increase = 0.15 * grid.allAppsDefaultTabsTextSizePx;
                textSize = grid.allAppsDefaultTabsTextSizePx + increase.intValue();

            }else if(position == 3){
                Double increase = 0.2 * grid.allAppsDefaultTabsTextSizePx;
                textSize = grid.allAppsDefaultTabsTextSizePx + increase.intValue();
            }


            invariant.setAllAppsTabsTextSizePx(textSize);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TABS_TEXT_SIZE_PX, textSize);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TABS_TEXT_SIZE_POSITION,position);

            // Existing tabs keep their old size, so the strip is emptied and repopulated from the
            // updated size field.
            fragment.mViewPagerTab.tabViewTextSize = textSize;
            fragment.mViewPagerTab.getTabStrip().removeAllViews();
            fragment.mViewPagerTab.populateTabStrip();

            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }

}
