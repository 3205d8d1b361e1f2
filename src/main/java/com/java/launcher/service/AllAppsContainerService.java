/*
 * Animates the all-apps search bar between its idle row (filter button, more button and tab
 * container) and three modes: the active search field, a more-options panel and a filter panel.
 * Each method reads its views from the AllAppsSearchBarView passed in and runs
 * ViewPropertyAnimator chains. In the animated paths, the visibility swaps and follow-up work sit
 * in end actions, so they happen only after the motion finishes. The methods pair up:
 * showSearchField with hideSearchField, showMoreOptionView with hideOptionView, and showFilterView
 * with hideFilterView. Each hide puts back the alpha and offset that its show changed.
 */
package com.java.launcher.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.java.launcher.ExtendedEditText;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.view.AllAppsSearchBarView;

public class AllAppsContainerService {
    private static final String ALPHA = "alpha";
    private static final int FADE_OUT_DURATION = 250;
    private static final int SEARCH_TRANSLATION_X_DP = 18;

    private Context context;
    private Launcher launcher;
    /**
     * Platform short animation time, used by the option and filter panel transitions. The search
     * field transitions use FADE_OUT_DURATION instead.
     */
    private int duration;
    /**
     * Horizontal slide distance in pixels for the panel transitions, taken from the search bar
     * height dimension. Panels leave to one side by this amount and enter from the other.
     */
    private int translationX;
    private AllAppsSearchBarView containerView;
    private InputMethodManager mInputMethodManager;

