package com.java.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Factories for the Launcher's animators.
 */
public class LauncherAnimUtils {

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    /**
     * Returns the animator unstarted, with the ObjectAnimator default duration and interpolator;
     * the property is looked up on the target by name when it starts.
     */
    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(target);
        anim.setPropertyName(propertyName);
        anim.setFloatValues(values);
        return anim;
    }

    /** Starts the animation once the view has drawn its next frame, so its first frame is not skipped. */
    public static void startAnimationAfterNextDraw(final Animator animator, final View view) {
        // The next frame's animation callbacks run before that frame is drawn; a message posted
        // from them runs after it.
        view.postOnAnimation(new Runnable() {
            public void run() {
                view.post(new Runnable() {
                    public void run() {
                        animator.start();
                    }
                });
            }
        });
    }
}
