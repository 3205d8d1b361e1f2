/*
 * Sets the font of the drawer search bar from a spinner on the search layout settings screen.
 * Every selection restyles the fragment's search field right away, so the preview follows the
 * spinner. The chosen index is stored and RELOAD_ALL_APPS is set only when it differs from the
 * stored one.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

public class AllAppsSpinnerSearchFontSelectedListener implements AdapterView.OnItemSelectedListener {

    Activity activity;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment;
    PreferenceUtils utils;

    public AllAppsSpinnerSearchFontSelectedListener(AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment){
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
        // The stored index defaults to 5 when nothing has been saved yet.
        int spinnerFontIndex = utils.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_SEARCH_FONT_INDEX, 5);
        // The typeface is applied before the change check, so the search field also gets restyled
        // when the spinner reports the already stored index, for example on its first callback.
        Typeface typeface = FontTypefaceUtils.getFont(activity, position);
        fragment.mSearchBarEditView.setTypeface(typeface);

        if (spinnerFontIndex != position) {
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SPINNER_SEARCH_FONT_INDEX, position);
            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }


}
