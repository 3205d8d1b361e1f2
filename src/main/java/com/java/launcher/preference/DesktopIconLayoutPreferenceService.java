/*
 * Fills the desktop icon layout screen's preview and controls from the stored preferences of the
 * fragment's DeviceProfile. loadDockPreview restores the icon-size seekbar, the font and text-size
 * spinners and the single-line switch, then refreshes the preview. setIconSizeProgress converts an
 * icon size into a seekbar position and label.
 */
package com.java.launcher.preference;

import android.content.SharedPreferences;

import com.java.launcher.DeviceProfile;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;

public class DesktopIconLayoutPreferenceService {

    public static void loadDockPreview(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment) {
        DeviceProfile profile = fragment.getProfile();
        SharedPreferences preference = profile.preferences;
        fragment.dockIconPreview.showDesktopPreview(1);
        // A value of -1 marks a missing entry, so with no saved position the seekbar keeps its
        // current progress.
        int iconSizePosition = preference.getInt(DevicePreferenceUtils.DESKTOP_ICON_SIZE_SEEKBAR_POSITION, -1);
        if (iconSizePosition > -1) {
            setIconSizeProgress(fragment, iconSizePosition);
        }
        // Font and text size fall back to indexes 5 and 1, so these checks skip only a negative
        // value that was actually stored.
        int fontIndex = preference.getInt(DevicePreferenceUtils.DESKTOP_SPINNER_FONT_INDEX, 5);
        if (fontIndex > -1) {
            fragment.spinnerFont.setSelection(fontIndex);
        }
        int textSizePosition = preference.getInt(DevicePreferenceUtils.DESKTOP_TEXT_SIZE_POSITION, 1);
        if (textSizePosition > -1) {
            fragment.spinnerTextSize.setSelection(textSizePosition);
        }
        setTextColorPreview(fragment);
        fragment.txtSingleLineSwitch.setChecked(profile.iconTextSingleLine);
        fragment.dockIconPreview.setTextToSingleLine(1);
    }

    public static void setTextColorPreview(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment) {
        fragment.dockIconPreview.changeIconTextColor(1);
    }

    public static void setIconSizeProgress(DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment fragment, int value) {
        // Clamped to the range min to max first. For example, with min 40 and max 80, an input of
        // 100 becomes 80 before conversion.
        if (value < fragment.min) {
            value = fragment.min;
        }
        if (value > fragment.max) {
            value = fragment.max;
        }
        fragment.iconSizeSeekBar.setProgress((int) ((value - fragment.min) / fragment.currentRange() * fragment.seekMax.intValue()));
        // The label is rebuilt from the seekbar's whole-number progress rather than from value, so
        // it shows the size the seekbar can actually represent in steps.
        int iconSizeNumber = fragment.min + fragment.iconSizeSeekBar.getProgress() * fragment.step;
        fragment.txtIconSize.setText(String.valueOf(iconSizeNumber));
    }
}
