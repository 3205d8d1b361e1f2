package com.java.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Eases a zoom out: fast at first, settling at the end.
 */
public class ZoomOutInterpolator implements TimeInterpolator {

    /**
     * A factor of 1.5 decelerates more strongly than DecelerateInterpolator's default of 1.
     */
    private final DecelerateInterpolator mDecelerate = new DecelerateInterpolator(1.5f);

    @Override
    public float getInterpolation(float t) {
        return mDecelerate.getInterpolation(t);
    }
}
