/*
 * Applies the font chosen in the folder icon settings spinner. onItemSelected compares the chosen
 * position with the saved font index and calls setFont only when they differ. That skips work when
 * the spinner reports the already saved choice, such as on its first layout. setFont saves the
 * index, updates the preview with the typeface from the device profile and raises
 * RELOAD_WORKSPACE.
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
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FolderIconSpinnerFontSelectedListener implements AdapterView.OnItemSelectedListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Activity activity;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    public FolderIconSpinnerFontSelectedListener(FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An unset preference reads as index 5, so selecting position 5 before anything was saved
        // writes nothing.
        int folderFontIndex = utils.getInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, 5);

        if (folderFontIndex != position) {
            setFont(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setFont(int position){
        // The index is written before the preview asks the device profile for the folder typeface.
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, position);
        fragment.dockIconPreview.changeDesktopFontPreview(grid.getFolderTypeFace());
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
