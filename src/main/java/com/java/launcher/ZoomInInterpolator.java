package com.java.launcher;

import android.animation.TimeInterpolator;

/**
 * The reverse of ZoomOutInterpolator: slow at first, fast at the end.
 */
public class ZoomInInterpolator implements TimeInterpolator {

    private final ZoomOutInterpolator mZoomOut = new ZoomOutInterpolator();

    @Override
    public float getInterpolation(float t) {
        // This mirrors the zoom-out curve in both axes, f(t) = 1 - g(1 - t), so 0 still maps to 0
        // and 1 to 1.
        return 1f - mZoomOut.getInterpolation(1f - t);
    }
}
