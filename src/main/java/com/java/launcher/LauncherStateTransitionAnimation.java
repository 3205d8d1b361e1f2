/*
 * Builds and starts the desktop-to-drawer and drawer-to-desktop animations, choosing a builder
 * from the device profile's drawer transition id and falling back on the platform version when the
 * id matches none. Each start method first cancels whatever mCurrentAnimation holds, so this
 * object keeps at most one AnimatorSet at a time. The builders receive this instance along with a
 * PrivateTransitionCallbacks wrapping the button. cleanupAnimation only drops the stored
 * reference. Closing into the spring-loaded state always takes the spring-mode animation, whatever
 * transition the profile names. The dispatch methods forward each transition phase to a view only
 * when it implements LauncherTransitionable.
 */
package com.java.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.util.DeviceAppsUtils;

/**
 * Runs the transitions between the desktop and the drawer: builds the one that the profile's
 * drawer transition names, keeps it as the current animation, and tells the views taking part.
 */
public class LauncherStateTransitionAnimation {

    /** What the reveal builders ask of the button the drawer opens from. */
    public static class PrivateTransitionCallbacks {
        /**
         * May be null; the start radius then falls back to 0.
         */
        private final View mButtonView;

        PrivateTransitionCallbacks(View buttonView) {
            mButtonView = buttonView;
        }

        /**
         * Full opacity for any reveal view; the argument is not read.
         */
        public float getMaterialRevealViewFinalAlpha(View revealView) {
            return 1f;
        }

        /**
         * Half the button's width, so the reveal starts as a circle the size of the button; for
         * example, a 96 px wide button gives 48.
         */
        public float getMaterialRevealViewStartFinalRadius() {
            return mButtonView == null ? 0 : mButtonView.getWidth() / 2f;
        }

        /**
         * No extra listener is supplied for the reveal.
         */
        public AnimatorListenerAdapter getMaterialRevealViewAnimatorListener(View revealView, View buttonView) {
            return null;
        }

        /**
         * Nothing extra runs when the transition completes.
         */
        public void onTransitionComplete() {
        }
    }

    private final Launcher mLauncher;
    /**
     * The set most recently built, or null before the first start, after a cancel or after
     * cleanupAnimation.
     */
    private AnimatorSet mCurrentAnimation;

    public LauncherStateTransitionAnimation(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Opens the drawer from buttonView. */
    public void startAnimationToAllApps(View buttonView) {
        AllAppsContainerView toView = mLauncher.getAppsView();
        View contentView = toView.getContainerTabView();
        final View revealView = toView.getRevealView();
        View searchBarView = toView.getSearchBarView();
        PrivateTransitionCallbacks cb = new PrivateTransitionCallbacks(buttonView);
        int transition = mLauncher.getDeviceProfile().allAppsTransition;
        // Cancelling first stops the old set before the new one takes the same views;
        // Animator.cancel also delivers onAnimationEnd, so end listeners of the old set, such as
        // the gradient listener below, still run.
        cancelAnimation();
        if (transition == DeviceAppsUtils.CIRCULAR_TRANSITION) {
            mCurrentAnimation = AppDrawerTransitionAnimation.createCircularRevealDrawerAnimation(buttonView,
                    toView, contentView, revealView, searchBarView, true, cb, mLauncher, this, null);
        } else if (transition == DeviceAppsUtils.FADE_TRANSITION) {
            mCurrentAnimation = AppDrawerTransitionAnimation.createFadeDrawerAnimation(toView,
                    contentView, revealView, searchBarView, true, cb, mLauncher, this, null);
        } else if (transition == DeviceAppsUtils.ZOOM_TRANSITION) {
            mCurrentAnimation = AppDrawerTransitionAnimation.createZoomDrawerAnimation(toView,
                    contentView, revealView, searchBarView, true, cb, mLauncher, this, null);
        } else if (Utilities.ATLEAST_LOLLIPOP) {
            mCurrentAnimation = AppDrawerTransitionAnimation.createDefaultLolDrawerAnimation(toView,
                    buttonView, contentView, revealView, searchBarView, true, cb, mLauncher, this, null);
        } else {
            mCurrentAnimation = AppDrawerTransitionAnimation.createDefaultDrawerAnimation(toView,
                    contentView, revealView, searchBarView, true, cb, mLauncher, this, null);
        }
        if (mLauncher.getDeviceProfile().isAllAppsGradientBackground) {
            // The pages are clear and the gradient lies on the reveal view, which every builder
            // but the circular reveal hides at its end: it is shown again behind the pages.
            mCurrentAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility and alpha are both reset, so the gradient shows at full strength
                    // even when the set was cancelled part way.
                    revealView.setVisibility(View.VISIBLE);
                    revealView.setAlpha(1f);
                }
            });
        }
    }

    /** Closes the drawer back to the desktop in the given state. */
    public void startAnimationToWorkspace(Workspace.State toState, View buttonView, Runnable onComplete) {
        AllAppsContainerView fromView = mLauncher.getAppsView();
        // Built before the branch, so every choice below shares the same views, onComplete
        // callback and button.
        WorkspaceTransitionAnimation transition = new WorkspaceTransitionAnimation(mLauncher, null,
                toState, -1, buttonView, fromView, fromView.getContainerTabView(),
                fromView.getRevealView(), fromView.getSearchBarView(), true, onComplete,
                new PrivateTransitionCallbacks(buttonView), this);
        int id = mLauncher.getDeviceProfile().allAppsTransition;
        cancelAnimation();
        // Tested before the transition id, so spring-loaded mode overrides the profile's choice.
        if (toState == Workspace.State.SPRING_LOADED) {
            mCurrentAnimation = transition.createSpringModeAnimation();
        } else if (id == DeviceAppsUtils.CIRCULAR_TRANSITION) {
            mCurrentAnimation = transition.createCircularRevealWorkspaceAnimation();
        } else if (id == DeviceAppsUtils.FADE_TRANSITION) {
            mCurrentAnimation = transition.createFadeWorkspaceAnimation();
        } else if (id == DeviceAppsUtils.ZOOM_TRANSITION) {
            mCurrentAnimation = transition.createZoomWorkspaceAnimation();
        } else if (Utilities.ATLEAST_LOLLIPOP) {
            mCurrentAnimation = transition.createDefaultLolWorkspaceAnimation();
        } else {
            mCurrentAnimation = transition.createDefaultWorkspaceAnimation();
        }
    }

    /**
     * Null whenever no transition is held; see mCurrentAnimation.
     */
    public AnimatorSet getCurrentAnimation() {
        return mCurrentAnimation;
    }

    /** Called by a transition when it has ended. */
    public void cleanupAnimation() {
        // Only drops the reference without cancelling, so a finished set is not cancelled again on
        // the next start.
        mCurrentAnimation = null;
    }

    /**
     * Nulling after cancel keeps a second call from cancelling the same set twice.
     */
    private void cancelAnimation() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }
    }

    /**
     * Views that do not implement LauncherTransitionable are skipped silently; the three methods
     * below follow the same rule.
     */
    public void dispatchOnLauncherTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(mLauncher, animated, toWorkspace);
        }
    }

    public void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(mLauncher, animated, toWorkspace);
        }
    }

    /**
     * The progress value t is passed on unchanged.
     */
    public void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(mLauncher, t);
        }
    }

    public void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(mLauncher, animated, toWorkspace);
        }
    }
}