    public AllAppsContainerService(Context context, AllAppsSearchBarView containerView) {
        this.context = context;
        // The cast throws ClassCastException unless the context passed in is a Launcher.
        this.launcher = (Launcher) context;
        this.containerView = containerView;
        this.duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.translationX = context.getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_height);
        mInputMethodManager = containerView.getInputMethodManager();
    }

    public void showSearchField() {
        // Shadows the field of the same name, so the buttons slide by 18 dp converted to pixels
        // for the current display, not by the search bar height.
        final int translationX = Utilities.pxFromDp(SEARCH_TRANSLATION_X_DP, context.getResources().getDisplayMetrics());

        final View filterBtn = containerView.getFilterBtn();
        // Hardware layer only while the fade runs; the end action drops it back to none so the
        // view does not keep an offscreen buffer.
        filterBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        filterBtn.animate().alpha(0f)
                .translationX(-translationX).setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
            public void run() {
                // INVISIBLE rather than GONE keeps the button's layout space, so the row does not
                // reflow while searching.
                filterBtn.setVisibility(View.INVISIBLE);
                filterBtn.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });

        final View moreBtn = containerView.getMoreBtn();
        moreBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Fades the more button out while it slides right by its own width, so at 0 width it
        // never moves. The end action hides it.
        moreBtn.animate().alpha(0f).translationX(moreBtn.getWidth())
                .setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
            public void run() {
                moreBtn.setVisibility(View.INVISIBLE);
                moreBtn.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });

        final ExtendedEditText searchBarEditView = containerView.getSearchBarEditView();
        final AllAppsContainerView appsView = containerView.getAppsView();

        // Focus, keyboard and the top/updated app load all wait for the tab container animation,
        // so none of them happens when the apps view is absent.
        if (appsView != null) {
            appsView.getAllAppsTabContainerView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Animates toward full alpha and zero offset; even when the container is already
            // there, the end action still runs after FADE_OUT_DURATION.
            appsView.getAllAppsTabContainerView().animate().alpha(1f)
                    .translationX(0).setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
                public void run() {
                    searchBarEditView.requestFocus();
                    // Runs after requestFocus so the edit view is the focused target when the
                    // keyboard is requested.
                    mInputMethodManager.showSoftInput(searchBarEditView, InputMethodManager.SHOW_IMPLICIT);
                    appsView.getAllAppsTabContainerView().setLayerType(View.LAYER_TYPE_NONE, null);
                    launcher.loadTopAndUpdatedApps();
                }
            });
        }
    }

    /**
     * Swaps the search container for the more-options container in two stages, each lasting
     * duration. First the search container fades and slides left by translationX. Only its end
     * action hides it and brings the other container in, so the two never overlap.
     */
    public void showMoreOptionView() {
        final View moreOptView = containerView.getMoreOptionContainer();
        final View searchView = containerView.getSearchContainer();
        searchView.animate().alpha(0f).translationX(-translationX)
                .setDuration(duration).withLayer()
                .withEndAction(new Runnable() {
                    public void run() {
                        searchView.setVisibility(View.GONE);
                        moreOptView.setVisibility(View.VISIBLE);
                        // The starting values must be set before animate(), so the panel enters
                        // from translationX to the right at alpha 0 instead of appearing in place.
                        moreOptView.setAlpha(0f);
                        moreOptView.setTranslationX(translationX);
                        moreOptView.animate().alpha(1f).translationX(0)
                                .setDuration(duration).withLayer();
                    }
                });
    }

    /**
     * Same two-stage swap as showMoreOptionView, with the filter container as the panel that
     * slides in from the right.
     */
    public void showFilterView() {
        final View searchView = containerView.getSearchContainer();
        final View filterView = containerView.getFilterContainer();
        searchView.animate().alpha(0f).translationX(-translationX)
                .setDuration(duration).withLayer()
                .withEndAction(new Runnable() {
                    public void run() {
                        searchView.setVisibility(View.GONE);
                        filterView.setVisibility(View.VISIBLE);
                        filterView.setAlpha(0f);
                        filterView.setTranslationX(translationX);
                        filterView.animate().alpha(1f).translationX(0)
                                .setDuration(duration).withLayer();
                    }
                });
    }

    /**
     * Reverse of showMoreOptionView: the more-options container fades and slides right, then the
     * search container is shown at -translationX and slid back to 0. Its alpha is set to 1 first,
     * so it slides in without fading.
     */
    public void hideOptionView() {
        final View searchView = containerView.getSearchContainer();
        final View moreOptView = containerView.getMoreOptionContainer();
        moreOptView.animate().alpha(0f).translationX(translationX)
                .setDuration(duration).withLayer()
                .withEndAction(new Runnable() {
                    public void run() {
                        moreOptView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        searchView.setAlpha(1f);
                        searchView.setTranslationX(-translationX);
                        searchView.animate().alpha(1f).translationX(0)
                                .setDuration(duration).withLayer().withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The filter selection is cleared only after the search container
                                // has settled back in place.
                                containerView.clearFilterSelection();
                            }
                        });
                    }
                });
    }

    /**
     * Reverse of showFilterView with the same ordering; the filter selection is likewise cleared
     * at the very end.
     */
    public void hideFilterView() {
        final View searchView = containerView.getSearchContainer();
        final View filterView = containerView.getFilterContainer();
        filterView.animate().alpha(0f).translationX(translationX)
                .setDuration(duration).withLayer()
                .withEndAction(new Runnable() {
                    public void run() {
                        filterView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        searchView.setAlpha(1f);
                        searchView.setTranslationX(-translationX);
                        searchView.animate().alpha(1f).translationX(0)
                                .setDuration(duration).withLayer().withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                containerView.clearFilterSelection();
                            }
                        });
                    }
                });
    }

    public void hideSearchField(boolean animated, Runnable postAnimationRunnable) {
        // Stops the running search through the controller before the text and results are cleared
        // below.
        containerView.getSearchController().cancel(true);
        final ExtendedEditText searchBarEditView = containerView.getSearchBarEditView();
        // True only for non-empty text; an empty field is not rewritten.
        boolean resetTextField = searchBarEditView.getText().toString().length() > 0;
        final View filterBtn = containerView.getFilterBtn();
        final View moreBtn = containerView.getMoreBtn();
        final AllAppsContainerView appsView = containerView.getAppsView();

        // Without the apps view there is nothing to fade, so the search is left at once.
        if (animated && appsView != null) {
            filterBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Made visible at its faded-out alpha and offset, so it fades and slides back from
            // where showSearchField left it.
            filterBtn.setVisibility(View.VISIBLE);
            filterBtn.animate()
                    .alpha(1f)
                    .translationX(0)
                    .setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
                public void run() {
                    filterBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });

            moreBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.animate()
                    .alpha(1f)
                    .translationX(0)
                    .setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
                public void run() {
                    moreBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });

            if (appsView != null) {
                appsView.getAllAppsTabContainerView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                appsView.getAllAppsTabContainerView().animate()
                        .alpha(1f)
                        .setDuration(FADE_OUT_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the text, dropping the results and running the callback all
                        // wait for the fade to finish. After them, the tab container is shown and
                        // the content view hidden.
                        if (resetTextField) {
                            searchBarEditView.setText("");
                        }
                        containerView.getCb().clearSearchResult();
                        // postAnimationRunnable may be null; here it runs once the fade ends.
                        if (postAnimationRunnable != null) {
                            postAnimationRunnable.run();
                        }
                        appsView.getAllAppsTabContainerView().setVisibility(View.VISIBLE);
                        appsView.getContentView().setVisibility(View.INVISIBLE);
                        appsView.getAllAppsTabContainerView().setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
            }
        } else {
            // Immediate path: same order as the animated end action, then the buttons and tab
            // container are snapped to their resting values.
            if (resetTextField) {
                searchBarEditView.setText("");
            }
            containerView.getCb().clearSearchResult();
            if (postAnimationRunnable != null) {
                postAnimationRunnable.run();
            }
            filterBtn.setVisibility(View.VISIBLE);
            filterBtn.setAlpha(1f);
            filterBtn.setTranslationX(0);

            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.setAlpha(1f);
            moreBtn.setTranslationX(0);

            if (appsView != null) {
                appsView.getAllAppsTabContainerView().setVisibility(View.VISIBLE);
                appsView.getContentView().setVisibility(View.INVISIBLE);
                appsView.getAllAppsTabContainerView().setAlpha(1f);
                appsView.getAllAppsTabContainerView().setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        if (appsView != null) {
            // The keyboard is hidden at once in both paths, not after the fade, using the apps
            // view's window token. Without an apps view it is left as is.
            mInputMethodManager.hideSoftInputFromWindow(appsView.getWindowToken(), 0);
        }
    }
}
