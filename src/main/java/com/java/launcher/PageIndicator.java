package com.java.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.java.launcher.util.DeviceAppsUtils;

import java.util.Random;

/**
 * The marks under the desktop pages: one a page, the current one active, in the style and
 * colour that the desktop settings chose.
 */
public class PageIndicator extends LinearLayout {

    private final Random mRandom = new Random();
    /**
     * These stay -1 until the first call, so the first call with real values always builds the
     * marks.
     */
    private int mActivePage = -1;
    private int mPageCount = -1;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows count marks with the one at active highlighted. */
    void setActivePage(int active, int count) {
        // Marks are rebuilt only on a change, so repeated calls with the same page keep the marks
        // and their random colour.
        if (active != mActivePage || count != mPageCount) {
            mActivePage = active;
            mPageCount = count;
            reload();
        }
    }

    /** Makes the marks again from the profile. */
    void reload() {
        // The context must be the Launcher.
        DeviceProfile grid = ((Launcher) getContext()).getDeviceProfile();
        // A random colour is picked again on every reload.
        int color = grid.isIndicatorRandomColor
                ? Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256))
                : grid.desktopIndicatorColor;
        // All marks are made afresh; a count of 0 or less leaves none.
        removeAllViews();
        for (int i = 0; i < mPageCount; i++) {
            ImageView mark = new ImageView(getContext());
            if (i == mActivePage) {
                mark.setImageResource(DeviceAppsUtils.getActiveIndicatorIcon(grid.desktopIndicatorIcon));
                // Only the active mark is tinted; inactive ones keep their icon's own colours.
                mark.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                mark.setImageResource(DeviceAppsUtils.getInactiveIndicatorIcon(grid.desktopIndicatorIcon));
            }
            addView(mark);
        }
    }
}
