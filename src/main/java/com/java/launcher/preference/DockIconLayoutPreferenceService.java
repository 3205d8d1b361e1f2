package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.activity.DockIconLayoutActivity.DockIconLayoutFragment;

/**
 * Contains methods to load dock preview in DockIconLayoutActivity.class.
 */

public class DockIconLayoutPreferenceService {

    /**
     * Restores the saved dock settings into the fragment's controls and preview. Icon appearance
     * is loaded first, then the palette color cache is cleared, then the background style is
     * chosen.
     */
    public static void loadDockPreview(DockIconLayoutFragment fragment) {

        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        DeviceProfile profile = launcher.getDeviceProfile();
        SharedPreferences prefs = profile.preferences;

        // 1.load 'icons appearance' settings
        loadIconApps(fragment);
        // A default of -1 means "never saved", so the seek bar keeps its current position instead
        // of being forced to the minimum.
        int hotseatProgress = prefs.getInt(DevicePreferenceUtils.HOTSEAT_ICON_SIZE_SEEKBAR_POSITION, -1);
        if (hotseatProgress > -1) setIconSizeProgress(fragment, hotseatProgress);
        int hotseatSpinnerFont = prefs.getInt(DevicePreferenceUtils.HOTSEAT_SPINNER_FONT_INDEX, 6);
        // The saved font index is always at least 6 when absent, so this check only skips negative
        // stored values.
        if (hotseatSpinnerFont > -1) fragment.spinnerFont.setSelection(hotseatSpinnerFont);
        int hotseatTxtSize = prefs.getInt(DevicePreferenceUtils.HOTSEAT_TEXT_SIZE_POSITION, 1);
        if (hotseatTxtSize > -1) fragment.spinnerTextSize.setSelection(hotseatTxtSize);
        setTextColorPreview(fragment);
        // Clears cached palette colors so the preview does not keep colors from an earlier load.
        if (profile.getPaletteObjectColors() != null) {
            profile.getPaletteObjectColors().clear();
        }

        // 2. Load 'dock background' setings
        if (profile.isHotseatGradientBackground) {

            // Enabled Gradient Color Pickers
            fragment.btnGradientColorPicker1.setEnabled(true);
            fragment.btnGradientColorPicker2.setEnabled(true);

            // Enabled Orientation
            fragment.spinnerOrientation.setEnabled(true);
            // Orientation is set up only for the gradient style, after its controls are enabled.
            fragment.setupSpinnerOrientation();

            // Load background gradient
            fragment.setDockPreviewGradientBackground();
        } else if(profile.isHotseatIconShadowBackground){
            // Shadow is checked only when gradient is off, so gradient wins if both flags are set.
            fragment.setShadowBackground();
        } else {

            // Load background normal background
            fragment.setDockPreviewNormalBackground();
        }

        // Runs for every background style, after the style-specific setup.
        fragment.setupBackgroundColor();
    }

    /**
     * Load the hotseat icons into the preview
     *
     */
    public static void loadIconApps(DockIconLayoutFragment fragment){
        // Dock previews use mode 3. The icon text color call below must use the same value.
        fragment.dockIconPreview.showDesktopPreview(3);
    }

    /**
     * Change text color in the preview
     *
     */
    public static void setTextColorPreview(DockIconLayoutFragment fragment) {
        fragment.dockIconPreview.changeIconTextColor(3);
    }

    /**
     * Sets and converts the selected number to the closest value multiple of step parameters
     *
     * @param progress   progress to be set
     */
    public static void setIconSizeProgress(DockIconLayoutFragment fragment, int progress) {
        if (progress < fragment.min) {
            progress = fragment.min;
        }
        if (progress > fragment.max) {
            progress = fragment.max;
        }
        // Maps the clamped value onto the seek bar scale. For example, min 40, range 40 and
        // seekMax 8 give 60 -> (20 / 40) * 8 = 4, which assumes currentRange() is not
        // integer-divided to 0.
        fragment.iconSizeSeekBar.setProgress((int) ((progress - fragment.min) / fragment.currentRange() * fragment.seekMax.intValue()));
        // The shown number is rebuilt from the seek bar position, so it snaps to min plus a
        // multiple of step.
        int number = fragment.min + fragment.iconSizeSeekBar.getProgress() * fragment.step;
        fragment.txtIconSize.setText(String.valueOf(number));
    }

    /**
     * Currently does nothing.
     */
    public static void setRadiusProgress(DockIconLayoutFragment fragment, int progress) {

    }

    /**
     * Currently does nothing.
     */
    public static void setSamplingProgress(DockIconLayoutFragment fragment, int progress) {


    }
}
