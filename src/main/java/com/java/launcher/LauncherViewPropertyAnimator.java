/*
 * Runs a ValueAnimator from 0 to 1 and, on each frame, blends the target view's scale linearly
 * from the value it had at start to the value given to scaleX or scaleY. An axis that was never
 * set stays NaN and is left untouched.
 */
package com.java.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales a view from the scale it has when the animation starts to the given scale; usable
 * inside an AnimatorSet.
 */
public class LauncherViewPropertyAnimator extends ValueAnimator {

    private final View mTarget;
    /**
     * NaN marks an axis with no target scale.
     */
    private float mToScaleX = Float.NaN;
    private float mToScaleY = Float.NaN;
    private float mFromScaleX;
    private float mFromScaleY;

    public LauncherViewPropertyAnimator(View target) {
        mTarget = target;
        // Only the animated fraction is used; these values just give it a 0 to 1 range.
        setFloatValues(0f, 1f);
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Read at start rather than at construction, so changes made to the view in
                // between are honoured.
                mFromScaleX = mTarget.getScaleX();
                mFromScaleY = mTarget.getScaleY();
            }
        });
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                if (!Float.isNaN(mToScaleX)) {
                    // For example, from 1.0 to 0.8 at t = 0.5 gives 0.9.
                    mTarget.setScaleX(mFromScaleX + (mToScaleX - mFromScaleX) * t);
                }
                if (!Float.isNaN(mToScaleY)) {
                    mTarget.setScaleY(mFromScaleY + (mToScaleY - mFromScaleY) * t);
                }
            }
        });
    }

    public LauncherViewPropertyAnimator scaleX(float value) {
        mToScaleX = value;
        return this;
    }

    public LauncherViewPropertyAnimator scaleY(float value) {
        mToScaleY = value;
        return this;
    }
}
