/*
 * Screen that lists the all-apps button and every app for icon and label editing. The fragment
 * loads its rows off the main thread with LoadApps, which reuses AppsPickerActivity.loadApps and
 * puts the all-apps button first. The rows then go to an AppsIconListAdapter that holds a
 * reference to the fragment. Once setExtras has stored a bundle, the next onResume clears it and
 * loads the list again, so edits show when the user returns.
 */
package com.java.launcher.activity;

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

import com.java.launcher.FastBitmapDrawable;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.adapter.AppsIconListAdapter;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.model.AllApplicationModel;
import com.java.launcher.model.FavoriteApps;

import java.util.ArrayList;

/**
 * Screen that lists the all-apps button and every app; a tap opens the icon and label editor.
 */
public class AppsIconPreferenceActivity extends BaseActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is added only on a first start; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AppsIconFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /** The list; it reloads when the user comes back from the editor. */
    public static class AppsIconFragment extends Fragment {

        private View progressBarContainer;
        private RecyclerView recyclerView;
        /** The extras of the last row opened in the editor, null before any. */
        private Bundle extras;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_app_picker, container, false);
            progressBarContainer = rootView.findViewById(R.id.progress_container);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The first load starts here. The first onResume finds extras null, so it does not
            // start a second one.
            new LoadApps().execute();
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Extras are cleared before reloading, so each setExtras causes at most one reload.
            if (extras != null) {
                extras = null;
                new LoadApps().execute();
            }
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        /**
         * onPreExecute and onPostExecute run on the main thread and touch the views. Only
         * doInBackground runs off it.
         */
        class LoadApps extends AsyncTask<Void, Void, ArrayList<AllApplicationModel>> {

            @Override
            protected void onPreExecute() {
                progressBarContainer.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<AllApplicationModel> doInBackground(Void... params) {
                LauncherAppState app = LauncherAppState.getInstance();
                // The rows come from the picker's loader with tab id 0, so a row is checked only
                // where its fk_tab is 0.
                ArrayList<AllApplicationModel> models = AppsPickerActivity.loadApps(0);
                FavoriteApps button = app.getIconCache().getAllAppsButton(app.getLauncher());
                // When the icon cache has no all-apps button, the list holds only the apps.
                if (button != null) {
                    AllApplicationModel model = new AllApplicationModel();
                    model.setAppName(button.getTitle());
                    model.setAllApps(true);
                    model.setProfileId(UserHandleCompat.getUser(app.getLauncher()).getProfileId());
                    Drawable icon = new FastBitmapDrawable(button.getIcon());
                    // The bounds match the icon size that loadApps gives the app rows.
                    int size = app.getLauncher().getDeviceProfile().defaultIconSizePx;
                    icon.setBounds(0, 0, size, size);
                    model.setAppIcon(icon);
                    // Inserting at index 0 puts the button above every app.
                    models.add(0, model);
                }
                return models;
            }

            @Override
            protected void onPostExecute(ArrayList<AllApplicationModel> result) {
                AppsIconListAdapter adapter = new AppsIconListAdapter(getActivity(), result);
                adapter.setFragment(AppsIconFragment.this);
                recyclerView.setAdapter(adapter);
                progressBarContainer.setVisibility(View.GONE);
            }
        }
    }
}
