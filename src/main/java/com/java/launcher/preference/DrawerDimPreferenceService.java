/*
 * Fills the all-apps dim settings screen from the launcher's current device profile: it colors the
 * three pickers, applies either the gradient or the plain dim to the preview, then calls
 * setupBackgroundColor last. Only the pickers that belong to the active mode show a real color;
 * the others are set to transparent.
 */
package com.java.launcher.preference;

import android.support.v4.content.ContextCompat;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.AppsDrawerDimActivity.AppsDrawerDimFragment;

/**
 * Contains methods to load dock preview in AppsDrawerDimActivity.class.
 */

public class DrawerDimPreferenceService {

    public static void loadDockPreview(AppsDrawerDimFragment fragment) {

        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile profile = launcher.getDeviceProfile();


        int transparent = ContextCompat.getColor(fragment.getContext(), android.R.color.transparent);

        // In gradient mode the single-color picker is shown transparent, so only one set of
        // pickers looks active.
        fragment.btnDockBackgroundPicker.setColor(profile.isAllAppsDimGradient ? transparent : profile.allAppsDimNormalBgColor);

        fragment.btnGradientColorPicker1.setColor(profile.isAllAppsDimGradient ? profile.allAppsDimGradientBgColor1 : transparent);
        fragment.btnGradientColorPicker2.setColor(profile.isAllAppsDimGradient ? profile.allAppsDimGradientBgColor2 : transparent);


        fragment.setDockPreviewBackground();
        if (profile.isAllAppsDimGradient) {
            fragment.setupSpinnerOrientation();
            fragment.applyDimGradientBackground();
        } else {
            fragment.setNormalDimBackgroundColor();
        }


        fragment.setupBackgroundColor();
    }
}
