/*
 * Changes the font of the drawer's tab titles from a spinner on the tabs layout settings screen.
 * If the chosen index differs from the stored one, the matching typeface is looked up, the index
 * is saved, and the fragment's tab bar is rebuilt with the new typeface. RELOAD_ALL_APPS is then
 * raised so the drawer picks up the change.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerTabsLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerTabsFontSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher;
    DeviceProfile grid;
    AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment;
    PreferenceUtils preference;

    public AllAppsSpinnerTabsFontSelectedListener(AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment fragment){
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.preference = fragment.getUtils();
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        setFont(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setFont(int position) {
        // The saved index defaults to 1 here, unlike the other font listeners.
        int spinnerFontIndex = preference.getIntDefaultOne(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX);

        if (spinnerFontIndex != position) {
            // The typeface is resolved only after the index has proved to differ, so re-selecting
            // the stored font skips the lookup.
            Typeface typeface = FontTypefaceUtils.getFont(activity,position);
            preference.setInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, position);
            // The tab bar keeps its typeface in a field, so the field is set first and the strip
            // is then emptied and rebuilt. Tabs that already exist do not get the new font until
            // they are created again.
            fragment.mViewPagerTab.typeface = typeface;
            fragment.mViewPagerTab.getTabStrip().removeAllViews();
            fragment.mViewPagerTab.populateTabStrip();

            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }


}
