/*
 * Runs the launcher's desktop settings screen: the activity places a preference fragment in its
 * container and takes colour picks from the colour chooser dialog. When preferences are created,
 * the fragment reads the running launcher, its invariant profile and its device profile. It then
 * sends each bound preference click to a dialog and sends switch changes to setters on the
 * invariant profile. Dialog choices go onto the invariant profile and into stored preferences, and
 * some also go straight onto live launcher views. Settings that need a rebuild set the static
 * RELOAD_WORKSPACE or RESET_MAIN_LAYOUT flags rather than rebuilding here.
 */
package com.java.launcher.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Hotseat;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.PagedView;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.Utilities;
import com.java.launcher.adapter.FolderBackgroundListAdapter;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.IndicatorColorPickerPreference;
import com.java.launcher.service.DesktopService;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.DialogUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * Implements the colour chooser callback so that colours picked in a dialog opened from this
 * screen come back to the activity, which then updates the indicator colour setting.
 */
public class DesktopPreferenceActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {

    // PreferenceFragmentCompat
    public static class DesktopFragment extends PreferenceFragmentCompat implements
            Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, DialogUtils.DialogCallback {

        /**
         * Grid state filled in by showDesktopNumberDialog: the current counts come from the
         * profile, and the picker bounds run from a minimum of 2 to the default plus 3.
         */
        private int currentColumn, currentRow;
        private int minColumn = 2, maxColumn;
        private int minRow = 2, maxRow;
        /**
         * Labels and string values for each workspace screen, built once by bindHomeScreenToValue
         * when preferences are created.
         */
        CharSequence[] homeScreenList;
        CharSequence[] homeScreenValues;
        ListView listView;
        /**
         * Index of the chosen indicator icon, kept across dialog openings so the list preselects
         * the last choice.
         */
        int indicatorIconSelectedIndex;
        FolderBackgroundListAdapter indicatorAdapter;
        PreferenceUtils preferenceUtils;
        /**
         * Position of the current effect in desktopTransitionListId, used to preselect the
         * transition dialog and updated by onPositive.
         */
        int transitionIndex = 0;
        NumberPicker columnNumberPicker;
        NumberPicker rowNumberPicker;
        /**
         * Picker labels; a picker's 1-based value minus one indexes these lists to get the actual
         * count.
         */
        private ArrayList<String> displayColumnNumber = new ArrayList<>();
        private ArrayList<String> displayRowNumber = new ArrayList<>();
        private  int defaultColumnNumber, currentSelectedColumn;
        private  int defaultRowNumber, currentSelectedRow;
        InvariantDeviceProfile invariant;
        DeviceProfile deviceProfile;
        Launcher mLauncher;
        IndicatorColorPickerPreference indicatorColorPickerPreference;


        /**
         * Resource ids of the effect label array and the matching effect id array; onCreate picks
         * both together so that an index into one names the same effect in the other.
         */
        int desktopTransitionId, desktopTransitionArray;
        String[] desktopTransitionListId;

        /**
         * Adds the shared item decoration once the list view exists, and skips it when no list is
         * available.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            RecyclerView lv = getListView();
            if (lv != null) {
                lv.addItemDecoration(DesktopService.getPreferenceDecoration(getContext(), lv, false));
            }
        }

        /**
         * PreferenceFragmentCompat calls this from inside its own onCreate, so mLauncher,
         * invariant and deviceProfile are set here before the rest of onCreate reads them.
         */
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {

            LauncherAppState app = LauncherAppState.getInstance();
            mLauncher = app.getLauncher();
            invariant = app.getInvariantDeviceProfile();
            deviceProfile = mLauncher.getDeviceProfile();
            // Must come before addPreferencesFromResource so the inflated preferences read and
            // write the device preference file.
            getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
            addPreferencesFromResource(R.xml.desktop_main_preference_layout);

            // Desktop Padding Width
            Preference desPaddingWidthPreference =  findPreference(DevicePreferenceUtils.DESKTOP_PADDING_WIDTH);
            // The summary shows the stored padding label, the same label that
            // showPaddingWidthDialog later turns back into a list index.
            String sum = DeviceAppsUtils.getDrawerPaddingLabel(DevicePreferenceUtils.DESKTOP_PADDING_WIDTH, desPaddingWidthPreference.getSharedPreferences());
            desPaddingWidthPreference.setSummary(sum);
            bindPreferenceListener(desPaddingWidthPreference);

            // Colum number /Row number
            Preference desColsRowsPreference =  findPreference(DevicePreferenceUtils.DESKTOP_GRID_COLS_ROW_NUMBER);
            desColsRowsPreference.setSummary(getResources().getString(R.string.desktop_grid_mode_summary));
            bindPreferenceListener(desColsRowsPreference);

            // Home Screen
            Preference homeScreenPreference =  findPreference(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN);
            homeScreenPreference.setSummary(getResources().getString(R.string.desktop_default_screen_summary));
            bindPreferenceListener(homeScreenPreference);
            // Builds the screen list from the current workspace page count; screens added later
            // are not in the list until the preferences are created again.
            bindHomeScreenToValue();

            bindSummaryToValue(findPreference("desktop_default_screen"));

            // Scrolling Wallpaper
            bindSummaryToValue(findPreference(DevicePreferenceUtils.DESKTOP_SCROLLING_WALLPAPER));

            // Transition effect
            Preference desktopTransitionPreference =  findPreference(DevicePreferenceUtils.DESKTOP_TRANSITION_EFFECT);
            bindPreferenceListener(desktopTransitionPreference);

            // Swiping hotseat
            SwitchPreferenceCompat isSwipingHotseatPreference =  (SwitchPreferenceCompat) findPreference(
                    DevicePreferenceUtils.DESKTOP_IS_SWIPE_HOTSEAT);
            bindSummaryToValue(isSwipingHotseatPreference);

            // Swipe Transition
            Preference swipeTransPreference =  findPreference(DevicePreferenceUtils.DESKTOP_SWIPE_TRANS_INDEX);
            // Swipe transition applies only with a swiping hotseat, while indicator icon and
            // random colour apply only without one; onPreferenceChange keeps these opposite
            // enabled states in step when the switch flips.
            swipeTransPreference.setEnabled(deviceProfile.isSwipeHotseat);
            swipeTransPreference.setSummary(getString(DeviceAppsUtils.getSwipeTransTitle(deviceProfile.swipeTransitionIndex)));
            bindPreferenceListener(swipeTransPreference);

            // Indicator icon
            Preference indicatorIconPreference =  findPreference(DevicePreferenceUtils.DESKTOP_INDICATOR_ICON);
            indicatorIconPreference.setEnabled(!deviceProfile.isSwipeHotseat);
            indicatorIconPreference.setSummary(DeviceAppsUtils.getIndicatorTitle(deviceProfile.desktopIndicatorIcon));
            bindPreferenceListener(indicatorIconPreference);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs onCreatePreferences, so findPreference and deviceProfile can be
            // used from here on.
            super.onCreate(savedInstanceState);
            preferenceUtils = new PreferenceUtils(getContext());

            // indicator icon
            indicatorIconSelectedIndex = deviceProfile.desktopIndicatorIcon;

            // Show background shawdow
            final SwitchPreferenceCompat isDesktopShowBackgroundShadowSwitchPreferenceCompat = (SwitchPreferenceCompat) findPreference(
                    "isDesktopShowBackgroundShadow");
            isDesktopShowBackgroundShadowSwitchPreferenceCompat.setChecked(deviceProfile.isDesktopShowBackgroundShadow);
            // Writes straight to the invariant profile; returning true lets the switch store its
            // new state.
            isDesktopShowBackgroundShadowSwitchPreferenceCompat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    invariant.setDeskShowBackgroundShadow((Boolean) newValue);
                    return true;
                }
            });

            indicatorColorPickerPreference = (IndicatorColorPickerPreference) findPreference(DevicePreferenceUtils.DESKTOP_INDICATOR_COLOR);
            // The colour picker is hidden while random indicator colours are on, and the switch
            // listener below toggles it to match.
            indicatorColorPickerPreference.setVisible(!deviceProfile.isIndicatorRandomColor);
            DesktopPreferenceActivity activity = (DesktopPreferenceActivity) getActivity();
            // Gives the colour preference the hosting activity, which receives the colour chooser
            // result in onColorSelection.
            indicatorColorPickerPreference.setActivity(activity);


            SwitchPreferenceCompat isRandomIndicatorColorSwitchPreferenceCompat = (SwitchPreferenceCompat) findPreference(
                    DevicePreferenceUtils.DESKTOP_IS_RANDOM_INDICATOR_COLOR);
            isRandomIndicatorColorSwitchPreferenceCompat.setEnabled(!deviceProfile.isSwipeHotseat);
            isRandomIndicatorColorSwitchPreferenceCompat.setChecked(deviceProfile.isIndicatorRandomColor);
            isRandomIndicatorColorSwitchPreferenceCompat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    invariant.setIndicatorRandomColor((Boolean) newValue);
                    indicatorColorPickerPreference.setVisible(!(Boolean) newValue);
                    // Marks the workspace for reload rather than redrawing the indicators here.
                    SettingsActivity.RELOAD_WORKSPACE = true;
                    return true;
                }
            });

            // Free effect arrays are the default and a license swaps in the full pair; labels and
            // ids are always switched together so their positions stay aligned.
            desktopTransitionArray = R.array.free_transition_effect;
            desktopTransitionId = R.array.free_transition_effect_id;
            if (SettingsActivity.isLicense) {
                desktopTransitionArray = R.array.desktop_transition_effect;
                desktopTransitionId = R.array.desktop_transition_effect_id;
            }
            desktopTransitionListId = getActivity().getResources().getStringArray(desktopTransitionId);

            // Index used to preselect the transition dialog, derived from the stored effect and
            // the id array chosen above.
            transitionIndex = DeviceAppsUtils.getDesktopTransitionIndex(desktopTransitionListId, deviceProfile.desktopTransitionEffect);

        }

        /**
         * Any divider the base class applies is replaced with a transparent one, and the height
         * override below forces zero, so the item decoration added in onActivityCreated is the
         * only thing separating rows.
         */
        @Override
        public void setDivider(Drawable divider) {
            super.setDivider(new ColorDrawable(Color.TRANSPARENT));
        }
        @Override
        public void setDividerHeight(int height) {
            super.setDividerHeight(0);
        }

        /**
         * Example: with three workspace pages the labels are Screen 1 to Screen 3 and the values
         * are 0 to 2, matching the 0-based page index that showHomeScreenDialog stores.
         */
        private void bindHomeScreenToValue() {
            int numScreens = mLauncher.getWorkspace().getWorkspaceCellLayouts().size();
            homeScreenList = new CharSequence[numScreens];
            homeScreenValues = new CharSequence[numScreens];
            for (int i = 0; i < numScreens; i++) {
                homeScreenList[i] = "Screen " + Integer.toString(i + 1);
                homeScreenValues[i] = Integer.toString(i);
            }
        }


        /**
         * Attaches this fragment as the change listener and runs it once with the current value.
         * That value is read as a String, so the Boolean branch of onPreferenceChange does not run
         * on this first call; only later switch toggles, which pass a Boolean, reach the setters.
         */
        private void bindSummaryToValue(Preference preference) {
            // Set listening for changes
            preference.setOnPreferenceChangeListener(this);

            // Fire the preference change listener with current value
            onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }

        /**
         * Clicks on these preferences are dispatched by key in onPreferenceClick.
         */
        private void bindPreferenceListener(Preference preference) {
            preference.setOnPreferenceClickListener(this);
        }

        /**
         * Only Boolean values act here; any other type falls through and is accepted. Scrolling
         * wallpaper goes straight to the invariant profile. The swipe hotseat switch also flips
         * which dependent preferences are enabled and flags the main layout for reset.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (newValue instanceof Boolean) {
                boolean isEnable = (Boolean) newValue;
                if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_SCROLLING_WALLPAPER)) {
                    invariant.setScrollingWallpaper((Boolean) newValue);
                } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_IS_SWIPE_HOTSEAT)) {

                    invariant.setSwipeHotseat((Boolean) newValue);
                    Preference swipeTransPreference =  findPreference(DevicePreferenceUtils.DESKTOP_SWIPE_TRANS_INDEX);
                    swipeTransPreference.setEnabled(isEnable);

                    Preference indicatorIconPreference =  findPreference(DevicePreferenceUtils.DESKTOP_INDICATOR_ICON);
                    indicatorIconPreference.setEnabled(!isEnable);

                    SwitchPreferenceCompat isRandomIndicatorColorSwitchPreferenceCompat = (SwitchPreferenceCompat) findPreference(
                            DevicePreferenceUtils.DESKTOP_IS_RANDOM_INDICATOR_COLOR);
                    isRandomIndicatorColorSwitchPreferenceCompat.setEnabled(!isEnable);

                    Launcher.RESET_MAIN_LAYOUT = true;
                }
            }
            return true;
        }

        /**
         * Sends each bound preference to its dialog by key. Returning false leaves the click
         * unconsumed, so the preference's default handling still runs.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_INDICATOR_ICON)) {
                showIndicatorDialog(preference);
            } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_PADDING_WIDTH)) {
                showPaddingWidthDialog(preference);
            } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_GRID_COLS_ROW_NUMBER)) {
                showDesktopNumberDialog();
            } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN)) {
                showHomeScreenDialog(preference);
            }  else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_TRANSITION_EFFECT)) {
                // This fragment is passed as the callback, so the dialog reports back through
                // onPositive and onNeutral.
                DialogUtils.showTransitionEffectDialog(this, R.string.desktop_scroll_effect,
                        desktopTransitionArray, transitionIndex, mLauncher, getContext());

            } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_SWIPE_TRANS_INDEX)) {
                showSwipeTransDialog(preference);
            }
            return false;
        }

        /**
         * Builds the grid dialog and fills both pickers each time it opens, refreshing the bounds
         * and defaults from the profile so that save and reset work from current values.
         */
        private void showDesktopNumberDialog() {

            // The neutral button label shows the default grid, for example Reset (5x5) for a five
            // by five default.
            String reset = "Reset (" + deviceProfile.inv.defaultNumColumns + "x" + deviceProfile.inv.defaultNumRows + ")";
            MaterialDialog numColsRowsDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.desktop_grid_number)
                    .titleGravity(GravityEnum.CENTER)
                    .customView(R.layout.number_picker, false)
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
                    }).build();

            if (numColsRowsDialog.getCustomView() != null) {
                View v = numColsRowsDialog.getCustomView();

                // Column Number
                maxColumn = deviceProfile.inv.defaultNumColumns + 3;
                defaultColumnNumber = deviceProfile.inv.defaultNumColumns;
                currentColumn = deviceProfile.inv.numColumns;

                // Row Number
                maxRow = deviceProfile.inv.defaultNumRows + 3;
                defaultRowNumber = deviceProfile.inv.defaultNumRows;
                currentRow = deviceProfile.inv.numRows;

                columnNumberPicker = (NumberPicker) v.findViewById(R.id.columnNumberPicker);
                // Blocking descendant focus keeps the picker's text field from taking focus, so
                // values change only by scrolling.
                columnNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                displayColumnNumber.clear();
                for (int loop = minColumn, i = 1; loop <= maxColumn; loop++, i++) {
                    displayColumnNumber.add(String.valueOf(loop));
                    if (loop == currentColumn) {
                        currentSelectedColumn = i;
                    }
                }
                // Old labels are cleared before the range changes so that the previous label array
                // is not used against a new maximum; labels are set again once min and max are in
                // place.
                columnNumberPicker.setDisplayedValues(null);
                columnNumberPicker.setMaxValue(displayColumnNumber.size());
                //set the minimum value of NumberPicker
                columnNumberPicker.setMinValue(1);
                //specify the NumberPicker data source
                columnNumberPicker.setDisplayedValues( displayColumnNumber.toArray(new String[displayColumnNumber.size()]));
                columnNumberPicker.setValue(currentSelectedColumn);

                rowNumberPicker = (NumberPicker) v.findViewById(R.id.rowNumberPicker);
                rowNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                displayRowNumber.clear();
                // Same mapping as for columns: labels run from minRow to the default row count
                // plus 3, and currentSelectedRow is the 1-based position of the current row count.
                for (int loop = minRow, i = 1; loop <= maxRow; loop++, i++) {
                    displayRowNumber.add(String.valueOf(loop));
                    if (loop == currentRow) {
                        currentSelectedRow = i;
                    }
                }
                rowNumberPicker.setDisplayedValues(null);
                rowNumberPicker.setMaxValue(displayRowNumber.size());
                //set the minimum value of NumberPicker
                rowNumberPicker.setMinValue(1);
                //specify the NumberPicker data source
                rowNumberPicker.setDisplayedValues(displayRowNumber.toArray(new String[displayRowNumber.size()]));
                rowNumberPicker.setValue(currentSelectedRow);
            }
            numColsRowsDialog.show();
        }

        /**
         * Preselects the workspace's current default page, which is 0-based like the list
         * positions built by bindHomeScreenToValue.
         */
        private void showHomeScreenDialog(final Preference preference) {

            int currentScreenValue = mLauncher.getWorkspace().mDefaultPage;
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.desktop_default_screen)
                    .items(homeScreenList)
                    .itemsCallbackSingleChoice(currentScreenValue, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {

                            // Applies the new default page to the live workspace at once and
                            // stores it as a string under the home screen key; the reload flag
                            // covers the rest.
                            mLauncher.getWorkspace().mDefaultPage = position;
                            preference.getSharedPreferences()
                                    .edit()
                                    .putString(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN, Integer.toString(position))
                                    .apply();
                            SettingsActivity.RELOAD_WORKSPACE = true;
                            return true; // allow selection
                        }
                    })
                    .positiveText(R.string.apply_sorting)
                    .show();
        }

        /**
         * Converts between label, index and pixels: the stored label gives the preselected index,
         * and a chosen index gives a label, which then gives the padding value computed against
         * deviceProfile.
         */
        private void showPaddingWidthDialog(final Preference preference) {

            final SharedPreferences sharedPreferences = preference.getSharedPreferences();
            String sum = DeviceAppsUtils.getDrawerPaddingLabel(DevicePreferenceUtils.DESKTOP_PADDING_WIDTH, sharedPreferences);
            int selectedItem = DeviceAppsUtils.getDesktopPaddingIndex(sum);

            new MaterialDialog.Builder(getActivity())
                    .title(R.string.desktop_grid_padding_width)
                    .items(R.array.workspace_padding_entries)
                    .itemsCallbackSingleChoice(selectedItem, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            String paddingLabel = DeviceAppsUtils.getPaddingLabel(which);
                            int paddingValue = DeviceAppsUtils.getDesktopPaddingValue(paddingLabel, deviceProfile);
                            preference.setSummary(paddingLabel);
                            setWorkspacePadding(paddingValue, paddingLabel);
                            return true; // allow selection
                        }
                    })
                    .positiveText(R.string.apply_sorting)
                    .show();
        }

        private void showSwipeTransDialog(final Preference preference) {

            // The editor is taken before the dialog opens and is used inside the callback to store
            // the chosen index as an int.
            final SharedPreferences.Editor editor = preference.getSharedPreferences().edit();
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.swipe_transition)
                    .items(R.array.swipe_trans_entries)
                    .itemsCallbackSingleChoice(deviceProfile.swipeTransitionIndex, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int transitionIndex, CharSequence text) {

                            // Updates the profile and the running launcher before storing, so the
                            // new swipe transition takes effect without a reload.
                            invariant.setSwipeTransitionIndex(transitionIndex);
                            mLauncher.setSwipeTransition(transitionIndex);
                            String value = getString(DeviceAppsUtils.getSwipeTransTitle(transitionIndex));
                            preference.setSummary(value);
                            editor.putInt(DevicePreferenceUtils.DESKTOP_SWIPE_TRANS_INDEX, transitionIndex).apply();
                            return true; // allow selection
                        }
                    })
                    .positiveText(R.string.apply_sorting)
                    .show();
        }

        /**
         * Applies a new padding to live views. It stores the padding on the invariant profile and
         * its label in preferences, then pads the workspace with the rectangle from deviceProfile
         * and sets the page spacing for the current layout direction.
         */
        public void setWorkspacePadding(int paddingValue, String paddingLabel) {
            boolean isVerticalBar = deviceProfile.isVerticalBarLayout();
            boolean isTablet = deviceProfile.isTablet;
            int paddingMultiplier = 2;
            PagedView workspace = mLauncher.getWorkspace();
            Hotseat hotseat = mLauncher.getHotseat();
            invariant.setDeskPaddingWidth(paddingValue);
            preferenceUtils.setString(DevicePreferenceUtils.DESKTOP_PADDING_WIDTH, paddingLabel);

            // The padding rectangle and page spacing both depend on text direction, so RTL is
            // worked out once and passed to both.
            boolean workspaceIsRtl = Utilities.isRtl(mLauncher.getResources());
            Rect rect = deviceProfile.getWorkspacePadding(workspaceIsRtl);
            if (isVerticalBar) {
                workspace.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                workspace.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            }
            workspace.setPageSpacing(deviceProfile.getWorkspacePageSpacing(workspaceIsRtl));

            // A vertical bar layout pads the hotseat top and bottom by twice the edge margin, so a
            // 16 px margin gives 32 px on each side; otherwise the hotseat takes the workspace's
            // left and right padding so the two line up.
            if (isVerticalBar) {
                int padding = paddingMultiplier * deviceProfile.edgeMarginPx;
                hotseat.setPadding(0, padding, 0, padding);
            } else if (isTablet) {
                hotseat.setPadding(rect.left, 0, rect.right, 0);
            } else {
                hotseat.setPadding(rect.left, 0, rect.right, 0);
            }
        }

        /**
         * Shows the indicator icons in a dark custom list with the current choice marked. Picking
         * one applies it, stores it and closes the dialog, so there is no confirm button.
         */
        public void showIndicatorDialog(final Preference preference) {
            final MaterialDialog indicatorDialog = new MaterialDialog.Builder(getActivity())
                    .titleGravity(GravityEnum.CENTER)
                    .backgroundColorRes(R.color.black)
                    .theme(Theme.DARK)
                    .customView(R.layout.indicator_list_dialog_layout, false).build();
            if (indicatorDialog.getCustomView() != null) {
                View v = indicatorDialog.getCustomView();
                listView = (ListView) v.findViewById(R.id.single_choice_list_view);
                indicatorAdapter = new FolderBackgroundListAdapter(getContext(), DesktopService.getListIndicatorView(), indicatorIconSelectedIndex);
                indicatorAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.alpha_white_70));
                listView.setAdapter(indicatorAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The adapter is read from the parent and refreshed so the check mark
                        // moves before the dialog closes.
                        FolderBackgroundListAdapter listAdapter = (FolderBackgroundListAdapter) parent.getAdapter();
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();

                        // Keeping the index lets the next opening of this dialog preselect the
                        // same icon.
                        indicatorIconSelectedIndex = position;
                        invariant.setDeskIndicatorIcon(position);
                        preferenceUtils.setInt(DevicePreferenceUtils.DESKTOP_INDICATOR_ICON, position);
                        preference.setSummary(DeviceAppsUtils.getIndicatorTitle(position));
                        SettingsActivity.RELOAD_WORKSPACE = true;
                        indicatorDialog.dismiss();
                    }
                });
            }

            indicatorDialog.show();
        }

        /**
         * Maps picker values back to counts: with labels 2 to 8, picker value 3 gives index 2 and
         * label 4, so 4 columns. This needs showDesktopNumberDialog to have filled the pickers and
         * label lists, which holds because only that dialog's buttons call it.
         */
        public void save() {

            int column = columnNumberPicker.getValue() - 1;
            int row = rowNumberPicker.getValue() - 1;
            int numCols = Integer.valueOf(displayColumnNumber.get(column));
            int numRows = Integer.valueOf(displayRowNumber.get(row));
            saveGridNumber(numCols, numRows);
        }

        /**
         * Writes the default counts captured when the grid dialog was last shown.
         */
        public void reset() {
            saveGridNumber(defaultColumnNumber, defaultRowNumber);
        }

        /**
         * Stores both counts on the invariant profile and in preferences, then flags the workspace
         * for reload; the grid itself is not rebuilt here.
         */
        public void saveGridNumber(int col, int row) {

            columnNumberPicker.clearFocus();
            rowNumberPicker.clearFocus();

            invariant.setDeskNumberCols(col);
            invariant.setDeskNumberRows(row);
            preferenceUtils.setInt(DevicePreferenceUtils.DESKTOP_GRID_COLUMN_NUMBER, col);
            preferenceUtils.setInt(DevicePreferenceUtils.DESKTOP_GRID_ROW_NUMBER, row);
            SettingsActivity.RELOAD_WORKSPACE = true;
        }

        /**
         * Receives the position picked in the transition dialog. That position indexes the id
         * array chosen in onCreate, so labels and ids must stay in the same order in their
         * resource arrays.
         */
        @Override
        public void onPositive(int which) {

            String effetId = desktopTransitionListId[which];
            invariant.setDeskTransitionEffect(effetId);
            preferenceUtils.setString(DevicePreferenceUtils.DESKTOP_TRANSITION_EFFECT, effetId);
            transitionIndex = which;
            // In overview mode the effect is only stored and is not reloaded here.
            if (!mLauncher.getWorkspace().isInOverviewMode()) {
                mLauncher.reloadTransitionEffect();
            }
        }

        /**
         * The neutral button of the transition dialog opens a list of the extra effects.
         */
        @Override
        public void onNeutral() {

            DialogUtils.showPremiumList(getContext(), R.string.desktop_scroll_effect, R.array.more_transition_effect);
        }
    }

    /**
     * Fragment shown in the container; bindFragment sets it, and onColorSelection uses it to
     * repaint the colour button.
     */
    DesktopFragment fragment;
    Toolbar toolbar;
    /**
     * View whose colour chooser is open, set through setColorPicker; its id and String tag
     * identify which setting a chosen colour belongs to.
     */
    View colorPicker;

    @Override
    public void bindFragment(Bundle savedInstance) {

        // On recreation the fragment manager restores the fragment itself, and the field takes
        // the restored one.
        if (savedInstance == null) {

            // During initial setup, plug in the details fragment.
            fragment = new DesktopFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (DesktopFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * Any menu item, including the toolbar's up button, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a colour only when the remembered view is the colour button and its tag is the
     * indicator colour key. The colour goes to profile and its preferences, and the button in the
     * fragment is repainted.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {

        if (colorPicker != null && colorPicker.getId() == R.id.btn_color_picker
                && colorPicker.getTag() != null && colorPicker.getTag() instanceof String) {

            String key = (String) colorPicker.getTag();
            if (key.equals(DevicePreferenceUtils.DESKTOP_INDICATOR_COLOR)) {

                profile.desktopIndicatorColor = selectedColor;
                profile.preferences.edit().putInt(DevicePreferenceUtils.DESKTOP_INDICATOR_COLOR, selectedColor).apply();
                // When the fragment or its preference is not available, the button repaint and the
                // reload flag are skipped, but the colour has already been stored.
                if (fragment != null && fragment.indicatorColorPickerPreference != null) {

                    fragment.indicatorColorPickerPreference.btnColorPicker.setColor(selectedColor);
                    SettingsActivity.RELOAD_WORKSPACE = true;
                }
            }
        }
    }

    /**
     * Must be called before the colour chooser returns; while the field is null, onColorSelection
     * does nothing with the result.
     */
    public void setColorPicker(View colorPicker) {
        this.colorPicker = colorPicker;
    }
}
