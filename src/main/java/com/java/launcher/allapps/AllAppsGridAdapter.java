/*
 * Adapter that shows an AlphabeticalAppsList in a grid. It keeps no copy of the items: the count,
 * the view types and the bound data are all read from the list at call time. The grid manager made
 * here starts with one column until setNumAppsPerRow is called. Its span lookup gives each icon
 * one cell and every other item a whole row. Callers take getLayoutManager and getItemDecoration
 * and install them on the RecyclerView; the decoration is null when no start margin is configured.
 * The RTL flag, the padding and the search query are set by the caller. The padding is read when a
 * view is created, and the query when it is bound.
 */
package com.java.launcher.allapps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.launcher.AppInfo;
import com.java.launcher.BubbleTextPreview;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;

/**
 * Binds an AlphabeticalAppsList to a grid: app icons one per cell, section breaks and the
 * "no apps found" row across the whole row. Section names are drawn in the list's start margin
 * when the resources give it one.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> {

    /**
     * The holder adds nothing; views are cast by their view type when bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private final View.OnTouchListener mTouchListener;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final GridLayoutManager mGridLayoutMgr;
    private final RecyclerView.ItemDecoration mItemDecoration;
    /**
     * The padding is copied in with set, so the caller can reuse its own Rect.
     */
    private final Rect mBackgroundPadding = new Rect();
    private boolean mIsRtl;
    /**
     * It starts empty, so the empty-search row shows no text until a query is set.
     */
    private String mLastSearchQuery = "";

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps,
            View.OnTouchListener touchListener, View.OnClickListener iconClickListener,
            View.OnLongClickListener iconLongClickListener) {
        mLauncher = launcher;
        mApps = apps;
        mTouchListener = touchListener;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        mGridLayoutMgr = new GridLayoutManager(launcher, 1, GridLayoutManager.VERTICAL, false);
        // Example with 4 apps per row: an icon spans 1 cell, while a section break or the
        // empty-search row spans 4 and takes the row alone.
        mGridLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span count is read at call time, so the lookup follows later
                // setNumAppsPerRow calls.
                return getItemViewType(position) == AlphabeticalAppsList.AdapterItem.ICON
                        ? 1 : mGridLayoutMgr.getSpanCount();
            }
        });
        int margin = launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin);
        // With a margin of zero or less there is no decoration, and getItemDecoration returns
        // null.
        mItemDecoration = margin > 0 ? new SectionNameDecoration(margin) : null;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    public void setRtl(boolean rtl) {
        mIsRtl = rtl;
    }

    public void setNumAppsPerRow(int appsPerRow) {
        mGridLayoutMgr.setSpanCount(appsPerRow);
    }

    /** The "no apps found" row is inset by the drawer's side padding. */
    public void updateBackgroundPadding(Rect padding) {
        // The padding is applied in onCreateViewHolder, not when binding, so only empty-search
        // views created after this call use it.
        mBackgroundPadding.set(padding);
    }

    public void setLastSearchQuery(String query) {
        mLastSearchQuery = query;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions index straight into the list's current adapter items.
        return mApps.getAdapterItems().get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mApps.getAdapterItems().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == AlphabeticalAppsList.AdapterItem.ICON) {
            BubbleTextPreview icon = new BubbleTextPreview(mLauncher);
            icon.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            icon.setSingleLine();
            icon.setEllipsize(TextUtils.TruncateAt.END);
            int pad = mLauncher.getResources().getDimensionPixelSize(R.dimen.padding_xsmall);
            // Vertical padding is twice the horizontal: a pad of 4 px gives 4, 8, 4, 8.
            icon.setPadding(pad, pad * 2, pad, pad * 2);
            icon.setCompoundDrawablePadding(pad);
            icon.setOnTouchListener(mTouchListener);
            icon.setOnClickListener(mIconClickListener);
            icon.setOnLongClickListener(mIconLongClickListener);
            v = icon;
        } else if (viewType == AlphabeticalAppsList.AdapterItem.EMPTY_SEARCH) {
            TextView text = new TextView(mLauncher);
            text.setGravity(Gravity.CENTER);
            int pad = mLauncher.getResources().getDimensionPixelSize(R.dimen.padding_xxlarge);
            // Example: with side padding 16 and a pad of 24, the text is inset 40 on each side and
            // 24 top and bottom.
            text.setPadding(mBackgroundPadding.left + pad, pad, mBackgroundPadding.right + pad, pad);
            v = text;
        } else {
            // Section breaks and any other type get a blank view.
            v = new View(mLauncher);
        }
        // Every view fills the row's width. Section breaks get zero height, so their full-row span
        // only starts a new row without adding space.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == AlphabeticalAppsList.AdapterItem.SECTION_BREAK
                        ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlphabeticalAppsList.AdapterItem item = mApps.getAdapterItems().get(position);
        DeviceProfile profile = mLauncher.getDeviceProfile();
        if (item.viewType == AlphabeticalAppsList.AdapterItem.ICON) {
            BubbleTextPreview icon = (BubbleTextPreview) holder.itemView;
            AppInfo info = item.appInfo;
            icon.applyFromApplicationInfo(info);
            icon.applyAppInfoTextViewAppearance();
            Drawable d = icon.getAppInfoIcon(info, info.iconBitmap);
            // A resize value of -1 means none is set, so the normal drawer icon size is used.
            int size = profile.allAppsIconResizePx != -1
                    ? profile.allAppsIconResizePx : profile.allAppsIconSizePx;
            d.setBounds(0, 0, size, size);
            // The icon is set as the top compound drawable, so it sits above the label.
            icon.setCompoundDrawables(null, d, null, null);
        } else if (item.viewType == AlphabeticalAppsList.AdapterItem.EMPTY_SEARCH) {
            TextView text = (TextView) holder.itemView;
            text.setTextColor(profile.allAppsTextColor);
            // An empty query leaves the row blank instead of showing the no-results message.
            text.setText(mLastSearchQuery.isEmpty() ? ""
                    : mLauncher.getString(R.string.all_apps_no_search_results, mLastSearchQuery));
        }
    }

    /** Draws each section's name beside the row where the section starts. */
    private class SectionNameDecoration extends RecyclerView.ItemDecoration {
        private final int mMargin;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SectionNameDecoration(int margin) {
            mMargin = margin;
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Colour and a 20sp text size are set on every draw, so profile changes show at the
            // next redraw.
            DeviceProfile profile = mLauncher.getDeviceProfile();
            mPaint.setColor(profile.allAppsTextColor);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                    mLauncher.getResources().getDisplayMetrics()));
            // x is the middle of the margin beside the list padding. Example: LTR with paddingLeft
            // 80 and margin 64 gives x = 48; RTL mirrors this at width - paddingRight + 32.
            float x = mIsRtl ? parent.getWidth() - parent.getPaddingRight() + mMargin / 2f
                    : parent.getPaddingLeft() - mMargin / 2f;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                // Children without an adapter position, or with one past the list's current size,
                // are skipped.
                if (pos == RecyclerView.NO_POSITION || pos >= getItemCount()) {
                    continue;
                }
                AlphabeticalAppsList.AdapterItem item = mApps.getAdapterItems().get(pos);
                if (item.showSectionName) {
                    // The baseline is placed half an icon below the child's padded top, level with
                    // the middle of the icon.
                    c.drawText(item.sectionName, x, child.getTop() + child.getPaddingTop()
                            + profile.allAppsIconSizePx / 2f, mPaint);
                }
            }
        }
    }
}
