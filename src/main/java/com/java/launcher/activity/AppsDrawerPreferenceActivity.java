/*
 * Shows the app drawer settings and applies each change at once. The fragment reads the launcher's
 * live device profile to fill in summaries and switch states. Most handlers write the new value to
 * the invariant profile, save it through PreferenceUtils and set SettingsActivity.RELOAD_ALL_APPS.
 * Clicks open MaterialDialog pickers for grid columns, padding width and transition, and a
 * DialogUtils dialog for list animation that calls back through onPositive and onNeutral. The two
 * scrollbar colour preferences are given the activity. Its onColorSelection reads the key tagged
 * on the picker button last passed to setColorPicker, then updates that colour in the profile, the
 * stored settings and the fragment's button.
 */
package com.java.launcher.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.Utilities;
import com.java.launcher.preference.ActiveScrollbarColorPickerPreference;
import com.java.launcher.preference.ColorPickerPreference;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.DesktopService;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.DialogUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;

public class AppsDrawerPreferenceActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {

    /**
     * Picker button last passed to setColorPicker. onColorSelection does nothing while it is null.
     */
    View colorPicker;
    /**
     * Lets onColorSelection reach the picker preferences' buttons. It is null until bindFragment
     * runs.
     */
    AppsDrawerFragment drawerFragment;
    Toolbar toolbar;

