/*
 * Settings screen for the app drawer's tab bar, pairing an activity with a fragment that shows a
 * live tab preview and controls for tab mode, interpolation, font, text size and four colors. The
 * fragment's onCreateView binds views, copies the current colors from profile, builds a two-page
 * preview pager and sets up the spinners and color buttons; onActivityCreated then loads the saved
 * preview state and attaches the spinner listeners. A color change runs through the activity:
 * setColorPicker records the button that opened the dialog, and onColorSelection reads its tag and
 * calls the matching apply method, which updates the button, the profile and stored preferences,
 * then redraws the preview.
 */
package com.java.launcher.activity;

import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.adapter.TextSizeSpinnerAdapter;
import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.fragment.DisableFragment;
import com.java.launcher.fragment.TabsPreviewFragment;
import com.java.launcher.listener.AllAppsSpinnerInterpolationSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerTabsFontSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerTabsModeSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerTabsTextSizeSelectedListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DrawerTabsLayoutPreferenceService;
import com.java.launcher.util.AllAppsViewUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.view.CircleButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.Arrays;
import java.util.List;

public class AppsDrawerTabsLayoutActivity extends BaseLayoutActivity {

    /**
     * Button that opened the current color dialog, recorded by setColorPicker; onColorSelection
     * does nothing while it is null.
     */
    View colorPicker;
    /**
     * Set by bindFragment: a new fragment on a fresh start, the restored one after recreation.
     */
    AppsDrawerTabsLayoutFragment fragment;
    SwitchCompat tabSwitch;

    public static class AppsDrawerTabsLayoutFragment extends BaseLayoutFragment {

        @BindView(R.id.dock_icon_picker)
        public LinearLayout dockParentView;

        @BindView(R.id.background_card_view)
        CardView backgroundCV;

        @BindView(R.id.label_card_view)
        CardView labelCV;

        @BindView(R.id.tabs_card_view)
        CardView tabsCV;

        @BindView(R.id.all_apps_tab_view_pager)
        ViewPager mViewPager;

        @BindView(R.id.all_apps_view_pager_tab)
        public SmartTabLayout mViewPagerTab;

        @BindView(R.id.indicator_color_layout)
        View indicatorColorView;

        @BindView(R.id.text_color_layout)
        View txtColorView;

        @BindView(R.id.inactive_text_color_layout)
        View inactiveTxtColorView;

        @BindView(R.id.tab_bg_color_layout)
        View tabColorView;

        @BindView(R.id.tab_mode_layout)
        View tabModeView;

        @BindView(R.id.interpolation_layout)
        View interpolationView;

        @BindView(R.id.font_layout)
        View fontView;

        @BindView(R.id.text_size_layout)
        View textSizeView;

        @BindView(R.id.btn_get_premium_font)
        Button btnGetPremiumFont;

        @BindArray(R.array.list_tabs_mode)
        String[] arrayTabs;

        @BindArray(R.array.list_interpol)
        String[] arrayInterpol;

        @BindArray(R.array.list_text_font)
        String[] arrayFont;

        @BindArray(R.array.list_text_size)
        String[] arrayTextSize;

        /**
         * Assigned in onCreateView from their row containers; their selection listeners are
         * attached in onActivityCreated.
         */
        public AppCompatSpinner spinnerTabsMode;
        public AppCompatSpinner spinnerInterpol;

        public FragmentPagerItemAdapter viewPagerTabAdapter;
        public CircleButton btnIncTextColorColorPicker;
        public TextView txtIconSize;

        /**
         * Inactive-tab text color snapshot taken in onCreateView, used as the starting color of
         * the inactive text color button.
         */
        @ColorInt
        int disTxtTabColor;
        AllAppsContainerView appsView;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.app_drawer_tabs_layout, container, false);
            // Must run before any bound field is read below, since every one of them is null until
            // this call.
            ButterKnife.bind(this, rootView);

