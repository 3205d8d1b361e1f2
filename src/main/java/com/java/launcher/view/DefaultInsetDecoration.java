/*
 * Gives every item of a RecyclerView the same fixed offsets, taken either from one value or from
 * four sides.
 */
package com.java.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts fixed insets around every item of a list or grid.
 */
public class DefaultInsetDecoration extends RecyclerView.ItemDecoration {

    private final Rect mInsets;

    public DefaultInsetDecoration(Context context, int inset) {
        this(context, inset, inset, inset, inset);
    }

    public DefaultInsetDecoration(Context context, int left, int top, int right, int bottom) {
        mInsets = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of adjacent items add up, so an inset of 8 leaves 16 pixels between items
        // and 8 at the list's edges.
        outRect.set(mInsets);
    }
}
