/*
 * Builds the AnimatorSet that takes the launcher from an overlay view back to the workspace, in
 * six styles: spring mode, slide-and-fade, circular reveal, a variant with the panel hidden, plain
 * fade and zoom. Every builder plays the optional workspaceAnim next to its own animators and
 * sends prepare, start and end dispatches for fromView and the workspace through
 * stateTransitionAnimation. Five builders post a runnable on fromView that starts the set only if
 * it is still stateTransitionAnimation's current animation; zoom starts after the workspace's next
 * draw instead. Views gathered in a local map get hardware layers just before the start and lose
 * them in the end listener. That listener also runs onCompleteRunnable, calls cleanupAnimation and
 * then pCb.onTransitionComplete.
 */
package com.java.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.java.launcher.util.UiThreadCircularReveal;

import java.util.HashMap;

/**
 * Keeps no state of its own. Every builder reads the views, flags, callbacks and profile that
 * BaseTransition holds, so the constructor's arguments decide what each builder touches.
 */
public class WorkspaceTransitionAnimation extends BaseTransition{

    /**
     * Hands every argument unchanged to BaseTransition. workspaceAnim and onCompleteRunnable may
     * be null because each builder checks them. fromView and revealView are dereferenced without
     * checks wherever a builder uses them, and contentView is dereferenced before the end
     * listeners' null checks.
     */
    public WorkspaceTransitionAnimation(Launcher launcher, Animator workspaceAnim, Workspace.State toWorkspaceState, int toWorkspacePage
            , View buttonView, View fromView, View contentView, View revealView,
                                        View overlaySearchBarView, boolean animated, Runnable onCompleteRunnable, LauncherStateTransitionAnimation.PrivateTransitionCallbacks pCb, LauncherStateTransitionAnimation stateTransitionAnimation) {
        super(launcher, workspaceAnim, toWorkspaceState, toWorkspacePage, buttonView, fromView, contentView,
         revealView,  overlaySearchBarView, animated,  onCompleteRunnable, pCb, stateTransitionAnimation);
    }

