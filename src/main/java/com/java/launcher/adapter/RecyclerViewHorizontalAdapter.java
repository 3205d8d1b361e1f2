/*
 * Supplies the horizontal row of app filters, each shown as a checkbox label inside a checkable
 * frame. Binding tags the row with its FilterApps, sets a click handler that forwards to the
 * listener from setOnItemClickListener, and applies the search font chosen in preferences. The
 * holder then shows the filter's name and checked state. The context must be a Launcher, because
 * the adapter takes its DeviceProfile from it for colors and preferences.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.listener.IRecyclerViewListener;
import com.java.launcher.model.FilterApps;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.view.CheckableFrameLayout;

import java.util.List;

public class RecyclerViewHorizontalAdapter extends RecyclerView.Adapter<RecyclerViewHorizontalAdapter.HorizontalItemHolder> {
    private int layout;
    private List<FilterApps> mItems;
    private Context activity;

    private IRecyclerViewListener.OnItemClickListener itemClickListener;
    private DeviceProfile deviceProfile;

    public RecyclerViewHorizontalAdapter(Context activity, List<FilterApps> mItems, int layout) {
        this.mItems = mItems;
        this.layout = layout;
        this.activity = activity;
        // Throws ClassCastException if the context is not a Launcher.
        deviceProfile = ((Launcher) activity).getDeviceProfile();
    }

    @Override
    public HorizontalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(layout, parent, false);
        return new HorizontalItemHolder(activity, v, this);
    }

    @Override
    public void onBindViewHolder(final HorizontalItemHolder itemHolder, int position) {
        // The position captured at bind time goes to the listener on click, along with the
        // FilterApps taken from the view's tag.
        final int holderPosition = itemHolder.getAdapterPosition();
        FilterApps filter = mItems.get(holderPosition);
        itemHolder.itemView.setTag(filter);
        itemHolder.itemView.setBackground(BackgroundUtils.getFilterSelector());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, v.getTag(), holderPosition);
                }
            }
        });
        // The font index is read from preferences on every bind and defaults to 5 when unset, so a
        // changed setting shows up at the next rebind.
        int font = deviceProfile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_SEARCH_FONT_INDEX, 5);
        Typeface typeface = FontTypefaceUtils.getFont(activity, font);
        itemHolder.chkTextView.setTypeface(typeface);
        itemHolder.bindFilter(filter);
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    public void setOnItemClickListener(final IRecyclerViewListener.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An inner (non-static) class, so bindFilter can read the adapter's deviceProfile.
     */
    public class HorizontalItemHolder extends RecyclerView.ViewHolder {
        private AppCompatCheckBox chkTextView;
        private CheckableFrameLayout layout;

        private RecyclerViewHorizontalAdapter horizontalAdapter;

        public HorizontalItemHolder(Context activity, View itemView, RecyclerViewHorizontalAdapter adapter) {
            super(itemView);

            horizontalAdapter = adapter;

            chkTextView = (AppCompatCheckBox) itemView.findViewById(R.id.chk_text_filter);
            layout = (CheckableFrameLayout) itemView.findViewById(R.id.filter_checkable_layout);

        }

        public void bindFilter(FilterApps filter) {
            chkTextView.setText(filter.getName());
            // Checked filters use the tab text color and unchecked ones the search text color; the
            // frame's checked state follows the same flag.
            chkTextView.setTextColor(filter.isChecked() ? deviceProfile.allAppsTabsTextColor : deviceProfile.allAppsSearchTextColor);
            layout.setChecked(filter.isChecked());
        }

    }
}
