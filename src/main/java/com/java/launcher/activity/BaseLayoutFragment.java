/*
 * Serves as the shared base for launcher settings fragments. onCreate pulls the launcher, icon
 * cache, portrait device profile and a preference helper from the app-wide LauncherAppState, and
 * it copies the license flag once. Subclasses assign the public picker buttons and spinners, then
 * call the bind and adapter helpers. setupBackgroundColor builds preset colors from the profile's
 * screen bitmap, with the swatches first and the library's primary palette after them. It then
 * calls initListener, which makes every assigned picker open a color chooser hosted by the
 * enclosing BaseLayoutActivity.
 */
package com.java.launcher.activity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.color.ColorPalette;
import com.java.launcher.DeviceProfile;
import com.java.launcher.IconCache;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.Utilities;
import com.java.launcher.adapter.DefaultSpinnerAdapter;
import com.java.launcher.adapter.FontSpinnerAdapter;
import com.java.launcher.adapter.OrientationSpinnerAdapter;
import com.java.launcher.adapter.TextSizeSpinnerAdapter;
import com.java.launcher.model.Orientation;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.SpinnerOrientationService;
import com.java.launcher.util.DialogUtils;
import com.java.launcher.util.PreferenceUtils;
import com.java.launcher.view.CircleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseLayoutFragment extends Fragment {

    /**
     * Each picker is optional: initListener binds only those a subclass has assigned, so
     * unassigned ones stay null and are skipped.
     */
    public CircleButton btnTextColorColorPicker;
    public CircleButton btnGradientColorPicker1;
    public CircleButton btnGradientColorPicker2;
    public CircleButton btnDockBackgroundPicker;
    public CircleButton btnIndicatorColorPicker;
    /**
     * These spinners must be assigned before the matching set…Adapter method runs, because those
     * methods dereference them without a null check.
     */
    public AppCompatSpinner spinnerOrientation;
    public AppCompatSpinner spinnerFont;
    public AppCompatSpinner spinnerTextSize;
    public InvariantDeviceProfile invariant;
    public PreferenceUtils utils;


    Launcher launcher;

    IconCache iconCache;

    DeviceProfile profile;

    /**
     * Copied once from SettingsActivity in onCreate, so a purchase completed while this fragment
     * exists is not seen until it is created again.
     */
    public boolean isLicense = false;

    /**
     * Start colors for the pickers. Subclasses must set them before initListener runs, since
     * bindListener reads them as passed values and later edits do not reach the buttons.
     */
    int txtColor;
    int gradientColor1;
    int gradientColor2;
    /**
     * Opaque white, used as the dock background picker's starting color when no subclass sets
     * another.
     */
    int backgroundColor = 0xffffffff;
    int indicatorColor;

    /**
     * Presets for the color chooser. They stay null until the palette callback in
     * setupBackgroundColor fills them; until then bindListener passes no custom colors.
     */
    int[] presentColors;
    int[][] presentSubColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        invariant = app.getInvariantDeviceProfile();
        launcher = app.getLauncher();
        iconCache = launcher.getIconCache();
        isLicense = SettingsActivity.isLicense;
        // The portrait profile is used whatever the current orientation, so paddings and icon
        // sizes below come from portrait metrics.
        profile = app.getInvariantDeviceProfile().portraitProfile;
        utils = new PreferenceUtils(getContext());
    }

    /**
     * Only the horizontal margins change, and the vertical ones are kept. The child must sit in a
     * LinearLayout, or the cast throws ClassCastException.
     */
    public void initLayoutParam(View child, Rect padding) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        params.leftMargin = padding.left;
        params.rightMargin = padding.right;
        child.setLayoutParams(params);
    }

    /**
     * On Lollipop and later both side margins are 0. Older releases get profile.paddingSmall on
     * each side.
     */
    public Rect paddingCard() {
        Rect padding = new Rect();
        int leftPadding = profile.paddingSmall;
        int rightPadding = profile.paddingSmall;
        if(Utilities.ATLEAST_LOLLIPOP){
            leftPadding = 0;
            rightPadding = 0;
        }
        padding.right = rightPadding;
        padding.left = leftPadding;
        return padding;
    }

    public AppCompatSpinner bindSpinner(View rootView) {
        return (AppCompatSpinner) rootView.findViewById(R.id.spinner_app);
    }

    public void bindSpinnerValue(AppCompatSpinner spinner, List<String> values) {
        spinner.setAdapter(new DefaultSpinnerAdapter(this.getContext(), R.layout.default_spinner_adapter, values));
    }

    public void bindText(View rootView, int textRes, int textId) {
        TextView label = (TextView) rootView.findViewById(textId);
        label.setText(getResources().getString(textRes));
    }

    /**
     * Gives the button its starting color and its DevicePreferenceUtils tag. A click records the
     * button on the activity through setColorPicker before the dialog opens. Custom presets apply
     * only when both arrays are non-null; otherwise the builder keeps its defaults.
     */
    public void bindListener(CircleButton btnPicker, final BaseLayoutActivity activity, int color, final int[] presentColors, final int[][] presentSubColors, int tag) {
        btnPicker.setColor(color);
        btnPicker.setTag(tag);
        btnPicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CircleButton picker = (CircleButton) v;
                activity.setColorPicker(picker);
                ColorChooserDialog.Builder builder = new ColorChooserDialog.Builder(activity, R.string.color_picker_title);
                builder.titleSub(R.string.color_picker_title);
                builder.preselect(picker.getColor());
                builder.dynamicButtonColor(false);
                if (presentColors != null && presentSubColors != null)
                    builder.customColors(presentColors, presentSubColors);
                builder.show();
            }
        });
    }


    /**
     * The host activity must be a BaseLayoutActivity, or the cast throws. The text color picker
     * always gets null presets, so it never shows the wallpaper colors the other pickers get.
     */
    public void initListener() {
        BaseLayoutActivity activity = (BaseLayoutActivity) getActivity();
        if (btnTextColorColorPicker != null) {
            bindListener(btnTextColorColorPicker, activity, txtColor, null, null, DevicePreferenceUtils.TEXT_COLOR_PICKER);
        }
        if (btnDockBackgroundPicker != null) {
            bindListener(btnDockBackgroundPicker, activity, backgroundColor, presentColors, presentSubColors, DevicePreferenceUtils.BG_COLOR_PICKER);
        }
        if (btnGradientColorPicker1 != null) {
            bindListener(btnGradientColorPicker1, activity, gradientColor1, presentColors, presentSubColors, DevicePreferenceUtils.GRADIENT_COLOR_PICKER1);
        }
        if (btnGradientColorPicker2 != null) {
            bindListener(btnGradientColorPicker2, activity, gradientColor2, presentColors, presentSubColors, DevicePreferenceUtils.GRADIENT_COLOR_PICKER2);
        }
        if (btnIndicatorColorPicker != null) {
            bindListener(btnIndicatorColorPicker, activity, indicatorColor, presentColors, presentSubColors, DevicePreferenceUtils.INDICATOR_COLOR_PICKER);
        }
    }


    /**
     * Orientations come from SpinnerOrientationService; selection is an index into that list.
     */
    public void setSpinnerAdapter(int selection) {
        ArrayList<Orientation> listOrientation = SpinnerOrientationService.getAllOrientation();
        OrientationSpinnerAdapter adapterOrientation = new OrientationSpinnerAdapter(this.getContext(),
                R.layout.orientation_adapter_layout, listOrientation);

        spinnerOrientation.setAdapter(adapterOrientation);
        spinnerOrientation.setSelection(selection);
    }

    public void setFontSpinnerAdapter(String[] array) {
        List<String> listFont = Arrays.asList(array);
        // The launcher, not the fragment's context, is passed to the adapter. The spinner stays
        // disabled unless isLicense is true.
        FontSpinnerAdapter adapterFont = new FontSpinnerAdapter(launcher,
                R.layout.default_spinner_adapter, listFont);
        spinnerFont.setAdapter(adapterFont);
        spinnerFont.setEnabled(isLicense);

    }

    public void setTextSizeSpinnerAdapter(String[] array) {
        List<String> listSize = Arrays.asList(array);
        TextSizeSpinnerAdapter adapter = new TextSizeSpinnerAdapter(
                this.getContext(), R.layout.default_spinner_adapter, listSize);

        spinnerTextSize.setAdapter(adapter);
    }

    public void setButtonPremium(Button btnGetPremium){
        Drawable icon = IconCache.getDefaultPlayStoreIcon();
        if (icon != null) {
            // The icon edge is 40% of the all-apps icon size, cut toward zero. For example, 48 px
            // gives 19.2, which becomes 19 px.
            Double sizeIcon = (double) profile.allAppsIconSizePx * 0.4;
            icon.setBounds(0, 0, sizeIcon.intValue(),
                    sizeIcon.intValue());
            btnGetPremium.setCompoundDrawables(icon, null, null, null);
        }
        // Licensed users never see the premium button.
        btnGetPremium.setVisibility(isLicense ? View.GONE : View.VISIBLE);
        btnGetPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showPremiumContent(getContext());
            }
        });
    }

    /**
     * With no screen bitmap, nothing happens, and initListener is not called from here. Palette
     * generation is asynchronous, so the presets and listeners are set up later, inside
     * onGenerated.
     */
    public void setupBackgroundColor(){
        if(profile.getBitmapScreen() != null){
            Palette.from(profile.getBitmapScreen()).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    ArrayList<Integer> arrayList = new ArrayList<Integer>();
                    Palette.Swatch vibrant = palette.getVibrantSwatch();
                    Palette.Swatch vibrantLight = palette.getLightVibrantSwatch();
                    Palette.Swatch vibrantDark = palette.getDarkVibrantSwatch();
                    Palette.Swatch muted = palette.getMutedSwatch();
                    Palette.Swatch mutedLight = palette.getLightMutedSwatch();
                    Palette.Swatch mutedDark = palette.getDarkMutedSwatch();

                    // Swatches are checked in a fixed order: vibrant, light vibrant, dark vibrant,
                    // muted, light muted, dark muted. Missing ones are skipped, so zero to six
                    // colors result.
                    if(vibrant!=null) arrayList.add(vibrant.getRgb());
                    if(vibrantLight!=null) arrayList.add(vibrantLight.getRgb());
                    if(vibrantDark!=null) arrayList.add(vibrantDark.getRgb());
                    if(muted!=null) arrayList.add(muted.getRgb());
                    if(mutedLight!=null) arrayList.add(mutedLight.getRgb());
                    if(mutedDark!=null) arrayList.add(mutedDark.getRgb());

                    int sizeExtra = arrayList.size();
                    // For example, 4 swatches and P primary colors give 4 + P slots. Slots 0–3
                    // hold wallpaper colors, and slot 4 takes PRIMARY_COLORS[0].
                    int sizeTotal = sizeExtra + ColorPalette.PRIMARY_COLORS.length;

                    presentColors = new int[sizeTotal];
                    presentSubColors = new int[sizeTotal][];

                    // Wallpaper colors first, then the default palette
                    for(int i = 0; i < sizeTotal;i++){
                        if(i < sizeExtra){
                            presentColors[i] = arrayList.get(i);
                            // A wallpaper color has no shades, so its sub-array holds just that
                            // one color.
                            presentSubColors[i] = new int[1];
                            for(int a=0;a<presentSubColors[i].length;a++)
                                presentSubColors[i][a] = arrayList.get(i);
                        }else{
                            int indexExtra = i - sizeExtra;
                            presentColors[i] = ColorPalette.PRIMARY_COLORS[indexExtra];
                            // Copies the first ten shades from the matching row of
                            // PRIMARY_COLORS_SUB.
                            presentSubColors[i] = new int[10];
                            for(int a=0;a<presentSubColors[i].length;a++)
                                presentSubColors[i][a] = ColorPalette.PRIMARY_COLORS_SUB[indexExtra][a];
                        }
                    }
                    // Runs only once the presets exist, so every color picker except the text
                    // color one opens with the wallpaper colors listed first.
                    initListener();
                }
            });
        }
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public DeviceProfile getProfile() {
        return profile;
    }

    public PreferenceUtils getUtils() {
        return utils;
    }
}
