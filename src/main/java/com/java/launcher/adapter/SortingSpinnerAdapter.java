/*
 * Backs the sorting spinner of the all-apps search bar with plain string entries, styled from the
 * Launcher's DeviceProfile. The closed view uses the layout the caller passes in and the drop-down
 * uses a fixed layout. Both recycle rows through a holder in the view's tag and apply typeface,
 * text, color and pixel size again on every bind, so changes to the profile's style show after a
 * rebind. The drop-down also paints its list container with the search background color.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.view.AllAppsSearchBarView;

import java.util.List;

public class SortingSpinnerAdapter extends ArrayAdapter<String> {

    private List<String> entries;

    private int layoutViewResourceId;

    private AllAppsSearchBarView searchBarView;
    private boolean isLicense;
    private DeviceProfile profile;

    public SortingSpinnerAdapter(AllAppsSearchBarView searchBarView, Context context, int viewResourceId, List<String> entries) {
        super(context, viewResourceId, entries);
        this.layoutViewResourceId = viewResourceId;
        this.entries = entries;
        // The context must be a Launcher; any other context fails this cast.
        Launcher launcher = (Launcher) context;
        profile = launcher.getDeviceProfile();
        // The license flag is copied once at construction, so later changes to
        // SettingsActivity.isLicense are not seen here.
        isLicense = SettingsActivity.isLicense;
        this.searchBarView = searchBarView;
    }

    // inflate drop down list
    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.default_dropdown_spinner_adapter, parent, false);

            holder = new DropDownViewHolder();
            // Keeps the container the row was first inflated into, so its background can be set on
            // each bind.
            holder.parent = parent;
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_default_drop_spinner);

            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        holder.parent.setBackgroundColor(profile.allAppsSearchNormalBgColor);
        holder.txtName.setTypeface(profile.getSearchTypeFace());
        holder.txtName.setText(entries.get(position));
        // All-caps is cleared on each bind, overriding any caps set by the layout or theme.
        holder.txtName.setAllCaps(false);
        holder.txtName.setTextColor(profile.allAppsSearchTextColor);
        // The profile size is already in pixels, so COMPLEX_UNIT_PX applies it without density
        // scaling.
        holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.allAppsSearchTextSizePx);
        return convertView;

    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup viewGroup) {
        // The closed spinner view is built by getCustomView.
        return getCustomView(position, convertView, viewGroup);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(layoutViewResourceId, null);
            holder = new ViewHolder();
            holder.parent = parent;
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_default_spinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtName.setTypeface(profile.getSearchTypeFace());
        holder.txtName.setText(entries.get(position));
        holder.txtName.setAllCaps(false);
        holder.txtName.setTextColor(profile.allAppsSearchTextColor);
        holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.allAppsSearchTextSizePx);
        return convertView;
    }

    private class DropDownViewHolder {
        View parent;
        TextView txtName;
    }


    private class ViewHolder {
        View parent;
        TextView txtName;
    }

}
