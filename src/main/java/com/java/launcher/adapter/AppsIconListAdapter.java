/*
 * Lists apps as buttons showing each app's name and icon, and opens AppsIconEditActivity for the
 * app whose button is tapped. The tap builds a Bundle with the title, profile id, list position
 * and all-apps flag, plus the class and package names when both exist. The same Bundle is handed
 * to the AppsIconFragment before the activity starts. setFragment must therefore be called before
 * any tap. The Launcher's device profile, read in the constructor, gives the padding between icon
 * and text.
 */
package com.java.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.activity.AppsIconEditActivity;
import com.java.launcher.activity.AppsIconPreferenceActivity;
import com.java.launcher.model.AllApplicationModel;

import java.util.ArrayList;

public class AppsIconListAdapter extends RecyclerView.Adapter<AppsIconListAdapter.ViewHolder> {
    private Launcher mLauncher;
    private ArrayList<AllApplicationModel> list;
    private DeviceProfile profile;
    private Context context;
    private AppsIconPreferenceActivity.AppsIconFragment fragment;
    private Drawable drawableEdit;

    public AppsIconListAdapter(Activity context, ArrayList<AllApplicationModel> list) {
        this.list = list;
        mLauncher = LauncherAppState.getInstance().getLauncher();
        profile = mLauncher.getDeviceProfile();
        // The Activity kept here is the one used to start the editor, so no new-task flag is
        // needed.
        this.context = context;
        drawableEdit = ContextCompat.getDrawable(context, R.drawable.ic_edit_black);
    }

    @Override
    public AppsIconListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.apps_icon_adapter_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final AppsIconListAdapter.ViewHolder viewHolder, int position) {
        // The position is captured when the row is bound and sent later as the "position" extra,
        // so it names the row as it stood at its last bind.
        final int adapterPosition = viewHolder.getAdapterPosition();
        final AllApplicationModel model = list.get(adapterPosition);
        viewHolder.btnIcon.setText(model.getAppName());
        viewHolder.btnIcon.setCompoundDrawablePadding(profile.iconDrawablePaddingOriginalPx);
        // The icon is drawn at its existing bounds, so the model's drawable must already have them
        // set.
        viewHolder.btnIcon.setCompoundDrawables(model.getAppIcon(), null, null, null);
        viewHolder.btnIcon.setTag(model);
        viewHolder.btnIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppsIconEditActivity.class);
                Bundle extras = new Bundle();
                extras.putString("title", model.getAppName());
                extras.putInt("profileId", model.getProfileId());
                extras.putInt("position", adapterPosition);
                extras.putBoolean("isAllApps", model.isAllApps());
                // Class and package names are added only as a pair. If either is null, neither key
                // is present in the extras.
                if ((model.getClassName() != null) && (model.getPackageName() != null)) {
                    extras.putString("className", model.getClassName());
                    extras.putString("packageName", model.getPackageName());
                }
                // The fragment receives the Bundle before the activity is started, so it already
                // holds the tapped app's details while the editor is open.
                fragment.setExtras(extras);
                intent.putExtras(extras);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFragment(AppsIconPreferenceActivity.AppsIconFragment fragment) {
        this.fragment = fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button btnIcon;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            btnIcon = (Button) itemLayoutView.findViewById(R.id.btn_item);
        }
    }
}
