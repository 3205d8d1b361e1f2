/*
 * Restores the drawer tabs settings screen: tab mode and interpolation come straight from the
 * device profile, while the font and text size indexes come from shared preferences with a default
 * of 1 each. The preview then gets the normal background, the tab strip takes the indicator color,
 * and setupBackgroundColor runs last.
 */
package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment;

/**
 * Contains methods for tabs preference in AppsDrawerTabsLayoutActivity.class.
 */

public class DrawerTabsLayoutPreferenceService {

    public static void loadDockPreview(AppsDrawerTabsLayoutFragment fragment) {

        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile profile = launcher.getDeviceProfile();
        SharedPreferences prefs = profile.preferences;

        // Profile values are used directly as spinner positions, so they must lie within each
        // spinner's item range.
        fragment.spinnerTabsMode.setSelection(profile.allAppsTabsMode);

        fragment.spinnerInterpol.setSelection(profile.allAppsInterpolation);

        int spinnerIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1);
        fragment.spinnerFont.setSelection(spinnerIndex);

        int spinnerTxtSizeIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_TABS_TEXT_SIZE_POSITION, 1);
        fragment.spinnerTextSize.setSelection(spinnerTxtSizeIndex);

        fragment.setDockPreviewNormalBackground();

        fragment.mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);

        fragment.setupBackgroundColor();
    }


}
