/*
 * Shows the list of active app tabs and lets the user add or delete tabs, running each database
 * change on an AsyncTask and then reloading the list. onActivityCreated starts a LoadAllTabTask,
 * which reads the active tabs from the launcher provider and copies them into tabsGroupModels, the
 * list the adapter displays. The add dialog starts a SaveNewTabTask and the delete confirmation
 * starts a DeleteTabTask. Each of these shows the progress overlay first and, when it finishes,
 * starts a fresh LoadAllTabTask and sets SettingsActivity.RESET_ALL_APPS. Tapping a row's btn_item
 * opens AppsPickerActivity for that tab instead.
 */
package com.java.launcher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.LauncherAppState;
import com.java.launcher.LauncherProvider;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsPickerActivity;
import com.java.launcher.adapter.RecyclerTabsGroupAdapter;
import com.java.launcher.listener.IRecyclerViewListener;
import com.java.launcher.model.AppsTabModel;

import java.util.ArrayList;

public class TabsGroupFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so load tasks clear and refill it in place rather
     * than assigning a new list, and the adapter keeps showing current data.
     */
    ArrayList<AppsTabModel> tabsGroupModels = new ArrayList<>();
    private RecyclerTabsGroupAdapter mAdapter;
    private View progressBarContainer;
    /**
     * Most recently started load task; each reload after a save or delete replaces it.
     */
    private LoadAllTabTask task;
    private LauncherProvider provider;
    private TextInputLayout tabNameLayout;
    /**
     * Edit text of the most recently built add dialog; assigned in showAddNewTabDialog and read
     * when that dialog's positive button is pressed.
     */
    private EditText input;

    public static TabsGroupFragment newInstance() {
        return new TabsGroupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tabs_group, container, false);
        progressBarContainer = rootView.findViewById(R.id.progress_container);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given the fragment's list itself, which is why onPostExecute of the load
        // task can just notify it after editing the list.
        mAdapter = new RecyclerTabsGroupAdapter(tabsGroupModels, getActivity());
        mAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener(){

            @Override
            public void onItemClick(View view, Object tag, int position) {
                final AppsTabModel model = (AppsTabModel) tag;

                // A click on the row's btn_item opens the app picker with the tab model passed as
                // a Serializable extra under "data" and request code 200; a click on any other
                // view of the row asks to delete the tab.
                if (view.getId() == R.id.btn_item) {
                    Intent intent = new Intent(getActivity(), AppsPickerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data" , model);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }
                else {
                    showDeleteConfirm(model);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        FloatingActionButton fabAdd = (FloatingActionButton) rootView.findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewTabDialog();
            }
        });

        return rootView;
    }

    /**
     * Only the OK button starts a DeleteTabTask; CANCEL has an empty handler and simply lets the
     * dialog close.
     */
    private void showDeleteConfirm(final AppsTabModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete Tab");
        builder.setMessage("Are you sure want to delete " + model.getTitle() + "?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                DeleteTabTask deleteTabTask = new DeleteTabTask(model);
                deleteTabTask.execute();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The first load starts here, after the fragment is attached, so the load task's constructor
     * can read getActivity().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        task = new LoadAllTabTask(this);
        task.execute();
    }

    /**
     * Builds the add-tab dialog around a custom layout; the positive button saves the typed name
     * with tab color 0, and a watcher keeps that button disabled until the field holds non-blank
     * text.
     */
    public void showAddNewTabDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.add_new_tab)
                .customView(R.layout.add_new_tab_group_layout, true)
                .positiveText(R.string.done)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Empty names are ignored; the dialog itself is handed to the task so it
                        // can be dismissed only after the insert has finished.
                        if (input != null) {
                            String tabName = input.getText().toString();
                            if (!tabName.isEmpty()) {
                                SaveNewTabTask task = new SaveNewTabTask(tabName,
                                        0, dialog);
                                task.execute();
                            }

                        }
                    }
                }).build();

        // The positive button is fetched once here so the text watcher below can enable and
        // disable it.
        final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

        //noinspection ConstantConditions
        input = (EditText) dialog.getCustomView().findViewById(R.id.edit_tab_group);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button only when the trimmed text is non-empty: for example, "  "
                // keeps it disabled while " Work" enables it.
                positiveAction.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialog.show();
        // Set after show() so a new dialog starts with the button off; the watcher turns it on
        // once the user types.
        positiveAction.setEnabled(false); // disabled by default
    }


    public View getProgressBarContainer() {
        return progressBarContainer;
    }

    public ArrayList<AppsTabModel> getTabsGroupModels() {
        return tabsGroupModels;
    }

    public RecyclerTabsGroupAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Removes one tab by its id, converted to a string. updateAppTabs is called with the same id
     * only when deleteTabs reports at least one affected row. The list is then reloaded.
     */
    class DeleteTabTask extends AsyncTask<Void, Void, Void> {
        AppsTabModel model;
        public DeleteTabTask(AppsTabModel model) {
            this.model = model;
        }
        @Override
        protected void onPreExecute() {
            getProgressBarContainer().setVisibility(View.VISIBLE);
            getProgressBarContainer().bringToFront();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LauncherProvider provider = LauncherAppState.getLauncherProvider();

            String tabId = Integer.toString(model.getId());
            int status = provider.deleteTabs(tabId);
            if ( status > 0 ) {
                provider.updateAppTabs(tabId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            task = new LoadAllTabTask(TabsGroupFragment.this);
            task.execute();

            // Tells the settings screen that the all-apps data must be reset after the tab set
            // changed.
            SettingsActivity.RESET_ALL_APPS = true;
        }
    }

    /**
     * Runs the provider query off the main thread and swaps the result into the shared list on the
     * main thread.
     */
    class LoadAllTabTask extends AsyncTask<Void, Void, ArrayList<AppsTabModel> > {

        private TabsGroupFragment fragment;
        private Activity activity;

        public LoadAllTabTask(TabsGroupFragment fragment) {
            this.fragment = fragment;
            activity = fragment.getActivity();
        }

        @Override
        protected void onPreExecute() {
            getProgressBarContainer().setVisibility(View.VISIBLE);
            getProgressBarContainer().bringToFront();
        }

        @Override
        protected ArrayList<AppsTabModel> doInBackground(Void... params) {
            ArrayList<AppsTabModel> list = new ArrayList<AppsTabModel>();

            LauncherProvider provider = LauncherAppState.getLauncherProvider();

            list.addAll(provider.loadActiveTabs());
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<AppsTabModel> result) {
            // The clear, the refill and notifyDataSetChanged all run on the main thread, so the
            // adapter never sees the list half updated; the overlay is hidden only after the data
            // is in place.
            getTabsGroupModels().clear();
            getTabsGroupModels().addAll(result);
            getAdapter().notifyDataSetChanged();
            getProgressBarContainer().setVisibility(View.GONE);
        }
    }


    /**
     * Inserts a new tab row whose position comes after the highest existing position, then
     * dismisses the dialog and reloads the list.
     */
    class SaveNewTabTask extends AsyncTask<Void, Void, Void> {

        String tabName;
        int tabColor;
        Dialog holder;

        public SaveNewTabTask(String tabName, int tabColor, Dialog holder) {
            this.tabName = tabName;
            this.tabColor = tabColor;
            this.holder = holder;
        }
        @Override
        protected void onPreExecute() {
            getProgressBarContainer().setVisibility(View.VISIBLE);
            getProgressBarContainer().bringToFront();
        }

        @Override
        protected Void doInBackground(Void... params) {

            LauncherProvider provider = LauncherAppState.getLauncherProvider();
            int maxTabIndex = provider.getMaxTabIndex();
            // Places the new tab last: if the current maximum index is 3, the new tab gets
            // position 4.
            int newTabIndex = maxTabIndex + 1;

            ContentValues values = new ContentValues();
            values.put("title", tabName);
            values.put("tab_position", newTabIndex);
            provider.insertIntoTabGroupTable(values);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog stays open until the insert has finished, then closes before the reload
            // starts.
            holder.dismiss();

            task = new LoadAllTabTask(TabsGroupFragment.this);
            task.execute();

            SettingsActivity.RESET_ALL_APPS = true;
        }
    }

    /**
     * Click handler that checks the typed name before saving: an empty name shows "Tab Name
     * Required" on tabNameLayout, otherwise a SaveNewTabTask is started with this listener's
     * dialog.
     */
    class CustomListener implements View.OnClickListener {
        private final Dialog dialog;
        CustomListener (Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            // Don't save if the edit text is empty.
            String tabName = input.getText().toString();
            if (tabName.isEmpty()) {
                tabNameLayout.setErrorEnabled(true);
                tabNameLayout.setError("Tab Name Required");
            } else {
                SaveNewTabTask task = new SaveNewTabTask(tabName, 0, dialog);
                task.execute();
            }
        }
    }
}
