/*
 * Restores the drawer search bar settings screen: the font and text size spinners are set from
 * stored indexes, the preview always gets the normal background, and setupBackgroundColor runs
 * last.
 */
package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment;

/**
 * Contains methods for search bar preference in AppsDrawerSearchLayoutActivity.class.
 */

public class DrawerSearchLayoutPreferenceService {

    public static void loadDockPreview(AppsDrawerSearchLayoutFragment fragment) {

        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile profile = launcher.getDeviceProfile();
        SharedPreferences prefs = profile.preferences;

        // Without a stored value the font spinner falls back to index 5, and the text size spinner
        // below falls back to index 1.
        int spinnerIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_SEARCH_FONT_INDEX, 5);
        fragment.spinnerFont.setSelection(spinnerIndex);

        int spinnerTxtSizeIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_SEARCH_TEXT_SIZE_POSITION, 1);
        fragment.spinnerTextSize.setSelection(spinnerTxtSizeIndex);

        fragment.setDockPreviewNormalBackground();

        fragment.setupBackgroundColor();
    }
}
