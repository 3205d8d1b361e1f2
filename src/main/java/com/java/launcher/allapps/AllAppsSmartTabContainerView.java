/*
 * Builds its own AlphabeticalAppsList, grid adapter and AllAppsRecyclerView in the constructor and
 * wires them so that every change to the list's rows notifies the adapter, which the recycler view
 * shows. The setters pass apps, predicted apps and filters straight into the list, which rebuilds
 * its rows. On each measure the column count is read from the device profile, and only a changed
 * count is passed on to the recycler view, the adapter and the list, together with a section merge
 * rule. The list animation is set up once in the constructor and again whenever playListAnimation
 * is called.
 */
package com.java.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.java.launcher.AppInfo;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.model.FooterAppInfo;
import com.java.launcher.model.GroupAppInfo;
import com.java.launcher.model.HeaderAppInfo;
import com.java.launcher.util.AllAppsViewUtils;
import com.java.launcher.util.ComponentKey;
import com.java.launcher.util.DeviceAppsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the drawer's tab pager: the apps of one tab group in their own grid, with the
 * predicted apps on top in the "top and latest" tab. The letter filter narrows it.
 */
public class AllAppsSmartTabContainerView extends FrameLayout {
    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private final AllAppsGridAdapter mAdapter;
    private final AllAppsRecyclerView mRecyclerView;
    private int mTabId;
    /**
     * Starts at 0, so the first measure passes on the profile's column count unless that count is
     * itself 0.
     */
    private int mNumAppsPerRow;

    public AllAppsSmartTabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        AllAppsContainerView appsView = mLauncher.getAppsView();
        mApps = new AlphabeticalAppsList(context);
        mAdapter = new AllAppsGridAdapter(mLauncher, mApps, appsView, mLauncher, appsView);
        // With the adapter set, every rebuild of the list's rows ends in notifyDataSetChanged, so
        // the grid follows each setter below.
        mApps.setAdapter(mAdapter);
        mAdapter.setRtl(Utilities.isRtl(getResources()));
        mRecyclerView = new AllAppsRecyclerView(context);
        mRecyclerView.setApps(mApps);
        mRecyclerView.setLayoutManager(mAdapter.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        // Rows scroll into the padding that AllAppsViewUtils sets instead of being cut off at its
        // edge.
        mRecyclerView.setClipToPadding(false);
        // A decoration is added only when the adapter supplies one.
        if (mAdapter.getItemDecoration() != null) {
            mRecyclerView.addItemDecoration(mAdapter.getItemDecoration());
        }
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Called here so the icons animate at the first layout.
        playListAnimation();
    }

