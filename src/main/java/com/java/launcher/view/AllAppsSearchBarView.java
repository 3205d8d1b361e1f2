/*
 * Drives the drawer's search bar, which shows one of three panels: search, "more options" or
 * letter filters. onFinishInflate finds the views, wires the six buttons to onClick and creates an
 * AllAppsContainerService, which receives this view and moves between panels and the search field.
 * Filter chips are built from the launcher's section names and toggle names in the apps view's
 * checked-filter collection, and each toggle refilters the apps. setAppsView must be called before
 * the filter button is used or the filter is cleared. The sort spinner stores its position in the
 * device preferences and resets the tabs when the position changes.
 */
package com.java.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.java.launcher.DeviceProfile;
import com.java.launcher.ExtendedEditText;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.adapter.RecyclerViewHorizontalAdapter;
import com.java.launcher.adapter.SortingSpinnerAdapter;
import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.allapps.AllAppsSearchBarController;
import com.java.launcher.listener.IRecyclerViewListener;
import com.java.launcher.model.FilterApps;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.AllAppsContainerService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The drawer's search bar. It swaps three panels: the search field with its filter and "more"
 * buttons, the "more options" panel (settings, sorting) and the letter filter panel.
 */
public class AllAppsSearchBarView extends FrameLayout implements View.OnClickListener {
    private final Launcher mLauncher;
    private AllAppsContainerView mAppsView;
    private AllAppsSearchBarController mSearchController;
    private AllAppsContainerService mService;
    private View mSearchContainer;
    private View mMoreOptionContainer;
    private View mFilterContainer;
    private ImageView mSearchButton;
    private ImageView mFilterBtn;
    private ImageView mMoreBtn;
    private ExtendedEditText mSearchBarEditView;
    private Spinner mSortSpinner;
    private RecyclerView mFilterList;
    /**
     * The list is reused and refilled on each opening of the filter panel; the same objects are
     * what clearFilterSelection unchecks.
     */
    private final ArrayList<FilterApps> mFilterItems = new ArrayList<>();
    /**
     * This flag is true from the first focus of the field until hideSearch, and it decides whether
     * the search button opens or closes search.
     */
    private boolean mSearching;

