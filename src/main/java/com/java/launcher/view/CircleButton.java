/*
 * Draws a filled circle in the chosen colour with a grey outline ring, centred in the view.
 * Setting the colour or the enabled state redraws the view.
 */
package com.java.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch that opens a colour chooser. A grey ring keeps a transparent colour
 * visible; when disabled the swatch is drawn faded.
 */
public class CircleButton extends View {

    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRing.setStyle(Paint.Style.STROKE);
        // The ring is 2dp wide, so on a density-2 screen it is 4 pixels.
        mRing.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mRing.setColor(Color.GRAY);
        setClickable(true);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by the full stroke width so the ring, which straddles the circle's
        // path, stays inside the view. A 48-pixel view with a 4-pixel stroke gets radius 20.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRing.getStrokeWidth();
        // The paint's colour is set again on every draw, which restores full alpha after a
        // disabled draw.
        mFill.setColor(mColor);
        if (!isEnabled()) {
            // A disabled swatch keeps a third of the colour's alpha, so 255 becomes 85. A fully
            // transparent colour stays invisible either way and only the ring shows.
            mFill.setAlpha(Color.alpha(mColor) / 3);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mFill);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mRing);
    }
}