    /**
     * Plays the list animation the settings chose on the icons at the list's next layout, one
     * after another; 0 plays none.
     */
    public void playListAnimation() {
        // A value that matches none of the cases leaves the animation null, which clears any
        // earlier layout animation.
        int index = mLauncher.getDeviceProfile().allAppsListAnimation;
        int self = Animation.RELATIVE_TO_SELF;
        int parent = Animation.RELATIVE_TO_PARENT;
        Animation animation = null;
        switch (index) {
            case DeviceAppsUtils.ALPHA_IN:
                animation = new AlphaAnimation(0f, 1f);
                break;
            case DeviceAppsUtils.SCALE_IN:
            case DeviceAppsUtils.SCALE_OUT:
                // SCALE_IN grows each icon from nothing and SCALE_OUT shrinks it from double size,
                // both around the icon's centre (0.5 of its own size).
                float from = index == DeviceAppsUtils.SCALE_IN ? 0f : 2f;
                animation = new ScaleAnimation(from, 1f, from, 1f, self, 0.5f, self, 0.5f);
                break;
            case DeviceAppsUtils.SLIDE_IN_BOTTOM:
                // Offsets are fractions of the parent: 1f starts the icon one full parent height
                // below its place, and -1f one parent width to the left.
                animation = new TranslateAnimation(parent, 0f, parent, 0f, parent, 1f, parent, 0f);
                break;
            case DeviceAppsUtils.SLIDE_IN_LEFT:
                animation = new TranslateAnimation(parent, -1f, parent, 0f, parent, 0f, parent, 0f);
                break;
            case DeviceAppsUtils.SLIDE_IN_RIGHT:
                animation = new TranslateAnimation(parent, 1f, parent, 0f, parent, 0f, parent, 0f);
                break;
        }
        if (animation != null) {
            animation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
        // A delay of 0.1 starts each icon a tenth of the animation's duration after the one before
        // it.
        mRecyclerView.setLayoutAnimation(animation == null ? null
                : new LayoutAnimationController(animation, 0.1f));
    }

    /** Lists the tab's apps; group, header and footer rows are left out. */
    public void setApps(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> list = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!(app instanceof GroupAppInfo || app instanceof HeaderAppInfo
                    || app instanceof FooterAppInfo)) {
                list.add(app);
                // Each kept app's section name is also added to the launcher's sectionNames.
                mLauncher.sectionNames.add(mApps.getSectionName(app));
            }
        }
        // The list drops its earlier apps and sorts these by title.
        mApps.setApps(list);
    }

    public void setTabId(int tabId) {
        mTabId = tabId;
    }

    public void setPredictedApps(ArrayList<AppInfo> apps) {
        mApps.setPredictedApps(apps);
    }

    public View getContainerView() {
        return mRecyclerView;
    }

    /** Keeps only the given apps; an empty list (no letter checked) shows them all again. */
    public void setFilterApps(ArrayList<ComponentKey> keys) {
        // An empty list becomes null because the list treats an empty filter as keeping nothing,
        // while null lifts the filter. Scrolling to the top keeps a shorter list from staying
        // scrolled past its end.
        mApps.setOrderedFilter(keys.isEmpty() ? null : keys);
        mRecyclerView.scrollToTop();
    }

    public void updateApps(List<AppInfo> apps) {
        mApps.updateApps(apps);
    }

    public void removeApps(List<AppInfo> apps) {
        mApps.removeApps(apps);
    }

    public void refreshAllApps() {
        // Redraws the current rows without rebuilding them.
        mAdapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        mRecyclerView.scrollToTop();
    }

    public void updateBackgroundAndPaddings() {
        AllAppsViewUtils.setRecyclerViewLayout(this, mRecyclerView, mLauncher.getDeviceProfile());
    }

    /** A page outside the full-screen drawer stands out on a small shadow. */
    public void resetShadow() {
        if (Utilities.ATLEAST_LOLLIPOP) {
            // Two density-independent pixels: at density 3 the elevation is 6 pixels. The check is
            // there because setElevation exists only from Lollipop on.
            setElevation(mLauncher.getDeviceProfile().isAllAppsDrawerFullScreen ? 0
                    : getResources().getDisplayMetrics().density * 2);
        }
    }

    public void resetBackgroundAlpha() {
        if (getBackground() != null) {
            getBackground().setAlpha(255);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DeviceProfile profile = mLauncher.getDeviceProfile();
        // Rebuilding only on a change keeps repeated measures from rebuilding the rows each time.
        if (mNumAppsPerRow != profile.allAppsNumCols) {
            mNumAppsPerRow = profile.allAppsNumCols;
            mRecyclerView.setNumAppsPerRow(profile, mNumAppsPerRow);
            mAdapter.setNumAppsPerRow(mNumAppsPerRow);
            // Sections merge as in AllAppsContainerView.onMeasure.
            boolean mergeFully = getResources().getDimensionPixelSize(
                    R.dimen.all_apps_grid_view_start_margin) == 0 || !profile.isPhone;
            // For 5 columns the rule is SimpleSectionMergeAlgorithm(3, 3, 2): a section may join a
            // row holding fewer than 3 apps if it has fewer than 15 apps, at most twice per row.
            mApps.setNumAppsPerRow(mNumAppsPerRow, profile.allAppsNumPredictiveCols, mergeFully
                    ? new FullMergeAlgorithm()
                    : new SimpleSectionMergeAlgorithm((int) Math.ceil(mNumAppsPerRow / 2f), 3, 2));
        }
        // Measured after the update, so the grid lays out with the new column count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
