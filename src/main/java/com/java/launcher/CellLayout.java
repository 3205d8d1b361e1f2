/*
 * Lays children out on a grid of equal cells. setGridSize sets the column and row counts,
 * onMeasure splits the padded area into cells and sizes each child to its span, and onLayout
 * places it at its cell's corner. Placement lives only in the LayoutParams cell fields; occupied
 * rebuilds a per-cell map from them on every search, so nothing is cached between searches.
 */
package com.java.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the desktop (or the dock's row): a grid of equal cells, each child standing in
 * the cell its LayoutParams name.
 */
public class CellLayout extends ViewGroup {

    /**
     * Column and row counts; both must stay at least 1, since onMeasure divides by them.
     */
    private int mCountX = 1;
    private int mCountY = 1;
    /**
     * Set by onMeasure and read by onLayout, so both are 0 until the first measure pass.
     */
    private int mCellWidth;
    private int mCellHeight;

    public CellLayout(Context context) {
        super(context);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public void addViewToCellLayout(View child, int cellX, int cellY, int spanX, int spanY) {
        addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    /** The child that stands in the cell (cellX, cellY), or null. */
    public View getChildAt(int cellX, int cellY) {
        // Children are checked in index order and the first whose span covers the cell wins, so
        // with overlapping children the earlier-added one is returned.
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean[][] occupied() {
        boolean[][] occupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Spans that run past the grid edge are clipped to it, not marked.
            for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
                for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                    occupied[x][y] = true;
                }
            }
        }
        return occupied;
    }

    private static boolean isVacant(boolean[][] occupied, int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether a spanX × spanY item has a free place; writes one to cellXY when that is given. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // The origin (-1, -1) makes the distance (x+1)^2 + (y+1)^2, which favours a small x + y
        // over row order: with (2,0) and (0,1) both free, (2,0) scores 10 and (0,1) scores 5, so
        // (0,1) is chosen.
        return findNearestVacantArea(-1, -1, spanX, spanY, cellXY);
    }

    /**
     * Finds the free place for a spanX × spanY item nearest to the cell (cellX, cellY), the first
     * one row by row on a tie; writes it to cellXY when that is given.
     */
    public boolean findNearestVacantArea(int cellX, int cellY, int spanX, int spanY, int[] cellXY) {
        boolean[][] occupied = occupied();
        int best = Integer.MAX_VALUE;
        // The loop bounds keep the whole span inside the grid, so isVacant never indexes past the
        // array; a span wider or taller than the grid runs no iterations and the method returns
        // false.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                int distance = (x - cellX) * (x - cellX) + (y - cellY) * (y - cellY);
                // The distance is tested first, so positions that cannot beat the best skip the
                // vacancy scan; strict less-than keeps the earliest position on a tie.
                if (distance < best && isVacant(occupied, x, y, spanX, spanY)) {
                    best = distance;
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                }
            }
        }
        return best != Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops leftover pixels: 1080 wide with 16 px padding a side over 5
        // columns gives 1048 / 5 = 209 px cells, leaving 3 px unused at the right.
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is forced to exactly its span's size, whatever its own width and height
            // fields say.
            child.measure(MeasureSpec.makeMeasureSpec(mCellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * mCellWidth;
            int top = getPaddingTop() + lp.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, because measuring, layout and the searches
        // all cast to it.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
