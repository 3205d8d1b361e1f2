/*
 * Builds the animator sets that open an app drawer or widgets panel over the launcher workspace,
 * in five styles: directional drift, a circular reveal from a button, a drift variant with the
 * reveal panel hidden, a plain fade, and a zoom. Each static builder puts the views into their
 * start state and adds child animators to one AnimatorSet. It also attaches an end listener that
 * notifies the workspace and the target view, clears temporary hardware layers, and calls
 * cleanupAnimation and onTransitionComplete. Prepare callbacks fire while the set is built, but
 * the start callbacks and the real start are deferred until toView runs a posted task or a layout
 * pass. The returned set starts only if, by then, it is the transition object's current animation.
 */
package com.java.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.UiThreadCircularReveal;
import com.java.launcher.widget.WidgetsContainerView;

import java.util.HashMap;

/**
 * Holds only static builders and keeps no state of its own; each call's views, layer map and
 * listeners live in the closures created by that call.
 */
public class AppDrawerTransitionAnimation {
    
    /**
     * Fades the reveal panel, search bar and content in while sliding them back from an offset
     * chosen by profile.allAppsTransition. The returned set is not started here; starting is
     * posted to toView's message queue.
     */
    public static AnimatorSet createDefaultDrawerAnimation(final View toView,
                                                   final View contentView, final View revealView,
                                                   final View overlaySearchBarView, final boolean animated,
                                                   final LauncherStateTransitionAnimation.PrivateTransitionCallbacks callbacks,
                                                   final Launcher launcher,
                                                   final LauncherStateTransitionAnimation stateTransitionAnimation,
                                                   final Animator scaleDownLauncherAnim) {
        AnimatorSet stateAnimation = LauncherAnimUtils.createAnimatorSet();
        Resources res = launcher.getResources();
        // Both values are integer resources used as milliseconds: the first is every animator's
        // duration, the second delays the content relative to the panel.
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealDefaultTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayDefaultItemsAlphaStagger);
        final View fromView = launcher.getWorkspace();
        final DeviceProfile profile = launcher.getDeviceProfile();

        // Tracks every view that gets a hardware layer for the run. Every value stored is 1, so
        // the == 1 checks in the start and end code pass for every key, and putting the same view
        // twice just overwrites its entry.
        final HashMap<View, Integer> layerViews = new HashMap<>();
        int newY, newX;
        // Measured sizes are 0 if revealView has not been measured yet; then every drift below is
        // 0 and the panel and content only fade.
        int revealWidth = revealView.getMeasuredWidth();
        int revealHeight = revealView.getMeasuredHeight();

        // Resets visibility, alpha and translation so values left by an earlier transition do not
        // offset the panel before the animators take over.
        revealView.setVisibility(View.VISIBLE);
        revealView.setAlpha(0f);
        revealView.setTranslationY(0f);
        revealView.setTranslationX(0f);

        float revealViewFinalAlpha = 1f;
        // The default drift is half the measured height, computed in integer math before becoming
        // a float: a height of 1001 gives 2002 / 4 = 500. If allAppsTransition matches none of the
        // four constants below, this bottom-up offset stays.
        float revealViewToYDrift = revealHeight * 2 / 4;
        float revealViewToXDrift = 0f;
        // Top-to-bottom starts the panel above its resting place with a negative Y offset; for a
        // height of 1920 it starts at -960.
        if (profile.allAppsTransition == DeviceAppsUtils.TOP_TO_BOTTOM_TRANSITION) {
            newY = -(revealHeight * 2 / 4);
            revealViewToYDrift = newY;
            revealViewToXDrift = 0;
        } else if (profile.allAppsTransition == DeviceAppsUtils.LEFT_TO_RIGHT_TRANSITION) {
            // The horizontal offset is also derived from the height, not the width: with height
            // 1920 a left-to-right transition starts the panel at X -960, and right-to-left at X
            // +960, with Y 0 in both.
            newX = revealHeight * 2 / 4;
            revealViewToYDrift = 0;
            revealViewToXDrift = -newX;
        } else if (profile.allAppsTransition == DeviceAppsUtils.RIGHT_TO_LEFT_TRANSITION) {
            newX = revealHeight * 2 / 4;
            revealViewToYDrift = 0;
            revealViewToXDrift = newX;
        } else if (profile.allAppsTransition == DeviceAppsUtils.BOTTOM_TO_TOP_TRANSITION) {
            newY = revealHeight * 2 / 4;
            revealViewToYDrift = newY;
            revealViewToXDrift = 0;
        }

