/*
 * Shows a round colour swatch beside a settings row for the fast scrollbar's inactive colour, and
 * opens a colour chooser on tap. On each bind it fetches the running launcher's DeviceProfile and
 * enables the swatch only while the fast scrollbar is on. It then fills the swatch with the stored
 * inactive colour, or with transparent when the scrollbar is off. A tap tags the swatch with the
 * inactive-colour key, passes it to the host activity set through setActivity, and shows a dialog
 * preselected with the current inactive colour.
 */
package com.java.launcher.preference;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.activity.AppsDrawerPreferenceActivity;
import com.java.launcher.view.CircleButton;

public class ColorPickerPreference extends Preference {

    /**
     * Must be set through setActivity before the swatch can be tapped. The click handler passes
     * the view to it and builds the dialog on it.
     */
    AppsDrawerPreferenceActivity activity;
    public CircleButton btnColorPicker;
    DeviceProfile profile;

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ColorPickerPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Launcher launcher = LauncherAppState.getInstance().getLauncher();

        profile = launcher.getDeviceProfile();
        btnColorPicker = (CircleButton) holder.findViewById(R.id.btn_color_picker);
        btnColorPicker.setEnabled(profile.isEnabledFastScrollbar);
        btnColorPicker.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The key tag tells this swatch apart from the
                                                  // active-colour one, which uses the same layout and
                                                  // view id, once both reach the activity's
                                                  // setColorPicker.
                                                  v.setTag(DevicePreferenceUtils.ALL_APPS_FAST_SCROLL_INACTIVE_COLOR);
                                                  activity.setColorPicker(v);
                                                  new ColorChooserDialog.Builder(activity, R.string.color_picker_title)
                                                          .titleSub(R.string.color_picker_title)
                                                          .preselect(profile.fastScrollbarInactiveColor)
                                                          .show();
                                              }
                                          }
        );
        changeColor(profile.isEnabledFastScrollbar);
    }

    /**
     * Depends on btnColorPicker and profile from the last onBindViewHolder. The disabled branch
     * paints the swatch itself transparent through setColor.
     */
    public void changeColor(boolean enabled) {
        if (enabled) {
            btnColorPicker.setColor(profile.fastScrollbarInactiveColor);
        } else {
            btnColorPicker.setColor(Color.TRANSPARENT);
        }
    }

    public void resetLayout() {
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public void setActivity(AppsDrawerPreferenceActivity activity) {
        this.activity = activity;
    }
}
