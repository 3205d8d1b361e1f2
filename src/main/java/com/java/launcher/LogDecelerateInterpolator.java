/*
 * Maps t to 1 - base^-t + drift·t, divided by that same sum at t = 1, so the output starts at 0,
 * rises fast, levels off and ends at 1.
 */
package com.java.launcher;

import android.animation.TimeInterpolator;

/**
 * Decelerates along 1 - base^-t, plus a linear drift, scaled so that t = 1 gives 1.
 */
public class LogDecelerateInterpolator implements TimeInterpolator {

    private final int mBase;
    private final int mDrift;
    private final float mLogScale;

    public LogDecelerateInterpolator(int base, int drift) {
        mBase = base;
        mDrift = drift;
        // For example, base 100 and drift 0 give 0.99 at t = 1, so the scale is about 1.0101.
        mLogScale = 1f / computeLog(1, base, drift);
    }

    private static float computeLog(float t, int base, int drift) {
        return (float) -Math.pow(base, -t) + 1 + (drift * t);
    }

    @Override
    public float getInterpolation(float t) {
        return t >= 1f ? 1f : computeLog(t, mBase, mDrift) * mLogScale;
    }
}
