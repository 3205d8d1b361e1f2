/*
 * Screen that chooses which apps belong to one drawer tab; the tab is passed as the Serializable
 * extra "data". The activity titles itself after the tab and hosts an AppsPickerFragment built
 * with the same tab as its argument. The fragment loads rows on a background thread through the
 * static loadApps. loadApps reads the provider's cursor and marks a row checked when its fk_tab
 * equals the tab id. update writes one row's fk_tab straight to the provider as soon as it is
 * called: the tab's id when checked, TAB_ALL_APPS when not. AppsIconPreferenceActivity reuses
 * loadApps with tab id 0.
 */
package com.java.launcher.activity;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.java.launcher.DeviceProfile;
import com.java.launcher.FastBitmapDrawable;
import com.java.launcher.IconCache;
import com.java.launcher.LauncherAppState;
import com.java.launcher.LauncherProvider;
import com.java.launcher.R;
import com.java.launcher.adapter.AppPickerSingleListAdapter;
import com.java.launcher.model.AllApplicationModel;
import com.java.launcher.model.AppsTabModel;

import java.util.ArrayList;

/**
 * Screen that picks the apps of one drawer tab (extra "data": the AppsTabModel); each toggle is
 * written at once.
 */
public class AppsPickerActivity extends BaseActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The intent must carry extras with an AppsTabModel under "data"; without extras
        // getExtras() returns null and this line throws.
        AppsTabModel tab = (AppsTabModel) getIntent().getExtras().getSerializable("data");
        setTitle(tab.getTitle());
        // The result is OK from the start, because changes are written as they happen rather than
        // on exit.
        setResult(RESULT_OK);
        // The fragment is added only on a first start; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AppsPickerFragment.newInstance(tab))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every row of all_apps as a list model (checked when in the tab checkedTabId), icon bounds
     * set to the device icon size.
     */
    static ArrayList<AllApplicationModel> loadApps(int checkedTabId) {
        ArrayList<AllApplicationModel> models = new ArrayList<>();
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        DeviceProfile profile = LauncherAppState.getInstance().getLauncher().getDeviceProfile();
        // The cursor must have the columns componentName, _id, label, fk_tab and profileId;
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing one.
        Cursor c = LauncherAppState.getLauncherProvider().loadHideApps();
        while (c.moveToNext()) {
            // The column holds a flattened component name of the form package/class.
            ComponentName cn = ComponentName.unflattenFromString(
                    c.getString(c.getColumnIndexOrThrow("componentName")));
            // When the cache has no icon for the component, the full-resolution default activity
            // icon is used.
            Bitmap icon = iconCache.loadDefaultIcon(cn);
            Drawable drawable = icon != null ? new FastBitmapDrawable(icon)
                    : iconCache.getFullResDefaultActivityIcon();
            drawable.setBounds(0, 0, profile.defaultIconSizePx, profile.defaultIconSizePx);
            AllApplicationModel model = new AllApplicationModel();
            model.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
            model.setPackageName(cn.getPackageName());
            model.setClassName(cn.getClassName());
            model.setAppName(c.getString(c.getColumnIndexOrThrow("label")));
            // Example: with checkedTabId 5, a row whose fk_tab is 5 is checked, and a row in any
            // other tab is not.
            model.setChecked(c.getInt(c.getColumnIndexOrThrow("fk_tab")) == checkedTabId);
            model.setProfileId(c.getInt(c.getColumnIndexOrThrow("profileId")));
            model.setAppIcon(drawable);
            models.add(model);
        }
        // The cursor is closed once every row has been read.
        c.close();
        return models;
    }

    /**
     * The list of apps; an app checked here belongs to the tab, unchecked it goes back to the
     * all-apps tab.
     */
    public static class AppsPickerFragment extends Fragment {

        private AppsTabModel tab;
        private LauncherProvider provider;
        private View progressBarContainer;
        private RecyclerView recyclerView;

        /**
         * The framework recreates fragments through this empty constructor; the tab travels in the
         * arguments instead.
         */
        public AppsPickerFragment() {
        }

        public static AppsPickerFragment newInstance(AppsTabModel tab) {
            AppsPickerFragment fragment = new AppsPickerFragment();
            Bundle args = new Bundle();
            args.putSerializable("data", tab);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_app_picker, container, false);
            // The tab is read from the arguments, which survive recreation.
            tab = (AppsTabModel) getArguments().getSerializable("data");
            provider = LauncherAppState.getLauncherProvider();
            progressBarContainer = rootView.findViewById(R.id.progress_container);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading starts once the activity exists, and onPreExecute shows the progress view
            // over the empty list.
            new LoadApps().execute();
        }

        /**
         * Each call is one immediate provider write, keyed by the row id as a string. Example:
         * checking a row in tab 5 stores fk_tab 5, and unchecking it stores TAB_ALL_APPS.
         */
        public void update(AllApplicationModel model, boolean checked) {
            ContentValues values = new ContentValues();
            values.put("fk_tab", checked ? tab.getId() : LauncherProvider.TAB_ALL_APPS);
            provider.updateAllAppTable(String.valueOf(model.getId()), values);
        }

        class LoadApps extends AsyncTask<Void, Void, ArrayList<AllApplicationModel>> {

            @Override
            protected void onPreExecute() {
                progressBarContainer.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<AllApplicationModel> doInBackground(Void... params) {
                // The tab id decides which rows come back checked.
                return loadApps(tab.getId());
            }

            @Override
            protected void onPostExecute(ArrayList<AllApplicationModel> result) {
                AppPickerSingleListAdapter adapter = new AppPickerSingleListAdapter(getActivity(),
                        result);
                // The adapter gets this fragment, which holds update for the rows' toggles.
                adapter.setFragment(AppsPickerFragment.this);
                recyclerView.setAdapter(adapter);
                progressBarContainer.setVisibility(View.GONE);
            }
        }
    }
}
