/*
 * Lets the user style folder icons in a live preview: icon size, text font and size, single-line
 * text, text color, window background color and a two-color gradient background. The fragment
 * seeds its color fields and the enabled state of each widget from the device profile. It hands
 * itself to a listener object for each control and offers apply methods that update the preview,
 * the invariant profile and the stored preference together. The activity receives color chooser
 * results and routes them to those apply methods by the numeric tag of the picker that opened the
 * chooser. It therefore keeps a reference to the fragment across recreation.
 */
package com.java.launcher.activity;

import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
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
import com.java.launcher.DockIconPreview;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.listener.FolderIconGradientColorOnCheckedChangeListener;
import com.java.launcher.listener.FolderIconSingleLineOnCheckedChangeListener;
import com.java.launcher.listener.FolderIconSizeSeekBarChangeListener;
import com.java.launcher.listener.FolderIconSpinnerFontSelectedListener;
import com.java.launcher.listener.FolderIconSpinnerTextSizeSelectedListener;
import com.java.launcher.listener.FolderOrientationOnItemSelectedListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.FolderIconLayoutPreferenceService;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.view.CircleButton;

public class FolderIconLayoutViewActivity extends BaseLayoutActivity {

    /**
     * The fields bound here must not be private, because the view binder assigns and clears them
     * directly.
     */
    public static class FolderIconLayoutFragment extends BaseLayoutFragment {

        @BindView(R.id.dock_icon_picker)
        public DockIconPreview dockIconPreview;

        /**
         * Icon size scale: the span from min to max is divided into steps of size step. normal is
         * the value passed to setIconSizeProgress when the view is built.
         */
        public int step = 5;
        public int max = 120;
        public int min = 80;
        public int normal = 100;
        /**
         * Number of seek bar steps; it is computed in onCreateView and stays null until then.
         */
        public Double seekMax;

        @BindView(R.id.icon_size_seek_bar)
        public AppCompatSeekBar iconSizeSeekBar;

        @BindView(R.id.icon_value_label)
        public TextView txtIconSize;

        @BindView(R.id.single_line_switch)
        public SwitchCompat txtSingleLineSwitch;

        @BindView(R.id.gradient_bg_switch)
        public SwitchCompat bgGradientPaletteSwitch;

        @BindView(R.id.btn_bg_color_layout)
        View bgColorView;

        @BindView(R.id.btn_text_color_layout)
        View txtColorView;

        @BindView(R.id.gradient_color_layout)
        View gradientColorView;

        @BindView(R.id.font_layout)
        View fontView;

        @BindView(R.id.text_size_layout)
        View textSizeView;

        @BindView(R.id.orientation_layout)
        View orientView;

        // premium effect button
        @BindView(R.id.btn_get_premium_font)
        Button btnGetPremiumFont;

        @BindView(R.id.btn_get_premium)
        Button btnGetPremium;

        @BindView(R.id.btn_get_premium_window)
        Button btnGetPremiumWindow;

        @BindArray(R.array.list_text_font)
        String[] arrayFont;

        @BindArray(R.array.list_text_size)
        String[] arrayTextSize;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_folder_icon_layout, container, false);

            ButterKnife.bind(this, rootView);

            // Colors start from the profile. A background kind that is switched off contributes 0
            // instead of its stored color.
            txtColor = profile.folderIconTextColor;

            backgroundColor = profile.folderIconNormalBackground ? profile.folderIconWindowBgColor : 0;

            gradientColor1 = profile.folderIconGradientBackground ? profile.folderIconGradientBgColor1 : 0;

            gradientColor2 = profile.folderIconGradientBackground ? profile.folderIconGradientBgColor2 : 0;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dockIconPreview.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The preview fills the width and is twice the hotseat bar height; for example, a 56px
            // bar gives a 112px preview.
            lp.height = (profile.getHotseatBarHeightPx() * 2);

            dockIconPreview.setLayoutParams(lp);

            // The first-load background is transparent, so the preview shows no fill color until
            // one is applied.
            setFolderIconFirstLoadPreviewBackground();

            bindText(fontView, R.string.text_font, R.id.txt_label);

            spinnerFont = (AppCompatSpinner) fontView.findViewById(R.id.spinner_app);
            setFontSpinnerAdapter(arrayFont);

            bindText(textSizeView, R.string.text_size, R.id.txt_label);

