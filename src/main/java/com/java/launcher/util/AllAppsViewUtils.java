package com.java.launcher.util;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.R;
import com.java.launcher.allapps.AllAppsRecyclerView;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.view.CustomTabProvider;
import com.ogaclejapan.smarttablayout.SmartTabIndicationInterpolator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Applies the all-apps tab and recycler styling from the current DeviceProfile.
 */
public class AllAppsViewUtils {

    public static void initSmartTabLayout(Launcher mLauncher, Context context, SmartTabLayout mViewPagerTab) {
        final DeviceProfile profile = mLauncher.getDeviceProfile();
        int allAppsTabsMode = profile.allAppsTabsMode;
        // Tabs mode 2 uses custom tab views. Every other mode uses the library's text tabs, and
        // mode 0 is handled separately below.
        if (allAppsTabsMode != 2) {
            // The custom tab view is cleared so that the text tab settings below take effect after
            // a switch away from mode 2.
            mViewPagerTab.setCustomTabView(null);
            mViewPagerTab.setDefaultTabTextColor(profile.getColorStateTabs());
            mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
            mViewPagerTab.tabViewTextSize = profile.allAppsTabsTextSizePx;

            if (allAppsTabsMode == 0) {
                // Mode 0 uses the top margin as the indicator thickness with gravity 0. The other
                // text modes use a fixed thickness with gravity 2 and a rounded corner.
                mViewPagerTab.getTabStrip().setIndicatorThickness(profile.marginTop);
                mViewPagerTab.getTabStrip().setIndicatorGravity(0);
                mViewPagerTab.getTabStrip().setIndicatorCornerRadius(mLauncher.getResources().getDimensionPixelSize(R.dimen.padding_empty));
            } else {
                mViewPagerTab.getTabStrip().setIndicatorThickness(context.getResources().getDimensionPixelSize(R.dimen.all_apps_indicator_thickness));
                mViewPagerTab.getTabStrip().setIndicatorGravity(2);
                mViewPagerTab.getTabStrip().setIndicatorCornerRadius(mLauncher.getResources().getDimensionPixelSize(R.dimen.all_apps_tabs_corner_radius));
            }
            final int interpolIndex = profile.allAppsInterpolation;
            // Interpolation index 0 selects SMART and any other value selects LINEAR.
            if (interpolIndex == 0) {
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            } else {
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }

            ((FrameLayout.LayoutParams) mViewPagerTab.getTabStrip().getLayoutParams()).height = -1;
            mViewPagerTab.getTabStrip().invalidate();

            // If no font index is stored, index 1 is used.
            final int font = profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1);
            mViewPagerTab.typeface = FontTypefaceUtils.getFont(context, font);
        } else {
            // Mode 2 draws pill-shaped custom tabs. The indicator is half the page-indicator
            // height and its corner radius is half of that, so the ends are fully rounded: an 80
            // px indicator gives a 40 px pill with a 20 px radius.
            final int height = profile.getPageIndicatorHeightPx() / 2;
            final int tabRound = height / 2;
            final CustomTabProvider tabProvider = new CustomTabProvider(height, height, profile);
            mViewPagerTab.setCustomTabView(tabProvider);

            final int interpolIndex = profile.allAppsInterpolation;
            if (interpolIndex == 0) {
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            } else {
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }

            final FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mViewPagerTab.getTabStrip().getLayoutParams());
            // In mode 2 the strip takes the full page-indicator height while the indicator is half
            // of it, so the pill sits inside the strip.
            layoutParams.height = profile.getPageIndicatorHeightPx();
            mViewPagerTab.getTabStrip().setIndicatorGravity(2);
            mViewPagerTab.getTabStrip().setIndicatorThickness(height);
            mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
            mViewPagerTab.getTabStrip().setIndicatorCornerRadius(tabRound);
            mViewPagerTab.getTabStrip().invalidate();
            mViewPagerTab.invalidate();
        }
    }

    public static void setSmartTabBackground(Launcher mLauncher, Context context, SmartTabLayout mViewPagerTab) {
        final DeviceProfile profile = mLauncher.getDeviceProfile();
        final int allAppsTabsMode = profile.allAppsTabsMode;
        final LayerDrawable background = BackgroundUtils.generateNormalTabBackgroundDrawable(profile.allAppsTabsNormalBgColor);
        // The cast assumes the tab layout sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPagerTab.getLayoutParams();

        if (profile.isAllAppsDrawerFullScreen) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            if (allAppsTabsMode != 2) {
                layoutParams.topMargin = 0;
            } else {
                // In full screen, mode 2 pulls the tabs up by one page-indicator height, so they
                // overlap the space above them.
                layoutParams.topMargin = -profile.getPageIndicatorHeightPx();
            }
        } else {
            // A tagged tab view keeps its existing side margins when the drawer is not full
            // screen.
            if (mViewPagerTab.getTag() == null) {
                layoutParams.leftMargin = profile.backgroundPadding.left;
                layoutParams.rightMargin = profile.backgroundPadding.right;
            }
            layoutParams.topMargin = 0;
        }
        if (allAppsTabsMode != 2) {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.all_apps_tabs_height);
        } else {
            layoutParams.height = profile.getPageIndicatorHeightPx();
        }
        mViewPagerTab.setLayoutParams(layoutParams);
        // Mode 2 shows no background, and the pills alone mark the tabs.
        mViewPagerTab.setBackground(allAppsTabsMode == 2 ? null : background);
    }

    public static void setRecyclerViewLayout(View view, AllAppsRecyclerView mAppsRecyclerView, DeviceProfile profile) {
        if (profile.isAllAppsDrawerFullScreen) {
            view.setPadding(0, 0, 0, 0);
        }
        view.setBackground(getRecyclerViewDrawable(profile));
        // The left and right paddings go through getPaddingLeftAndRight, while the top and bottom
        // values are used as stored.
        final int L = profile.getPaddingLeftAndRight(profile.allAppsRecyclerPaddingL);
        final int R = profile.getPaddingLeftAndRight(profile.allAppsRecyclerPaddingR);
        final int T = profile.allAppsRecyclerPaddingT;
        final int B = profile.allAppsRecyclerPaddingB;
        mAppsRecyclerView.setPadding(L, T, R, B);
    }

    public static InsetDrawable getRecyclerViewDrawable(DeviceProfile profile) {
        InsetDrawable background;
        if (profile.isAllAppsDrawerFullScreen) {
            background = new InsetDrawable(BackgroundUtils.getFragmentBackground(), 0, 0, 0, 0);
        } else {
            final int paddingL = profile.backgroundPadding.left;
            final int paddingR = profile.backgroundPadding.right;
            // Outside full screen the background is inset horizontally by the drawer's background
            // padding, so it lines up with the tab margins.
            background = new InsetDrawable(BackgroundUtils.getFragmentBackground(), paddingL, 0, paddingR, 0);
        }
        return background;
    }
}
