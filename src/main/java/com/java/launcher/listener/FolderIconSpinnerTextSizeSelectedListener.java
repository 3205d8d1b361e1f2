/*
 * Applies the folder label text size picked from a spinner whose positions 0 to 3 map to sizes
 * relative to the device profile's default. onItemSelected calls setTextSize only when the
 * position differs from the saved one, so reselecting the stored choice writes nothing.
 * setTextSize derives a pixel size and applies it to the InvariantDeviceProfile. It then saves
 * both the pixel size and the position, resizes the preview and raises RELOAD_WORKSPACE.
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

public class FolderIconSpinnerTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment;
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Activity activity;
    InvariantDeviceProfile invariant;
    PreferenceUtils utils;

    public FolderIconSpinnerTextSizeSelectedListener(FolderIconLayoutViewActivity.FolderIconLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.activity = fragment.getActivity();
        this.invariant = fragment.invariant;
        this.utils = fragment.utils;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A missing preference reads as position 1, the default-size entry.
        int textSizePosition = utils.getInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_SIZE_POSITION, 1);
        if (position != textSizePosition) {
            setTextSize(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    public void setTextSize(int position){
        // Starting from the default means a position outside 0 to 3 still yields a valid size.
        int textSize = grid.iconDefaultTextSizePx;
        // Positions: 0 is 10% smaller, 1 is the default, 2 is 15% larger and 3 is 20% larger. For
        // example, with a default of 40px, position 0 gives 36 and position 3 gives 48. Any other
        // position falls back to the default. Fractions are truncated.
        if(position == 1) {
            textSize = grid.iconDefaultTextSizePx;
        }else if(position == 0){
            // Truncation applies to the delta, not the result. With a default of 35px, 0.1 × 35 =
            // 3.5 becomes 3, giving 32px.
            Double number = new Double(0.1 * grid.iconDefaultTextSizePx);
            textSize = grid.iconDefaultTextSizePx - number.intValue();
        }else if(position == 2){
            Double number = new Double(0.15 * grid.iconDefaultTextSizePx);
            textSize = grid.iconDefaultTextSizePx + number.intValue();
        }else if(position == 3){
            Double number = new Double(0.2 * grid.iconDefaultTextSizePx);
            textSize = grid.iconDefaultTextSizePx + number.intValue();
        }

        invariant.setFolderIconTextSizePx(textSize);
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_SIZE, textSize);
        // The position is saved beside the pixel size because onItemSelected compares new
        // selections against this key.
        utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_SIZE_POSITION, position);
        fragment.dockIconPreview.resizeIconTextSize(2);

        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
