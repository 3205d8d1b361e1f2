/*
 * Reserves space below each row and draws the divider drawable into that space across the list's
 * padded width. Nothing is reserved or drawn until setDivider has been called. The last adapter
 * row gets a divider only when mDrawLastLine is set.
 */
package com.java.launcher.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between the rows of a preference list; below the last row too when
 * drawLastLine is set.
 */
public class DividerDecorationPreference extends RecyclerView.ItemDecoration {

    private final boolean mDrawLastLine;
    private Drawable mDivider;
    private int mDividerHeight;

    public DividerDecorationPreference(RecyclerView recyclerView, boolean drawLastLine) {
        mDrawLastLine = drawLastLine;
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // Every row except the last gets a divider. In a 5-item list, positions 0 to 3 do. A child
        // with no adapter position (-1) also counts as having one.
        return mDrawLastLine || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null && hasDivider(view, parent)) {
            // The height is reserved even when it is 0, and then only the drawable's bounds are
            // empty.
            outRect.bottom = mDividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // The divider is drawn from the child's bottom into the reserved gap. Translation
                // is ignored, so it does not follow a child that is being animated.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight);
                mDivider.draw(c);
            }
        }
    }
}