    public AppsDrawerPreferenceActivity() {
    }

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // drawerFragment is created only on first creation; after a restore it is the fragment that
        // the manager brought back, so onColorSelection can update the picker button.
        if (savedInstanceState == null) {
            // Display the fragment as the main content.
            drawerFragment = new AppsDrawerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, drawerFragment)
                    .commit();
        } else {
            drawerFragment = (AppsDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if (colorPicker != null) {
            if (colorPicker.getId() == R.id.btn_color_picker) {
                // The tag holds the preference key naming which colour is being chosen. The
                // inactive key selects the inactive colour, and any other string tag falls through
                // to the active one.
                if (colorPicker.getTag() != null && colorPicker.getTag() instanceof String) {
                    String key = (String) colorPicker.getTag();
                    if (key.equals(DevicePreferenceUtils.ALL_APPS_FAST_SCROLL_INACTIVE_COLOR)) {
                        invariant.setFastScrollbarInactiveColor(selectedColor);
                        utils.setInt(DevicePreferenceUtils.ALL_APPS_FAST_SCROLL_INACTIVE_COLOR, selectedColor);
                        // The fragment's button is updated directly so the preference shows the
                        // new colour at once.
                        drawerFragment.pickerPreference.btnColorPicker.setColor(selectedColor);
                    } else {
                        invariant.setFastScrollbarActiveColor(selectedColor);
                        utils.setInt(DevicePreferenceUtils.ALL_APPS_FAST_SCROLL_ACTIVE_COLOR, selectedColor);
                        drawerFragment.activePickerPreference.btnColorPicker.setColor(selectedColor);
                    }
                }
                // Set whenever the button id matches, even when no string tag was found and
                // nothing was saved.
                SettingsActivity.RELOAD_ALL_APPS = true;
            }
        }
    }

    public void setColorPicker(View colorPicker) {
        this.colorPicker = colorPicker;
    }

    public static class AppsDrawerFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener, DialogUtils.DialogCallback {

        private DeviceProfile deviceProfile;
        InvariantDeviceProfile invariant;
        PreferenceUtils utils;
        private Launcher mLauncher;
        /**
         * Assigned only when the grid dialog has its custom view. save reads it, so save relies on
         * that dialog having been built first.
         */
        NumberPicker numberPicker;

        ColorPickerPreference pickerPreference;
        ActiveScrollbarColorPickerPreference activePickerPreference;
        /**
         * trans and tranIds are parallel arrays from the same API-level branch, so position i of
         * one names the transition whose id sits at i of the other. displayNumber holds the column
         * labels built for the grid dialog.
         */
        String[] trans, displayNumber, animArray;
        int[] tranIds;
        /**
         * index is the position of the current transition in tranIds and preselects the transition
         * dialog. current is the picker value for the current column count. listAnimation is the
         * array resource the list-animation dialog offers.
         */
        int current, index = 0, listAnimation;
        boolean isLicense = false;

        public AppsDrawerFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
            // Every starting value below comes from the launcher's device profile, so the launcher
            // instance must already exist here.
            LauncherAppState appState = LauncherAppState.getInstance();
            mLauncher = appState.getLauncher();
            invariant = appState.getInvariantDeviceProfile();
            deviceProfile = mLauncher.getDeviceProfile();
            utils = new PreferenceUtils(getContext());
            isLicense = SettingsActivity.isLicense;

            // Lollipop and later get their own transition names and ids. Whichever pair is chosen,
            // both arrays come from the same branch.
            if (Utilities.ATLEAST_LOLLIPOP) {
                trans = getActivity().getResources().getStringArray(R.array.item_transition_at_least_lol);
                tranIds = getActivity().getResources().getIntArray(R.array.item_transition_lol_id);
            } else {
                trans = getActivity().getResources().getStringArray(R.array.item_transition);
                tranIds = getActivity().getResources().getIntArray(R.array.item_transition_id);
            }
            index = DeviceAppsUtils.getDrawerTransitionIndex(tranIds, deviceProfile.allAppsTransition);

            pickerPreference = (ColorPickerPreference) findPreference("fastScrollbarInactiveColor");
            AppsDrawerPreferenceActivity activity = (AppsDrawerPreferenceActivity) getActivity();
            pickerPreference.setActivity(activity);
            // Both colour pickers start enabled only while the fast scrollbar is on. The switch
            // listener below keeps them in step.
            pickerPreference.setEnabled(deviceProfile.isEnabledFastScrollbar);

            activePickerPreference = (ActiveScrollbarColorPickerPreference) findPreference("fastScrollbarActiveColor");
            activePickerPreference.setActivity(activity);
            activePickerPreference.setEnabled(deviceProfile.isEnabledFastScrollbar);

            Preference allAppTransitionPreference = findPreference(DevicePreferenceUtils.ALL_APPS_TRANSITION);
            allAppTransitionPreference.setSummary(trans[index]);
            bindPreferenceListener(allAppTransitionPreference);

            // Licensed users get the full animation list in the dialog, others the free list; the
            // label comes from the full list, whose prefix is the free list.
            listAnimation = isLicense ? R.array.list_anim : R.array.free_list_anim;
            animArray = getActivity().getResources().getStringArray(R.array.list_anim);
            Preference allAppsListAnimPref = findPreference(DevicePreferenceUtils.ALL_APPS_LIST_ANIMATION);
            String labelListAnim = DeviceAppsUtils.getListAnimLabel(deviceProfile.allAppsListAnimation, animArray);
            allAppsListAnimPref.setSummary(labelListAnim);
            bindPreferenceListener(allAppsListAnimPref);

            SwitchPreferenceCompat fastScrollSwitch = (SwitchPreferenceCompat) findPreference("isEnabledFastScrollbar");
            fastScrollSwitch.setChecked(deviceProfile.isEnabledFastScrollbar);
            fastScrollSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The switch delivers a Boolean, which the cast unboxes.
                    boolean isEnabled = (boolean) newValue;
                    invariant.setEnabledFastScrollbar(isEnabled);
                    pickerPreference.setEnabled(isEnabled);
                    activePickerPreference.setEnabled(isEnabled);
                    // While disabled, the buttons show colour 0. Turning the scrollbar back on
                    // restores the colours held in the device profile.
                    pickerPreference.btnColorPicker.setColor(isEnabled ? deviceProfile.fastScrollbarInactiveColor : 0);
                    activePickerPreference.btnColorPicker.setColor(isEnabled ? deviceProfile.fastScrollbarActiveColor : 0);
                    utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_FAST_SCROLL_ENABLED, isEnabled);
                    SettingsActivity.RELOAD_ALL_APPS = true;
                    // Returning true lets the switch accept and keep its new checked state,
                    // alongside the separate write through utils.
                    return true;
                }
            });

            SwitchPreferenceCompat latestAppsSwitch = (SwitchPreferenceCompat) findPreference("isLatestAppsEnabled");
            latestAppsSwitch.setChecked(deviceProfile.isLatestAppsEnabled);
            latestAppsSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean isEnabled = (boolean) newValue;
                    invariant.setLatestAppsEnabled(isEnabled);
                    utils.setBoolean("isLatestAppsEnabled", isEnabled);
                    // Enabling reloads the top apps in the launcher. Disabling clears them by
                    // handing the apps view an empty list.
                    if (isEnabled) {
                        mLauncher.loadTopApps();
                    } else {
                        mLauncher.getAppsView().setTopApps(new ArrayList<>());
                    }
                    SettingsActivity.RELOAD_ALL_APPS = true;
                    return true;
                }
            });
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        	// The name is set before inflating so the preferences read and write the device
        	// preference file rather than the default one.
        	getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
            addPreferencesFromResource(R.xml.apps_drawer_preference_layout);
            Preference gridNumberPreference = findPreference(DevicePreferenceUtils.ALL_APPS_GRID_COLUMN_NUMBER);
            gridNumberPreference.setSummary(getResources().getString(R.string.apps_drawer_summary));
            bindPreferenceListener(gridNumberPreference);

            Preference allAppPaddingPreference = findPreference(DevicePreferenceUtils.ALL_APPS_PADDING_WIDTH);
            // The summary comes from the stored padding setting, read through the preference's own
            // SharedPreferences, which belong to the device file named above.
            String label = DeviceAppsUtils.getDrawerPaddingLabel(DevicePreferenceUtils.ALL_APPS_PADDING_WIDTH,
                    allAppPaddingPreference.getSharedPreferences());
            allAppPaddingPreference.setSummary(label);
            bindPreferenceListener(allAppPaddingPreference);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            RecyclerView list = getListView();
            if (list != null) {
                list.addItemDecoration(DesktopService.getPreferenceDecoration(getContext(), list, false));
            }
        }

        @Override
        public void setDivider(Drawable divider) {
            super.setDivider(new ColorDrawable(0));
        }

        @Override
        public void setDividerHeight(int height) {
            super.setDividerHeight(0);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return false;
        }

        private void bindPreferenceListener(Preference preference) {
            preference.setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Each key opens its own dialog. Any other key falls through and does nothing.
            if (preference.getKey().equals(DevicePreferenceUtils.ALL_APPS_GRID_COLUMN_NUMBER)) {
                showAppGridNumberDialog();
            } else if (preference.getKey().equals(DevicePreferenceUtils.ALL_APPS_PADDING_WIDTH)) {
                showPaddingWidthDialog(preference);
            } else if (preference.getKey().equals(DevicePreferenceUtils.ALL_APPS_TRANSITION)) {
                showTransitionDialog(preference);
            } else if (preference.getKey().equals(DevicePreferenceUtils.ALL_APPS_LIST_ANIMATION)) {
                DialogUtils.showTransitionEffectDialog(this, R.string.apps_drawer_list_anim, listAnimation, deviceProfile.allAppsListAnimation, mLauncher, getContext());
            }
            return false;
        }

        private void showPaddingWidthDialog(final Preference preference) {
            SharedPreferences sharedPreferences = preference.getSharedPreferences();
            String label = DeviceAppsUtils.getDrawerPaddingLabel(DevicePreferenceUtils.ALL_APPS_PADDING_WIDTH,
                    sharedPreferences);
            // The stored value is a label, so it is mapped back to its row index to preselect the
            // current choice.
            int index = DeviceAppsUtils.getPaddingIndex(label);
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.app_drawer_padding_width)
                    .items(R.array.workspace_padding_entries)
                    .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is the row picked. It becomes a width for the live profile and
                            // a label, and the label rather than the width is what gets stored and
                            // shown.
                            int width = DeviceAppsUtils.getDrawerPaddingValue(which);
                            invariant.setAllAppsPaddingWidth(width);
                            String paddingWidth = DeviceAppsUtils.getPaddingLabel(which);
                            preference.setSummary(paddingWidth);
                            utils.setString(DevicePreferenceUtils.ALL_APPS_PADDING_WIDTH, paddingWidth);
                            SettingsActivity.RELOAD_ALL_APPS = true;
                            // Returning true lets the radio selection stand.
                            return true;
                        }
                    })
                    .positiveText(R.string.apply_sorting)
                    .show();

        }

        private void showTransitionDialog(final Preference preference) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.apps_drawer_transition)
                    .items(trans)
                    .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which indexes both parallel arrays, so the id and the name belong to
                            // the same transition.
                            int tranId = tranIds[which];
                            invariant.setAllAppsTransition(tranId);
                            String appTransition = trans[which];
                            preference.setSummary(appTransition);
                            utils.setInt(DevicePreferenceUtils.ALL_APPS_TRANSITION, tranId);
                            // Recomputed so the next opening of the dialog preselects this choice.
                            index = DeviceAppsUtils.getDrawerTransitionIndex(tranIds, tranId);
                            return true;
                        }
                    }).positiveText(R.string.apply_sorting)
                    .show();
        }

        private void showAppGridNumberDialog() {
            // The neutral button label carries the default column count, for example Reset (5)
            // when the default is 5.
            String reset = "Reset (" + deviceProfile.allAppsDefaultNumCols + ")";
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
                            reset();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            save();
                        }
                    })
                    .build();
            if (dialog.getCustomView() != null) {
                View view = dialog.getCustomView();
                // Labels run from 2 up to three more than the default. With a default of 5 they
                // are 2 through 8, which is seven entries.
                int addColumnValue = 3, addColumn = deviceProfile.allAppsDefaultNumCols + addColumnValue;
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 2; i <= addColumn; i++) {
                    strings.add(Integer.toString(i));
                }
                displayNumber = new String[strings.size()];
                displayNumber = strings.toArray(displayNumber);
                // Picker value v shows displayNumber[v - 1], which is the number v + 1, so a count
                // of n sits at value n - 1. For n = 4 the picker starts at 3 and shows 4.
                current = deviceProfile.allAppsNumCols - 1;
                numberPicker = (NumberPicker) view.findViewById(R.id.dockNumberPicker);
                numberPicker.setDisplayedValues(null);
                numberPicker.setMaxValue(displayNumber.length);
                numberPicker.setMinValue(1);
                // Labels are attached only after the 1-to-length range is in place, so every
                // picker value has a label.
                numberPicker.setDisplayedValues(displayNumber);
                numberPicker.setValue(current);
                // Blocking descendant focus keeps the picker's text field from taking focus and
                // opening the keyboard.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            }
            dialog.show();
        }

        public void reset() {
            // Puts the default count into the live profile, then stores the column count read from
            // the device profile after that call.
            invariant.setAllAppsNumCols(deviceProfile.allAppsDefaultNumCols);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_GRID_COLUMN_NUMBER, deviceProfile.allAppsNumCols);
            SettingsActivity.RELOAD_ALL_APPS = true;
        }

        public void save() {
            // Clearing focus first makes the picker commit any value still being edited before it
            // is read.
            numberPicker.clearFocus();
            // Reverses the dialog's mapping: value 3 gives index 2, whose label is 4, so 4 columns
            // are applied and saved.
            int columnIndex = numberPicker.getValue() - 1;
            int numCol = Integer.valueOf(displayNumber[columnIndex]);
            invariant.setAllAppsNumCols(numCol);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_GRID_COLUMN_NUMBER, numCol);
            SettingsActivity.RELOAD_ALL_APPS = true;
        }

        @Override
        public void onPositive(int which) {
            // which is the chosen position. The label is looked up in the full animation list,
            // while the number itself is applied and stored.
            String labelListAnim = DeviceAppsUtils.getListAnimLabel(which, animArray);
            invariant.setAllAppsListAnimation(which);
            Preference preference = findPreference(DevicePreferenceUtils.ALL_APPS_LIST_ANIMATION);
            preference.setSummary(labelListAnim);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_LIST_ANIMATION, which);
            SettingsActivity.RELOAD_ALL_APPS = true;
        }

        @Override
        public void onNeutral() {
            // The neutral button shows the list of premium list animations instead of changing the
            // setting.
            DialogUtils.showPremiumList(getContext(), R.string.apps_drawer_list_anim, R.array.prem_list_anim);
        }

    }


}