    public AllAppsSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view may only be inflated inside a Launcher context, or this cast throws.
        mLauncher = (Launcher) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchContainer = findViewById(R.id.search_container);
        mMoreOptionContainer = findViewById(R.id.more_option_container);
        mFilterContainer = findViewById(R.id.filter_container);
        mSearchButton = (ImageView) findViewById(R.id.search_button);
        mFilterBtn = (ImageView) findViewById(R.id.filter_button);
        mMoreBtn = (ImageView) findViewById(R.id.more_button);
        mSearchBarEditView = (ExtendedEditText) findViewById(R.id.search_box_input);
        mSortSpinner = (Spinner) findViewById(R.id.sort_spinner);
        mFilterList = (RecyclerView) findViewById(R.id.filter_list_view);
        mFilterList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Each of these buttons routes to onClick below. updateIconColor tints the same six ids.
        for (int id : new int[]{R.id.search_button, R.id.filter_button, R.id.more_button,
                R.id.setting_button, R.id.option_back_button, R.id.filter_back_button}) {
            findViewById(id).setOnClickListener(this);
        }
        mSearchBarEditView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag makes later focus changes within one search session do nothing, so the
                // field is shown only once per session.
                if (hasFocus && !mSearching) {
                    mSearching = true;
                    mSearchButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                    mService.showSearchField();
                }
            }
        });
        // The service is created after every view lookup above.
        mService = new AllAppsContainerService(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_button) {
            // One button both closes search and opens it. Requesting focus triggers the focus
            // listener, which then switches to search mode.
            if (mSearching) {
                hideSearch(true);
            } else {
                mSearchBarEditView.requestFocus();
            }
        } else if (id == R.id.filter_button) {
            // The chips are rebuilt before the panel is shown, so they reflect the current checked
            // filters.
            showFilters();
            mService.showFilterView();
        } else if (id == R.id.more_button) {
            mService.showMoreOptionView();
        } else if (id == R.id.option_back_button) {
            mService.hideOptionView();
        } else if (id == R.id.filter_back_button) {
            mService.hideFilterView();
        } else if (id == R.id.setting_button) {
            mLauncher.startActivity(new Intent(mLauncher, SettingsActivity.class));
        }
    }

    /**
     * The flag is cleared before focus is dropped. Losing focus does nothing in the listener, so
     * the order has no effect on the listener. Passing null gives the service no completion
     * callback.
     */
    private void hideSearch(boolean animated) {
        mSearching = false;
        mSearchButton.setImageResource(android.R.drawable.ic_menu_search);
        mService.hideSearchField(animated, null);
        mSearchBarEditView.clearFocus();
    }

    /** Leaves search and closes any panel at once. */
    public void hideSearchNoAnim() {
        hideSearch(false);
        // The panels are forced back to the resting layout, and the search container's alpha and
        // offset are reset to 1 and 0.
        mMoreOptionContainer.setVisibility(View.GONE);
        mFilterContainer.setVisibility(View.GONE);
        mSearchContainer.setVisibility(View.VISIBLE);
        mSearchContainer.setAlpha(1f);
        mSearchContainer.setTranslationX(0);
        clearFilterSelection();
    }

    /** One chip per section name of the listed apps, checked as the drawer's filter is. */
    private void showFilters() {
        // The list is cleared first so repeated openings do not duplicate chips.
        mFilterItems.clear();
        for (String name : mLauncher.sectionNames) {
            FilterApps item = new FilterApps(name);
            // The checked state is read from the apps view, so mAppsView must already be set here.
            item.setChecked(mAppsView.getFilterChecked().contains(name));
            mFilterItems.add(item);
        }
        final RecyclerViewHorizontalAdapter adapter = new RecyclerViewHorizontalAdapter(
                mLauncher, mFilterItems, R.layout.all_apps_filter_item);
        adapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int position) {
                FilterApps item = (FilterApps) tag;
                // The chip and the apps view's set are kept in step, so a name is added when the
                // chip turns on and removed when it turns off.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    mAppsView.getFilterChecked().add(item.getName());
                } else {
                    mAppsView.getFilterChecked().remove(item.getName());
                }
                // Only the tapped chip is redrawn, and then the drawer is refiltered with the new
                // set.
                adapter.notifyItemChanged(position);
                mAppsView.filterApps();
            }
        });
        mFilterList.setAdapter(adapter);
    }

    public void clearFilterSelection() {
        // This does nothing when there is no apps view or no filter is checked, which avoids a
        // needless refilter.
        if (mAppsView != null && !mAppsView.getFilterChecked().isEmpty()) {
            mAppsView.getFilterChecked().clear();
            for (FilterApps item : mFilterItems) {
                item.setChecked(false);
            }
            // The adapter is null until showFilters has run once.
            if (mFilterList.getAdapter() != null) {
                mFilterList.getAdapter().notifyDataSetChanged();
            }
            mAppsView.filterApps();
        }
    }

    public void updateEditText() {
        // The field takes its colours, its pixel text size and its typeface from the device
        // profile, so it should be called again after the profile changes.
        DeviceProfile profile = mLauncher.getDeviceProfile();
        mSearchBarEditView.setTextColor(profile.allAppsSearchTextColor);
        mSearchBarEditView.setHintTextColor(profile.getSearchHintTextColor());
        mSearchBarEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.allAppsSearchTextSizePx);
        mSearchBarEditView.setTypeface(profile.getSearchTypeFace());
    }

    public void updateIconColor() {
        int color = mLauncher.getDeviceProfile().allAppsSearchTextColor;
        for (int id : new int[]{R.id.search_button, R.id.filter_button, R.id.more_button,
                R.id.setting_button, R.id.option_back_button, R.id.filter_back_button}) {
            ((ImageView) findViewById(id)).setColorFilter(color);
        }
    }

    /** The sorting choice, styled like the search field; a new choice reloads the tabs. */
    public void setAdapterSorting() {
        final String[] entries = getResources().getStringArray(R.array.all_apps_sorting);
        // The old listener is removed before the adapter and the saved position are set, so
        // restoring the position does not count as a user choice.
        mSortSpinner.setOnItemSelectedListener(null);
        mSortSpinner.setAdapter(new SortingSpinnerAdapter(this, mLauncher,
                R.layout.default_spinner_adapter, Arrays.asList(entries)));
        final DeviceProfile profile = mLauncher.getDeviceProfile();
        // setSelection with false skips the animation. A missing preference selects entry 0.
        mSortSpinner.setSelection(profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SORTING, 0), false);
        mSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner reports a selection after layout even without a user tap, so a position
                // equal to the stored one is ignored. For example, with 2 stored, a callback at 2
                // does nothing, while picking 0 saves 0 and resets the tabs.
                if (position != profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SORTING, 0)) {
                    profile.preferences.edit().putInt(DevicePreferenceUtils.ALL_APPS_SORTING, position).apply();
                    mLauncher.resetAllAppsTab();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setEnabledEditText(boolean enabled) {
        mSearchBarEditView.setEnabled(enabled);
    }

    public void setAppsView(AllAppsContainerView appsView) {
        mAppsView = appsView;
    }

    public AllAppsContainerView getAppsView() {
        return mAppsView;
    }

    public void setSearchController(AllAppsSearchBarController searchController) {
        mSearchController = searchController;
    }

    /** The search in progress, which hiding the field cancels. */
    public AllAppsSearchBarController getSearchController() {
        return mSearchController;
    }

    /**
     * The apps view is handed out as the search controller's callbacks.
     */
    public AllAppsSearchBarController.Callbacks getCb() {
        return mAppsView;
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public View getFilterBtn() {
        return mFilterBtn;
    }

    public View getMoreBtn() {
        return mMoreBtn;
    }

    public ExtendedEditText getSearchBarEditView() {
        return mSearchBarEditView;
    }

    public View getSearchContainer() {
        return mSearchContainer;
    }

    public View getMoreOptionContainer() {
        return mMoreOptionContainer;
    }

    public View getFilterContainer() {
        return mFilterContainer;
    }
}
