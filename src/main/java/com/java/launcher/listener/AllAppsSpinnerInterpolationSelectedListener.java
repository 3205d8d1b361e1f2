/*
 * Applies the tab indicator interpolation chosen in a spinner on the drawer tabs settings screen.
 * The selected position is checked against the device profile's current value. When it differs, it
 * goes to the invariant profile and to preferences, the fragment's tab bar gets the matching
 * interpolator and is redrawn, and RELOAD_ALL_APPS is set so the drawer rebuilds.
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
import com.ogaclejapan.smarttablayout.SmartTabIndicationInterpolator;

public class AllAppsSpinnerInterpolationSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment;
    PreferenceUtils preference;
    InvariantDeviceProfile invariant;

    public AllAppsSpinnerInterpolationSelectedListener(AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment){
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.preference = fragment.getUtils();
        this.invariant = fragment.invariant;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setInterpolation(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setInterpolation(int position) {

        // The check reads the in-memory profile field, not the stored preference, so re-selecting
        // the value the profile already holds does nothing.
        if (grid.allAppsInterpolation != position) {

            invariant.setAllAppsInterpolation(position);
            preference.setInt(DevicePreferenceUtils.ALL_APPS_INTERPOL, position);

            // Only position 0 selects the SMART interpolator; every other position, including
            // values past the spinner's range, falls back to LINEAR.
            if(position == 0){
                fragment.mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            }else{
                fragment.mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }
            // The tab strip is invalidated so the live preview redraws with the new interpolator
            // straight away.
            fragment.mViewPagerTab.getTabStrip().invalidate();

            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }


}
