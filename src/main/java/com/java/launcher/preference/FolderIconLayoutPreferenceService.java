/*
 * Restores the desktop folder icon settings screen from the device profile and shared preferences.
 * loadDockPreview first shows the icon preview, then applies the stored icon size, font and text
 * size, the text color and the single-line and gradient switches. Last it sets the background, and
 * the gradient or plain variant decides whether the orientation control is enabled.
 * setIconSizeProgress clamps a stored size to the fragment's min and max before mapping it onto
 * the seek bar.
 */
package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.FolderIconLayoutViewActivity.FolderIconLayoutFragment;

/**
 * Contains methods to load desktop folder icon preview in FolderIconLayoutViewActivity.class.
 */

public class FolderIconLayoutPreferenceService {

    public static void loadDockPreview(FolderIconLayoutFragment fragment) {

        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile profile = launcher.getDeviceProfile();
        SharedPreferences prefs = profile.preferences;


        // 1.load 'icons appearance' settings
        loadIconApps(fragment);
        // The default of -1 means no size has been stored, so the seek bar keeps its current
        // position; the font and text size defaults, 5 and 1, always pass their checks.
        int desktopFolderProgress = prefs.getInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SIZE_SEEKBAR_POSITION, -1);
        if (desktopFolderProgress > -1) setIconSizeProgress(fragment, desktopFolderProgress);
        int desktopFolderSpinnerFont = prefs.getInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, 5);
        if (desktopFolderSpinnerFont > -1) fragment.spinnerFont.setSelection(desktopFolderSpinnerFont);
        int desktopFolderTxtSize = prefs.getInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_SIZE_POSITION, 1);
        if (desktopFolderTxtSize > -1) fragment.spinnerTextSize.setSelection(desktopFolderTxtSize);
        setTextColorPreview(fragment);

        // 2. load extra options
        fragment.txtSingleLineSwitch.setChecked(profile.folderIconTextSingleLine);
        // Called after the switch is set, with the same preview index, 2, that is used for the
        // icons and the text color.
        fragment.dockIconPreview.setTextToSingleLine(2);
        fragment.bgGradientPaletteSwitch.setChecked(profile.folderIconGradientBackground);

        if (profile.folderIconGradientBackground) {
            fragment.setFolderIconPreviewGradientBackground();

            // Enabled Orientation
            fragment.enabledOrientation();
        } else {
            fragment.setFolderIconPreviewBackground();

            // Disabled Orientation
            fragment.disabledOrientation();

        }

        fragment.setupBackgroundColor();
    }

    /**
     * Load the folder icons into the preview
     *
     */
    public static void loadIconApps(FolderIconLayoutFragment fragment) {
        fragment.dockIconPreview.showDesktopPreview(2);
    }

    /**
     * Change text color in the preview
     *
     */
    public static void setTextColorPreview(FolderIconLayoutFragment fragment) {
        fragment.dockIconPreview.changeIconTextColor(2);
    }

    /**
     * Sets and converts the selected number to the closest value multiple of step parameters
     *
     * @param progress   progress to be set
     */
    public static void setIconSizeProgress(FolderIconLayoutFragment fragment, int progress) {
        if (progress < fragment.min) {
            progress = fragment.min;
        }
        if (progress > fragment.max) {
            progress = fragment.max;
        }
        // Maps the clamped value onto the seek bar scale, then reads the position back so the
        // label shows the value the seek bar holds: with min 40, step 4 and position 5, the label
        // reads 60.
        fragment.iconSizeSeekBar.setProgress((int) ((progress - fragment.min) / fragment.currentRange() * fragment.seekMax.intValue()));
        int number = fragment.min + fragment.iconSizeSeekBar.getProgress() * fragment.step;
        fragment.txtIconSize.setText(String.valueOf(number));
    }
}
