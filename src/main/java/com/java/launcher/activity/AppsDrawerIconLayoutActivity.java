/*
 * Hosts a settings screen for the app drawer's icon layout: font, text size, icon size,
 * orientation, text color, and a plain or two-color gradient background, all shown on a dock-style
 * preview. The activity keeps a reference to its fragment and routes color-dialog results to it by
 * the tag of the picker that opened the dialog. The fragment binds its views through ButterKnife
 * and seeds its working colors from the device profile. In onActivityCreated it loads the preview
 * and attaches a listener to each control. Each color handler that onColorSelection calls updates
 * the picker button, the invariant, the stored preference and the preview, in that order.
 */
package com.java.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DockIconPreview;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.listener.AllAppsGradientColorOnCheckedChangeListener;
import com.java.launcher.listener.AllAppsIconSizeSeekBarChangeListener;
import com.java.launcher.listener.AllAppsOrientationOnItemSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerFontSelectedListener;
import com.java.launcher.listener.AllAppsSpinnerTextSizeSelectedListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DrawerIconLayoutPreferenceService;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.view.CircleButton;

public class AppsDrawerIconLayoutActivity extends BaseLayoutActivity {

    Toolbar toolbar;
    /**
     * Set in bindFragment on both paths; onColorSelection ignores dialog results while it is null.
     */
    AppsDrawerIconLayoutFragment fragment;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // Created on first creation only; after a restore the fragment manager has brought the
        // fragment back, and the field takes it so onColorSelection reaches it.
        if (savedInstanceState == null) {
            fragment = new AppsDrawerIconLayoutFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (AppsDrawerIconLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if (colorPicker != null && fragment != null) {
            // The picker's tag must hold an integer as text, otherwise Integer.valueOf throws
            // NumberFormatException. A tag matching none of the four constants applies nothing,
            // but RELOAD_ALL_APPS is still set.
            int tag = Integer.valueOf(colorPicker.getTag().toString());
            if (tag == DevicePreferenceUtils.TEXT_COLOR_PICKER) {
                fragment.applyTextColor(selectedColor);
            } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER1) {
                fragment.applyGradientBackgroundColor(selectedColor, 1);
            } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER2) {
                fragment.applyGradientBackgroundColor(selectedColor, 2);
            } else if (tag == DevicePreferenceUtils.BG_COLOR_PICKER) {
                fragment.applyNormalBackgroundColor(selectedColor);
            }
            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }

    public static class AppsDrawerIconLayoutFragment extends BaseLayoutFragment {

        public int step = 5;
        public int max = 120;
        public int min = 80;
        public int normal = 100;

        @BindView(R.id.gradient_bg_switch) public SwitchCompat bgGradientSwitch;
        @BindView(R.id.dock_icon_picker) public DockIconPreview dockIconPreview;
        @BindView(R.id.preview_layout) public FrameLayout dockParentView;
        @BindView(R.id.icon_size_seek_bar) public AppCompatSeekBar iconSizeSeekBar;
        @BindView(R.id.btn_get_premium) Button btnGetPremium;
        @BindView(R.id.btn_get_premium_font) Button btnGetPremiumFont;
        @BindView(R.id.btn_get_premium_bg) Button btnGetPremiumBg;

        @BindView(R.id.icon_value_label) public TextView txtIconSize;
        @BindView(R.id.font_layout) View fontView;
        @BindView(R.id.text_size_layout) View textSizeView;
        @BindView(R.id.orientation_layout) View orientView;
        @BindView(R.id.btn_bg_color_layout) View bgColorView;
        @BindView(R.id.btn_text_color_layout) View txtColorView;
        @BindView(R.id.gradient_color_layout) View gradientColorView;

        @BindArray(R.array.list_text_font) String[] arrayFont;
        @BindArray(R.array.list_text_size) String[] arrayTextSize;

        public Double seekMax;
        public Bitmap dockParentBitmap;

        /**
         * Copied from the profile when the view is created. It decides which working colors are
         * zeroed and whether the orientation spinner starts enabled.
         */
        boolean enabledGradient;

