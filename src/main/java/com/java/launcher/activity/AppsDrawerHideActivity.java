/*
 * Lists every row from the launcher provider's hide-apps query as a checkable list and writes each
 * toggle back to the all-apps table. The activity only hosts the fragment. The fragment inflates a
 * progress overlay and a vertical RecyclerView, then starts LoadAllAppsPicker once its activity
 * exists. That task reads the cursor off the main thread and turns each row into an
 * AllApplicationModel with an icon. On the main thread it installs an AppsDrawerHideListAdapter
 * and hands it this fragment, whose hideApp stores a row's checked state.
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
import com.java.launcher.adapter.AppsDrawerHideListAdapter;
import com.java.launcher.model.AllApplicationModel;
import com.java.launcher.view.DefaultInsetDecoration;

import java.util.ArrayList;

public class AppsDrawerHideActivity extends BaseActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is added only on first creation. After a restore the fragment manager has
        // already re-attached it, and replacing again would create a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AppsDrawerHideFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item closes the screen, not only Home/Up; the super call still runs
        // and its result is returned.
        finish();
        return super.onOptionsItemSelected(item);
    }


    public static class AppsDrawerHideFragment extends Fragment {

        public static String TAG = AppsDrawerHideFragment.class.getSimpleName();
        /**
         * Set in onCreateView. Both hideApp and the loader depend on it, so neither may run before
         * the view exists.
         */
        private LauncherProvider provider;
        private View progressBarContainer;
        private RecyclerView recyclerView;

        public AppsDrawerHideFragment() {
            /* Required empty public constructor */
        }

        public static AppsDrawerHideFragment newInstance() {
            return new AppsDrawerHideFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_app_picker, container, false);
            provider = LauncherAppState.getLauncherProvider();

            progressBarContainer = rootView.findViewById(R.id.progress_container);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

            int small = getResources().getDimensionPixelSize(R.dimen.padding_xxsmall);
            recyclerView.addItemDecoration(new DefaultInsetDecoration(
                    getActivity(), 0, small, 0, small));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A new task is needed each time because an AsyncTask instance executes only once. The
            // list is reloaded from the provider whenever the hosting activity is created,
            // including after a configuration change.
            LoadAllAppsPicker task = new LoadAllAppsPicker();
            task.execute();
        }

        /**
         * The checked flag maps to the visibility column: checked stores 1 and unchecked stores 0,
         * which matches the loader treating only 1 as checked. The row is addressed by its _id as
         * a string; for example, hideApp(42, true) updates row "42" with visibility=1.
         */
        public void hideApp(int appId, boolean checked) {
            int visibility = 0;
            if (checked) {
                visibility = 1;
            }
            ContentValues values = new ContentValues();
            values.put("visibility", visibility);
            provider.updateAllAppTable(String.valueOf(appId), values);
        }

        public View getProgressBarContainer() {
            return progressBarContainer;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        class LoadAllAppsPicker extends AsyncTask<Void, Void, ArrayList<AllApplicationModel>> {

            /**
             * Fetched in the constructor, on the thread that creates the task, before
             * doInBackground reads icons from it.
             */
            IconCache iconCache;

            public LoadAllAppsPicker() {
                iconCache = LauncherAppState.getInstance().getIconCache();
            }

            /**
             * Runs on the main thread before the background work; bringToFront keeps the overlay
             * above the list while it loads.
             */
            @Override protected void onPreExecute() {
                getProgressBarContainer().setVisibility(View.VISIBLE);
                getProgressBarContainer().bringToFront();
            }

            @Override protected ArrayList<AllApplicationModel> doInBackground(Void... params) {
                ArrayList<AllApplicationModel> applicationModels = new ArrayList<>();
                DeviceProfile profile = LauncherAppState.getInstance()
                        .getLauncher().getDeviceProfile();
                // A null cursor skips the loop and yields an empty list. An empty cursor fails
                // moveToFirst, so the list is also empty, but that cursor is still closed.
                Cursor c = provider.loadHideApps();
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            // getColumnIndexOrThrow throws if the query lacks any of these
                            // columns, which aborts the whole load.
                            int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                            String componentName
                                    = c.getString(c.getColumnIndexOrThrow("componentName"));
                            String appName
                                    = c.getString(c.getColumnIndexOrThrow("label"));
                            int visibility
                                    = c.getInt(c.getColumnIndexOrThrow("visibility"));
                            int fk_tab = c.getInt(c.getColumnIndexOrThrow("fk_tab"));
                            int profileId
                                    = c.getInt(c.getColumnIndexOrThrow("profileId"));

                            ComponentName cn = ComponentName.unflattenFromString(componentName);
                            Bitmap icon = iconCache.loadDefaultIcon(cn);

                            // A found bitmap is wrapped and sized to a square of
                            // defaultIconSizePx, for example 0,0,96,96 for a 96 px profile. When
                            // no bitmap exists, the cache's full-resolution default activity icon
                            // is used as is, without setting bounds.
                            Drawable drawable = null;
                            if (icon != null) {
                                drawable = new FastBitmapDrawable(icon);
                                drawable.setBounds(0, 0, profile.defaultIconSizePx,
                                        profile.defaultIconSizePx);
                            } else {
                                drawable = iconCache.getFullResDefaultActivityIcon();
                            }

                            AllApplicationModel model = new AllApplicationModel();
                            model.setId(id);
                            // The model keeps cn.toString() rather than the flattened string read
                            // from the column, along with the package and class parts.
                            model.setComponentName(cn.toString());
                            model.setPackageName(cn.getPackageName());
                            model.setClassName(cn.getClassName());
                            model.setAppName(appName);
                            model.setTabId(fk_tab);
                            model.setProfileId(profileId);
                            model.setAppIcon(drawable);
                            // Only a stored visibility of exactly 1 calls setChecked(true); any
                            // other value leaves the model's checked state untouched.
                            if (visibility == 1) {
                                model.setChecked(true);
                            }
                            applicationModels.add(model);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                return applicationModels;
            }

            @Override protected void onPostExecute(ArrayList<AllApplicationModel> result) {
                // Back on the main thread, the result list (possibly empty) becomes a new adapter.
                // The adapter is given this fragment before it is set on the list, and the overlay
                // is hidden last.
                AppsDrawerHideListAdapter adapter
                        = new AppsDrawerHideListAdapter(getActivity(), result);
                adapter.setFragment(AppsDrawerHideFragment.this);
                getRecyclerView().setAdapter(adapter);
                getProgressBarContainer().setVisibility(View.GONE);
            }
        }
    }
}
