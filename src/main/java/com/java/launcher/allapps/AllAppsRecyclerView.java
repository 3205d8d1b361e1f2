package com.java.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;

/**
 * The scrolling grid of one drawer list, with the fast scrollbar the profile turns on: a thumb
 * at the side in the inactive colour that takes the active colour while it is dragged.
 */
public class AllAppsRecyclerView extends RecyclerView {
    /** Rows of icons kept for reuse beyond the visible ones. */
    private static final int RECYCLED_ROWS = 8;

    private AlphabeticalAppsList mApps;
    private final Paint mThumbPaint = new Paint();
    private boolean mDraggingThumb;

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
        // Icon holders kept in the pool; for example, 5 per row gives 5 × 8 = 40.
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

    /** The thumb in this view's coordinates; empty when the list does not scroll. */
    private Rect getThumb() {
        int range = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();
        int track = getHeight() - getPaddingTop() - getPaddingBottom();
        // An empty rect draws nothing and contains no point, so a list that fits, or has no track,
        // never starts a thumb drag.
        if (range <= extent || track <= 0) {
            return new Rect();
        }
        int width = getMaxScrollbarWidth();
        // Height is in proportion to the visible share, but at least four widths. For example,
        // track 1000, extent 1000 and range 5000 give 200; with width 10 the floor is 40.
        int height = Math.max(width * 4, track * extent / range);
        // The top moves over track - height as the offset runs from 0 to range - extent. It
        // multiplies before dividing so integer division keeps precision.
        int top = getPaddingTop() + (track - height) * computeVerticalScrollOffset() / (range - extent);
        return new Rect(getWidth() - width, top, getWidth(), top + height);
    }

    private DeviceProfile getProfile() {
        return ((Launcher) getContext()).getDeviceProfile();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        DeviceProfile grid = getProfile();
        if (grid.isEnabledFastScrollbar) {
            // The colour follows the drag state; the touch handler invalidates when a drag starts
            // and ends.
            mThumbPaint.setColor(mDraggingThumb ? grid.fastScrollbarActiveColor : grid.fastScrollbarInactiveColor);
            canvas.drawRect(getThumb(), mThumbPaint);
        }
    }

    /** Takes a touch that starts on the thumb, and scrolls the list to where the thumb is dragged. */
    private boolean handleThumbTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingThumb = getProfile().isEnabledFastScrollbar
                        && getThumb().contains((int) ev.getX(), (int) ev.getY());
                if (mDraggingThumb) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingThumb) {
                    int track = getHeight() - getPaddingTop() - getPaddingBottom();
                    // The finger's share of the track, clamped to 0..1. The list scrolls by the
                    // difference between that share of the scrollable length and the current
                    // offset.
                    float fraction = Math.max(0, Math.min(1, (ev.getY() - getPaddingTop()) / track));
                    int scrollable = computeVerticalScrollRange() - computeVerticalScrollExtent();
                    scrollBy(0, (int) (fraction * scrollable) - computeVerticalScrollOffset());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggingThumb) {
                    mDraggingThumb = false;
                    invalidate();
                    // The UP that ends a drag is consumed, so the list does not treat it as a
                    // click or fling.
                    return true;
                }
                break;
        }
        // While a drag lasts every event is consumed; otherwise normal handling runs.
        return mDraggingThumb;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting a down on the thumb keeps the icons under it from getting the touch.
        return handleThumbTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleThumbTouch(ev) || super.onTouchEvent(ev);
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