    /**
     * Fades fromView while the workspace animation plays and moves no panel. With launcherType 1,
     * fromView's alpha is zeroed first and the fade lasts 10 ms instead of 150, so the overlay is
     * gone almost at once.
     */
    public AnimatorSet createSpringModeAnimation() {
        final AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();

        final View toView = mLauncher.getWorkspace();
        // Views marked with 1 get a hardware layer while the animation runs
        final HashMap<View, Integer> layerViews = new HashMap<>();
        // workspaceAnim joins the set even when fromView is hidden, so the set still runs and its
        // end listener still fires when the overlay was never shown.
        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }
        // Only a visible overlay gets animators and prepare dispatches. The end listener and the
        // start runnable below are attached in either case.
        if (fromView.getVisibility() == View.VISIBLE) {
            if(profile.launcherType == 1){
                fromView.setAlpha(0);
            }else{
                fromView.setAlpha(1);
            }
            // Hides the panel and clears its vertical translation, so a later builder that shows
            // it does not inherit an offset.
            revealView.setVisibility(View.INVISIBLE);
            revealView.setTranslationY(0);
            layerViews.put(revealView, 1);
            layerViews.put(fromView, 1);
            final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(1f);

            // In milliseconds. 150 is used for every launcherType other than 1.
            int duration = 150;

            if(profile.launcherType == 1){
                duration = 10;
            }

            // The fade runs from 0.2 down to 0, whatever alpha was set just above.
            ObjectAnimator pageAlpha = ObjectAnimator.ofFloat(fromView, "alpha", 0.2F, 0);
            pageAlpha.setDuration(duration);
            pageAlpha.setInterpolator(decelerateInterpolator);
            animation.play(pageAlpha);

            // Prepare is sent here with true as the third argument. The start dispatch in the
            // posted runnable passes false, and the end dispatch passes true again.
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);
        }
        // Order matters. fromViewAnimEnd and the end dispatches run before onCompleteRunnable, and
        // cleanupAnimation and pCb.onTransitionComplete come last, after the layers are dropped.
        // Android also calls onAnimationEnd when a started set is cancelled, so this cleanup runs
        // in that case too.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromViewAnimEnd();

                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                // Removes the layer only from entries holding 1, the same test the start runnable
                // uses to add one, so adds and removes stay paired.
                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();

            }
        });

        // Runs on a later pass of fromView's message queue. If another animation has become
        // current by then, this set is never started, so neither the start dispatches nor this end
        // listener run.
        Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == animation) {
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);

                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        // buildLayer is called only on Lollipop or later and only on attached
                        // views, because View.buildLayer throws IllegalStateException for a view
                        // not attached to a window.
                        if (Utilities.ATLEAST_LOLLIPOP && Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }
                    animation.start();
                }
            }
        };
        // The runnable is posted rather than run, so the caller gets the set back before anything
        // starts.
        fromView.post(startAnimRunnable);
        return animation;
    }






    /**
     * Creates an animation from the overlay to the workspace.
     */
    public AnimatorSet createDefaultWorkspaceAnimation() {
        // Slides the panel and search bar by the drift while they fade, then slides and fades the
        // content after a stagger.
        final AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();
        Resources res = mLauncher.getResources();
        // Both values are integer resources in milliseconds, and they feed the duration and
        // start-delay formula below.
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayItemsAlphaStagger);

        final View toView = mLauncher.getWorkspace();
        final DeviceProfile profile = mLauncher.getDeviceProfile();

        final HashMap<View, Integer> layerViews = new HashMap<>();

        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }

        if (fromView.getVisibility() == View.VISIBLE) {
            // For launcherType 1 going to NORMAL, the panel is made transparent and left at its
            // current visibility. Because its animator is not played in that case, it stays unseen
            // for the whole transition.
            if (profile.launcherType == 1 && toWorkspaceState == Workspace.State.NORMAL) {
                revealView.setAlpha(0);
            } else {
                revealView.setVisibility(View.VISIBLE);
                revealView.setAlpha(1);
            }
            revealView.setTranslationY(0);

            // revealView is always in the layer map here, even when none of its animators is
            // played.
            layerViews.put(revealView, 1);

            // setToXY runs before the holders below read revealViewToXDrift and
            // revealViewToYDrift.
            setToXY();
            // SINGLE_FRAME_DELAY is 16 ms. With revealDuration 200 and stagger 50, the
            // motion lasts 184 ms, starts at 66 ms and ends at 250 ms. A revealDuration below 16
            // makes this negative, and setDuration rejects negative durations with
            // IllegalArgumentException.
            int duration = revealDuration - SINGLE_FRAME_DELAY;
            int startDelay = itemsAlphaStagger + SINGLE_FRAME_DELAY;

            final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(1f);

            // The same three holders drive the panel and the search bar, so both fade from 1 to 0
            // and travel the same drift over the same duration.
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder pvhTranslationY = PropertyValuesHolder.ofFloat("translationY",
                    0f, revealViewToYDrift);
            PropertyValuesHolder pvhTranslationX = PropertyValuesHolder.ofFloat("translationX",
                    0f, revealViewToXDrift);
            ObjectAnimator panelAlphaAndTransY = ObjectAnimator.ofPropertyValuesHolder(
                    revealView, pvhAlpha, pvhTranslationY, pvhTranslationX);
            panelAlphaAndTransY.setDuration(duration);
            panelAlphaAndTransY.setInterpolator(decelerateInterpolator);

            // Stays null unless all-apps search is enabled and the bar exists, and the null is
            // tested before the bar is added to the set.
            ObjectAnimator searchBarAlphaAndTransY = null;
            if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
                overlaySearchBarView.setVisibility(View.VISIBLE);
                overlaySearchBarView.setAlpha(1f);
                overlaySearchBarView.setTranslationY(0f);
                layerViews.put(overlaySearchBarView, 1);
                searchBarAlphaAndTransY = ObjectAnimator.ofPropertyValuesHolder(
                        overlaySearchBarView, pvhAlpha, pvhTranslationY, pvhTranslationX);
                searchBarAlphaAndTransY.setDuration(duration);
                searchBarAlphaAndTransY.setInterpolator(decelerateInterpolator);
            }

            // The panel and search bar animators are added only for launcherType 0 or a target of
            // OVERVIEW or SPRING_LOADED. For launcherType 1 going to NORMAL they are built but
            // never played, so both views keep the state set above.
            if (profile.launcherType == 0
                    || toWorkspaceState == Workspace.State.OVERVIEW
                    || toWorkspaceState == Workspace.State.SPRING_LOADED) {
                if (searchBarAlphaAndTransY != null) {
                    animation.playTogether(panelAlphaAndTransY, searchBarAlphaAndTransY);
                } else {
                    animation.playTogether(panelAlphaAndTransY);
                }
            }

            // contentView gets a layer even when the branch below adds no animator for it.
            layerViews.put(contentView, 1);

            // The slide waits for startDelay, but the 100 ms fade starts at once. With the numbers
            // above, the fade ends at 100 ms while the slide runs from 66 to 250 ms, so most of
            // the slide happens after the content is gone.
            if (profile.launcherType == 0
                    || toWorkspaceState == Workspace.State.OVERVIEW
                    || toWorkspaceState == Workspace.State.SPRING_LOADED) {
                ObjectAnimator contentTransY = ObjectAnimator.ofFloat(contentView,
                        "translationY", 0f, revealViewToYDrift);
                // Translation is reset before the set starts, so the slide begins from zero and
                // not from a leftover offset.
                contentView.setTranslationY(0f);
                contentTransY.setDuration(duration);
                contentTransY.setInterpolator(decelerateInterpolator);
                contentTransY.setStartDelay(startDelay);
                animation.play(contentTransY);

                contentView.setAlpha(1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView,
                        "alpha", 1.0F, 0.0F);
                alpha.setDuration(100);
                alpha.setInterpolator(decelerateInterpolator);
                animation.play(alpha);
            }

            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);
        }

        // Puts the overlay views back to rest so the next show starts from zero translation and
        // full alpha.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromViewAnimEnd();

                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                if(contentView != null){
                    contentView.setTranslationX(0f);
                    contentView.setTranslationY(0f);
                    contentView.setAlpha(1f);
                }

                // An enabled search bar gets its alpha back, and a disabled one is hidden with
                // GONE.
                if (overlaySearchBarView != null) {
                    if (profile.isAllAppsSearchEnabled) {
                        overlaySearchBarView.setAlpha(1f);
                    } else {
                        overlaySearchBarView.setVisibility(View.GONE);
                    }
                    // This runs after the branch above, so for launcherType 1 the bar ends VISIBLE
                    // with no translation even when search is disabled.
                    if (profile.launcherType == 1) {
                        overlaySearchBarView.setTranslationX(0f);
                        overlaySearchBarView.setTranslationY(0f);
                        overlaySearchBarView.setVisibility(View.VISIBLE);
                    }
                }

                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();
                // Runs after pCb.onTransitionComplete, as the last step of the end listener.
                mLauncher.loadTopAppsUpdatedInstalled();
            }
        });
        // Same guarded start as the other posted builders: it adds layers, builds them where
        // allowed, then starts only if this set is still current.
        Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == animation) {
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP && Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }
                    animation.start();
                }
            }
        };
        fromView.post(startAnimRunnable);
        return animation;
    }

    /**
     * Slides the panel toward the button that opened it and shrinks it with a circular reveal,
     * while content and search bar slide and fade.
     */
    public AnimatorSet createCircularRevealWorkspaceAnimation() {
        final AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();
        Resources res = mLauncher.getResources();
        final DeviceProfile profile = mLauncher.getDeviceProfile();
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayItemsAlphaStagger);
        final View toView = mLauncher.getWorkspace();

        final HashMap<View, Integer> layerViews = new HashMap<>();

        // These first values serve the slides and fades. Both are reassigned further down for the
        // reveal's own timing.
        int duration = revealDuration - SINGLE_FRAME_DELAY;
        int startDelay = itemsAlphaStagger + SINGLE_FRAME_DELAY;

        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }

        if (fromView.getVisibility() == View.VISIBLE) {
            // Uses measured size, so the panel must have been measured. width / 2 is integer
            // division before hypot; a 1080 by 1920 panel gives hypot(540, 960), about 1101.4, the
            // half-diagonal from its center to a corner.
            int width = revealView.getMeasuredWidth();
            int height = revealView.getMeasuredHeight();
            float radius = (float) Math.hypot(width / 2, height / 2);

            // Unlike the default builder, the panel is shown at full alpha for every launcherType.
            revealView.setVisibility(View.VISIBLE);
            revealView.setAlpha(1);
            revealView.setTranslationY(0f);
            layerViews.put(revealView, 1);

            // Calculate the translation vector for the animating panel
            float revealViewToYDrift = 0f;
            float revealViewToXDrift = 0f;
            if (profile.launcherType == 0) {
                int[] panelToButtonDelta = Utilities.getCenterDeltaInScreenSpace(
                        revealView, this.buttonView, null);
                revealViewToYDrift = panelToButtonDelta[1];
                revealViewToXDrift = panelToButtonDelta[0];
            }

            // One interpolator instance is shared by every slide and fade in this builder.
            final TimeInterpolator decelerateInterpolator = new LogDecelerateInterpolator(100, 0);

            ObjectAnimator panelTransY = ObjectAnimator.ofFloat(revealView, "translationY",
                    0f, revealViewToYDrift);
            // The panel's X and Y slides share the duration and startDelay, so they move together.
            panelTransY.setDuration(duration);
            panelTransY.setStartDelay(startDelay);
            panelTransY.setInterpolator(decelerateInterpolator);
            animation.play(panelTransY);

            ObjectAnimator panelTransX = ObjectAnimator.ofFloat(revealView, "translationX",
                    0f, revealViewToXDrift);
            panelTransX.setDuration(duration);
            panelTransX.setStartDelay(startDelay);
            panelTransX.setInterpolator(decelerateInterpolator);
            animation.play(panelTransX);

            // The alpha animator is added only when the callback's final alpha is not 1. It runs
            // over the full revealDuration from time zero, longer than the slides.
            final float finalAlpha = pCb.getMaterialRevealViewFinalAlpha(revealView);
            if (finalAlpha != 1) {
                ObjectAnimator panelColorAnim = ObjectAnimator.ofFloat(revealView, "alpha",
                        1, finalAlpha);
                panelColorAnim.setDuration(revealDuration);
                panelColorAnim.setStartDelay(0);
                panelColorAnim.setInterpolator(decelerateInterpolator);
                animation.play(panelColorAnim);
            }

            layerViews.put(contentView, 1);

            // The content slides with no start delay, so it leads the panel, which waits for
            // startDelay.
            ObjectAnimator contentTransY = ObjectAnimator.ofFloat(contentView,
                    "translationY", 0f, revealViewToYDrift);
            contentView.setTranslationY(0f);
            contentTransY.setDuration(duration);
            contentTransY.setInterpolator(decelerateInterpolator);
            animation.play(contentTransY);

            contentView.setAlpha(1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView,
                    "alpha", 1.0F, 0.0F);
            // The content fades over the same duration as its slide, so it reaches alpha 0 just as
            // it reaches the drift.
            alpha.setDuration(duration);
            alpha.setInterpolator(decelerateInterpolator);
            animation.play(alpha);

            // The search bar follows the content's timing: it fades and slides vertically only,
            // with no horizontal drift.
            if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
                overlaySearchBarView.setAlpha(1f);
                ObjectAnimator searchBarFade = ObjectAnimator.ofFloat(overlaySearchBarView, "alpha", 1f, 0f);
                searchBarFade.setDuration(duration);
                searchBarFade.setInterpolator(decelerateInterpolator);
                layerViews.put(overlaySearchBarView, 1);
                animation.play(searchBarFade);

                ObjectAnimator overlaySearchTransY = ObjectAnimator.ofFloat(
                        overlaySearchBarView, "translationY", 0f, revealViewToYDrift);
                overlaySearchBarView.setTranslationY(0f);
                overlaySearchTransY.setDuration(duration);
                overlaySearchTransY.setInterpolator(decelerateInterpolator);
                animation.play(overlaySearchTransY);
            }

            // The reveal gets its own timing. With revealDuration 200 it lasts 220 ms and starts
            // at 50 ms, so it ends at 270 ms, after every slide.
            duration = revealDuration + 20;
            startDelay = revealDuration / 4;

            // Create the color reveal for material theme
            final float startRadius = pCb.getMaterialRevealViewStartFinalRadius();
            final AnimatorListenerAdapter onMaterialColorRevealComplete =
                    pCb.getMaterialRevealViewAnimatorListener(revealView, this.buttonView);
            // Centered on the panel's middle, with the half-diagonal radius passed before pCb's
            // radius.
            final Animator reveal =
                    UiThreadCircularReveal.createCircularReveal(revealView,
                            width / 2, height / 2, radius, startRadius);
            reveal.setInterpolator(new LogDecelerateInterpolator(100, 0));
            reveal.setDuration(duration);
            reveal.setStartDelay(startDelay);
            // The callback may return no listener, and then the reveal runs without one.
            if (onMaterialColorRevealComplete != null) {
                reveal.addListener(onMaterialColorRevealComplete);
            }
            animation.play(reveal);

            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);
        }

        // The same ordered teardown as the default builder, but with no launcherType 1 branch for
        // the search bar.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromViewAnimEnd();

                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }

                // The content is returned to zero translation and full alpha so the overlay can be
                // shown again as it was.
                if (contentView != null) {
                    contentView.setTranslationX(0f);
                    contentView.setTranslationY(0f);
                    contentView.setAlpha(1f);
                }
                if (overlaySearchBarView != null) {
                    if (profile.isAllAppsSearchEnabled) {
                        overlaySearchBarView.setAlpha(1f);
                    } else {
                        overlaySearchBarView.setVisibility(View.GONE);
                    }
                }
                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();
                mLauncher.loadTopAppsUpdatedInstalled();
            }
        });
        // Same guarded, posted start as the other builders.
        Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == animation) {
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP && Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }
                    animation.start();
                }
            }
        };
        fromView.post(startAnimRunnable);
        return animation;
    }

    /**
     * Returns an unstarted ValueAnimator going from 0 to 1 that forwards each frame's animated
     * fraction as a step to both views. It has no duration set, so ValueAnimator's default of 300
     * ms applies unless the caller sets one.
     */
    private Animator dispatchOnLauncherTransitionStepAnim(final View fromView, final View toView) {
        ValueAnimator updateAnimator = ValueAnimator.ofFloat(0f, 1f);
        updateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                stateTransitionAnimation.dispatchOnLauncherTransitionStep(fromView, animation.getAnimatedFraction());
                stateTransitionAnimation.dispatchOnLauncherTransitionStep(toView, animation.getAnimatedFraction());
            }
        });
        return updateAnimator;
    }

    /**
     * In this variant the panel is hidden and the content and search bar slide by the drift while
     * fading. The timing depends on isHorizontalTransition.
     */
    public AnimatorSet createDefaultLolWorkspaceAnimation() {
        // Like the default builder, but the panel never shows and the content also moves
        // horizontally by the drift.
        final AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();
        Resources res = mLauncher.getResources();
        final int revealDuration = res.getInteger(R.integer.config_overlayRevealTime);
        final int itemsAlphaStagger = res.getInteger(R.integer.config_overlayItemsAlphaStagger);

        final View toView = mLauncher.getWorkspace();

        final HashMap<View, Integer> layerViews = new HashMap<>();

        // Here workspaceAnim is added after the overlay animators. Each lone play() call starts
        // with the set, so this order does not change timing.
        if (fromView.getVisibility() == View.VISIBLE) {
            // The panel is GONE for the whole transition. Its alpha and translation are still
            // reset, so a later builder that shows it starts clean.
            revealView.setVisibility(View.GONE);
            revealView.setAlpha(1);
            revealView.setTranslationY(0);
            // Fills the drift fields that the holders and the content animators below read.
            setToXY();

            int duration = revealDuration - SINGLE_FRAME_DELAY;
            int startDelay = itemsAlphaStagger + SINGLE_FRAME_DELAY;
            final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(1f);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder pvhTranslationY = PropertyValuesHolder.ofFloat("translationY",
                    0f, revealViewToYDrift);
            PropertyValuesHolder pvhTranslationX = PropertyValuesHolder.ofFloat("translationX",
                    0f, revealViewToXDrift);
            // Null unless search is enabled and the bar exists. Its translation is zeroed first so
            // the holder's 0-to-drift path matches what is drawn.
            ObjectAnimator searchBarAlphaAndTransY = null;
            if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
                overlaySearchBarView.setVisibility(View.VISIBLE);
                overlaySearchBarView.setAlpha(1f);
                overlaySearchBarView.setTranslationY(0f);
                overlaySearchBarView.setTranslationX(0f);
                layerViews.put(overlaySearchBarView, 1);
                searchBarAlphaAndTransY = ObjectAnimator.ofPropertyValuesHolder(
                        overlaySearchBarView, pvhAlpha, pvhTranslationY, pvhTranslationX);
                // The search bar is delayed only for horizontal transitions, matching the
                // content fade below.
                if (isHorizontalTransition) {
                    searchBarAlphaAndTransY.setStartDelay(startDelay);
                }
                searchBarAlphaAndTransY.setInterpolator(decelerateInterpolator);
                searchBarAlphaAndTransY.setDuration(duration);
            }

            layerViews.put(contentView, 1);

            // The content's X and Y slides share the duration and startDelay, so it travels
            // straight along the drift vector.
            ObjectAnimator contentTransY = ObjectAnimator.ofFloat(contentView,
                    "translationY", 0f, revealViewToYDrift);
            contentView.setTranslationY(0f);
            contentTransY.setDuration(duration);
            contentTransY.setInterpolator(decelerateInterpolator);
            contentTransY.setStartDelay(startDelay);
            animation.play(contentTransY);
            ObjectAnimator contentTransX = ObjectAnimator.ofFloat(contentView,
                    "translationX", 0f, revealViewToXDrift);
            contentView.setTranslationX(0f);
            contentTransX.setDuration(duration);
            contentTransX.setInterpolator(decelerateInterpolator);
            contentTransX.setStartDelay(startDelay);
            animation.play(contentTransX);


            ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView,
                    "alpha", 1.0F, 0.0F);
            // Horizontal transitions fade the content in step with its motion. Otherwise it
            // fades at once over half the time, for example 92 ms of a 184 ms move, so it vanishes
            // before it has travelled far.
            if(isHorizontalTransition){
                alpha.setStartDelay(startDelay);
                alpha.setDuration(duration);
            }else{
                alpha.setDuration(duration / 2);
            }

            alpha.setInterpolator(decelerateInterpolator);
            animation.play(alpha);
            // The search bar joins the set only when it was built above.
            if (searchBarAlphaAndTransY != null) {
                animation.play(searchBarAlphaAndTransY);
            }
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);
        }

        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns content and an enabled search bar to rest, and hides a disabled bar with
                // GONE.
                fromViewAnimEnd();

                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                if (contentView != null) {
                    contentView.setTranslationX(0f);
                    contentView.setTranslationY(0f);
                    contentView.setAlpha(1f);
                }
                if (overlaySearchBarView != null) {
                    if (profile.isAllAppsSearchEnabled) {
                        overlaySearchBarView.setTranslationX(0f);
                        overlaySearchBarView.setTranslationY(0f);
                        overlaySearchBarView.setAlpha(1f);
                    } else {
                        overlaySearchBarView.setVisibility(View.GONE);
                    }
                }

                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();
                mLauncher.loadTopAppsUpdatedInstalled();
            }
        });
        // Same guarded, posted start as the other builders.
        Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == animation) {
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP && Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }
                    animation.start();
                }
            }
        };
        fromView.post(startAnimRunnable);
        return animation;
    }

    /**
     * Creates a fade animation from the overlay to the workspace.
     */
    public AnimatorSet createFadeWorkspaceAnimation() {
        // Fades the content and search bar without motion.
        final AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();
        Resources res = mLauncher.getResources();
        final DeviceProfile profile = mLauncher.getDeviceProfile();
        // The fade reads config_overlayFadeTime, not the reveal time that the sliding builders
        // use.
        final int revealDuration = res.getInteger(R.integer.config_overlayFadeTime);
        final View toView = mLauncher.getWorkspace();

        final HashMap<View, Integer> layerViews = new HashMap<>();

        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }

        if (fromView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setAlpha(1);
            layerViews.put(contentView, 1);
            // One frame is taken off, as in the other builders. A fade time below 16 would make
            // this negative.
            int duration = revealDuration - SINGLE_FRAME_DELAY;

            final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);

            // One holder is shared by the content and search bar, so they fade from 1 to 0
            // together.
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

            ObjectAnimator contentAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(
                    contentView, pvhAlpha);
            contentAlphaAnim.setDuration(duration);
            contentAlphaAnim.setInterpolator(accelerateInterpolator);

            ObjectAnimator searchBarAlpha = null;
            if (profile.isAllAppsSearchEnabled && overlaySearchBarView != null) {
                overlaySearchBarView.setVisibility(View.VISIBLE);
                overlaySearchBarView.setAlpha(1f);
                layerViews.put(overlaySearchBarView, 1);
                searchBarAlpha = ObjectAnimator.ofPropertyValuesHolder(
                        overlaySearchBarView, pvhAlpha);
                searchBarAlpha.setDuration(duration);
                searchBarAlpha.setInterpolator(accelerateInterpolator);
            }

            // Only launcherType 0 plays the fades. For other types the content stays visible at
            // alpha 1 while only workspaceAnim runs.
            if (profile.launcherType == 0) {
                if (searchBarAlpha != null) {
                    animation.playTogether(searchBarAlpha, contentAlphaAnim);
                } else {
                    animation.playTogether(contentAlphaAnim);
                }
            }

            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
            stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);
        }

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromViewAnimEnd();

                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
                // Only alpha is reset, since this builder moves nothing.
                if (contentView != null) {
                    contentView.setAlpha(1f);
                }
                if (overlaySearchBarView != null) {
                    if (profile.isAllAppsSearchEnabled) {
                        overlaySearchBarView.setAlpha(1f);
                    } else {
                        overlaySearchBarView.setVisibility(View.GONE);
                    }
                }

                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();
                mLauncher.loadTopAppsUpdatedInstalled();
            }
        });
        Runnable startAnimRunnable = new Runnable() {
            public void run() {
                if (stateTransitionAnimation.getCurrentAnimation() == animation) {
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, false);
                    stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, false);
                    for (View v : layerViews.keySet()) {
                        if (layerViews.get(v) == 1) {
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        if (Utilities.ATLEAST_LOLLIPOP && Utilities.isViewAttachedToWindow(v)) {
                            v.buildLayer();
                        }
                    }
                    animation.start();
                }
            }
        };
        fromView.post(startAnimRunnable);
        return animation;
    }

    /**
     * Scales fromView about its center while fading it, with the step dispatch tied to the fade.
     * The dispatches are sent at once instead of through a posted, guarded runnable.
     */
    public AnimatorSet createZoomWorkspaceAnimation() {
        AnimatorSet animation = LauncherAnimUtils.createAnimatorSet();
        Resources res = mLauncher.getResources();

        final View toView = mLauncher.getWorkspace();

        final HashMap<View, Integer> layerViews = new HashMap<>();

        // scaleFactor is read as an integer resource and widened to float, so only whole factors
        // such as 2 or 3 are possible.
        final int duration = res.getInteger(R.integer.config_appsCustomizeZoomOutTime);
        final int fadeOutDuration =
                res.getInteger(R.integer.config_appsCustomizeFadeOutTime);
        final float scaleFactor =
                res.getInteger(R.integer.config_appsCustomizeZoomScaleFactor);

        // fromView is the only layer view. It gets its hardware layer directly before the start,
        // not in a loop.
        layerViews.put(fromView, 1);

        setPivotsForZoom(fromView, scaleFactor);

        // Scales both axes to scaleFactor over the zoom duration; the fade below has its own
        // duration.
        LauncherViewPropertyAnimator scaleAnim = new LauncherViewPropertyAnimator(fromView);
        scaleAnim.scaleX(scaleFactor)
                .scaleY(scaleFactor)
                .setDuration(duration)
                .setInterpolator(new ZoomInInterpolator());

        ObjectAnimator alphaAnim = LauncherAnimUtils.ofFloat(fromView, "alpha", 1f, 0f)
                .setDuration(fadeOutDuration);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The step is the inverse of fromView's alpha: at alpha 0.25 it sends 0.75, so the step
        // rises from 0 to 1 as the overlay fades.
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float t = 1f - (Float) animation.getAnimatedValue();
                stateTransitionAnimation.dispatchOnLauncherTransitionStep(fromView, t);
                stateTransitionAnimation.dispatchOnLauncherTransitionStep(toView, t);
            }
        });

        // Prepare is sent while the set is still being built, before any listener or animator is
        // attached.
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(fromView, animated, true);
        stateTransitionAnimation.dispatchOnLauncherTransitionPrepare(toView, animated, true);

        // Unlike the other builders, this one does not call fromViewAnimEnd. In either
        // launcherType branch, fromView ends GONE at alpha 1 and scale 1, so it is not shrunk or
        // faded the next time it is shown.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(fromView, animated, true);
                stateTransitionAnimation.dispatchOnLauncherTransitionEnd(toView, animated, true);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }

                for (View v : layerViews.keySet()) {
                    if (layerViews.get(v) == 1) {
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }

                stateTransitionAnimation.cleanupAnimation();
                pCb.onTransitionComplete();
                mLauncher.loadTopAppsUpdatedInstalled();
                if(profile.launcherType == 0){
                    fromView.setAlpha(1);
                    fromView.setVisibility(View.GONE);
                }else{
                    fromView.setAlpha(1);
                    fromView.setVisibility(View.GONE);
                }

                fromView.setScaleX(1);
                fromView.setScaleY(1);
            }
        });

        // The scale and fade start together, and the set lasts as long as the longer of the two
        // durations.
        animation.playTogether(scaleAnim, alphaAnim);

        if (workspaceAnim != null) {
            animation.play(workspaceAnim);
        }

        // Start is dispatched with true before the animation runs. There is no current-animation
        // check here: startAnimationAfterNextDraw starts the set after the workspace's next draw.
        stateTransitionAnimation.dispatchOnLauncherTransitionStart(fromView, animated, true);
        stateTransitionAnimation.dispatchOnLauncherTransitionStart(toView, animated, true);
        fromView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LauncherAnimUtils.startAnimationAfterNextDraw(animation, toView);

        return animation;
    }
    /**
     * 16 ms, the amount the builders add to delays and subtract from durations.
     */
    public static final int SINGLE_FRAME_DELAY = 2 * 8;
    /**
     * Puts the pivot at the view's center so scaling keeps that point fixed. A 1080 by 1920 view
     * gets a pivot of (540, 960).
     */
    private static void setPivotsForZoom(View view, float scaleFactor) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }


}
