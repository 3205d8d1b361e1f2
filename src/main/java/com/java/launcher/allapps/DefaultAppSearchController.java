/*
 * Watches the search bar's text field, registered in the constructor, and turns each change into
 * either a cleared result or a search posted to the field's message queue. The posted search reads
 * the apps list and callbacks given to initialize, which must be called before the user types.
 * Each new change removes a search still waiting, so only the latest query runs.
 */
package com.java.launcher.allapps;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.java.launcher.AppInfo;
import com.java.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Searches app titles as the user types: an app matches when a word of its title starts with
 * the query, case aside. The search runs once the typing has been handed on to the UI thread.
 */
class DefaultAppSearchController extends AllAppsSearchBarController implements TextWatcher {
    private final AllAppsContainerView mAppsView;
    private final EditText mSearchField;
    private final Locale mLocale;
    private String mQuery = "";

    private final Runnable mSearch = new Runnable() {
        @Override
        public void run() {
            // Reads mQuery when it runs, so the query is the latest text typed.
            mCb.onSearchResult(mQuery, search(mQuery));
        }
    };

    DefaultAppSearchController(Context context, AllAppsContainerView appsView,
            AllAppsRecyclerView appsRecyclerView) {
        mAppsView = appsView;
        // Both the query and the titles are lowercased with this locale.
        mLocale = context.getResources().getConfiguration().locale;
        mSearchField = appsView.getSearchBarContainerView().getSearchBarEditView();
        mSearchField.addTextChangedListener(this);
    }

    ArrayList<ComponentKey> search(String query) {
        ArrayList<ComponentKey> result = new ArrayList<>();
        String q = query.toLowerCase(mLocale);
        for (AppInfo app : mApps.getApps()) {
            if (matches(app.title.toString().toLowerCase(mLocale), q)) {
                result.add(app.toComponentKey());
            }
        }
        return result;
    }

    private static boolean matches(String title, String query) {
        // Tries each place the query occurs until one begins a word: for title "google maps" and
        // query "ma", index 7 follows a space, so it matches; "aps" occurs only at 8, after 'm',
        // so it does not.
        for (int i = title.indexOf(query); i >= 0; i = title.indexOf(query, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        mQuery = s.toString().trim();
        // Drops a search still waiting before a new one is posted.
        cancel(true);
        if (mQuery.isEmpty()) {
            mCb.clearSearchResult();
        } else {
            mSearchField.post(mSearch);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void focusSearchField() {
        mSearchField.requestFocus();
    }

    @Override
    public boolean isSearchFieldFocused() {
        return mSearchField.isFocused();
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        mSearchField.removeCallbacks(mSearch);
    }

    @Override
    public void reset() {
        mAppsView.getSearchBarContainerView().hideSearchNoAnim();
    }
}
