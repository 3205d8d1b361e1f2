/*
 * Applies the orientation index picked in the folder icon orientation spinner. onItemSelected
 * stores the position on the InvariantDeviceProfile and in preferences, then redraws the folder
 * icon preview's gradient background. Unlike the size, font and text-size listeners, it sets no
 * reload flag. It saves on every selection, even when the current position is selected again.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FolderOrientationOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;
    Context context;

    public FolderOrientationOnItemSelectedListener(FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
        this.context = fragment.getContext();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        invariant.setFolderOrientationIndex(position);
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ORIENTATION_INDEX, position);
        // The preview gets the gradient background on every selection, whichever background mode
        // the gradient toggle last chose.
        fragment.setFolderIconPreviewGradientBackground();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