        // Animate the material reveal view
        PropertyValuesHolder panelAlpha =
                PropertyValuesHolder.ofFloat("alpha", 0f, revealViewFinalAlpha);
        // Each drift holder runs from the computed offset back to 0, so the panel ends exactly
        // where layout put it; the alpha holder goes from 0 to revealViewFinalAlpha, which is 1 in
        // this method.
        PropertyValuesHolder panelDriftY = PropertyValuesHolder.ofFloat(
                "translationY", revealViewToYDrift, 0);
        PropertyValuesHolder panelDriftX = PropertyValuesHolder.ofFloat(
                "translationX", revealViewToXDrift, 0);
        ObjectAnimator panelAlphaAndDrift = ObjectAnimator.ofPropertyValuesHolder(
                revealView, panelAlpha, panelDriftY, panelDriftX);
        panelAlphaAndDrift.setDuration(revealDuration);
        // Every drift in this method uses this same interpolator and duration, so the panel,
        // search bar and content move in step apart from the content's start delay.
        panelAlphaAndDrift.setInterpolator(new LogDecelerateInterpolator(100,0));

        ObjectAnimator searchBarAlphaAndDrift = null;
        // The search bar reuses the panel's three holders, so it fades and slides with the panel;
        // this happens only when search is enabled and the bar view exists.
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            layerViews.put(overlaySearchBarView, 1);
            searchBarAlphaAndDrift = ObjectAnimator.ofPropertyValuesHolder(overlaySearchBarView,
                    panelAlpha, panelDriftY, panelDriftX);
            searchBarAlphaAndDrift.setDuration(revealDuration);
            searchBarAlphaAndDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        }

        layerViews.put(revealView, 1);
        // play calls after this one add animators with no ordering, so each child of the set
        // begins when the set starts, minus any start delay it carries.
        if (searchBarAlphaAndDrift != null) {
            stateAnimation.playTogether(panelAlphaAndDrift, searchBarAlphaAndDrift);
        } else {
            stateAnimation.playTogether(panelAlphaAndDrift);
        }

        // Animate the overlay search bar
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            // Start the search bar fully transparent
            overlaySearchBarView.setAlpha(0f);
            // A second alpha animator on the search bar, 150 ms with an accelerating curve; it
            // runs alongside the drift animator above, which also writes alpha over
            // revealDuration.
            ObjectAnimator searchBarAlpha = ObjectAnimator.ofFloat(overlaySearchBarView, "alpha",
                    0f, 1f);
            searchBarAlpha.setDuration(150);
            searchBarAlpha.setInterpolator(new AccelerateInterpolator(1.5f));
            layerViews.put(overlaySearchBarView, 1);
            stateAnimation.play(searchBarAlpha);
        }

        // Animate the main content
        contentView.setVisibility(View.VISIBLE);
        // Content starts transparent and already at the Y offset, so during the stagger delay it
        // sits hidden at the start position. For left or right transitions the Y drift is 0, and
        // content only fades; this method never moves content along X.
        contentView.setAlpha(0f);
        contentView.setTranslationY(revealViewToYDrift);
        layerViews.put(contentView, 1);

        ObjectAnimator contentPageYDrift = ObjectAnimator.ofFloat(contentView, "translationY",
                revealViewToYDrift ,0f);
        contentPageYDrift.setDuration(revealDuration);
        contentPageYDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        // Drift and alpha share the delay and duration, so content finishes at itemsAlphaStagger +
        // revealDuration; with 100 and 400 that is 500 ms after the set starts.
        contentPageYDrift.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(contentPageYDrift);

        ObjectAnimator itemsAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        itemsAlpha.setDuration(revealDuration);
        itemsAlpha.setInterpolator(new AccelerateInterpolator(1.5f));
        itemsAlpha.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(itemsAlpha);

        // Listeners for the animations
        stateAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after the set is cancelled, so this cleanup
                // runs whether the transition finishes or is cut short. The workspace is notified
                // before toView.
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, false);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, false);

                // Hide the reveal view
                revealView.setVisibility(View.INVISIBLE);
                // Turns off the layers that the start runnable turned on, for every tracked view,
                // so they do not keep holding offscreen buffers after the transition.
                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                callbacks.onTransitionComplete();

                // When toView is the all-apps container and its pager exists but has no children,
                // the launcher resets the all-apps tab; a null pager skips this.
                if (toView instanceof AllAppsContainerView) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) toView;
                    if (allAppsContainerView.getViewPager() != null) {
                        if (allAppsContainerView.getViewPager().getChildCount() == 0) {
                            launcher.resetAllAppsTab();
                        }
                    }
                }
            }
        });
        // The optional workspace scale-down animator joins the set unordered, so it runs in
        // parallel from the set's start; null is skipped.
        if (scaleDownLauncherAnim != null) {
            stateAnimation.play(scaleDownLauncherAnim);
        }

        // Prepare is dispatched at build time, before the deferred start; the start callbacks only
        // follow if the runnable's guard passes.
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, false);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, false);
        
        // Runs later on the UI thread. If another transition replaced this set as current in the
        // meantime, the runnable does nothing: the set is never started, so its end listener and
        // cleanup never run either.
        final Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == stateAnimation) {
                    // Check that the state animation hasn't changed while 
                    // we waited for a layout/draw pass
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            // Each tracked view gets a hardware layer for the run; buildLayer
                            // renders it at once but is skipped before Lollipop and for views not
                            // attached to a window.
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP &&
                                Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }

                    // Focus moves to the drawer before its animation starts.
                    toView.requestFocus();

                    stateAnimation.start();
                }
            }
        };
        // toView is raised above its siblings and made visible before the post, so it already
        // draws over the workspace when the runnable starts the set.
        toView.bringToFront();
        toView.setVisibility(View.VISIBLE);
        toView.post(startAnimRunnable);

        // Returned unstarted; the caller gets the set before the posted runnable checks it against
        // the current animation.
        return stateAnimation;
    }
    
    /**
     * Grows the reveal panel as a circle about its center while it slides back from the offset
     * between its center and buttonView's center, then fades and slides the content and search bar
     * in after it.
     */
    public static AnimatorSet createCircularRevealDrawerAnimation(final View buttonView, final View toView,
                                                          final View contentView, final View revealView,
                                                          final View overlaySearchBarView, final boolean animated,
                                                          final LauncherStateTransitionAnimation.PrivateTransitionCallbacks callbacks,
                                                          final Launcher launcher,
                                                          final LauncherStateTransitionAnimation stateTransitionAnimation,
                                                          final Animator scaleDownLauncherAnim) {

        AnimatorSet stateAnimation = LauncherAnimUtils.createAnimatorSet();
        Resources res = launcher.getResources();
        final DeviceProfile profile = launcher.getDeviceProfile();
        final int revealDuration = res.getInteger(R.integer.config_overlayCircularRevealTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayCircularItemsAlphaStagger);
        final View fromView = launcher.getWorkspace();
        
        // Set up the reveal view 
        final HashMap<View, Integer> layerViews = new HashMap<>();
        int revealWidth = revealView.getMeasuredWidth();
        int revealHeight = revealView.getMeasuredHeight();
        // The circle is centered on the panel; with a 1080 x 1920 panel x is 540, y is 960, and
        // the end radius hypot(540, 960) is about 1101.4, enough to reach every corner.
        int x = revealWidth / 2;
        int y = revealHeight / 2;
        float radius = (float) Math.hypot(x, y);

        // Prepare the view for the animation
        revealView.setAlpha(0f);
        revealView.setTranslationY(0f);
        revealView.setTranslationX(0f);
        revealView.setVisibility(View.VISIBLE);
        // The search bar is made transparent here whenever it exists, even when search is disabled
        // and no animator will fade it back in.
        if (overlaySearchBarView != null) {
            overlaySearchBarView.setAlpha(0f);
        }

        // Calculate the translation vectors for the animation of the search bar and other elements
        int[] pos = Utilities.getCenterDeltaInScreenSpace(revealView, buttonView, null);
        // Despite the callback's name, its value is the panel's starting alpha; the panel always
        // animates from it up to 1.
        float revealViewFinalAlpha = callbacks.getMaterialRevealViewFinalAlpha(revealView);
        // pos holds the center delta that Utilities.getCenterDeltaInScreenSpace reports for the
        // two views: pos[0] becomes the X drift and pos[1] the Y drift, and the panel and search
        // bar slide from there back to 0.
        float revealViewToYDrift = pos[1];
        float revealViewToXDrift = pos[0];

        // Animate the material reveal view
        PropertyValuesHolder panelAlpha =
                PropertyValuesHolder.ofFloat("alpha", revealViewFinalAlpha, 1f);
        PropertyValuesHolder panelDriftY = PropertyValuesHolder.ofFloat(
                "translationY", revealViewToYDrift, 0);
        PropertyValuesHolder panelDriftX = PropertyValuesHolder.ofFloat(
                "translationX", revealViewToXDrift, 0);
        ObjectAnimator panelAlphaAndDrift = ObjectAnimator.ofPropertyValuesHolder(
                revealView, panelAlpha, panelDriftY, panelDriftX);
        panelAlphaAndDrift.setDuration(revealDuration);
        panelAlphaAndDrift.setInterpolator(new LogDecelerateInterpolator(100,0));

        ObjectAnimator searchBarAlphaAndDrift = null;
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            overlaySearchBarView.setAlpha(0f);
            // The search bar gets its own 0 to 1 alpha but shares the panel's drift holders. It
            // waits twice the stagger, so with a stagger of 50 it starts at 100 ms and ends at 100
            // + revealDuration.
            PropertyValuesHolder searchBarAlpha =
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            searchBarAlphaAndDrift = ObjectAnimator.ofPropertyValuesHolder(
                    overlaySearchBarView, searchBarAlpha, panelDriftY, panelDriftX);
            searchBarAlphaAndDrift.setDuration(revealDuration);
            searchBarAlphaAndDrift.setStartDelay(itemsAlphaStagger * 2);
            searchBarAlphaAndDrift.setInterpolator(new LogDecelerateInterpolator(150,0));
            layerViews.put(overlaySearchBarView, 1);
        }

        layerViews.put(revealView, 1);
        if (searchBarAlphaAndDrift != null) {
            stateAnimation.playTogether(panelAlphaAndDrift, searchBarAlphaAndDrift);
        } else {
            stateAnimation.playTogether(panelAlphaAndDrift);
        }

        // Animate the main content
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0f);
        // Content is placed at the Y drift now, but its drift animator below starts from a larger
        // value once its delay ends.
        contentView.setTranslationY(revealViewToYDrift);
        layerViews.put(contentView, 1);

        ObjectAnimator itemsAlpha= ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        itemsAlpha.setDuration(revealDuration);
        itemsAlpha.setInterpolator(new AccelerateInterpolator(1.5f));
        itemsAlpha.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(itemsAlpha);

        // Content starts farther down than the panel: a Y drift of 200 gives 280, and 560 when the
        // drawer is full screen. Only the Y part of pos reaches the content.
        float newTranslationY = revealViewToYDrift*1.4f;
        if (profile.isAllAppsDrawerFullScreen) {
            newTranslationY  = newTranslationY*2;
        }
        ObjectAnimator contentPageYDrift = ObjectAnimator.ofFloat(contentView, "translationY",
                                                newTranslationY ,0f);
        contentPageYDrift.setDuration(revealDuration);
        contentPageYDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        contentPageYDrift.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(contentPageYDrift);

        // Circular reveal the view with customization for the app drawer page
        float startRadius = callbacks.getMaterialRevealViewStartFinalRadius();
        // The callback may return null, in which case the reveal runs without an extra listener.
        final AnimatorListenerAdapter listener =
                callbacks.getMaterialRevealViewAnimatorListener(revealView, buttonView);
        // Animates the clip circle of revealView from startRadius to radius about (x, y), the
        // panel's center.
        final Animator reveal = UiThreadCircularReveal.createCircularReveal(revealView, x, y, startRadius, radius);
        // The reveal lasts one and a half reveal durations with integer division: 400 gives 200 +
        // 400 = 600 ms, 401 gives 200 + 401 = 601 ms.
        reveal.setDuration(revealDuration/2 + revealDuration);
        reveal.setInterpolator(new LogDecelerateInterpolator(100,0));
        if (listener != null) {
            reveal.addListener(listener);
        }
        stateAnimation.play(reveal);

        // Listeners for the animations
        stateAnimation.addListener(new AnimatorListenerAdapter() {
            // On Marshmallow and newer the status bar style is set when the set starts: index 0
            // selects light, any other index dark.
            public void onAnimationStart(Animator animation) {
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    if (profile.statusBarColorIndex == 0) {
                        launcher.setLightStatusBar();
                    } else {
                        launcher.setDarkStatusBar();
                    }
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike the default and Lollipop-style builders, this end listener leaves
                // revealView visible.
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, false);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, false);
                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                callbacks.onTransitionComplete();

                if (toView instanceof AllAppsContainerView) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) toView;
                    if (allAppsContainerView.getViewPager() != null) {
                        if (allAppsContainerView.getViewPager().getChildCount() == 0) {
                            launcher.resetAllAppsTab();
                        }
                    }
                }
            }
        });
        if (scaleDownLauncherAnim != null) {
            stateAnimation.play(scaleDownLauncherAnim);
        }

        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, false);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, false);
        
        final Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == stateAnimation) {
                    // Check that the state animation hasn't changed 
                    // while we waited for a layout/draw pass
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP &&
                                Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }

                    toView.requestFocus();

                    stateAnimation.start();
                }
            }
        };
        toView.bringToFront();
        toView.setVisibility(View.VISIBLE);
        toView.post(startAnimRunnable);

        return stateAnimation;
    }
    
    /**
     * Same directional offsets as the default builder, but the reveal panel is made GONE and never
     * animated, while content drifts along both axes and the search bar start can be delayed for
     * horizontal transitions.
     */
    public static AnimatorSet createDefaultLolDrawerAnimation(final View toView, final View buttonView,
                                                              final View contentView, final View revealView,
                                                              final View overlaySearchBarView, final boolean animated,
                                                              final LauncherStateTransitionAnimation.PrivateTransitionCallbacks callbacks,
                                                              final Launcher launcher,
                                                              final LauncherStateTransitionAnimation stateTransitionAnimation,
                                                              final Animator scaleDownLauncherAnim) {
        AnimatorSet stateAnimation = LauncherAnimUtils.createAnimatorSet();
        Resources res = launcher.getResources();
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayItemsAlphaStagger);
        final View fromView = launcher.getWorkspace();
        final HashMap<View, Integer> layerViews = new HashMap<>();
        boolean isHorizontalTransition = false;

        // Set up the reveal view
        final DeviceProfile profile = launcher.getDeviceProfile();
        int newY, newX;
        int revealWidth = revealView.getMeasuredWidth();
        int revealHeight = revealView.getMeasuredHeight();

        // Prepare the view for the animation
        revealView.setAlpha(0f);
        revealView.setTranslationY(0f);
        revealView.setTranslationX(0f);
        // The panel is hidden for the whole run, yet it still joins layerViews, so its layer is
        // switched on and off like the others and the end listener sets it to INVISIBLE.
        revealView.setVisibility(View.GONE);
        layerViews.put(revealView, 1);

        float revealViewFinalAlpha = 0f;
        float revealViewToYDrift = revealHeight * 2 / 4;
        float revealViewToXDrift = 0;
        if (profile.allAppsTransition == DeviceAppsUtils.TOP_TO_BOTTOM_TRANSITION) {
            newY = -(revealHeight * 2 / 4);
            revealViewToYDrift = newY;
            revealViewToXDrift = 0;
        } else if (profile.allAppsTransition == DeviceAppsUtils.LEFT_TO_RIGHT_TRANSITION) {
            // As in the default builder the horizontal offset comes from the height;
            // isHorizontalTransition is set only for the two sideways cases and only affects the
            // search bar's delays.
            newX = revealHeight * 2 / 4;
            revealViewToYDrift = 0;
            revealViewToXDrift = -newX;
            isHorizontalTransition = true;
        } else if (profile.allAppsTransition == DeviceAppsUtils.RIGHT_TO_LEFT_TRANSITION) {
            newX = revealHeight * 2 / 4;
            revealViewToYDrift = 0;
            revealViewToXDrift = newX;
            isHorizontalTransition = true;
        } else if (profile.allAppsTransition == DeviceAppsUtils.BOTTOM_TO_TOP_TRANSITION) {
            newY = revealHeight * 2 / 4;
            revealViewToYDrift = newY;
            revealViewToXDrift = 0;
        }

        PropertyValuesHolder panelAlpha =
                PropertyValuesHolder.ofFloat("alpha", 1f, revealViewFinalAlpha);
        // The drift holders go to the search bar animator; with a bottom-to-top transition and
        // height 1920 the bar slides from Y 960 to 0 with X fixed at 0.
        PropertyValuesHolder panelDriftY = PropertyValuesHolder.ofFloat(
                "translationY", revealViewToYDrift, 0);
        PropertyValuesHolder panelDriftX = PropertyValuesHolder.ofFloat(
                "translationX", revealViewToXDrift, 0);

        ObjectAnimator searchBarDrift = null;
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            layerViews.put(overlaySearchBarView, 1);
            // This animator moves the search bar only; its fade is a separate animator below with
            // the same duration and the same conditional delay, so both end together.
            searchBarDrift = ObjectAnimator.ofPropertyValuesHolder( overlaySearchBarView,
                    panelDriftY, panelDriftX);
            searchBarDrift.setDuration(revealDuration);
            if (isHorizontalTransition) {
                searchBarDrift.setStartDelay(itemsAlphaStagger);
            }
            searchBarDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        }

        if (searchBarDrift != null) {
            // With one argument playTogether just adds the animator, which begins when the set
            // starts plus any delay it has.
            stateAnimation.playTogether( searchBarDrift);
        }

       // Animate the overlay search bar
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            // Start the search bar fully transparent
            overlaySearchBarView.setAlpha(0f);
            ObjectAnimator searchBarAlpha = ObjectAnimator.ofFloat(overlaySearchBarView, "alpha",
                    0f, 1f);
            searchBarAlpha.setDuration(revealDuration);
            if (isHorizontalTransition) {
                searchBarAlpha.setStartDelay(itemsAlphaStagger);
            }
            searchBarAlpha.setInterpolator(new AccelerateInterpolator(1.5f));
            layerViews.put(overlaySearchBarView, 1);
            stateAnimation.play(searchBarAlpha);
        }

        // Animate the main content
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0f);
        contentView.setTranslationY(revealViewToYDrift);
        layerViews.put(contentView, 1);

        // Content drifts on both axes with the same delay and duration as its fade, so all three
        // finish together. A left-to-right transition with height 1920 starts it at X -960, Y 0.
        ObjectAnimator contentPageYDrift = ObjectAnimator.ofFloat(contentView, "translationY",
                revealViewToYDrift ,0f);
        contentPageYDrift.setDuration(revealDuration);
        contentPageYDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        contentPageYDrift.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(contentPageYDrift);

        ObjectAnimator contentPageXDrift = ObjectAnimator.ofFloat(contentView, "translationX",
                revealViewToXDrift ,0f);
        contentPageXDrift.setDuration(revealDuration);
        contentPageXDrift.setInterpolator(new LogDecelerateInterpolator(100,0));
        contentPageXDrift.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(contentPageXDrift);

        ObjectAnimator itemsAlpha= ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        itemsAlpha.setDuration(revealDuration);
        itemsAlpha.setInterpolator(new AccelerateInterpolator(1.5f));
        itemsAlpha.setStartDelay(itemsAlphaStagger);
        stateAnimation.play(itemsAlpha);

        // Listeners for the animations
        stateAnimation.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    if (profile.statusBarColorIndex == 0) {
                        launcher.setLightStatusBar();
                    } else {
                        launcher.setDarkStatusBar();
                    }
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, false);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, false);

                // Hide the reveal view
                revealView.setVisibility(View.INVISIBLE);
                // Clears the layers for every tracked view, including the hidden reveal panel and
                // the search bar when it was added.
                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                callbacks.onTransitionComplete();
                
                if (toView instanceof AllAppsContainerView) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) toView;
                    if (allAppsContainerView.getViewPager() != null) {
                        if (allAppsContainerView.getViewPager().getChildCount() == 0) {
                            launcher.resetAllAppsTab();
                        }
                    }
                }
            }
        });
        if (scaleDownLauncherAnim != null) {
            stateAnimation.play(scaleDownLauncherAnim);
        }

        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, false);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, false);
        
        final Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == stateAnimation) {
                    // Check that the state animation hasn't changed while we waited for a layout/draw pass
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP &&
                                Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }

                    toView.requestFocus();

                    stateAnimation.start();
                }
            }
        };
        toView.bringToFront();
        toView.setVisibility(View.VISIBLE);
        toView.post(startAnimRunnable);

        return stateAnimation;
    }
    
    /**
     * Fades the content, and the search bar when search is enabled, in place over
     * config_overlayFadeTime; nothing is translated, and revealView is never touched.
     */
    public static AnimatorSet createFadeDrawerAnimation(final View toView,
                                                   final View contentView, final View revealView,
                                                   final View overlaySearchBarView, final boolean animated,
                                                   final LauncherStateTransitionAnimation.PrivateTransitionCallbacks callbacks,
                                                   final Launcher launcher,
                                                   final LauncherStateTransitionAnimation stateTransitionAnimation,
                                                   final Animator scaleDownLauncherAnim) {
        AnimatorSet stateAnimation = LauncherAnimUtils.createAnimatorSet();
        Resources res = launcher.getResources();
        final DeviceProfile profile = launcher.getDeviceProfile();
        final int revealDuration = res.getInteger(R.integer.config_overlayFadeTime);
        final View fromView = launcher.getWorkspace();
        final HashMap<View, Integer> layerViews = new HashMap<>();
        // One interpolator instance is shared by both fade animators, so the content and the
        // search bar follow the same curve.
        AccelerateInterpolator alphaInterpolator = new AccelerateInterpolator(1.5f);

        // Animate the main content
        contentView.setAlpha(0f);
        // Alpha is zeroed before the view becomes visible, so the content cannot draw a frame at
        // its old alpha.
        contentView.setVisibility(View.VISIBLE);
        layerViews.put(contentView, 1);

        // The same 0 to 1 holder drives both the content and the search bar animators.
        PropertyValuesHolder panelAlpha =
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator contentAlpha = ObjectAnimator.ofPropertyValuesHolder(
                contentView, panelAlpha);
        contentAlpha.setDuration(revealDuration);
        contentAlpha.setInterpolator(alphaInterpolator);

        ObjectAnimator searchBarAlpha = null;
        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            overlaySearchBarView.setAlpha(0f);
            overlaySearchBarView.setVisibility(View.VISIBLE);
            // Translation is reset to 0 so an offset left by a drift transition does not carry
            // into this fade.
            overlaySearchBarView.setTranslationX(0);
            overlaySearchBarView.setTranslationY(0);
            layerViews.put(overlaySearchBarView, 1);
            searchBarAlpha = ObjectAnimator.ofPropertyValuesHolder(
                    overlaySearchBarView, panelAlpha);
            searchBarAlpha.setDuration(revealDuration);
            searchBarAlpha.setInterpolator(alphaInterpolator);
        }

        if (searchBarAlpha != null) {
            stateAnimation.playTogether(contentAlpha, searchBarAlpha);
        } else {
            stateAnimation.playTogether(contentAlpha);
        }

        // Listeners for the animations
        stateAnimation.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    if (profile.statusBarColorIndex == 0) {
                        launcher.setLightStatusBar();
                    } else {
                        launcher.setDarkStatusBar();
                    }
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, false);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, false);

                // Only the content view and, when added, the search bar are in layerViews here.
                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                callbacks.onTransitionComplete();
                
                if (toView instanceof AllAppsContainerView) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) toView;
                    if (allAppsContainerView.getViewPager() != null) {
                        if (allAppsContainerView.getViewPager().getChildCount() == 0) {
                            launcher.resetAllAppsTab();
                        }
                    }
                }

                // The status bar rule from onAnimationStart is applied again at the end: index 0
                // light, otherwise dark, on Marshmallow and newer.
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    if (profile.statusBarColorIndex == 0) {
                        launcher.setLightStatusBar();
                    } else {
                        launcher.setDarkStatusBar();
                    }
                }
            }
        });
        if (scaleDownLauncherAnim != null) {
            stateAnimation.play(scaleDownLauncherAnim);
        }

        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, false);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, false);
        
        final Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == stateAnimation) {
                    // Check that the state animation hasn't changed while we waited for a layout/draw pass
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP &&
                                Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }

                    toView.requestFocus();

                    stateAnimation.start();
                }
            }
        };
        toView.bringToFront();
        toView.setVisibility(View.VISIBLE);
        toView.post(startAnimRunnable);

        return stateAnimation;
    }

    /**
     * Scales the whole toView from a resource scale down to 1 about its center while fading it in,
     * and forwards the fade progress to both views each frame. The start waits for toView's next
     * global layout and then its next draw.
     */
    public static AnimatorSet createZoomDrawerAnimation (final View toView,
                                                      final View contentView,
                                                      final View revealView,
                                                      final View overlaySearchBarView,
                                                      final boolean animated,
                                                      final LauncherStateTransitionAnimation.PrivateTransitionCallbacks callbacks,
                                                      final Launcher launcher,
                                                      final LauncherStateTransitionAnimation stateTransitionAnimation,
                                                      final Animator scaleDownLauncherAnim) {
        AnimatorSet states = LauncherAnimUtils.createAnimatorSet();

        final Resources res = launcher.getResources();

        final DeviceProfile profile = launcher.getDeviceProfile();
        final View fromView = launcher.getWorkspace();

        int revealDuration = res.getInteger(R.integer.config_appsCustomizeZoomInTime);
        int fadeDuration = res.getInteger(R.integer.config_appsCustomizeFadeInTime);
        // The factor is read as an integer resource, so the starting scale can only be a whole
        // number.
        final float scale = res.getInteger(R.integer.config_appsCustomizeZoomScaleFactor);
        int staggerTime = res.getInteger(R.integer.config_workspaceAppsCustomizeAnimationStagger);

        // Only the content's visibility changes here; its alpha and translation are left as they
        // are, because the zoom and fade act on toView as a whole.
        contentView.setVisibility(View.VISIBLE);

        if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
            overlaySearchBarView.setVisibility(View.VISIBLE);
            overlaySearchBarView.setTranslationX(0);
            overlaySearchBarView.setTranslationY(0);
        }
        
        // Pivots come from the current size; before layout getWidth and getHeight can be 0,
        // putting the pivot at the top-left corner, which is why the runnable sets them again
        // after layout.
        setPivotsForZoom(toView, scale);
        toView.setScaleX(scale);
        toView.setScaleY(scale);
        // Scales back to the view's natural size over revealDuration, starting from the scale
        // applied just above.
        LauncherViewPropertyAnimator scaleAnim = new LauncherViewPropertyAnimator(toView);
        scaleAnim.scaleX(1f).scaleY(1f)
        .setDuration(revealDuration)
        .setInterpolator(new ZoomOutInterpolator());

        toView.setVisibility(View.VISIBLE);
        toView.setAlpha(0f);
        ObjectAnimator alphaAnim = LauncherAnimUtils.ofFloat(toView, "alpha", 0f, 1f)
                .setDuration(fadeDuration);
        alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        // The animated value is toView's current alpha, 0 to 1 along the decelerate curve, and it
        // is passed as transition progress to the workspace and toView on every frame.
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    throw new RuntimeException("animation is null");
                }
                float progress = (Float) animation.getAnimatedValue();

                stateTransitionAnimation.dispatchOnLauncherTransitionStep(fromView, progress);
                stateTransitionAnimation.dispatchOnLauncherTransitionStep(toView, progress);
            }});

        // after(long) delays both animators by staggerTime, so the zoom and the fade begin
        // together once it elapses.
        states.play(scaleAnim).after(staggerTime);
        states.play(alphaAnim).after(staggerTime);

        states.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    if (profile.statusBarColorIndex == 0) {
                        launcher.setLightStatusBar();
                    } else {
                        launcher.setDarkStatusBar();
                    }
                }
            }
            // This builder sets no hardware layers, so its end listener has none to clear; a
            // widgets container is raised above its siblings once more at the end.
            public void onAnimationEnd(Animator animation) {
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, false);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, false);
                stateTransitionAnimation.cleanupAnimation();
                callbacks.onTransitionComplete();
                if (toView instanceof AllAppsContainerView) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) toView;
                    if (allAppsContainerView.getViewPager() != null) {
                        if (allAppsContainerView.getViewPager().getChildCount() == 0) {
                            launcher.resetAllAppsTab();
                        }
                    }
                }
                if (toView instanceof WidgetsContainerView) {
                    toView.bringToFront();
                }
            }
        });
        // The scale-down animator, when given, runs from the set's start without the staggerTime
        // delay.
        if (scaleDownLauncherAnim != null) {
            states.play(scaleDownLauncherAnim);
        }

        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, false);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, false);

        final Runnable startAnimRunnable = new Runnable() {
            public void run() {

                // The guard compares against this set, so the set passed to
                // startAnimationAfterNextDraw below is this one; if another transition replaced
                // it, nothing starts.
                if (stateTransitionAnimation.getCurrentAnimation() == states) {
                    // Check that the state animation hasn't changed while
                    // we waited for a layout/draw pass
                    setPivotsForZoom(toView, scale);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    // Even after the check, starting is deferred to after toView's next draw.
                    // getCurrentAnimation equals states here, so this set is the one
                    // started.
                    LauncherAnimUtils.startAnimationAfterNextDraw(
                            stateTransitionAnimation.getCurrentAnimation(), toView);
                }
            }
        };
  
        // The listener runs the start logic on toView's first global layout and then removes
        // itself, so it fires once; if no layout pass ever happens the set is never started.
        ViewTreeObserver observer = toView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                startAnimRunnable.run();
                toView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return states;
    }
    /**
     * Puts the pivot at the view's center with float division: 1081 x 1920 gives 540.5, 960.
     */
    private static void setPivotsForZoom(View view, float scale) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
    }
}
