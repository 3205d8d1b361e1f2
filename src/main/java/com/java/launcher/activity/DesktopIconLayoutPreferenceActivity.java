/*
 * Shows the desktop icon layout screen: a dock preview plus controls for icon size, font, text
 * size, text color and single-line labels. The fragment's views are bound in onCreateView, which
 * also configures the spinners and the seek bar. Listeners are attached in onActivityCreated,
 * after the preview is loaded, and they receive the fragment to work on. Color choices arrive
 * through the activity's color chooser callback and are forwarded to applyTextColor, which
 * persists the color and flags a workspace reload.
 */
package com.java.launcher.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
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
import com.java.launcher.listener.DesktopIconSizeSeekBarChangeListener;
import com.java.launcher.listener.DesktopSpinnerFontSelectedListener;
import com.java.launcher.listener.DesktopSpinnerTextSizeSelectedListener;
import com.java.launcher.listener.SingleLineOnCheckedChangeListener;
import com.java.launcher.preference.DesktopIconLayoutPreferenceService;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.view.CircleButton;

public class DesktopIconLayoutPreferenceActivity extends BaseLayoutActivity {
    DesktopIconLayoutFragment fragment;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is only created on a fresh start; after recreation the field takes the
        // restored one, so a color selection reaches applyTextColor.
        if (savedInstanceState == null) {
            fragment = new DesktopIconLayoutFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (DesktopIconLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if (colorPicker != null) {
            // The picker's tag holds an integer as text that says which color is being chosen.
            // Only the text color id is handled; other tags do nothing.
            switch (Integer.valueOf(colorPicker.getTag().toString())) {
                case DevicePreferenceUtils.TEXT_COLOR_PICKER:
                    this.fragment.applyTextColor(selectedColor);
                    break;
            }
        }
    }

    public static class DesktopIconLayoutFragment extends BaseLayoutFragment {

        @BindView(R.id.icon_card_view)
        CardView iconCV;

        @BindView(R.id.icon_size_seek_bar)
        public AppCompatSeekBar iconSizeSeekBar;

        @BindView(R.id.icon_value_label)
        public TextView txtIconSize;

        @BindView(R.id.font_layout)
        View fontView;

        @BindView(R.id.text_size_layout)
        View textSizeView;

        @BindView(R.id.btn_text_color_layout)
        View txtColorView;

        public SwitchCompat txtSingleLineSwitch;

        @BindArray(R.array.list_text_font)
        String[] arrayFont;

        @BindArray(R.array.list_text_size)
        String[] arrayTextSize;

        @BindView(R.id.btn_get_premium)
        Button btnGetPremium;

        public DockIconPreview dockIconPreview;

        /**
         * Number of seek bar positions, computed in onCreateView from the size range and the step.
         */
        public Double seekMax;

        /**
         * Icon size bounds and step; normal is passed to setIconSizeProgress as the starting
         * value.
         */
        public int step = 5;
        public int max = 120;
        public int min = 80;
        public int normal = 100;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_desktop_icon_layout, container, false);
            ButterKnife.bind(this, rootView);
            this.txtColor = profile.iconTextColor;
            this.dockIconPreview = (DockIconPreview) rootView.findViewById(R.id.dock_icon_picker);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dockIconPreview.getLayoutParams();
            lp.gravity = Gravity.TOP;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The preview spans the full width at twice the hotseat bar height, pinned to the top
            // of its frame.
            lp.height = profile.getHotseatBarHeightPx() * 2;
            dockIconPreview.setLayoutParams(lp);

            bindText(fontView, R.string.text_font, R.id.txt_label);
            this.spinnerFont = bindSpinner(fontView);
            setFontSpinnerAdapter(arrayFont);

            bindText(textSizeView, R.string.text_size, R.id.txt_label);
            this.spinnerTextSize = bindSpinner(textSizeView);

            setTextSizeSpinnerAdapter(arrayTextSize);

            // The size bar responds only when isLicense is true; the other controls are not gated
            // here.
            iconSizeSeekBar.setEnabled(isLicense);
            // Dividing by a Double keeps the quotient fractional: (120 - 80) / 5.0 = 8.0, so
            // setMax(8) gives nine positions, 0 to 8.
            this.seekMax = (this.max - this.min) / Double.valueOf(this.step);
            iconSizeSeekBar.setMax(seekMax.intValue());

            DesktopIconLayoutPreferenceService.setIconSizeProgress(this, this.normal);

            bindText(txtColorView, R.string.text_color, R.id.txt_color_label);
            this.btnTextColorColorPicker = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

            this.txtSingleLineSwitch = (SwitchCompat) rootView.findViewById(R.id.single_line_switch);
            setButtonPremium(btnGetPremium);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The listeners are created only here, after onCreateView has assigned every view and
            // spinner they are handed.
            DesktopIconLayoutPreferenceService.loadDockPreview(this);

            this.iconSizeSeekBar.setOnSeekBarChangeListener(new DesktopIconSizeSeekBarChangeListener(this));

            this.spinnerFont.setOnItemSelectedListener(new DesktopSpinnerFontSelectedListener(this));
            this.spinnerTextSize.setOnItemSelectedListener(new DesktopSpinnerTextSizeSelectedListener(this));
            this.txtSingleLineSwitch.setOnCheckedChangeListener(new SingleLineOnCheckedChangeListener(this));

            initListener();
        }

        /**
         * Applies a chosen text color to the picker button, the invariant profile, the stored
         * preference and the dock preview, then marks the workspace for reload. It needs
         * onCreateView to have run, because it uses the bound button and the preview.
         */
        public void applyTextColor(@ColorInt int selectedColor) {
            btnTextColorColorPicker.setColor(selectedColor);
            invariant.setDeskTextColor(selectedColor);
            utils.setInt(DevicePreferenceUtils.DESKTOP_TEXT_COLOR, selectedColor);
            dockIconPreview.changeIconTextColor(1);
            SettingsActivity.RELOAD_WORKSPACE = true;
        }

        /**
         * Width of the icon size range, 120 - 80 = 40, returned as a float.
         */
        public float currentRange() {
            return (max - min);
        }
    }
}
