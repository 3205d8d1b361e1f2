/*
 * Shows a settings screen with two entries, folder background and folder icon preview, each
 * opening a single-choice list dialog. The activity only hosts the fragment. When created, the
 * fragment reads the current launcher's device profile and uses it for the entry summaries and for
 * the row that starts checked. Picking a row updates the shared invariant profile, stores the
 * index under the entry's key, refreshes the summary, sets the static
 * SettingsActivity.RELOAD_WORKSPACE flag and closes the dialog. Both dialogs reuse one list layout
 * and one adapter class; they differ in data source, text color and starting index.
 */
package com.java.launcher.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.adapter.FolderBackgroundListAdapter;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.DesktopService;
import com.java.launcher.service.FolderService;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.PreferenceUtils;

public class DesktopFolderIconLayoutPreferenceActivity extends BaseActivity {

    Toolbar toolbar;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // A fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding another would put a second fragment in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new DesktopFolderIconLayoutFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the toolbar's up arrow included, closes the screen; nothing here tells
        // items apart.
        finish();
        return super.onOptionsItemSelected(item);
    }

    public static class DesktopFolderIconLayoutFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceClickListener {

        InvariantDeviceProfile invariant;
        Launcher launcher;
        DeviceProfile profile;
        ListView listView;
        FolderBackgroundListAdapter folderBackgroundAdapter, folderViewAdapter;

        PreferenceUtils preferenceUtils;
        /**
         * Kept apart from the profile so that reopening the preview dialog checks the row picked
         * last while this fragment lives; it starts from profile.folderIconPreview.
         */
        int folderViewSelectedIndex;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // super.onCreate inflates the preference XML through onCreatePreferences, so it must
            // run before the findPreference calls below, which would otherwise find nothing.
            super.onCreate(savedInstanceState);
            LauncherAppState app = LauncherAppState.getInstance();
            invariant = app.getInvariantDeviceProfile();
            launcher = app.getLauncher();
            profile = launcher.getDeviceProfile();
            preferenceUtils = new PreferenceUtils(getContext());

            folderViewSelectedIndex = profile.folderIconPreview;

            Preference folderBgPreference = findPreference(DevicePreferenceUtils.FOLDER_BACKGROUND_INDEX);
            folderBgPreference.setSummary(DeviceAppsUtils.getFolderTitle(profile.folderBackgroundIndex));
            bindPreferenceListener(folderBgPreference);

            Preference folderIconView = findPreference(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_PREVIEW);
            folderIconView.setSummary(DeviceAppsUtils.getFolderViewTitle(profile.folderIconPreview));
            bindPreferenceListener(folderIconView);
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // The file name is set before inflation so the preferences added from XML read and
            // write the device preference file instead of the default one.
            getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
            addPreferencesFromResource(R.xml.folder_icon_preference_layout);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            RecyclerView lv = this.getListView();
            if (lv != null) {
                // The view exists by now, so getListView can return the list; the null check skips
                // the decoration when it does not.
                lv.addItemDecoration(DesktopService.getPreferenceDecoration(getContext(), lv, false));
            }
        }

        @Override
        public void setDivider(Drawable divider) {
            // The requested drawable is ignored and a transparent one is always passed, so rows
            // show no divider line.
            super.setDivider(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void setDividerHeight(int height) {
            // Height is forced to 0 whatever the caller passes, for the same reason.
            super.setDividerHeight(0);
        }

        private void bindPreferenceListener(Preference preference) {
            preference.setOnPreferenceClickListener(this);
        }

        /**
         * Lists the background choices with profile.folderBackgroundIndex checked. The dialog is
         * shown even when its custom view is absent, and then it has no list.
         */
        public void showFolderBgDialog(final Preference preference) {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .titleGravity(GravityEnum.CENTER)
                    .backgroundColorRes(R.color.black)
                    .theme(Theme.DARK)
                    .customView(R.layout.indicator_list_dialog_layout, false)
                    .build();
            if (dialog.getCustomView() != null) {
                // listView is a field shared with the icon preview dialog, and it is overwritten
                // each time either dialog opens.
                listView = (ListView) dialog.getCustomView().findViewById(R.id.single_choice_list_view);
                folderBackgroundAdapter = new FolderBackgroundListAdapter(getContext(), FolderService.getListFolderBackground(), profile.folderBackgroundIndex);
                folderBackgroundAdapter.setTextColor(ContextCompat.getColor(getContext(), R.color.alpha_white_70));
                listView.setAdapter(folderBackgroundAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter is taken from the list that fired the click, not from the
                        // field, so the handler acts on that list.
                        FolderBackgroundListAdapter listAdapter = (FolderBackgroundListAdapter) parent.getAdapter();
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                        // The choice is applied in memory through the invariant profile and also
                        // persisted under the preference's own key, so it survives restarts.
                        invariant.setFolderBackgroundIndex(position);
                        preferenceUtils.setInt(DevicePreferenceUtils.FOLDER_BACKGROUND_INDEX, position);

                        preference.setSummary(DeviceAppsUtils.getFolderTitle(profile.folderBackgroundIndex));
                        // Marks a workspace reload as needed in a static flag on SettingsActivity;
                        // this screen only sets the flag and never clears it.
                        SettingsActivity.RELOAD_WORKSPACE = true;
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }

        public void showFolderViewDialog(final Preference preference) {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.folder_icon_preview))
                    .titleGravity(GravityEnum.CENTER)
                    .customView(R.layout.indicator_list_dialog_layout, false)
                    .build();
            if (dialog.getCustomView() != null) {
                listView = (ListView) dialog.getCustomView().findViewById(R.id.single_choice_list_view);
                folderViewAdapter = new FolderBackgroundListAdapter(getContext(), FolderService.getListFolderView(), folderViewSelectedIndex);
                // Black text fits this dialog's default theme, unlike the background dialog, which
                // sets a dark theme with a black background.
                folderViewAdapter.setTextColor(Color.BLACK);
                listView.setAdapter(folderViewAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FolderBackgroundListAdapter listAdapter = (FolderBackgroundListAdapter) parent.getAdapter();
                        // The field is updated first so that the invariant, the stored value and
                        // the summary below all use the same new index.
                        folderViewSelectedIndex = position;
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                        invariant.setFolderIconPreview(folderViewSelectedIndex);
                        preferenceUtils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_PREVIEW, folderViewSelectedIndex);
                        preference.setSummary(DeviceAppsUtils.getFolderViewTitle(folderViewSelectedIndex));
                        SettingsActivity.RELOAD_WORKSPACE = true;
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Dispatch is by key, so only these two entries open a dialog; any other key is
            // ignored.
            if (preference.getKey().equals(DevicePreferenceUtils.FOLDER_BACKGROUND_INDEX)) {
                showFolderBgDialog(preference);
            } else if (preference.getKey().equals(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_PREVIEW)) {
                showFolderViewDialog(preference);
            }
            // Returning false leaves the click unconsumed, so the default handling for the
            // preference still runs.
            return false;
        }
    }

}
