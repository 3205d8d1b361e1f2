package com.java.launcher;

/**
 * A view that takes part in the Launcher's state transitions (desktop ↔ drawer).
 */
public interface LauncherTransitionable {
    /**
     * toWorkspace is true when the transition heads back to the desktop rather than to the drawer.
     */
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);
    void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace);
    void onLauncherTransitionStep(Launcher l, float t);
    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
