package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The dock: one row of cells, as many as the profile's dock icon count. In swipe-dock mode a
 * horizontal swipe across it turns the desktop page, and its icons come in by the swipe
 * transition.
 */
public class Hotseat extends FrameLayout {

    /** Where the icons come in from, per swipe transition: none, top, bottom, left, right. */
    private static final int[][] SWIPE_FROM = {{0, 0}, {0, -1}, {0, 1}, {-1, 0}, {1, 0}};

    private final CellLayout mContent;
    private final int mTouchSlop;
    private float mDownX;
    private int mSwipeTransition;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context);
        addView(mContent);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CellLayout getLayout() {
        return mContent;
    }

    /** Lays the dock out again for the current icon count. */
    public void onFinish() {
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        // Cast to int, so a fractional icon count is truncated.
        mContent.setGridSize((int) inv.numHotseatIcons, 1);
        // Read again on every call, replacing any value set through setSwipeTransition.
        mSwipeTransition = ((Launcher) getContext()).getDeviceProfile().swipeTransitionIndex;
    }

    /** The transition the next swipe brings the icons in by, in the order of swipe_trans_entries. */
    public void setSwipeTransition(int index) {
        mSwipeTransition = index;
    }

    private boolean isSwipeHotseat() {
        return ((Launcher) getContext()).getDeviceProfile().isSwipeHotseat;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Kept from the down event, so both interception and the lift measure the swipe from
            // there.
            mDownX = ev.getX();
        }
        // The gesture is taken over only once it moves past the touch slop horizontally, so taps
        // still reach the dock icons.
        return isSwipeHotseat() && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    /** A swipe to the left turns to the next page, to the right to the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeHotseat()) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            Workspace workspace = ((Launcher) getContext()).getWorkspace();
            int page = workspace.getCurrentPage();
            workspace.setCurrentPage(page + (ev.getX() < mDownX ? 1 : -1));
            // The icons slide in only when the page really changed, such as not past the first or
            // last page.
            if (workspace.getCurrentPage() != page) {
                // The index is clamped to 0..4, so an out-of-range setting acts as the nearest end
                // of SWIPE_FROM.
                int[] from = SWIPE_FROM[Math.max(0, Math.min(mSwipeTransition, SWIPE_FROM.length - 1))];
                // Starts a whole dock width or height off, then slides to 0. Index 3 starts one
                // width to the left.
                mContent.setTranslationX(from[0] * getWidth());
                mContent.setTranslationY(from[1] * getHeight());
                mContent.animate().translationX(0).translationY(0).start();
            }
        }
        // In swipe mode every event is consumed here.
        return true;
    }
}
