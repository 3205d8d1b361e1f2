/*
 * Settings screen for choosing the page transition effect of the apps drawer. The activity hosts
 * one fragment, added only on first creation, inside a container whose margins come from
 * padding(). The fragment styles a three-tab pager preview from the launcher's DeviceProfile,
 * shows the current effect name and applies its transformer. Tapping the button opens a choice
 * dialog whose onPositive callback writes the choice to the profile and preferences, rebuilds the
 * pager and flags the drawer for reload. onCreate must run before onCreateView, since the view
 * setup reads the profile.
 */
package com.java.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.DockIconPreview;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.fragment.TabsPreviewFragment;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.DialogUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PagerTransformerUtils;
import com.java.launcher.util.PreferenceUtils;
import com.ogaclejapan.smarttablayout.SmartTabIndicationInterpolator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.Arrays;
import java.util.List;

public class AppsDrawerScrollingEffectActivity extends BaseLayoutActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new
                    AppsDrawerScrollingEffectFragment()).commit();
        }
    }

    @Override
    public void initContainerLayout(FrameLayout containerLayout) {
        // The cast assumes the container's parent is a RelativeLayout, and each margin copies the
        // matching side of padding().
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        params.topMargin = padding().top;
        params.leftMargin = padding().left;
        params.rightMargin = padding().right;
        params.bottomMargin = padding().bottom;
        containerLayout.setLayoutParams(params);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {

    }

    public static class AppsDrawerScrollingEffectFragment extends Fragment implements DialogUtils.DialogCallback {

        Launcher launcher;
        @BindView(R.id.txt_drawer_effect)
        public TextView txtEffect;
        @BindView(R.id.full_screen_button)
        public ImageView imgEffect;
        public DockIconPreview dockIconPreview;

        public ViewPager mViewPager;
        public SmartTabLayout mViewPagerTab;
        public Bitmap dockParentBitmap;
        public TextView txtIconSize;
        public int step = 5;
        public int max = 110;
        public int min = 80;
        public int normal = 100;
        PreferenceUtils utils;

        // page effects

        List<String> listTabs;
        private DeviceProfile profile;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the shared launcher instance; the profile and preference helper set here are
            // used later by onCreateView and the dialog callbacks.
            launcher=LauncherAppState.getInstance().getLauncher();
            profile = launcher.getDeviceProfile();
            utils=new PreferenceUtils(getContext());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.app_drawer_scroll_effect_layout, container, false);
            ButterKnife.bind(this, rootView);

            // The bottom setting padding is reused below, both as the tab bar's bottom margin and
            // as the top inset of the effect row background.
            int paddingB=profile.settingPadding.bottom;
            // drawer tabs
            mViewPager = (ViewPager) rootView.findViewById(R.id.all_apps_tab_view_pager);
            mViewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.all_apps_view_pager_tab);

            LinearLayout.LayoutParams tabsParams = (LinearLayout.LayoutParams) mViewPagerTab.getLayoutParams();
            tabsParams.bottomMargin = profile.settingPadding.bottom;

            mViewPagerTab.setCustomTabView(null);
            mViewPagerTab.setDefaultTabTextColor(profile.getColorStateTabs());
            mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
            mViewPagerTab.tabViewTextSize = profile.allAppsTabsTextSizePx;

            // Mode 0 takes the indicator thickness from marginTop, with gravity 0 and the
            // padding_empty radius; any other mode uses the fixed indicator thickness, gravity 2
            // and the padding_xxlarge radius.
            if (profile.allAppsTabsMode == 0) {
                mViewPagerTab.getTabStrip().setIndicatorThickness(profile.marginTop);
                mViewPagerTab.getTabStrip().setIndicatorGravity(0);
                mViewPagerTab.getTabStrip().setIndicatorCornerRadius(getResources()
                        .getDimensionPixelSize(R.dimen.padding_empty));
            } else {
                mViewPagerTab.getTabStrip().setIndicatorThickness(getResources()
                        .getDimensionPixelSize(R.dimen.all_apps_indicator_thickness));
                mViewPagerTab.getTabStrip().setIndicatorGravity(2);
                mViewPagerTab.getTabStrip()
                        .setIndicatorCornerRadius(getResources()
                                .getDimensionPixelSize(R.dimen.padding_xxlarge));
            }
            // change tabs config
            if (profile.allAppsInterpolation == 0) {
                // Interpolation 0 selects smart indicator motion, and every other value falls back
                // to linear.
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            } else {
                mViewPagerTab.setIndicationInterpolator(SmartTabIndicationInterpolator.LINEAR);
            }
            int font = profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1);
            mViewPagerTab.typeface = FontTypefaceUtils.getFont(getContext(), font);

            // The indicator colour is derived from whichever drawer background is active: the
            // normal colour first, else the second gradient colour, else the blur colour. This
            // replaces the plain indicator colour set a few lines above.
            if (profile.isAllAppsNormalBackground) {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsNormalBgColor));
            } else if (profile.isAllAppsGradientBackground) {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsGradientBgColor2));
            } else {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsBlurColor));
            }
            mViewPagerTab.getTabStrip().invalidate();
            mViewPagerTab.invalidate();
            Drawable tabsDrawable = BackgroundUtils.generateNormalTabBackgroundDrawable(profile.allAppsTabsNormalBgColor);
            mViewPagerTab.setBackground(tabsDrawable);
            // Attaches the pager to the tab layout only after the colours, text size and typeface
            // above are in place.
            setPagerAdapter();

            FrameLayout spinnerLayout = (FrameLayout) rootView.findViewById(R.id.spinner_layout);
            spinnerLayout.setVisibility(View.VISIBLE);
            // listTabs always holds the full effect list, and the stored effect index is looked up
            // in it directly, so an index past its end would throw.
            listTabs = Arrays.asList(getContext().getResources().getStringArray(R.array.list_scroll_effect));
            txtEffect.setText(listTabs.get(profile.allAppsTransformEffect));
            txtEffect.setTextColor(profile.allAppsSearchTextColor);
            imgEffect.setImageDrawable(profile.getDrawableTintColor(R.drawable.ic_view_carousel_white,
                    profile.allAppsSearchTextColor));

            imgEffect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Licensed users see the full effect list and others see the free list, yet
                    // the index returned to onPositive is still looked up in the full listTabs.
                    int arrayEffect = SettingsActivity.isLicense ? R.array.list_scroll_effect : R.array.free_list_scroll_effect;
                    DialogUtils.showTransitionEffectDialog(AppsDrawerScrollingEffectFragment.this,
                            R.string.apps_drawer_scroll_effect, arrayEffect, profile.allAppsTransformEffect,
                            launcher, getContext());
                }
            });
            // The search-style background is inset from the top by paddingB, so that strip at the
            // top of the row is left uncovered.
            InsetDrawable background = new InsetDrawable(BackgroundUtils.generateNormalSearchBackgroundDrawable(
                    profile.allAppsSearchNormalBgColor), 0, paddingB, 0, 0);
            spinnerLayout.setBackground(background);
            // Applies the stored effect, so the preview pages animate with the current choice as
            // soon as the screen opens.
            setTransformPager(profile.allAppsTransformEffect);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs after onCreateView, so this plain indicator colour overrides the
            // background-derived colour chosen there.
            mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);

            int index = profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_TABS_FONT_INDEX, 1);
            Typeface typeface = FontTypefaceUtils.getFont(getActivity(), index);
            mViewPagerTab.typeface = typeface;
            // Old tab views are removed before repopulating, so the strip is rebuilt once with the
            // freshly loaded typeface instead of gaining a second set of tabs.
            mViewPagerTab.getTabStrip().removeAllViews();
            mViewPagerTab.populateTabStrip();
        }

        public void setTransformPager(int index) {
            // Passing true draws pages in reverse order, and index selects the transformer from
            // PagerTransformerUtils.
            mViewPager.setPageTransformer(true, PagerTransformerUtils.getTransformer(index, mViewPager));
        }

        public void setPagerAdapter() {
            final FragmentPagerItems pages = new FragmentPagerItems(getContext());
            // Builds three preview pages, all showing TabsPreviewFragment: x = 0 is titled TOP &
            // LATEST APPS, x = 2 is GAMES, and x = 1 keeps the default APPS.
            for (int x = 0; x < 3; x++) {
                String title = "APPS";
                if (x == 0) {
                    title = "TOP & LATEST APPS";
                } else if (x == 2) {
                    title = "GAMES";
                }
                pages.add(FragmentPagerItem.of(title, TabsPreviewFragment.class));
            }

            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getChildFragmentManager(), pages);

            mViewPager.setAdapter(adapter);

            mViewPagerTab.setViewPager(mViewPager);
            // The offscreen limit equals the page count, 3, so every preview page stays created
            // while swiping.
            mViewPager.setOffscreenPageLimit(pages.size());
        }

        @Override
        public void onPositive(int which) {
            // Updates the live profile, the label and the stored preference together, so the
            // drawer and this screen agree after the change.
            profile.allAppsTransformEffect = which;
            txtEffect.setText(listTabs.get(which));
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TRANSFORMS_EFFECT, which);
            // Recreates the preview pages, then installs the transformer for the new index on the
            // pager.
            setPagerAdapter();
            setTransformPager(which);
            // Sets this static flag so that other code can tell the apps drawer needs reloading.
            SettingsActivity.RELOAD_ALL_APPS=true;
        }

        @Override
        public void onNeutral() {
            // The neutral button opens the list of premium effects under the same title.
            DialogUtils.showPremiumList(getContext(), R.string.apps_drawer_scroll_effect, R.array.premium_list_scroll_effect);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home/up, closes the screen before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    public int getActionBarHeight() {
        // Stays 0 when the theme does not resolve actionBarSize.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Resolving the attribute fills tv with the dimension, which is then converted to
            // pixels with the display metrics.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(
                        tv.data, getResources().getDisplayMetrics());
        }
        // Action bar height for pre-honeycomb devices.
        else {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }
}
