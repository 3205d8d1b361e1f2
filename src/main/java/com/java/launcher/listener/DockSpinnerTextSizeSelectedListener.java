/*
 * Applies a dock icon label size chosen from a spinner. Selections are ignored while icon
 * reflection is on in the device profile, and when the position equals the saved one. Otherwise
 * setTextSize derives a pixel size from the profile's default hotseat text size and stores it,
 * with its position, in the InvariantDeviceProfile and preferences. It then refreshes the
 * fragment's preview text size and flags a workspace reload.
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
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockSpinnerTextSizeSelectedListener implements AdapterView.OnItemSelectedListener {



        Launcher mLauncher;
    InvariantDeviceProfile invariant;
    DeviceProfile grid;
    Activity activity;
    DockIconLayoutActivity.DockIconLayoutFragment fragment;
    PreferenceUtils utils;

        public DockSpinnerTextSizeSelectedListener(DockIconLayoutActivity.DockIconLayoutFragment fragment) {
            this.mLauncher = LauncherAppState.getInstance().getLauncher();
            this.fragment = fragment;
            this.grid = mLauncher.getDeviceProfile();
            this.activity = fragment.getActivity();
            this.invariant = fragment.invariant;
            this.utils = fragment.utils;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // With reflection on, the choice is dropped without saving, so the spinner can show a
            // position that differs from the stored one.
            if(!grid.isHotseatIconReflection) {
                // The default of 1 is the unchanged-size position, so with nothing saved,
                // selecting 1 is skipped.
                int spinnerTextSizePosition = utils.getInt(DevicePreferenceUtils.HOTSEAT_TEXT_SIZE_POSITION, 1);
                if (spinnerTextSizePosition != position) {
                    setTextSize(position);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        // Position 1 keeps the default size; 0 shrinks it, 2 and 3 enlarge it.
        public void setTextSize(int position)
        {
            // Positions outside 0 to 3 keep the default size, though that position is still saved.
            int defaultTextSize = grid.hotseatIconDefaultTextSizePx;
            if(position == 1) {
                defaultTextSize = grid.hotseatIconDefaultTextSizePx;
            }else if(position == 0){
                // Offsets scale with the default size. Example: 50 px gives 5, 7 and 10 px for
                // positions 0, 2 and 3 after truncation.
                Double textSizePX = 0.10 * grid.hotseatIconDefaultTextSizePx;
                defaultTextSize =grid.hotseatIconDefaultTextSizePx -  textSizePX.intValue();
            }else if(position == 2){
                Double textSizePX = 0.15 * grid.hotseatIconDefaultTextSizePx;
                defaultTextSize =grid.hotseatIconDefaultTextSizePx + textSizePX.intValue();
            }else if(position == 3){
                Double textSizePX = 0.20 * grid.hotseatIconDefaultTextSizePx;
                defaultTextSize =grid.hotseatIconDefaultTextSizePx + textSizePX.intValue();
            }
            invariant.setHotseatTextSizePx(defaultTextSize);
            utils.setInt(DevicePreferenceUtils.HOTSEAT_TEXT_SIZE, defaultTextSize);
            // The position is saved so onItemSelected can compare the next selection against it.
            utils.setInt(DevicePreferenceUtils.HOTSEAT_TEXT_SIZE_POSITION, position);
            fragment.dockIconPreview.resizeIconTextSize(3);
            SettingsActivity.RELOAD_WORKSPACE = true;
        }
}
