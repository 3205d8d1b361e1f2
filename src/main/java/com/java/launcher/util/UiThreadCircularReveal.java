/*
 * Builds a ValueAnimator that clips a view to a growing or shrinking circle by swapping its
 * outline provider. Each animation frame invalidates the outline, and the circle provider reads
 * the current radius back from the animator. The caller starts the returned animator, which can
 * also be cancelled. The view needs a size, and its outline clipping needs API 21.
 */
package com.java.launcher.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A circular reveal run on the UI thread: clips the view to a circle around (x, y) whose radius
 * grows (or shrinks) from startRadius to endRadius.
 */
public class UiThreadCircularReveal {

    public static ValueAnimator createCircularReveal(final View v, final int x, final int y,
                                                     float startRadius, float endRadius) {
        final ValueAnimator va = ValueAnimator.ofFloat(startRadius, endRadius);
        // The view's own provider is saved so the end listener can put it back.
        final ViewOutlineProvider originalProvider = v.getOutlineProvider();
        final ViewOutlineProvider circle = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The animated value is a boxed Float that is truncated to whole pixels, so a
                // radius of 10.7 draws as 10.
                int r = (int) (float) (Float) va.getAnimatedValue();
                outline.setOval(x - r, y - r, x + r, y + r);
            }
        };
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The circle is installed only when the animation starts, so a start delay leaves
                // the view unclipped until then.
                v.setOutlineProvider(circle);
                v.setClipToOutline(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so a cancelled reveal still restores
                // the original outline and turns clipping off.
                v.setOutlineProvider(originalProvider);
                v.setClipToOutline(false);
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Without this call the outline would be computed once and the circle would never
                // change size.
                v.invalidateOutline();
            }
        });
        return va;
    }
}
