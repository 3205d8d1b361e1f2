/*
 * A settings screen for the all-apps drawer search bar: a toolbar switch turns the search bar on
 * or off and swaps the container between a settings fragment and a disabled placeholder. The
 * settings fragment draws a preview of the search bar from profile values and offers font, text
 * size, text color, background color and line-header controls. Each change updates the in-memory
 * value through invariant and saves it through utils. Color choices reach the activity's
 * onColorSelection and are passed to the fragment held in the fragment field, and changes set
 * SettingsActivity.RELOAD_ALL_APPS.
 */
package com.java.launcher.activity;

import android.graphics.Typeface;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DockIconPreview;
import com.java.launcher.ExtendedEditText;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.fragment.DisableFragment;
import com.java.launcher.listener.AllAppsSpinnerSearchFontSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerSearchTextSizeSelectedListener;
import com.java.launcher.listener.FilterOnCheckedChangeListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DrawerSearchLayoutPreferenceService;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.view.CircleButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AppsDrawerSearchLayoutActivity extends BaseLayoutActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // On first creation the container is filled from the saved flag; on restore the fragment
        // manager brings the container's fragment back itself, so only the reference is fetched,
        // and it stays null when search is off.
        if (savedInstanceState == null) {
            replaceFragment(profile.isAllAppsSearchEnabled);
        } else if (profile.isAllAppsSearchEnabled) {
            // The restored settings fragment takes the color callbacks.
            fragment = (AppsDrawerSearchLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    public static class AppsDrawerSearchLayoutFragment extends BaseLayoutFragment {

        @BindView(R.id.label_card_view)
        CardView labelCV;
        @BindView(R.id.background_card_view)
        CardView bgCV;

        @BindView(R.id.preview_layout)
        public LinearLayout dockParentView;

        @BindView(R.id.search_container)
        public FrameLayout searchContainer;

        @BindView(R.id.apps_container)
        public FrameLayout appsContainer;

        @BindView(R.id.line_header_switch)
        public SwitchCompat lineHeaderSwitch;

        public TextView txtIconSize;
        public int step = 5;

        public int max = 110;
        public int min = 80;
        public int normal = 100;

        /**
         * Set in onCreateView and used later by applyTextColor and applyIconTintColor.
         */
        public ExtendedEditText mSearchBarEditView;
        public ImageView mSearchButtonView;
        public ImageView btnFullScreen, btnFilter, btnSetting;
        public DockIconPreview dockIconPreview;

        public SmartTabLayout mViewPagerTab;

        @BindView(R.id.btn_bg_color_layout)
        View bgColorView;
        @BindView(R.id.btn_text_color_layout)
        View txtColorView;

        @BindView(R.id.font_layout)
        View fontView;
        @BindView(R.id.text_size_layout)
        View textSizeView;

        @BindView(R.id.btn_get_premium_font)
        Button btnGetPremiumFont;

        @BindArray(R.array.list_text_font)
        String[] arrayFont;

        @BindArray(R.array.list_text_size)
        String[] arrayTextSize;

        @BindView(R.id.line_header)
        public View lineHeaderView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.app_drawer_search_layout, container, false);
            // Binding has to come before any use of dockParentView, searchContainer or the other
            // bound fields below.
            ButterKnife.bind(this, rootView);
            // The starting colors are the saved profile values.
            txtColor = profile.allAppsSearchTextColor;
            backgroundColor = profile.allAppsSearchNormalBgColor;

            LinearLayout.LayoutParams dockParams = (LinearLayout.LayoutParams) dockParentView.getLayoutParams();
            // The preview area is twice the hotseat bar height; for example a 56 px bar gives a
            // 112 px preview.
            int parentViewHeight = profile.hotseatBarHeightPx * 2;
            dockParams.gravity = Gravity.TOP;
            dockParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dockParams.height = parentViewHeight;
            dockParentView.setLayoutParams(dockParams);

            // Inflated without attaching, then added to searchContainer, so the lookups below
            // search inside searchContainer.
            View searchView = inflater.inflate(R.layout.all_apps_search_bar, dockParentView, false);

            searchContainer.addView(searchView);

            // These three buttons must be found before applyIconTintColor runs further down.
            btnFullScreen = (ImageView) searchContainer.findViewById(R.id.full_screen_button);
            btnFilter = (ImageView) searchContainer.findViewById(R.id.filter_button);
            btnSetting = (ImageView) searchContainer.findViewById(R.id.setting_button);

            lineHeaderView.setVisibility(profile.isShowLineHeader ? View.VISIBLE : View.GONE);
            lineHeaderView.setBackgroundColor(profile.fastScrollbarInactiveColor);

            // The left and right insets come from paddingCard so the background lines up with the
            // card edges; top and bottom are 0. setDockPreviewNormalBackground builds the same
            // drawable.
            InsetDrawable background = new InsetDrawable(BackgroundUtils.generateNormalSearchBackgroundDrawable(profile.allAppsSearchNormalBgColor), paddingCard().left, 0, paddingCard().right, 0);
            searchContainer.setBackground(background);

            InsetDrawable fragmentBackground = new InsetDrawable(BackgroundUtils.getFragmentBackground(), paddingCard().left, 0, paddingCard().right, 0);
            appsContainer.setBackground(fragmentBackground);

            // Font index 5 is used when no font has been saved yet.
            int fontIndex = profile.preferences.getInt(DevicePreferenceUtils.ALL_APPS_SPINNER_SEARCH_FONT_INDEX, 5);
            Typeface font = FontTypefaceUtils.getFont(getContext(), fontIndex);

            mSearchBarEditView = (ExtendedEditText) searchView.findViewById(R.id.search_box_input);
            mSearchBarEditView.setTextColor(profile.allAppsSearchTextColor);
            mSearchBarEditView.setHintTextColor(profile.getSearchHintTextColor());
            mSearchBarEditView.setTypeface(font);
            // Turning off focus keeps the preview field from taking focus or text input.
            mSearchBarEditView.setFocusableInTouchMode(false);
            mSearchBarEditView.setFocusable(false);

            mSearchButtonView = (ImageView) searchView.findViewById(R.id.search_button);
            // Uses the search text color, as on the edit text above.
            applyIconTintColor(profile.allAppsSearchTextColor);

            bindText(fontView, R.string.text_font, R.id.txt_label);
            spinnerFont = (AppCompatSpinner) fontView.findViewById(R.id.spinner_app);
            // Only the adapters are set here; the selection listeners are attached in
            // onActivityCreated.
            setFontSpinnerAdapter(arrayFont);

            bindText(textSizeView, R.string.text_size, R.id.txt_label);
            spinnerTextSize = (AppCompatSpinner) textSizeView.findViewById(R.id.spinner_app);
            setTextSizeSpinnerAdapter(arrayTextSize);

            bindText(txtColorView, R.string.text_color, R.id.txt_color_label);
            btnTextColorColorPicker = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

            bindText(bgColorView, R.string.background, R.id.txt_color_label);
            btnDockBackgroundPicker = (CircleButton) bgColorView.findViewById(R.id.btn_color_picker);

            lineHeaderSwitch.setText(getResources().getString(R.string.enable_line_header));
            // The saved state is set before any listener exists, so setting it here does not
            // trigger the filter listener.
            lineHeaderSwitch.setChecked(profile.isShowLineHeader);

            setButtonPremium(btnGetPremiumFont);

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The preview is loaded after onCreateView has built the views, and the listeners are
            // attached afterwards.
            DrawerSearchLayoutPreferenceService.loadDockPreview(AppsDrawerSearchLayoutFragment.this);

            spinnerFont.setOnItemSelectedListener(new AllAppsSpinnerSearchFontSelectedListener(AppsDrawerSearchLayoutFragment.this));
            spinnerTextSize.setOnItemSelectedListener(new AllAppsSpinnerSearchTextSizeSelectedListener(AppsDrawerSearchLayoutFragment.this));

            lineHeaderSwitch.setOnCheckedChangeListener(new FilterOnCheckedChangeListener(AppsDrawerSearchLayoutFragment.this));
            initListener();
        }

        public void applyHideSearchToAppsView() {

        }

        public void applyFontAndSizeToAppsView() {

        }

        /**
         * The picker button shows the new color first; the preview is redrawn after the color is
         * stored, and it reads profile.allAppsSearchNormalBgColor rather than color.
         */
        public void applyNormalBackgroundColor(int color) {
            btnDockBackgroundPicker.setColor(color);
            applyNormalBgSearch(color);
            setDockPreviewNormalBackground();
        }

        /**
         * invariant holds the in-memory value and utils saves it under the search background color
         * key.
         */
        public void applyNormalBgSearch(int color) {
            invariant.setAllAppsSearchNormalBgColor(color);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SEARCH_BACKGROUND_COLOR, color);
        }


        public void setDockPreviewNormalBackground() {
            InsetDrawable background = new InsetDrawable(BackgroundUtils.generateNormalSearchBackgroundDrawable(profile.allAppsSearchNormalBgColor), paddingCard().left, 0, paddingCard().right, 0);
            searchContainer.setBackground(background);
        }

        /**
         * Stores the color like applyNormalBgSearch, then recolors the field text and icons; the
         * hint color is read from the profile again after the store.
         */
        public void applyTextColor(int color) {
            btnTextColorColorPicker.setColor(color);
            invariant.setAllAppsSearchTextColor(color);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SEARCH_TEXT_COLOR, color);

            mSearchBarEditView.setTextColor(color);
            mSearchBarEditView.setHintTextColor(profile.getSearchHintTextColor());
            applyIconTintColor(color);
        }

        /**
         * Needs btnSetting, btnFullScreen and btnFilter, which onCreateView sets; each icon is
         * tinted with the same color.
         */
        public void applyIconTintColor(int color) {
            btnSetting.setImageDrawable(profile.getDrawableTintColor(R.drawable.ic_settings_white, color));
            btnFullScreen.setImageDrawable(profile.getDrawableTintColor(R.drawable.ic_fullscreen_black, color));
            btnFilter.setImageDrawable(profile.getDrawableTintColor(R.drawable.ic_filter_list_black, color));
        }
    }

    /**
     * Target of onColorSelection; set by replaceFragment(true) or by the restore in bindFragment.
     */
    AppsDrawerSearchLayoutFragment fragment;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen before the default handling.
        finish();
        return super.onOptionsItemSelected(item);
    }


    SwitchCompat tabSwitch;
    Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tab_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.switchId);
        tabSwitch = (SwitchCompat) menuItem.getActionView().findViewById(R.id.action_bar_switch);
        // The switch is set to the saved state before its listener is attached, so this does not
        // swap the fragment.
        tabSwitch.setChecked(profile.isAllAppsSearchEnabled);
        tabSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The container is swapped first, then the new state is stored in memory and saved
                // to preferences.
                replaceFragment(isChecked);

                invariant.setAllAppsSearchEnabled(isChecked);
                utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_SEARCH_ENABLED, isChecked);

                // Turning search off also turns off full-screen drawer mode, both in memory and in
                // preferences.
                if (!isChecked) {
                    invariant.setAllAppsDrawerFullScreen(false);
                    utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_FULL_SCREEN, false);
                }
                SettingsActivity.RELOAD_ALL_APPS = true;
            }
        });
        return true;
    }

    /**
     * true puts a new settings fragment in the container and keeps it in fragment; false shows
     * DisableFragment and leaves fragment as it is.
     */
    public void replaceFragment(boolean enabled) {
        if (enabled) {
            fragment = new AppsDrawerSearchLayoutFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            setEnableContainer();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, DisableFragment.newInstance()).commit();
            setDisableContainer();
        }
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // Nothing is applied when no picker view is set.
        if (colorPicker != null) {
            // The picker's tag tells which color is being chosen: 103 background, 100 text
            int requestId = Integer.valueOf(colorPicker.getTag().toString());
            if (requestId == DevicePreferenceUtils.BG_COLOR_PICKER) {
                fragment.applyNormalBackgroundColor(selectedColor);
            } else if (requestId == DevicePreferenceUtils.TEXT_COLOR_PICKER) {
                fragment.applyTextColor(selectedColor);
            }
            // The reload flag is set for any request id, including ids that match neither branch.
            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }
}