            // Seeds the picker color fields with the profile's stored tab colors so each dialog
            // opens on the current value.
            txtColor = profile.allAppsTabsTextColor;
            disTxtTabColor = profile.allAppsDisTabsTextColor;
            backgroundColor = profile.allAppsTabsNormalBgColor;
            indicatorColor = profile.allAppsIndicatorColor;

            appsView = launcher.getAppsView();

            // The cast holds only while dockParentView sits inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dockParentView.getLayoutParams();
            // The preview area is twice the hotseat bar height, e.g. a 56 px bar gives a 112 px
            // preview.
            int previewHeight = profile.hotseatBarHeightPx * 2;
            // Pins the preview to the top and makes it span the full width.
            params.gravity = Gravity.TOP;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = previewHeight;

            dockParentView.setLayoutParams(params);

            // The color state list from profile supplies the tab text colors for the preview.
            mViewPagerTab.setDefaultTabTextColor(profile.getColorStateTabs());

            // The indicator color follows the active drawer background: the normal color first,
            // else the second gradient color, else the blur color.
            if (profile.isAllAppsNormalBackground == true) {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsNormalBgColor));
            } else if (profile.isAllAppsGradientBackground == true) {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsGradientBgColor2));
            } else {
                mViewPagerTab.setSelectedIndicatorColors(profile.getSmartTabIndicatorColor(profile.allAppsBlurColor));
            }

            FragmentPagerItems pages = new FragmentPagerItems(getContext());
            // Builds two preview pages: x = 0 is titled "TOP & LATEST APPS" and x = 1 keeps
            // "APPS", both showing TabsPreviewFragment.
            for (int x = 0; x < 2; x++) {
                String title = "APPS";
                if (x == 0) {
                    title = "TOP & LATEST APPS";
                }

                pages.add(FragmentPagerItem.of(title, TabsPreviewFragment.class));
            }

            setPagerBackground();

            // The child fragment manager is used because the pages live inside this fragment
            // rather than directly in the activity.
            viewPagerTabAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
            mViewPager.setAdapter(viewPagerTabAdapter);
            mViewPagerTab.setViewPager(mViewPager);
            // The tab strip is rebuilt by resetSmartTab at the end of this method, after this text
            // size has been set.
            mViewPagerTab.tabViewTextSize = profile.allAppsTabsTextSizePx;

            // Each settings row receives its label text and then yields the spinner it contains.
            bindText(tabModeView, R.string.tabs_mode, R.id.txt_label);
            spinnerTabsMode = bindSpinner(tabModeView);

            bindText(interpolationView, R.string.interpolation, R.id.txt_label);
            spinnerInterpol = bindSpinner(interpolationView);

            bindText(fontView, R.string.text_font, R.id.txt_label);
            spinnerFont = bindSpinner(fontView);
            // The font spinner takes its items from arrayFont; tabs mode and interpolation are
            // filled below through bindSpinnerValue.
            setFontSpinnerAdapter(arrayFont);

            bindText(textSizeView, R.string.text_size, R.id.txt_label);
            spinnerTextSize = bindSpinner(textSizeView);

            List<String> listTabs = Arrays.asList(arrayTabs);
            bindSpinnerValue(spinnerTabsMode, listTabs);

            List<String> listInterpol = Arrays.asList(arrayInterpol);
            bindSpinnerValue(spinnerInterpol, listInterpol);

            List<String> listSize = Arrays.asList(arrayTextSize);
            // The text-size spinner uses a dedicated adapter instead of bindSpinnerValue.
            TextSizeSpinnerAdapter textSizeSpinnerAdapter = new TextSizeSpinnerAdapter(getContext(), R.layout.default_spinner_adapter, listSize);
            spinnerTextSize.setAdapter(textSizeSpinnerAdapter);

            // Clears the bottom margin of the text color row only.
            params = (LinearLayout.LayoutParams) txtColorView.getLayoutParams();
            params.bottomMargin = 0;
            txtColorView.setLayoutParams(params);

            bindText(txtColorView, R.string.text_color, R.id.txt_color_label);
            btnTextColorColorPicker = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

            bindText(inactiveTxtColorView, R.string.inactive_text_color, R.id.txt_color_label);
            btnIncTextColorColorPicker = (CircleButton) inactiveTxtColorView.findViewById(R.id.btn_color_picker);
            // The inactive text color button gets its listener here, keyed by
            // TEXT_DIS_COLOR_PICKER, which onColorSelection routes to applyDisTextColor.
            bindListener(btnIncTextColorColorPicker, (BaseLayoutActivity) getActivity(), disTxtTabColor, null, null, DevicePreferenceUtils.TEXT_DIS_COLOR_PICKER);

            bindText(tabColorView, R.string.background, R.id.txt_color_label);
            btnDockBackgroundPicker = (CircleButton) tabColorView.findViewById(R.id.btn_color_picker);

            bindText(indicatorColorView, R.string.indicator_color, R.id.txt_color_label);
            btnIndicatorColorPicker = (CircleButton) indicatorColorView.findViewById(R.id.btn_color_picker);

            setButtonPremium(btnGetPremiumFont);
            resetSmartTab();

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs only after the views exist; the spinner listeners are attached after this call,
            // once all four spinners have been created.
            DrawerTabsLayoutPreferenceService.loadDockPreview(this);

            spinnerTabsMode.setOnItemSelectedListener(new AllAppsSpinnerTabsModeSelectedListener(this));
            spinnerInterpol.setOnItemSelectedListener(new AllAppsSpinnerInterpolationSelectedListener(this));
            spinnerFont.setOnItemSelectedListener(new AllAppsSpinnerTabsFontSelectedListener(this));
            spinnerTextSize.setOnItemSelectedListener(new AllAppsSpinnerTabsTextSizeSelectedListener(this));

            initListener();
        }

        /**
         * Tags the tab layout with 1, reapplies its background and setup, then clears and
         * repopulates the tab strip so the rebuilt tab views take the new style.
         */
        public void resetSmartTab(){
            mViewPagerTab.setTag(1);
            AllAppsViewUtils.setSmartTabBackground(launcher, getContext(), mViewPagerTab);
            AllAppsViewUtils.initSmartTabLayout(launcher, getContext(), mViewPagerTab);
            mViewPagerTab.getTabStrip().removeAllViews();
            mViewPagerTab.populateTabStrip();
        }

        public void setPagerBackground(){
            // Insets the fragment background by the card padding on the left, bottom and right,
            // and not at all at the top.
            InsetDrawable drawable = new InsetDrawable(BackgroundUtils.getFragmentBackground(),
                    paddingCard().left, paddingCard().bottom,
                    paddingCard().right, 0);

            mViewPager.setBackground(drawable);
        }

        /**
         * Sets the button color, stores the color in profile and preferences, redraws the preview
         * background, then flags the drawer for reload.
         */
        public void applyNormalBackgroundColor(int selectedColor){
            btnDockBackgroundPicker.setColor(selectedColor);

            applyNormalBgSmartTabs(selectedColor);
            setDockPreviewNormalBackground();

            SettingsActivity.RELOAD_ALL_APPS = true;
        }

        public void applyIndicatorColor(int selectedColor){
            btnIndicatorColorPicker.setColor(selectedColor);

            // The stored value is read back from profile after the setter, not taken from
            // selectedColor.
            invariant.setAllAppsIndicatorColor(selectedColor);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_INDICATOR_COLOR, profile.allAppsIndicatorColor);

            // In tabs mode 2 the whole tab layout is rebuilt before the indicator color is
            // applied.
            if(profile.allAppsTabsMode == 2){
                resetSmartTab();
            }

            mViewPagerTab.setSelectedIndicatorColors(profile.allAppsIndicatorColor);
        }

        public void applyNormalBgSmartTabs(int selectedColor){
            invariant.setAllAppsTabsNormalBgColor(selectedColor);

            // Unlike the other apply methods, the preference receives selectedColor directly.
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TABS_BACKGROUND_COLOR, selectedColor);
        }

        public void setDockPreviewNormalBackground() {
            // Insets only the left and right sides by the card padding.
            InsetDrawable drawable = new InsetDrawable(BackgroundUtils.
                    generateNormalTabBackgroundDrawable(profile.allAppsTabsNormalBgColor),
                    paddingCard().left, 0,
                    paddingCard().right, 0);

            // tabs mode 2 shows no background behind the tabs
            mViewPagerTab.setBackground(profile.allAppsTabsMode == 2 ? null : drawable);
        }

        /**
         * Text color changes, like inactive text color changes, end with refreshTab so the
         * existing tab views show the new colors.
         */
        public void applyTextColor(int selectedColor) {
            btnTextColorColorPicker.setColor(selectedColor);

            invariant.setAllAppsTabsTextColor(selectedColor);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TABS_TEXT_COLOR, profile.allAppsTabsTextColor);

            refreshTab();
        }

        public void applyDisTextColor(int selectedColor){
            btnIncTextColorColorPicker.setColor(selectedColor);

            invariant.setAllAppsDisTabsTextColor(selectedColor);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_DIS_TABS_TEXT_COLOR, profile.allAppsDisTabsTextColor);

            refreshTab();
        }

        /**
         * Applies the current color state list, then recreates every tab view so none keeps the
         * previous colors.
         */
        public void refreshTab(){
            mViewPagerTab.setDefaultTabTextColor(profile.getColorStateTabs());
            mViewPagerTab.getTabStrip().removeAllViews();
            mViewPagerTab.populateTabStrip();
        }
    }

    /**
     * On a fresh start a new fragment is created and committed; after recreation the restored
     * fragment is fetched from the container, so no second copy is added.
     */
    @Override
    public void bindFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragment = new AppsDrawerTabsLayoutFragment();
            replaceFragment(true);
        } else {
            fragment = (AppsDrawerTabsLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen, for example the toolbar's up button.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * true shows the settings fragment and enables the container; false puts a DisableFragment in
     * the container and disables it.
     */
    public void replaceFragment(boolean isEnable) {
        if (isEnable){
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            setEnableContainer();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, DisableFragment.newInstance()).commit();
            setDisableContainer();
        }
    }

    /**
     * Reapplies padding, tab layout, tab text, backgrounds and full-screen mode to the launcher's
     * drawer so it matches the changed setting.
     */
    public void setDisableOrEnableToAllAppsView(){
        launcher.getAppsView().setContainerPadding();

        launcher.getAppsView().initSmartTabLayout();
        launcher.getAppsView().setDisableSmartTabText();

        launcher.getAppsView().setSmartTabBackground();
        launcher.getAppsView().setRevealBackground();

        launcher.getAppsView().setAllAppsFragmentFullScreen();
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if (colorPicker == null || fragment == null) {
            return;
        }

        // The tag is parsed from its string form, so Integer and numeric String tags both work; a
        // non-numeric tag throws NumberFormatException.
        int tag = Integer.valueOf(colorPicker.getTag().toString());

        // the tag identifies which color picker opened the dialog
        if (tag == DevicePreferenceUtils.TEXT_COLOR_PICKER) {
            fragment.applyTextColor(selectedColor);
        } else if (tag == DevicePreferenceUtils.INDICATOR_COLOR_PICKER) {
            fragment.applyIndicatorColor(selectedColor);
        } else if (tag == DevicePreferenceUtils.BG_COLOR_PICKER) {
            fragment.applyNormalBackgroundColor(selectedColor);
        } else if (tag == DevicePreferenceUtils.TEXT_DIS_COLOR_PICKER) {
            fragment.applyDisTextColor(selectedColor);
        }

        // The reload flag is set for every selection that gets past the null check, even when the
        // tag matches no branch.
        SettingsActivity.RELOAD_ALL_APPS = true;
    }

    @Override
    public void setColorPicker(View view) {
        // Called before the dialog opens, so onColorSelection can tell which color the result
        // belongs to.
        colorPicker = view;
    }
}
