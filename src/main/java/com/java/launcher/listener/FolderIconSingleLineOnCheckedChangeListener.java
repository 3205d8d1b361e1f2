/*
 * Applies the folder-icon single-line label option from a checkable button on the folder icon
 * settings screen. onCheckedChanged writes the choice to the InvariantDeviceProfile and to
 * preferences. It refreshes the label on the fragment's icon preview and raises the static
 * SettingsActivity.RELOAD_WORKSPACE flag. The constructor copies the fragment's utils and
 * invariant references, so the fragment must set those fields before it creates this listener.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FolderIconSingleLineOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    PreferenceUtils utils;
    InvariantDeviceProfile invariant;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Context context;

    public FolderIconSingleLineOnCheckedChangeListener(FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.utils = fragment.utils;
        this.invariant = fragment.invariant;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        invariant.setFolderIconTextSingleLine(isChecked);
        utils.setBoolean(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_SINGLE_LINE, isChecked);
        // Called after the invariant is updated and with the constant 2 in both states; the
        // checked state itself is not passed to the preview.
        fragment.dockIconPreview.setTextToSingleLine(2);

        SettingsActivity.RELOAD_WORKSPACE = true;

    }
}