            spinnerTextSize = (AppCompatSpinner) textSizeView.findViewById(R.id.spinner_app);
            setTextSizeSpinnerAdapter(arrayTextSize);

            double range = currentRange(); /* 120 - 80 = 40 */

            seekMax = range / step; /* 40 / 5 = 8 */

            // enabled disabled this seek bar
            iconSizeSeekBar.setEnabled(isLicense);
            // The maximum must be in place before the progress is set, since a SeekBar clamps
            // progress to its current maximum.
            iconSizeSeekBar.setMax(seekMax.intValue());

            // set icon size progress
            FolderIconLayoutPreferenceService.setIconSizeProgress(this, normal);

            bindText(bgColorView, R.string.window_bg, R.id.txt_color_label);

            btnDockBackgroundPicker = (CircleButton)bgColorView.findViewById(R.id.btn_color_picker);
            // Each picker is enabled only when its background kind is on. The window color follows
            // the normal background; the two gradient colors and the orientation spinner follow
            // the gradient background.
            btnDockBackgroundPicker.setEnabled(profile.folderIconNormalBackground);

            bindText(txtColorView, R.string.text_color, R.id.txt_color_label);

            btnTextColorColorPicker = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

            // gradient color
            btnGradientColorPicker1 = (CircleButton)gradientColorView.findViewById(R.id.btn_gradient_picker1);
            btnGradientColorPicker1.setEnabled(profile.folderIconGradientBackground);
            btnGradientColorPicker2 = (CircleButton)gradientColorView.findViewById(R.id.btn_gradient_picker2);
            btnGradientColorPicker2.setEnabled(profile.folderIconGradientBackground);

            bindText(orientView, R.string.orient, R.id.txt_label);

            spinnerOrientation = (AppCompatSpinner) orientView.findViewById(R.id.spinner_app);
            spinnerOrientation.setEnabled(profile.folderIconGradientBackground);

            // setup premium effect button
            setButtonPremium(btnGetPremium);

            setButtonPremium(btnGetPremiumWindow);

            setButtonPremium(btnGetPremiumFont);

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Runs after onCreateView, so every bound view and spinner exists. Defaults are loaded
            // before any listener is attached, so loading them does not reach the listeners at
            // that point.
            super.onActivityCreated(savedInstanceState);

            // initialize default value
            FolderIconLayoutPreferenceService.loadDockPreview(this);

            // change listeners
            iconSizeSeekBar.setOnSeekBarChangeListener(new FolderIconSizeSeekBarChangeListener(this));
            spinnerFont.setOnItemSelectedListener(new FolderIconSpinnerFontSelectedListener(this));
            spinnerTextSize.setOnItemSelectedListener(new FolderIconSpinnerTextSizeSelectedListener(this));
            txtSingleLineSwitch.setOnCheckedChangeListener(new FolderIconSingleLineOnCheckedChangeListener(this));
            bgGradientPaletteSwitch.setOnCheckedChangeListener(new FolderIconGradientColorOnCheckedChangeListener(this));
            spinnerOrientation.setOnItemSelectedListener(new FolderOrientationOnItemSelectedListener(this));

            // disabled premium
            bgGradientPaletteSwitch.setEnabled(isLicense);

