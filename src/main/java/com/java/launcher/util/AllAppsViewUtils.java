/*
 * Styles the all-apps drawer from the launcher's DeviceProfile: the SmartTabLayout tab strip, its
 * margins and background, and the padding and backdrop of the apps RecyclerView. Every method
 * reads its settings from the profile at call time, so they have to be called again after profile
 * values change. The allAppsTabsMode value 2 selects custom-view tabs with a pill indicator sized
 * from the page indicator height, and other values keep text tabs. setSmartTabBackground must be
 * used with the same mode, because in mode 2 it drops the background and sizes the tabs to the
 * page indicator height. isAllAppsDrawerFullScreen decides whether the side background padding
 * becomes margins and insets.
 */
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

public class AllAppsViewUtils {

    /**
     * Applies indicator, text and interpolator settings to the tab layout; both branches pick the
     * interpolator from allAppsInterpolation, where 0 gives SMART and any other value gives
     * LINEAR.
     */
    public static void initSmartTabLayout(Launcher launcher, Context context, SmartTabLayout viewPagerTab) {
        final DeviceProfile profile = launcher.getDeviceProfile();
        int allAppsTabsMode = profile.allAppsTabsMode;
        if (allAppsTabsMode != 2) {
            // Clearing the custom tab provider makes the layout build tabs with its default text
            // tab view, which undoes an earlier mode 2 setup.
            viewPagerTab.setCustomTabView(null);
            viewPagerTab.setDefaultTabTextColor(profile.getColorStateTabs());
            viewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
            viewPagerTab.tabViewTextSize = profile.allAppsTabsTextSizePx;

            // Mode 0 uses marginTop as the indicator thickness, with gravity 0 and the
            // padding_empty corner radius; other non-2 modes use the fixed indicator thickness
            // dimension, gravity 2 and the tabs corner radius.
            if (allAppsTabsMode == 0) {
                viewPagerTab.getTabStrip().setIndicatorThickness(profile.marginTop);
                viewPagerTab.getTabStrip().setIndicatorGravity(0);
                viewPagerTab.getTabStrip().setIndicatorCornerRadius(launcher.getResources().getDimensionPixelSize(R.dimen.padding_empty));
            } else {
                viewPagerTab.getTabStrip().setIndicatorThickness(context.getResources().getDimensionPixelSize(R.dimen.all_apps_indicator_thickness));
                viewPagerTab.getTabStrip().setIndicatorGravity(2);
                viewPagerTab.getTabStrip().setIndicatorCornerRadius(launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_tabs_corner_radius));
            }
            final int interpolIndex = profile.allAppsInterpolation;
            if (interpolIndex == 0) {
                viewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            } else {
                viewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }

            ((FrameLayout.LayoutParams) viewPagerTab.getTabStrip().getLayoutParams()).height = FrameLayout.LayoutParams.MATCH_PARENT;
            // The strip is redrawn only after its height is set to MATCH_PARENT, so the new
            // indicator settings appear at the new size.
            viewPagerTab.getTabStrip().invalidate();

            // The font index falls back to 1 when no preference is stored.
            final int font = profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1);
            viewPagerTab.typeface = FontTypefaceUtils.getFont(context, font);
        } else {
            // Example: a page indicator height of 40 px gives tabs and an indicator 20 px high
            // with a 10 px corner radius, a fully rounded pill, while the strip itself stays 40 px
            // tall; integer division turns 41 px into 20 and 10 the same way.
            final int height = profile.getPageIndicatorHeightPx() / 2;
            final int tabRound = height / 2;
            final CustomTabProvider tabProvider = new CustomTabProvider(height, height, profile);
            viewPagerTab.setCustomTabView(tabProvider);

            final int interpolIndex = profile.allAppsInterpolation;
            if (interpolIndex == 0) {
                viewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            } else {
                viewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }

            final FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) viewPagerTab.getTabStrip().getLayoutParams());
            layoutParams.height = profile.getPageIndicatorHeightPx();
            viewPagerTab.getTabStrip().setIndicatorGravity(2);
            viewPagerTab.getTabStrip().setIndicatorThickness(height);
            viewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
            viewPagerTab.getTabStrip().setIndicatorCornerRadius(tabRound);
            viewPagerTab.getTabStrip().invalidate();
            viewPagerTab.invalidate();
        }
    }

    /**
     * Sizes and positions the tab layout and sets its background; the cast to
     * LinearLayout.LayoutParams requires the tab layout to sit in a LinearLayout.
     */
    public static void setSmartTabBackground(Launcher launcher, Context context, SmartTabLayout viewPagerTab) {
        final DeviceProfile profile = launcher.getDeviceProfile();
        final int allAppsTabsMode = profile.allAppsTabsMode;
        final LayerDrawable background = BackgroundUtils.generateNormalTabBackgroundDrawable(profile.allAppsTabsNormalBgColor);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPagerTab.getLayoutParams();

        if (profile.isAllAppsDrawerFullScreen) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            if (allAppsTabsMode != 2) {
                layoutParams.topMargin = 0;
            } else {
                // A negative top margin pulls the compact mode 2 tabs up by exactly one page
                // indicator height.
                layoutParams.topMargin = -profile.getPageIndicatorHeightPx();
            }
        } else {
            // Side margins follow the background padding only while the view has no tag; a tagged
            // view keeps the side margins it already has.
            if (viewPagerTab.getTag() == null) {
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
        viewPagerTab.setLayoutParams(layoutParams);
        // Mode 2 has no strip background; the layer drawable is built in every case but is used
        // only for the other modes.
        viewPagerTab.setBackground(allAppsTabsMode == 2 ? null : background);
    }

    /**
     * A full-screen drawer drops the container padding, matching the zero insets from
     * getRecyclerViewDrawable; the recycler's side padding goes through getPaddingLeftAndRight,
     * while top and bottom use the profile values directly.
     */
    public static void setRecyclerViewLayout(View view, AllAppsRecyclerView appsRecyclerView, DeviceProfile profile) {
        if (profile.isAllAppsDrawerFullScreen) {
            view.setPadding(0, 0, 0, 0);
        }
        view.setBackground(getRecyclerViewDrawable(profile));
        final int left = profile.getPaddingLeftAndRight(profile.allAppsRecyclerPaddingL);
        final int right = profile.getPaddingLeftAndRight(profile.allAppsRecyclerPaddingR);
        final int top = profile.allAppsRecyclerPaddingT;
        final int bottom = profile.allAppsRecyclerPaddingB;
        appsRecyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * Wraps the shared fragment background; in windowed mode it is inset by the left and right
     * background padding, the same values setSmartTabBackground uses as the tab margins, so the
     * tabs and the list line up.
     */
    public static InsetDrawable getRecyclerViewDrawable(DeviceProfile profile) {
        InsetDrawable background;
        if (profile.isAllAppsDrawerFullScreen) {
            background = new InsetDrawable(BackgroundUtils.getFragmentBackground(), 0, 0, 0, 0);
        } else {
            final int paddingL = profile.backgroundPadding.left;
            final int paddingR = profile.backgroundPadding.right;
            background = new InsetDrawable(BackgroundUtils.getFragmentBackground(), paddingL, 0, paddingR, 0);
        }
        return background;
    }
}
