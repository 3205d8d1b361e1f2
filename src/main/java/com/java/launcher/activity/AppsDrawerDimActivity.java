/*
 * Settings screen for the drawer's dim colour, where the chosen colours are shown live over the
 * wallpaper. The activity hosts one AppsDrawerDimFragment and receives the result of the colour
 * chooser dialog. It uses the tag of the picker button that opened the dialog to choose the colour
 * slot, then hands that slot and the colour to applyDimColor. applyDimColor writes the colour into
 * both orientation profiles, stores it in the preferences and redraws the preview. The fragment
 * reads the profile once when its view is created, and that state decides which controls start
 * enabled. The preview and the listeners are set up in onActivityCreated, after the views exist.
 */
package com.java.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.listener.AllAppsDimGradientColorOnCheckedChangeListener;
import com.java.launcher.listener.AllAppsDimOrientationOnItemSelectedListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DrawerDimPreferenceService;
import com.java.launcher.view.CircleButton;

/**
 * Settings screen for the colour that dims the desktop behind the drawer: one colour or a
 * two-colour gradient with its direction, shown over the wallpaper.
 */
public class AppsDrawerDimActivity extends BaseLayoutActivity {

    /**
     * Kept so onColorSelection can forward picks; it stays null until bindFragment has run.
     */
    AppsDrawerDimFragment fragment;

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // On a first start a new fragment is added. After recreation the fragment manager has
        // already restored the old one, so it is looked up by container id instead of adding a
        // second copy.
        if (savedInstanceState == null) {
            fragment = new AppsDrawerDimFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .commit();
        } else {
            fragment = (AppsDrawerDimFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // colorPicker is the button that opened the dialog. A pick is dropped when it or the
        // fragment is missing.
        if (colorPicker != null && fragment != null) {
            // 103 the plain dim colour, 101 and 102 the two gradient stops.
            fragment.applyDimColor(Integer.valueOf(colorPicker.getTag().toString()), selectedColor);
            // The static flag is set only when a colour was actually applied.
            SettingsActivity.RELOAD_ALL_APPS = true;
        }
    }

    public static class AppsDrawerDimFragment extends BaseLayoutFragment {

        View previewLayout;
        View dimPreview;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.app_drawer_dim_layout, container, false);
            previewLayout = rootView.findViewById(R.id.dim_preview_layout);
            dimPreview = rootView.findViewById(R.id.dim_preview);
            // The mode picks which colours are loaded and zeroes the rest. In gradient mode
            // backgroundColor is 0 and both stops come from the profile; otherwise the stops are 0
            // and only the plain colour is read.
            boolean gradient = profile.isAllAppsDimGradient;
            backgroundColor = gradient ? 0 : profile.allAppsDimNormalBgColor;
            gradientColor1 = gradient ? profile.allAppsDimGradientBgColor1 : 0;
            gradientColor2 = gradient ? profile.allAppsDimGradientBgColor2 : 0;

            View bgColorView = rootView.findViewById(R.id.btn_bg_color_layout);
            bindText(bgColorView, R.string.normal_background, R.id.txt_color_label);
            btnDockBackgroundPicker = (CircleButton) bgColorView.findViewById(R.id.btn_color_picker);
            // Only the active mode's controls are enabled: this button in plain mode, and the two
            // stop pickers and the orientation spinner in gradient mode.
            btnDockBackgroundPicker.setEnabled(!gradient);

            View gradientView = rootView.findViewById(R.id.gradient_color_layout);
            btnGradientColorPicker1 = (CircleButton) gradientView.findViewById(R.id.btn_gradient_picker1);
            btnGradientColorPicker2 = (CircleButton) gradientView.findViewById(R.id.btn_gradient_picker2);
            btnGradientColorPicker1.setEnabled(gradient);
            btnGradientColorPicker2.setEnabled(gradient);

            View orientView = rootView.findViewById(R.id.orientation_layout);
            bindText(orientView, R.string.orient, R.id.txt_label);
            spinnerOrientation = (AppCompatSpinner) orientView.findViewById(R.id.spinner_app);
            spinnerOrientation.setEnabled(gradient);

            SwitchCompat gradientSwitch = (SwitchCompat) rootView.findViewById(R.id.gradient_bg_switch);
            // The initial state is set before the listener is attached, so restoring it fires no
            // change callback.
            gradientSwitch.setChecked(gradient);
            gradientSwitch.setOnCheckedChangeListener(new AllAppsDimGradientColorOnCheckedChangeListener(this));
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The orientation listener is attached only after the preview service has run for this
            // fragment.
            DrawerDimPreferenceService.loadDockPreview(this);
            spinnerOrientation.setOnItemSelectedListener(new AllAppsDimOrientationOnItemSelectedListener(this));
            initListener();
        }

        /** The wallpaper the dim is drawn over. */
        public void setDockPreviewBackground() {
            Bitmap wallpaper = profile.getBitmapScreen();
            // With no wallpaper bitmap the preview keeps the background from its layout.
            if (wallpaper != null) {
                previewLayout.setBackground(new BitmapDrawable(getResources(), wallpaper));
            }
        }

        public void setupSpinnerOrientation() {
            // The spinner's starting position is the orientation index stored in the profile.
            setSpinnerAdapter(profile.allAppsDimOrientationIndex);
        }

        public void applyDimGradientBackground() {
            dimPreview.setBackground(profile.getAllAppsDimGradientBackground());
        }

        public void setNormalDimBackgroundColor() {
            applyNormalDimColor(profile.allAppsDimNormalBgColor);
        }

        public void applyNormalDimColor(int color) {
            dimPreview.setBackground(new ColorDrawable(color));
        }

        /** Saves a picked colour in both profiles and the preferences, and shows it. */
        void applyDimColor(int tag, int color) {
            // Both the portrait and the landscape profile get the colour, so it still holds after
            // a rotation. Any tag other than the two gradient stops lands on the plain colour.
            for (DeviceProfile p : new DeviceProfile[] {invariant.portraitProfile, invariant.landscapeProfile}) {
                if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER1) {
                    p.allAppsDimGradientBgColor1 = color;
                } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER2) {
                    p.allAppsDimGradientBgColor2 = color;
                } else {
                    p.allAppsDimNormalBgColor = color;
                }
            }
            // The second tag check updates the matching button and preference. The plain branch
            // redraws a flat colour and returns early. The gradient branches fall through and
            // rebuild the gradient, so the stop that did not change stays in the preview. Example:
            // tag GRADIENT_COLOR_PICKER2 with red sets stop 2 to red in both profiles, turns
            // picker 2 red, saves the colour under ALL_APPS_DIM_GRADIENT_BG_COLOR2 and redraws the
            // gradient.
            if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER1) {
                btnGradientColorPicker1.setColor(color);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_DIM_GRADIENT_BG_COLOR1, color);
            } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER2) {
                btnGradientColorPicker2.setColor(color);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_DIM_GRADIENT_BG_COLOR2, color);
            } else {
                btnDockBackgroundPicker.setColor(color);
                utils.setInt(DevicePreferenceUtils.ALL_APPS_DIM_BACKGROUND_COLOR, color);
                // The preview is redrawn from profile.allAppsDimNormalBgColor, not from the color
                // argument.
                setNormalDimBackgroundColor();
                return;
            }
            applyDimGradientBackground();
        }
    }
}
