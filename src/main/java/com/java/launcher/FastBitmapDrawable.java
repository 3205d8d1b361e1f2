/*
 * Draws an icon bitmap stretched to the drawable's bounds and can grey it out. A badge is sized
 * from the bounds width. setState and setColorFilter share one paint, so whichever is called last
 * sets the filter.
 */
package com.java.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap over its bounds, greyed when disabled, with an unread badge in its top
 * corner: the count when positive, a dot when negative.
 */
public class FastBitmapDrawable extends Drawable {

    public enum State { NORMAL, DISABLED }

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 draws no badge.
     */
    private int mCount;

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setCount(int count) {
        mCount = count;
        invalidateSelf();
    }

    public void setState(State state) {
        ColorMatrix grey = new ColorMatrix();
        // Zero saturation turns every colour grey.
        grey.setSaturation(0);
        // NORMAL removes any filter, including one set through setColorFilter.
        mPaint.setColorFilter(state == State.DISABLED ? new ColorMatrixColorFilter(grey) : null);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A null source rectangle draws the whole bitmap, scaled into the bounds.
        canvas.drawBitmap(mBitmap, null, bounds, mPaint);
        if (mCount == 0) {
            return;
        }
        // For a width of 96, the radius is 16 and the circle's centre is at (right − 16, top +
        // 16), so it touches the top and right edges.
        float radius = bounds.width() / 6f;
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        mBadgePaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        if (mCount > 0) {
            mBadgePaint.setColor(Color.WHITE);
            // Text is 1.2 times the radius, 19.2 for a radius of 16.
            mBadgePaint.setTextSize(radius * 1.2f);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(mCount), cx,
                    cy - (mBadgePaint.ascent() + mBadgePaint.descent()) / 2, mBadgePaint);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        mPaint.setFilterBitmap(filter);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Intrinsic size is the bitmap's own size; draw still scales to whatever bounds are set.
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }
}
