package com.java.launcher.allapps;

import android.graphics.Rect;

import com.java.launcher.util.ComponentKey;

import java.util.ArrayList;

/**
 * Turns the text typed in the drawer's search bar into search results for the app list.
 */
public abstract class AllAppsSearchBarController {

    /** Receives the search results. */
    public interface Callbacks {
        /** The apps that match the query; null results are ignored. */
        void onSearchResult(String query, ArrayList<ComponentKey> apps);

        void clearSearchResult();

        void onBoundsChanged(Rect newBounds);
    }

    protected AlphabeticalAppsList mApps;
    protected Callbacks mCb;

    /**
     * Must be called first; until then mApps and mCb are null.
     */
    public final void initialize(AlphabeticalAppsList apps, Callbacks cb) {
        mApps = apps;
        mCb = cb;
    }

    public abstract void focusSearchField();

    public abstract boolean isSearchFieldFocused();

    /** Cancels a search that has not delivered its results yet. */
    public abstract void cancel(boolean mayInterruptIfRunning);

    /** Clears the query and leaves search. */
    public abstract void reset();
}
