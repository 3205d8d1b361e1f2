// Stand-in for SmartTabLayout 1.6.1's tab strip, public here with indicator setters (own code).
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a {@link SmartTabLayout}; draws the selected indicator behind them.
 */
public class SmartTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private int indicatorThickness;
    private int indicatorGravity;
    private float indicatorCornerRadius;
    private int[] indicatorColors = {0xFFFFFFFF};
    private SmartTabIndicationInterpolator interpolator = SmartTabIndicationInterpolator.SMART;
    private int selectedPosition;
    private float selectionOffset;

    SmartTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        indicatorThickness = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setIndicatorThickness(int thickness) {
        indicatorThickness = thickness;
        invalidate();
    }

    /** 0 draws the indicator at the bottom, 2 in the vertical centre. */
    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorCornerRadius(float radius) {
        indicatorCornerRadius = radius;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    void setIndicationInterpolator(SmartTabIndicationInterpolator interpolator) {
        this.interpolator = interpolator;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int count = getChildCount();
        if (count == 0 || indicatorColors.length == 0) {
            return;
        }
        final int position = Math.min(selectedPosition, count - 1);
        final View tab = getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (selectionOffset > 0f && position < count - 1) {
            final View next = getChildAt(position + 1);
            final float l = interpolator.getLeftEdge(selectionOffset);
            final float r = interpolator.getRightEdge(selectionOffset);
            left += l * (next.getLeft() - left);
            right += r * (next.getRight() - right);
        }
        // Any gravity other than 2 puts the indicator at the bottom here, so 1 also lands at the
        // bottom, unlike SmartTabLayout, which draws gravity 1 at the top.
        final float top = indicatorGravity == 2
                ? (getHeight() - indicatorThickness) / 2f : getHeight() - indicatorThickness;
        indicatorRect.set(left, top, right, top + indicatorThickness);
        // The colour is taken only from the current position and never blends toward the next
        // tab's colour while scrolling, unlike SmartTabLayout.
        indicatorPaint.setColor(indicatorColors[position % indicatorColors.length]);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }
}
