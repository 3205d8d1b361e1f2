/*
 * Lists an icon pack's entries for the icon editor, mixing category header rows with icon cells,
 * and chooses the row type from AppsIcon.isCategory. Header rows show the entry's key. Icon cells
 * show either a default bitmap held in the model or a drawable found by name in the fragment's
 * current icon pack, which Picasso then loads. Sizes and colours from the Launcher's DeviceProfile
 * are applied once when a view is created, so binding only fills in content. Tapping an icon
 * passes its AppsIcon back to the fragment through setIconToImageView.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.activity.AppsIconEditActivity;
import com.java.launcher.model.AppsIcon;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppsIconEditListAdapter extends RecyclerView.Adapter<AppsIconEditListAdapter.ViewHolder> {
    /**
     * Row types returned by getItemViewType and switched on when views are created and bound.
     */
    public static final int NORMAL_VIEW = 99;
    public static final int GROUP_HEADER_VIEW = 100;
    /**
     * Static, so every instance shares one profile; each new adapter's constructor overwrites it.
     */
    private static DeviceProfile profile;
    private ArrayList<AppsIcon> list;
    private Launcher mLauncher;
    private AppsIconEditActivity.AppsIconPackFragment fragment;
    private Context context;

    public AppsIconEditListAdapter(AppsIconEditActivity.AppsIconPackFragment fragment, ArrayList<AppsIcon> list) {
        this.list = list;
        mLauncher = LauncherAppState.getInstance().getLauncher();
        profile = mLauncher.getDeviceProfile();
        this.fragment = fragment;
        // Context of the owning fragment, used for every Picasso call.
        this.context = fragment.getContext();
    }

    @Override
    public AppsIconEditListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than GROUP_HEADER_VIEW falls to the default branch, so NORMAL_VIEW rows
        // get the icon cell layout.
        switch (viewType) {
            case GROUP_HEADER_VIEW: {
                holder = new ViewHolder(inflater.inflate(R.layout.app_icon_edit_adapter_header_layout, parent, false));
                TextView txtHeader = (TextView) holder.mContent.findViewById(R.id.txt_header);
                txtHeader.setTextColor(profile.iconTextColor);
                break;
            }
            default: {
                holder = new ViewHolder(inflater.inflate(R.layout.apps_icon_edit_list_adapter_layout, parent, false));
                ImageView btnIcon = (ImageView) holder.mContent.findViewById(R.id.img_icon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnIcon.getLayoutParams();
                // The icon is made a square of the all-apps icon size, and the label below is
                // given the same width so it is never wider than its icon.
                params.width = profile.defaultAllAppsIconSizePx;
                params.height = profile.defaultAllAppsIconSizePx;
                btnIcon.setLayoutParams(params);

                TextView txtIcon = (TextView) holder.mContent.findViewById(R.id.txt_icon);
                LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) txtIcon.getLayoutParams();
                txtParams.width = profile.defaultAllAppsIconSizePx;
                txtIcon.setLayoutParams(txtParams);
                txtIcon.setTextColor(profile.iconTextColor);
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final AppsIconEditListAdapter.ViewHolder viewHolder, int position) {
        final AppsIcon model = list.get(viewHolder.getAdapterPosition());
        // The holder's type is the one it was created with, so the views looked up below exist in
        // its layout.
        switch (viewHolder.getItemViewType()) {
            case GROUP_HEADER_VIEW: {
                TextView txtHeader = (TextView) viewHolder.mContent.findViewById(R.id.txt_header);
                txtHeader.setText(model.getKey());
                break;
            }
            default: {
                ImageView btnIcon = (ImageView) viewHolder.mContent.findViewById(R.id.img_icon);
                TextView txtIcon = (TextView) viewHolder.mContent.findViewById(R.id.txt_icon);
                txtIcon.setText(model.getKey());
                // A recycled row drops its earlier entry's icon and any load still pending for it,
                // so a default icon with a null bitmap or a missing pack drawable shows no image.
                Picasso.with(context).cancelRequest(btnIcon);
                btnIcon.setImageDrawable(null);
                // Default icons skip the pack lookup entirely and use the bitmap stored in the
                // model.
                if (model.isDefaultIcon()) {
                    if (model.getDefaultIconBitmap() != null) {
                        btnIcon.setImageBitmap(model.getDefaultIconBitmap());
                    }
                } else {
                    // Resources and package name are read on every bind, so the cell reflects
                    // whichever icon pack the fragment holds at that moment.
                    Resources resources = fragment.getIconPack().getIconResources();
                    String packageName = fragment.getIconPack().getPackageName();
                    if (resources != null) {

                        // getIdentifier resolves the drawable named by the model's value inside
                        // the pack's package and returns 0 when no such drawable exists, which
                        // leaves the cell blank.
                        int iconId = resources.getIdentifier(model.getValue(), "drawable",
                                packageName);

                        if (iconId != 0) {
                            Uri iconUri = Uri.parse("android.resource://" +
                                    resources.getResourcePackageName(iconId) + '/' +
                                    resources.getResourceTypeName(iconId) + '/' + resources
                                    .getResourceEntryName(iconId));
                            Picasso.with(context)
                                    .load(iconUri)
                                    .error(R.drawable.ic_error_red)
                                    .into(btnIcon);
                        }
                    }
                }
                // The click listener reads the entry back from the view's tag rather than from the
                // captured model, so it always gets the entry last bound to this view.
                btnIcon.setTag(model);
                btnIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            AppsIcon model = (AppsIcon) v.getTag();
                            fragment.setIconToImageView(model);
                        }
                    }
                });
                break;
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Row types are taken from the raw list position, so each list entry keeps its type for as
        // long as it stays at that position.
        AppsIcon item = list.get(position);
        int type;
        if (item.isCategory()) {
            type = GROUP_HEADER_VIEW;
        } else {
            type = NORMAL_VIEW;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mContent;

        public ViewHolder(View v) {
            super(v);
            mContent = v;
        }
    }
}
