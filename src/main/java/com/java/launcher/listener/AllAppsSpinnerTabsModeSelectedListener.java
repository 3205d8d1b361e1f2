/*
 * Switches the drawer tabs mode from a spinner on the tabs layout settings screen. A position is
 * acted on only if it differs from the device profile's current mode. It is then saved to the
 * invariant profile and preferences, the fragment resets its tab bar and redraws the pager and
 * dock preview backgrounds, and RELOAD_ALL_APPS is set.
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

public class AllAppsSpinnerTabsModeSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment;
    InvariantDeviceProfile invariant;
    PreferenceUtils preference;

    public AllAppsSpinnerTabsModeSelectedListener(AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment){
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.preference = fragment.getUtils();
        this.invariant = fragment.invariant;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setTabsMode(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setTabsMode(int position) {
        // The comparison uses the in-memory profile value, not the stored preference.
        if (grid.allAppsTabsMode != position) {

            invariant.setAllAppsTabsMode(position);
            preference.setInt(DevicePreferenceUtils.ALL_APPS_TABS_MODE, position);

            // The tab bar is reset first and the backgrounds are updated after it, so the whole
            // preview reflects the newly saved mode.
            fragment.resetSmartTab();
            fragment.setPagerBackground();
            fragment.setDockPreviewNormalBackground();

            SettingsActivity.RELOAD_ALL_APPS = true;


        }
    }


}
