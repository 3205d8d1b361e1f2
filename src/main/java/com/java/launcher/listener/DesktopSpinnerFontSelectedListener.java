/*
 * Handles a font choice from a desktop icon-label spinner. The selected position is turned into a
 * Typeface by FontTypefaceUtils, stored under the desktop font index key, shown on the fragment's
 * preview, and a workspace reload is flagged in SettingsActivity. References to the launcher,
 * activity and preferences are taken from the fragment once, in the constructor.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.Launcher;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DesktopSpinnerFontSelectedListener implements AdapterView.OnItemSelectedListener {


    Launcher mLauncher;
    Activity activity;
    DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment;
    PreferenceUtils utils;

    public DesktopSpinnerFontSelectedListener(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment) {
        this.mLauncher = fragment.getLauncher();
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.utils = fragment.getUtils();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // No comparison with the stored index is made, so every selection event
                    // rewrites the preference and flags a reload. That includes the one a spinner
                    // fires when it is first laid out.
                    setFont(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setFont(int position)
    {
        Typeface typeface = FontTypefaceUtils.getFont(activity, position);
        utils.setInt(DevicePreferenceUtils.DESKTOP_SPINNER_FONT_INDEX,position);
        fragment.dockIconPreview.changeDesktopFontPreview(typeface);
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
