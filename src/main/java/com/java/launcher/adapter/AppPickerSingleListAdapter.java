/*
 * Shows a list of apps as checkable rows for the apps picker, each row a CheckedTextView with the
 * app's name and icon. A tap flips the row's check mark and copies the new state into the row's
 * AllApplicationModel, so the mark survives recycling. It then reports the change to the
 * AppsPickerFragment and sets SettingsActivity.RESET_ALL_APPS. setFragment must be called before
 * the first tap, because the click handler calls the fragment directly.
 */
package com.java.launcher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsPickerActivity;
import com.java.launcher.model.AllApplicationModel;

import java.util.ArrayList;

public class AppPickerSingleListAdapter extends RecyclerView.Adapter<AppPickerSingleListAdapter.ViewHolder> {
    private Launcher mLauncher;
    private ArrayList<AllApplicationModel> list;
    private DeviceProfile profile;
    private AppsPickerActivity.AppsPickerFragment fragment;

    /**
     * The activity argument is not kept. The device profile comes from the running Launcher, so
     * LauncherAppState must already hold one when the adapter is built.
     */
    public AppPickerSingleListAdapter(Activity context, ArrayList<AllApplicationModel> list) {
        this.list = list;
        mLauncher = LauncherAppState.getInstance().getLauncher();
        profile = mLauncher.getDeviceProfile();
    }

    @Override
    public AppPickerSingleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.sort_single_list_choice_items, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final AppPickerSingleListAdapter.ViewHolder viewHolder, int position) {
        final AllApplicationModel model = list.get(viewHolder.getAdapterPosition());
        viewHolder.chkSelected.setText(model.getAppName());
        viewHolder.chkSelected.setCompoundDrawablePadding(profile.iconDrawablePaddingOriginalPx);
        // setCompoundDrawables draws the icon at the bounds it already has, so the model's
        // drawable needs its bounds set beforehand or nothing shows.
        viewHolder.chkSelected.setCompoundDrawables(model.getAppIcon(), null, null, null);
        // The check state is re-applied from the model on every bind, so a recycled row never
        // keeps the previous app's mark.
        viewHolder.chkSelected.setChecked(model.isChecked());
        viewHolder.chkSelected.setTag(model);
        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckedTextView cb = (CheckedTextView) v;
                // A CheckedTextView does not toggle itself on click, so the state is flipped here
                // by hand.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                // set checked when clicked
                model.setChecked(cb.isChecked());
                fragment.update(model, cb.isChecked());
                // The static flag is set on every toggle, even when a second tap returns the row
                // to its starting state.
                SettingsActivity.RESET_ALL_APPS = true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFragment(AppsPickerActivity.AppsPickerFragment fragment) {
        this.fragment = fragment;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public CheckedTextView chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            chkSelected = (CheckedTextView) itemLayoutView.findViewById(R.id.chkSelected);
        }
    }
}
