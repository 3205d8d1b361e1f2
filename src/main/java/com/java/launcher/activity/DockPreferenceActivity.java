/*
 * Hosts a preference screen for the home-screen dock (hotseat), stored in the device preference
 * file. The fragment reads the launcher, its invariant profile and the device profile once, when
 * its preferences are created. The padding list writes straight into the live device profile and
 * lays out the hotseat again. The icon-count entry opens a dialog with a five-position number
 * picker. Applying or resetting the count updates the invariant profile, stores the number, calls
 * the hotseat's onFinish and raises the shared SettingsActivity.RELOAD_WORKSPACE flag. List
 * dividers are suppressed and an item decoration is added instead.
 */
package com.java.launcher.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.DesktopService;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.PreferenceUtils;

public class DockPreferenceActivity extends BaseActivity {
    Toolbar toolbar;

    DockFragment fragment;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is created only on a fresh start; after recreation the fragment manager
        // restores the existing one, and this field is not reassigned.
        if (savedInstanceState == null) {
            fragment = new DockFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen; the superclass result is still returned.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles clicks on the icon-count entry and value changes on the padding entry. The picker
     * built by the dialog is kept in a field so save() can read it when the positive button fires.
     */
    public static class DockFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener, NumberPicker.OnValueChangeListener {

        PreferenceUtils preferenceUtils;

        Launcher launcher;
        InvariantDeviceProfile invariant;
        DeviceProfile profile;

        NumberPicker numberPicker;
        String[] listPosition;
        /**
         * Labels for the picker's positions 1 to 5. Position p shows displayNumber[p - 1], so
         * position 3 means five dock icons.
         */
        String[] displayNumber = {"3", "4", "5", "6", "7"};

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            preferenceUtils = new PreferenceUtils(getActivity());
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {

            // call launcher state and profile
            LauncherAppState app = LauncherAppState.getInstance();
            // These three references are captured once here and used later by the dialog,
            // resetNumber and save. onPreferenceChange looks the launcher up again instead of
            // using them.
            launcher = app.getLauncher();
            invariant = app.getInvariantDeviceProfile();
            profile = launcher.getDeviceProfile();

            // This must run before the XML is inflated, so that the preferences read and write the
            // device preference file rather than the default one.
            getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);

            addPreferencesFromResource(R.xml.dock_preference_layout);

            Preference appNumberPreference = findPreference(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER);
            appNumberPreference.setSummary(getResources().getString(R.string.dock_number_summary));
            // The icon count is edited through a dialog, so it gets a click listener, while the
            // padding entry is a list and reacts to value changes.
            bindPreferenceListener(appNumberPreference);
            findPreference(DevicePreferenceUtils.HOTSEAT_PADDING_WIDTH).setOnPreferenceChangeListener(this);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            RecyclerView recyclerView = getListView();
            if (recyclerView != null)
                recyclerView.addItemDecoration(DesktopService.getPreferenceDecoration(getContext(), recyclerView, false));
        }

        @Override
        public void setDivider(Drawable divider) {
            // Whatever divider is requested, a transparent one is installed; the visual separation
            // comes from the item decoration added in onActivityCreated.
            super.setDivider(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void setDividerHeight(int height) {
            super.setDividerHeight(0);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            LauncherAppState app = LauncherAppState.getInstance();
            Launcher currentLauncher = app.getLauncher();
            DeviceProfile deviceProfile = currentLauncher.getDeviceProfile();

            String value = newValue.toString();

            if (preference instanceof ListPreference) {
                // handle ListPreferences
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 for a value outside the entry list. In that case
                // nothing is applied, yet true is still returned, so the preference keeps the new
                // value.
                int index = listPreference.findIndexOfValue(value);
                if (index >= 0) {
                    // The entry's position, not its text, is turned into a padding value. That
                    // value goes straight into the live profile before the hotseat's layout params
                    // are rebuilt from it.
                    deviceProfile.hotseatPaddingWidth = DeviceAppsUtils.getDrawerPaddingValue(index);

                    deviceProfile.setHotseatLayoutParam(currentLauncher.getHotseat());

                    SettingsActivity.RELOAD_WORKSPACE = true;
                }
            } else {
                // Any preference that is not a list simply shows its new value as its summary.
                preference.setSummary(value);
            }

            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            if (key.equals(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER)) {
                showAppHotseatNumberDialog();
            }
            // Returning false leaves the click to the default handling once the dialog has been
            // opened.
            return false;
        }

        private void bindPreferenceListener(Preference preference) {
            preference.setOnPreferenceClickListener(this);
        }

        private void showAppHotseatNumberDialog() {
            // The default count is shown on the neutral button; for example, a default of 5 gives
            // "Reset (5)".
            int resetValue = (int) profile.inv.defaultNumHotseatIcons;
            String reset = "Reset (" + resetValue + ")";
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.dock_number)
                    .titleGravity(GravityEnum.CENTER)
                    .customView(R.layout.app_list_number_picker, false)
                    .positiveText(R.string.apply_sorting)
                    .neutralText(reset)
                    .negativeText(android.R.string.cancel)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            resetNumber();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            save();
                        }
                    })
                    .build();

            final View view = dialog.getCustomView();
            if (view != null) {
                final int currentValue = (int)profile.inv.numHotseatIcons;
                numberPicker = (NumberPicker) view.findViewById(R.id.dockNumberPicker);

                // Displayed values are cleared before the range changes. They are set again once
                // min 1 and max 5 match the five labels.
                numberPicker.setDisplayedValues(null);

                numberPicker.setMaxValue(displayNumber.length);
                numberPicker.setMinValue(1);

                numberPicker.setDisplayedValues(displayNumber);

                // Maps the current count to a picker position: 3 to 1, up to 7 to 5. Any other
                // count, such as 2 or 8, starts at position 1, which shows 3.
                if (currentValue == 3) {
                    numberPicker.setValue(1);
                } else if (currentValue == 4) {
                    numberPicker.setValue(2);
                } else if (currentValue == 5) {
                    numberPicker.setValue(3);
                } else if (currentValue == 6) {
                    numberPicker.setValue(4);
                } else if (currentValue == 7) {
                    numberPicker.setValue(5);
                } else {
                    numberPicker.setValue(1);
                }

                // disabled edit text
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            }
            dialog.show();
        }

        /**
         * Restores the default count in the same order as save: invariant profile, then the stored
         * preference, then the hotseat, then the reload flag.
         */
        public void resetNumber() {
            int resetNumber = (int) profile.inv.defaultNumHotseatIcons;

            invariant.setNumHotseatIcons(resetNumber);
            preferenceUtils.setInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER, resetNumber);
            launcher.getHotseat().onFinish();

            SettingsActivity.RELOAD_WORKSPACE = true;
        }

        public void save() {
            // numberPicker is set only when the dialog had a custom view; without one, nothing is
            // saved.
            if (numberPicker != null) {
                // Clearing focus first lets the picker commit any pending input before getValue is
                // read.
                numberPicker.clearFocus();

                // The picker position is 1-based. For example, position 4 gives index 3, label
                // "6", so six icons are applied and stored.
                int numberPickerValueIndex = numberPicker.getValue() - 1;
                int hotseatValue = Integer.valueOf(displayNumber[numberPickerValueIndex]);

                invariant.setNumHotseatIcons(hotseatValue);
                preferenceUtils.setInt(DevicePreferenceUtils.HOTSEAT_ICON_NUMBER, hotseatValue);
                launcher.getHotseat().onFinish();

                SettingsActivity.RELOAD_WORKSPACE = true;
            }
        }

        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) { }

    }

}
