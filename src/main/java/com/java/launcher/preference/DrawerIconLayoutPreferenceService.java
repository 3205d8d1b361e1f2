package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment;

/**
 * Contains methods to load all apps preview in AppsDrawerIconLayoutActivity.class.
 */

public class DrawerIconLayoutPreferenceService {

    /**
     * Load all apps preview
     *
     */
    public static void loadDockPreview(AppsDrawerIconLayoutFragment fragment) {

        // The profile comes from the fragment here, not from the launcher singleton.
        DeviceProfile profile = fragment.getProfile();
        SharedPreferences prefs = profile.preferences;

        loadIconApps(fragment);

        // Unlike the dock, there is no -1 sentinel. A missing value falls back to the fragment's
        // normal size, and that size is still clamped.
        int iconSizeProgress = prefs.getInt(DevicePreferenceUtils.ALL_APPS_ICON_SIZE_SEEKBAR_POSITION, fragment.normal);
        setIconSizeProgress(fragment, iconSizeProgress);

        int spinnerIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_FONT_INDEX, 5);
        // The font index is passed to the spinner without a range check. Stored values must be
        // valid for the spinner's adapter.
        fragment.spinnerFont.setSelection(spinnerIndex);

        int spinnerTxtSizeIndex = prefs.getInt(DevicePreferenceUtils.ALL_APPS_TEXT_SIZE_POSITION, 1);
        fragment.spinnerTextSize.setSelection(spinnerTxtSizeIndex);

        setTextColorPreview(fragment);


        // Apply Gradient background color
        if (profile.isAllAppsGradientBackground) {
            // The gradient background is set before the orientation spinner is set up.
            fragment.setDrawerPreviewGradientBackground();
            fragment.setupSpinnerOrientation();

            // Blur background: clear the preview background
        } else if (profile.isAllAppsBlurBackground) {
            // A null background lets the blurred content show through the preview.
            fragment.dockIconPreview.setBackground(null);

        } else {
            fragment.setDockPreviewNormalBackground();
        }


        fragment.setupBackgroundColor();
    }


    /**
     * Load the all apps icons into the preview
     */
    private static void loadIconApps(AppsDrawerIconLayoutFragment fragment) {
        // Drawer previews use mode 0, matching the text color call below.
        fragment.dockIconPreview.showDesktopPreview(0);
    }

    /**
     * Change text color in the preview
     *
     */
    private static void setTextColorPreview(AppsDrawerIconLayoutFragment fragment) {
        fragment.dockIconPreview.changeIconTextColor(0);
    }

    /**
     * Sets and converts the selected number to the closest value multiple of step parameters
     *
     * @param progress   progress to be set
     */
    private static void setIconSizeProgress(AppsDrawerIconLayoutFragment fragment, int progress) {
        if (progress < fragment.min) {
            progress = fragment.min;
        }
        if (progress > fragment.max) {
            progress = fragment.max;
        }
        // Same mapping as the dock. For example, min 40, range 40 and seekMax 8 give 60 -> 4, so
        // the label reads 40 + 4 * step.
        fragment.iconSizeSeekBar.setProgress((int) ((progress - fragment.min) / fragment.currentRange() * fragment.seekMax.intValue()));
        int number = fragment.min + fragment.iconSizeSeekBar.getProgress() * fragment.step;
        fragment.txtIconSize.setText(String.valueOf(number));
    }
}
