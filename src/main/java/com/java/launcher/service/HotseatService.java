/*
 * Lets the user choose how many icons the dock holds, from 3 to 7, through a dialog with a
 * NumberPicker. Apply calls save with the picker, and Reset calls resetNumber with the profile.
 * Both write the count into the device profile and preferences, recompute hotseatAllAppsRank, call
 * the hotseat's onFinish and flag the workspace for reload. The picker is kept in a static field
 * between building the dialog and the button callback, and the dismiss listener clears it.
 */
package com.java.launcher.service;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

public class HotseatService {
    /**
     * Static so the positive-button callback can read the picker built in the dialog; it is let go
     * when that dialog is dismissed.
     */
    static NumberPicker numberPicker;
    /**
     * Labels shown by the picker: picker value n (1 to 5) shows displayNumber[n - 1], so value 1
     * means 3 icons and value 5 means 7.
     */
    static String[] displayNumber = {"3", "4", "5", "6", "7"};
    public static void showAppHotseatNumberDialog(final Launcher launcher) {
        final DeviceProfile profile = launcher.getDeviceProfile();
        int defaultSize = (int) profile.inv.defaultNumHotseatIcons;
        // The neutral button label shows the default count, e.g. "Reset (5)" when the default is
        // 5.
        String reset = "Reset (" + defaultSize + ")";

        MaterialDialog dialog = new MaterialDialog.Builder(launcher)
                .title(R.string.dock_number)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.app_list_number_picker, false)
                .positiveText(R.string.apply_sorting)
                .neutralText(reset)
                .negativeText(android.R.string.cancel)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetNumber(profile, launcher);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Saves only while the picker from this dialog is still held; dismissing
                        // the dialog sets it to null.
                        if (numberPicker != null) save(numberPicker, launcher);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        numberPicker = null;
                    }
                }).build();

        // The picker is set up only when the custom view was inflated. Otherwise the dialog shows
        // its buttons without a picker, and Apply saves nothing.
        if (dialog.getCustomView() != null) {
            View view = dialog.getCustomView();
            int numHotseatIcons = (int) profile.inv.numHotseatIcons;

            numberPicker = (NumberPicker) view.findViewById(R.id.dockNumberPicker);
            // Displayed values are cleared before the range changes and set again afterwards, so
            // the old label array is never paired with a new range.
            numberPicker.setDisplayedValues(null);
            numberPicker.setMaxValue(displayNumber.length);

            numberPicker.setMinValue(1);
            numberPicker.setDisplayedValues(displayNumber);
            // Maps the current count to a picker value by subtracting 2 (e.g. 6 icons gives value
            // 4). Any count outside 3 to 7 falls back to value 1, which shows 3.
            if (numHotseatIcons == 3) {
                numberPicker.setValue(1);
            } else if (numHotseatIcons == 4) {
                numberPicker.setValue(2);
            } else if (numHotseatIcons == 5) {
                numberPicker.setValue(3);
            } else if (numHotseatIcons == 6) {
                numberPicker.setValue(4);
            } else if (numHotseatIcons == 7) {
                numberPicker.setValue(5);
            } else {
                numberPicker.setValue(1);
            }
            // Blocks focus on the picker's inner children, so values are chosen by scrolling, not
            // typed.
            numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        dialog.show();
    }
    /**
     * Restores the default count. The rank is the count halved by integer division, e.g. a default
     * of 5 gives rank 2.
     */
    public static void resetNumber (DeviceProfile profile, Launcher launcher) {
        int defaultSize = (int) profile.inv.defaultNumHotseatIcons;
        profile.inv.numHotseatIcons = defaultSize;
        profile.inv.hotseatAllAppsRank = defaultSize/2;
        SharedPreferences prefs = profile.preferences;
        prefs.edit().putInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER, defaultSize).apply();
        // Runs only after both the in-memory and the stored values are updated: the hotseat is
        // told to finish and the workspace is flagged for reload.
        launcher.getHotseat().onFinish();
        SettingsActivity.RELOAD_WORKSPACE = true;
    }

    public static void save(NumberPicker numberPicker, Launcher launcher) {
        DeviceProfile profile = launcher.getDeviceProfile();
        // Focus is cleared before the value is read.
        numberPicker.clearFocus();
        // Converts the 1-based picker value to an array index; e.g. value 4 gives index 3, label
        // "6", 6 icons and rank 3.
        int position = numberPicker.getValue() - 1;
        int numberValue = Integer.valueOf(displayNumber[position]);

        profile.inv.numHotseatIcons = numberValue;
        profile.inv.hotseatAllAppsRank = numberValue/2;
        SharedPreferences prefs = profile.preferences;
        prefs.edit().putInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER, numberValue).apply();
        launcher.getHotseat().onFinish();
        SettingsActivity.RELOAD_WORKSPACE = true;
    }
}
