package com.java.launcher.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.java.launcher.DeviceProfile;

/**
 * The scrolling grid of one drawer list.
 */
public class AllAppsRecyclerView extends RecyclerView {
    /** Rows of icons kept for reuse beyond the visible ones. */
    private static final int RECYCLED_ROWS = 8;

    private AlphabeticalAppsList mApps;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public void setNumAppsPerRow(DeviceProfile grid, int numAppsPerRow) {
        getRecycledViewPool().setMaxRecycledViews(AlphabeticalAppsList.AdapterItem.ICON,
                numAppsPerRow * RECYCLED_ROWS);
    }

    /** The list's own padding is set by AllAppsViewUtils; the background padding changes nothing here. */
    public void updateBackgroundPadding(Rect padding) {
    }

    /** Room kept beside the list for its scrollbar. */
    public int getMaxScrollbarWidth() {
        return ViewConfiguration.get(getContext()).getScaledScrollBarSize();
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    public void reset() {
        scrollToTop();
    }

    public void onSearchResultsChanged() {
        scrollToTop();
    }
}
