/*
 * Settings row that shows a round color button for the desktop page indicator color. Each bind
 * reads the device profile and wires the button to hand itself to the activity and open a color
 * chooser preselected with the current color. It then paints the button with that color.
 * changeColor repaints the button from the profile, so it works only after a bind has set both
 * fields.
 */
package com.java.launcher.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.activity.DesktopPreferenceActivity;
import com.java.launcher.view.CircleButton;

/**
 * Class that contains data to add color picker Preference in the DesktopPreferenceActivity.class.
 */

public class IndicatorColorPickerPreference extends Preference {

    /**
     * Set in onBindViewHolder; null until the preference has been bound.
     */
    public CircleButton btnColorPicker;
    DeviceProfile profile;
    DesktopPreferenceActivity activity;

    public IndicatorColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public IndicatorColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public IndicatorColorPickerPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public IndicatorColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Launcher launcher = LauncherAppState.getInstance().getLauncher();
        profile = launcher.getDeviceProfile();

        btnColorPicker = (CircleButton) holder.findViewById(R.id.btn_color_picker);
        btnColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets tag on view then passes view to the activity before showing the color picker dialog
                v.setTag(DevicePreferenceUtils.DESKTOP_INDICATOR_COLOR);
                // The activity must have been supplied through setActivity before the first click,
                // because this call and the dialog builder both use it.
                activity.setColorPicker(v);
                new ColorChooserDialog.Builder(activity, R.string.color_picker_title)
                        .titleSub(R.string.color_picker_title)
                        .preselect(profile.desktopIndicatorColor)
                        .show();
            }
        });

        // Paints the button right after binding so that it reflects the current profile color.
        changeColor();

    }

    public void changeColor() {
        btnColorPicker.setColor(profile.desktopIndicatorColor);
    }

    /**
     * Reapplies the same widget layout that the constructors set.
     */
    public void resetLayout() {
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    /**
     * Must be called before the user clicks the button; nothing else assigns this field.
     */
    public void setActivity(DesktopPreferenceActivity activity) {
        this.activity = activity;
    }
}