        public AppsDrawerIconLayoutFragment() {
            /* Required empty public constructor */
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.app_drawer_icon_layout, container, false);
            // Binding must come first: every @BindView field used below is null until it runs,
            // including dockIconPreview in setupDockIconPreviewLayout.
            ButterKnife.bind(this, rootView);
            txtColor = profile.allAppsTextColor;
            enabledGradient = profile.isAllAppsGradientBackground;
            // Only the active background mode keeps real colors. With gradient on, backgroundColor
            // is 0 and both gradient colors come from the profile; with it off, the reverse holds.
            backgroundColor = enabledGradient ? 0 : profile.allAppsNormalBgColor;
            gradientColor1 = enabledGradient ? profile.allAppsGradientBgColor1 : 0;
            gradientColor2 = enabledGradient ? profile.allAppsGradientBgColor2 : 0;
            setupDockIconPreviewLayout();

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) dockParentView.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The preview frame is twice the hotseat bar height, for example 2 × 96 = 192 px for a
            // 96 px bar.
            params.height = profile.getHotseatBarHeightPx() * 2;
            dockParentView.setLayoutParams(params);

            bindText(fontView, R.string.text_font, R.id.txt_label);
            spinnerFont = bindSpinner(fontView);
            setFontSpinnerAdapter(arrayFont);

            bindText(textSizeView, R.string.text_size, R.id.txt_label);
            spinnerTextSize = bindSpinner(textSizeView);
            setTextSizeSpinnerAdapter(arrayTextSize);

            // Computed as a double: (120 - 80) / 5 = 8.0, so setMax(8) gives nine positions, 0
            // through 8. Without a license the bar is disabled.
            seekMax = (double) (max - min) / step;
            iconSizeSeekBar.setMax(seekMax.intValue());
            iconSizeSeekBar.setEnabled(isLicense);

            bindText(bgColorView, R.string.normal_background, R.id.txt_color_label);
            btnDockBackgroundPicker = (CircleButton) bgColorView.findViewById(R.id.btn_color_picker);
            // The plain-color picker is usable only when the profile has the normal background on.
            // The two gradient pickers below are usable only when the gradient background is on.
            btnDockBackgroundPicker.setEnabled(profile.isAllAppsNormalBackground);

            bindText(txtColorView, R.string.text_color, R.id.txt_color_label);
            btnTextColorColorPicker
                    = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

            // No listener is attached yet (that happens in onActivityCreated), so this initial
            // setChecked triggers no change handling.
            bgGradientSwitch.setChecked(enabledGradient);
            bgGradientSwitch.setEnabled(isLicense);

            btnGradientColorPicker1
                    = (CircleButton) gradientColorView.findViewById(R.id.btn_gradient_picker1);
            btnGradientColorPicker1.setEnabled(profile.isAllAppsGradientBackground);

            btnGradientColorPicker2
                    = (CircleButton) gradientColorView.findViewById(R.id.btn_gradient_picker2);
            btnGradientColorPicker2.setEnabled(profile.isAllAppsGradientBackground);

            bindText(orientView, R.string.orient, R.id.txt_label);

            spinnerOrientation = (AppCompatSpinner) orientView.findViewById(R.id.spinner_app);
            // The orientation spinner starts enabled only in gradient mode. No adapter is set
            // here; setupSpinnerOrientation sets one from the profile's saved index.
            spinnerOrientation.setEnabled(enabledGradient);

