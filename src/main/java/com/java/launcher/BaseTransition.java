/*
 * Carries what a drawer-to-desktop transition needs: the launcher, the workspace animator with its
 * target state and page, the views involved, whether to animate, a completion runnable and the
 * callbacks. The constructor only stores these and reads the launcher's device profile once.
 * setToXY turns the profile's drawer transition setting into an X or a Y drift for the reveal
 * panel. fromViewAnimEnd returns the drawer to its resting state once it has gone.
 */
package com.java.launcher;

import android.animation.Animator;
import android.view.View;

import com.java.launcher.util.DeviceAppsUtils;

/**
 * What a transition from the drawer back to the desktop works on: the views, the state it goes
 * to, and the drift that the profile's drawer transition gives the panel.
 */
public class BaseTransition {

    protected final Launcher mLauncher;
    protected final Animator workspaceAnim;
    protected final Workspace.State toWorkspaceState;
    protected final int toWorkspacePage;
    protected final View buttonView;
    protected final View fromView;
    protected final View contentView;
    protected final View revealView;
    protected final View overlaySearchBarView;
    protected final boolean animated;
    protected final Runnable onCompleteRunnable;
    protected final LauncherStateTransitionAnimation.PrivateTransitionCallbacks pCb;
    protected final LauncherStateTransitionAnimation stateTransitionAnimation;
    protected final DeviceProfile profile;

    /**
     * Both drifts stay 0 until setToXY fills them, and afterwards at most one of them is nonzero.
     */
    protected float revealViewToYDrift;
    protected float revealViewToXDrift;
    protected boolean isHorizontalTransition;

    public BaseTransition(Launcher launcher, Animator workspaceAnim, Workspace.State toWorkspaceState,
                          int toWorkspacePage, View buttonView, View fromView, View contentView,
                          View revealView, View overlaySearchBarView, boolean animated,
                          Runnable onCompleteRunnable,
                          LauncherStateTransitionAnimation.PrivateTransitionCallbacks pCb,
                          LauncherStateTransitionAnimation stateTransitionAnimation) {
        mLauncher = launcher;
        this.workspaceAnim = workspaceAnim;
        this.toWorkspaceState = toWorkspaceState;
        this.toWorkspacePage = toWorkspacePage;
        this.buttonView = buttonView;
        this.fromView = fromView;
        this.contentView = contentView;
        this.revealView = revealView;
        this.overlaySearchBarView = overlaySearchBarView;
        this.animated = animated;
        this.onCompleteRunnable = onCompleteRunnable;
        this.pCb = pCb;
        this.stateTransitionAnimation = stateTransitionAnimation;
        profile = launcher.getDeviceProfile();
    }

    /** The panel drifts half its height toward the edge the drawer came from (bottom by default). */
    void setToXY() {
        // The arithmetic is integer before the float assignment, so it truncates: a measured
        // height of 1001 gives 2002 / 4 = 500, not 500.5. Any transition value other than the
        // three named below keeps the downward default.
        float drift = revealView.getMeasuredHeight() * 2 / 4;
        revealViewToXDrift = 0;
        revealViewToYDrift = drift;
        if (profile.allAppsTransition == DeviceAppsUtils.TOP_TO_BOTTOM_TRANSITION) {
            revealViewToYDrift = -drift;
        } else if (profile.allAppsTransition == DeviceAppsUtils.LEFT_TO_RIGHT_TRANSITION) {
            revealViewToYDrift = 0;
            revealViewToXDrift = -drift;
            isHorizontalTransition = true;
        } else if (profile.allAppsTransition == DeviceAppsUtils.RIGHT_TO_LEFT_TRANSITION) {
            revealViewToYDrift = 0;
            revealViewToXDrift = drift;
            isHorizontalTransition = true;
        }
    }

    /** Hides the drawer and puts it back at rest for the next open. */
    void fromViewAnimEnd() {
        // Alpha and both translations go back to identity so the next open starts from rest rather
        // than faded or offset from this exit.
        fromView.setVisibility(View.GONE);
        fromView.setAlpha(1f);
        fromView.setTranslationX(0f);
        fromView.setTranslationY(0f);
    }
}
