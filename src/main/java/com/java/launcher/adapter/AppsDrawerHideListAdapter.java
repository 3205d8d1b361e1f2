/*
 * Shows a list of apps as checkable rows for the drawer-hide settings screen, each with the app's
 * name and icon. A tap flips the row's check mark and stores the new state in its
 * AllApplicationModel, so rebinding shows the same mark. It then passes the app's id and state to
 * the AppsDrawerHideFragment's hideApp and sets SettingsActivity.RESET_ALL_APPS. setFragment must
 * be called before any row can be tapped.
 */
package com.java.launcher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerHideActivity;
import com.java.launcher.model.AllApplicationModel;

import java.util.ArrayList;

public class AppsDrawerHideListAdapter extends RecyclerView.Adapter<AppsDrawerHideListAdapter.ViewHolder> {
    private Launcher mLauncher;
    private ArrayList<AllApplicationModel> list;
    private DeviceProfile profile;
    private AppsDrawerHideActivity.AppsDrawerHideFragment fragment;

    /**
     * The activity argument is unused. The Launcher from LauncherAppState supplies the device
     * profile, so it must exist when this adapter is created.
     */
    public AppsDrawerHideListAdapter(Activity context, ArrayList<AllApplicationModel> list) {
        this.list = list;
        mLauncher = LauncherAppState.getInstance().getLauncher();
        profile = mLauncher.getDeviceProfile();
    }

    @Override
    public AppsDrawerHideListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.sort_single_list_choice_items, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final AppsDrawerHideListAdapter.ViewHolder viewHolder, int position) {
        final AllApplicationModel model = list.get(viewHolder.getAdapterPosition());
        viewHolder.chkSelected.setText(model.getAppName());
        viewHolder.chkSelected.setCompoundDrawablePadding(profile.iconDrawablePaddingOriginalPx);
        // The drawable is drawn at its current bounds, so icons in the model must already have
        // bounds set to be visible.
        viewHolder.chkSelected.setCompoundDrawables(model.getAppIcon(), null, null, null);
        // The check mark is restored from the model on each bind, because recycled holders still
        // carry the last row's state.
        viewHolder.chkSelected.setChecked(model.isChecked());
        viewHolder.chkSelected.setTag(model);
        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckedTextView cb = (CheckedTextView) v;
                // CheckedTextView has no built-in toggle on click, hence the manual flip.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                // set checked when clicked
                model.setChecked(cb.isChecked());

                // Only the id and the new checked state are passed on; what a checked row means
                // for hiding is decided inside the fragment.
                fragment.hideApp(model.getId(), cb.isChecked());
                // Set on each tap, including one that undoes an earlier change.
                SettingsActivity.RESET_ALL_APPS = true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFragment(AppsDrawerHideActivity.AppsDrawerHideFragment fragment) {
        this.fragment = fragment;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            chkSelected = (CheckedTextView) itemLayoutView.findViewById(R.id.chkSelected);
        }
    }
}