            setButtonPremium(btnGetPremium);
            setButtonPremium(btnGetPremiumFont);
            setButtonPremium(btnGetPremiumBg);
            return rootView;
        }

        @Override public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The preview is loaded before any listener is attached, so whatever this load does to
            // the controls does not reach those listeners.
            DrawerIconLayoutPreferenceService.loadDockPreview(this);
            iconSizeSeekBar.setOnSeekBarChangeListener(
                    new AllAppsIconSizeSeekBarChangeListener(this));

            spinnerFont.setOnItemSelectedListener(new AllAppsSpinnerFontSelectedListener(this));
            spinnerTextSize
                    .setOnItemSelectedListener(new AllAppsSpinnerTextSizeSelectedListener(this));
            spinnerOrientation
                    .setOnItemSelectedListener(new AllAppsOrientationOnItemSelectedListener(this));

            setGradientChangeListener();
            initListener();
        }

        public void setGradientChangeListener() {
            bgGradientSwitch
                    .setOnCheckedChangeListener(new AllAppsGradientColorOnCheckedChangeListener(
                            this));
        }

        public void setupDockIconPreviewLayout() {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dockIconPreview.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Reads the hotseatBarHeightPx field directly, while the parent frame uses
            // getHotseatBarHeightPx(); both values are doubled. The plain background is applied
            // only when gradient mode is off.
            lp.height = profile.hotseatBarHeightPx * 2;
            dockIconPreview.setLayoutParams(lp);
            if (profile.isAllAppsGradientBackground == false) setDockPreviewNormalBackground();
        }

        public void setupSpinnerOrientation() {
            setSpinnerAdapter(profile.allAppsOrientationIndex);
        }

        public void applyNormalBackgroundColor(int selectedColor) {
            btnDockBackgroundPicker.setColor(selectedColor);
            invariant.setAllAppsNormalBgColor(selectedColor);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_BACKGROUND_COLOR, selectedColor);
            // setDockPreviewNormalBackground draws from profile.allAppsNormalBgColor, not from the
            // argument.
            setDockPreviewNormalBackground();
        }

        /**
         * The search-bar color and the smart-tab color are both derived from the chosen color with
         * BackgroundUtils.darker, using 0.92 here and 0.8 for the tabs. Each result is stored in
         * the invariant and in the preferences.
         */
        public void applyNormalBgSearch(int selectedColor) {
            int convertColor = BackgroundUtils.darker(selectedColor, 0.92f);
            invariant.setAllAppsSearchNormalBgColor(convertColor);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_SEARCH_BACKGROUND_COLOR, convertColor);
        }

        public void applyNormalBgSmartTabs(int selectedColor) {
            int color = BackgroundUtils.darker(selectedColor, 0.8f);
            invariant.setAllAppsTabsNormalBgColor(color);
            utils.setInt(DevicePreferenceUtils.ALL_APPS_TABS_BACKGROUND_COLOR, color);
        }

        public void setDockPreviewNormalBackground() {
            // The plain-color drawable is inset left and right by paddingCard()'s values and not
            // vertically, so the preview keeps those side margins.
            InsetDrawable pagerBg =
                    new InsetDrawable(
                            BackgroundUtils.generateNormalBackgroundPreviewDrawable(
                                    profile.allAppsNormalBgColor), paddingCard().left, 0,
                            paddingCard().right, 0);
            dockIconPreview.setBackground(pagerBg);
        }

        public void setDrawerPreviewGradientBackground() {
            // Uses the same horizontal inset as the plain background, applied over the profile's
            // gradient preview layer.
            LayerDrawable drawable = profile.getAllAppsGradientBackgroundPreview();
            InsetDrawable pagerBg = new InsetDrawable(drawable, paddingCard().left, 0, paddingCard().right, 0);
            dockIconPreview.setBackground(pagerBg);
        }

        public void applyTextColor(int selectedColor) {
            btnTextColorColorPicker.setColor(selectedColor);
            invariant.setAllAppsTextColor(selectedColor);
            // The saved preference takes profile.allAppsTextColor as read after the invariant
            // setter runs, not selectedColor directly. The preview then refreshes its label color
            // with argument 0.
            utils.setInt(DevicePreferenceUtils.ALL_APPS_ICON_TEXT_COLOR, profile.allAppsTextColor);
            dockIconPreview.changeIconTextColor(0);
        }

        /**
         * Derives both the search-bar color and the tab color from one selection.
         */
        public void applySearchAndSmartTabsBg(int selectedColor) {
            applyNormalBgSearch(selectedColor);
            applyNormalBgSmartTabs(selectedColor);
        }

        /**
         * colorIndex 1 updates the first gradient stop and 2 the second, and each also saves that
         * stop's alpha position from the profile. Any other index changes nothing but still
         * redraws the preview.
         */
        public void applyGradientBackgroundColor(int selectedColor, int colorIndex) {
            if (colorIndex == 1) {
                btnGradientColorPicker1.setColor(selectedColor);
                invariant.setAllAppsGradientBgColor1(selectedColor);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_GRADIENT_BG_COLOR1, profile.allAppsGradientBgColor1);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_ALPHA_COLOR1, profile.allAppsPositionAlphaColor1);
            } else if (colorIndex == 2) {
                btnGradientColorPicker2.setColor(selectedColor);
                invariant.setAllAppsGradientBgColor2(selectedColor);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_GRADIENT_BG_COLOR2, profile.allAppsGradientBgColor2);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_ALPHA_COLOR2, profile.allAppsPositionAlphaColor2);
            }
            setDrawerPreviewGradientBackground();
        }

        /**
         * Returns 40 as a float with the default bounds.
         */
        public float currentRange() {
            return max - min;
        }
    }
}
