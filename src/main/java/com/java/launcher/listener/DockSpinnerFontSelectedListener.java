/*
 * Handles a font choice for dock icon labels. A changed spinner position is turned into a
 * Typeface, saved under the hotseat font index and shown on the fragment's preview, and a
 * workspace reload is flagged.
 */
package com.java.launcher.listener;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockSpinnerFontSelectedListener implements AdapterView.OnItemSelectedListener {


    Launcher mLauncher;
    Activity activity;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    PreferenceUtils utils;

    public DockSpinnerFontSelectedListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {
        this.mLauncher = LauncherAppState.getInstance().getLauncher();
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.utils = fragment.utils;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored index is compared first, so a selection equal to the saved one writes
        // nothing; that covers the event a spinner fires when first laid out. With nothing saved
        // the default is 6, so choosing position 6 then also does nothing.
        int spinnerFontIndex = utils.getInt(DevicePreferenceUtils.HOTSEAT_SPINNER_FONT_INDEX, 6);

        if (spinnerFontIndex != position) {
            setFont(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setFont(int position)
    {
        Typeface typeface = FontTypefaceUtils.getFont(activity, position);
        utils.setInt(DevicePreferenceUtils.HOTSEAT_SPINNER_FONT_INDEX,position);
        fragment.dockIconPreview.changeDesktopFontPreview(typeface);
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
