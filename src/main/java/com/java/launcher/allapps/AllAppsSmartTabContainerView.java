package com.java.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
    private int mNumAppsPerRow;

    public AllAppsSmartTabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        AllAppsContainerView appsView = mLauncher.getAppsView();
        mApps = new AlphabeticalAppsList(context);
        mAdapter = new AllAppsGridAdapter(mLauncher, mApps, appsView, mLauncher, appsView);
        mApps.setAdapter(mAdapter);
        mAdapter.setRtl(Utilities.isRtl(getResources()));
        mRecyclerView = new AllAppsRecyclerView(context);
        mRecyclerView.setApps(mApps);
        mRecyclerView.setLayoutManager(mAdapter.getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setClipToPadding(false);
        if (mAdapter.getItemDecoration() != null) {
            mRecyclerView.addItemDecoration(mAdapter.getItemDecoration());
        }
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Lists the tab's apps; group, header and footer rows are left out. */
    public void setApps(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> list = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!(app instanceof GroupAppInfo || app instanceof HeaderAppInfo
                    || app instanceof FooterAppInfo)) {
                list.add(app);
                mLauncher.firsNameCaches.add(mApps.getSectionName(app));
            }
        }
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
        if (mNumAppsPerRow != profile.allAppsNumCols) {
            mNumAppsPerRow = profile.allAppsNumCols;
            mRecyclerView.setNumAppsPerRow(profile, mNumAppsPerRow);
            mAdapter.setNumAppsPerRow(mNumAppsPerRow);
            // Sections merge as in AllAppsContainerView.onMeasure.
            boolean mergeFully = getResources().getDimensionPixelSize(
                    R.dimen.all_apps_grid_view_start_margin) == 0 || !profile.isPhone;
            mApps.setNumAppsPerRow(mNumAppsPerRow, profile.allAppsNumPredictiveCols, mergeFully
                    ? new FullMergeAlgorithm()
                    : new SimpleSectionMergeAlgorithm((int) Math.ceil(mNumAppsPerRow / 2f), 3, 2));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