            // initialize listener
            initListener();
        }

        /**
         * Setup orientation spinner
         */
        public void setupSpinnerOrientation() {
            // The stored orientation index chooses the spinner's starting item.
            int currentIndex = profile.folderOrientationIndex;
            setSpinnerAdapter(currentIndex);
        }

        public void enabledOrientation() {
            // Enabling also rebuilds the adapter at the stored index, so the spinner shows the
            // saved orientation each time it is turned on.
            spinnerOrientation.setEnabled(true);
            setupSpinnerOrientation();
        }

        public void disabledOrientation() {
            spinnerOrientation.setEnabled(false);
        }

        /**
         * Updates the swatch, the in-memory profile and the stored color, in that order. It then
         * redraws the preview from profile.folderIconWindowBgColor.
         */
        public void applyWindowBackgroundColor(int newColor) {
            btnDockBackgroundPicker.setColor(newColor);

            invariant.setFolderWindowBgColor(newColor);
            utils.setInt(DevicePreferenceUtils.DESKTOP_WINDOW_FOLDER_BACKGROUND_COLOR, newColor);

            setFolderIconPreviewBackground();
        }

        public void applyGradientBackgroundColor(int newColor, int index) {

            // Index 1 or 2 chooses the gradient's first or second color; any other index changes
            // nothing but still redraws the preview. The alpha position held in the profile is
            // stored next to each color.
            if (index == 1) {

                btnGradientColorPicker1.setColor(newColor);
                invariant.setFolderGradientBgColor1(newColor);
                utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_GRADIENT_BG_COLOR1, newColor);
                utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_ALPHA_COLOR1, profile.folderIconPositionAlphaColor1);

            } else if (index == 2) {

                btnGradientColorPicker2.setColor(newColor);
                invariant.setFolderGradientBgColor2(newColor);
                utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_GRADIENT_BG_COLOR2, newColor);
                utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_ALPHA_COLOR2, profile.folderIconPositionAlphaColor2);

            }

            setFolderIconPreviewGradientBackground();

        }

        /**
         * Setup first load box layout preview background color
         */
        void setFolderIconFirstLoadPreviewBackground () {
            // The inset uses the left and right paddings, the bottom padding as its top inset, and
            // no bottom inset.
            Rect paddings = profile.updateBackgroundAndPaddings(dockIconPreview);
            LayerDrawable backgroundDrawable = BackgroundUtils.generateFolderBackgroundDrawable(
                    ContextCompat.getColor(getContext(), android.R.color.transparent)
            );
            InsetDrawable backgroundInsetDrawable = new InsetDrawable(
                    backgroundDrawable, paddings.left, paddings.bottom, paddings.right, 0
            );

            dockIconPreview.setBackground(backgroundInsetDrawable);
        }

        public void setFolderIconPreviewBackground () {
            // The plain window-color background is set without an inset.
            profile.updateBackgroundAndPaddings(dockIconPreview);
            LayerDrawable backgroundDrawable = BackgroundUtils.generateFolderBackgroundDrawable(
                    profile.folderIconWindowBgColor
            );

            dockIconPreview.setBackground(backgroundDrawable);
        }

        public void setFolderIconPreviewGradientBackground () {
            Rect paddings = profile.updateBackgroundAndPaddings(dockIconPreview);
            // The gradient drawable comes ready-made from the profile, and that drawable becomes
            // the preview background.
            LayerDrawable backgroundDrawable = profile.getFolderGradientBackground();

            InsetDrawable backgroundInsetDrawable = new InsetDrawable(
                    backgroundDrawable, paddings.left, paddings.bottom, paddings.right, 0
            );

            dockIconPreview.setBackground(backgroundDrawable);
        }

        public void applyTextColor(int newColor) {
            btnTextColorColorPicker.setColor(newColor);

            // The color is applied to the profile and stored before the preview redraws its text.
            // The shared reload flag is then raised, as the dock settings screen also does.
            invariant.setFolderIconTextColor(newColor);
            utils.setInt(DevicePreferenceUtils.DESKTOP_FOLDER_ICON_TEXT_COLOR, newColor);
            dockIconPreview.changeIconTextColor(2);

            SettingsActivity.RELOAD_WORKSPACE = true;
        }

        public float currentRange() {
            // The int difference is widened to float; onCreateView divides it by step to get the
            // seek bar maximum.
            return (max - min);
        }
    }

    FolderIconLayoutFragment fragment;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // On recreation the restored fragment is looked up again, because onColorSelection calls
        // into it.
        if (savedInstanceState == null) {
            fragment = new FolderIconLayoutFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (FolderIconLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen; the superclass result is still returned.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // A selection made while no picker is recorded is ignored. The picker's tag must hold a
        // number, since Integer.valueOf throws NumberFormatException otherwise. Codes that match
        // none of the four constants change nothing.
        if (colorPicker != null) {
            String tag = colorPicker.getTag().toString();
            int tagCode = Integer.valueOf(tag);
            if (tagCode == DevicePreferenceUtils.TEXT_COLOR_PICKER) {
                fragment.applyTextColor(selectedColor);
            }
            else if (tagCode == DevicePreferenceUtils.BG_COLOR_PICKER) {
                fragment.applyWindowBackgroundColor(selectedColor);
            }
            else if (tagCode == DevicePreferenceUtils.GRADIENT_COLOR_PICKER1) {
                fragment.applyGradientBackgroundColor(selectedColor, 1);
            }
            else if (tagCode == DevicePreferenceUtils.GRADIENT_COLOR_PICKER2) {
                fragment.applyGradientBackgroundColor(selectedColor, 2);
            }
        }
    }
}
