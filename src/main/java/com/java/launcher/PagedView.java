/*
 * Lays every child side by side at the full inner size, with page i starting at i times (width +
 * spacing), and shows one page by scrolling to that offset. A horizontal move past the touch slop
 * makes the view intercept the gesture. The scroll then follows the finger from the current page's
 * offset. On release, a drag longer than a quarter of the width moves one page; a shorter one
 * snaps back. setCurrentPage clamps the index and jumps without animation, and each layout
 * reapplies it so the scroll matches new sizes.
 */
package com.java.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages laid side by side, one filling the view at a time; a horizontal swipe moves to the
 * next or previous page.
 */
public class PagedView extends ViewGroup {

    /**
     * Kept within 0 to childCount - 1 by setCurrentPage; with no children it becomes 0.
     */
    protected int mCurrentPage;
    private int mPageSpacing;
    private final int mTouchSlop;
    /**
     * X of the gesture's ACTION_DOWN, recorded in onInterceptTouchEvent and read by onTouchEvent.
     */
    private float mDownX;
    private boolean mIsBeingDragged;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        requestLayout();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // For example, page 7 with 5 pages gives 4, and -2 gives 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(mCurrentPage), 0);
    }

    protected int getScrollForPage(int page) {
        // Uses this view's measured width, not the child's; for example, 1080 px wide with spacing
        // 20 puts page 2 at 2200.
        return page * (getMeasuredWidth() + mPageSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The left padding is added so the page sits inside the padding when scrolled to its
            // offset.
            int left = getScrollForPage(i) + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Reapplied so the scroll position follows a new width after resizing.
        setCurrentPage(mCurrentPage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Reset on every new gesture.
            mIsBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mIsBeingDragged = true;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the children.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Positive when the finger moves left, which means toward the next page.
        float deltaX = mDownX - ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(getScrollForPage(mCurrentPage) + (int) deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer quarter of the width; for example, on 1080 px a 300 px drag to the left
                // passes the 270 px limit and goes to the next page, and setCurrentPage's clamp
                // keeps the last page in place.
                if (Math.abs(deltaX) > getMeasuredWidth() / 4) {
                    setCurrentPage(mCurrentPage + (deltaX > 0 ? 1 : -1));
                } else {
                    setCurrentPage(mCurrentPage);
                }
                break;
        }
        return true;
    }
}
