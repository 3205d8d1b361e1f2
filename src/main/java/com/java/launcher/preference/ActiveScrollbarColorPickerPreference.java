/*
 * Shows a round colour swatch beside a settings row for the fast scrollbar's active colour, and
 * opens a colour chooser when it is tapped. Each bind looks up the running launcher's
 * DeviceProfile, enables the swatch only while the fast scrollbar is on, and paints it with the
 * profile's active colour. A tap tags the swatch with the active-colour key, hands it to the host
 * activity and opens a dialog preselected with the current colour. setActivity has to be called
 * before the first tap, because the click handler uses that activity.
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

public class ActiveScrollbarColorPickerPreference extends Preference {

    /**
     * Stays null until setActivity runs. It receives the tapped view and is also the context the
     * dialog is built on.
     */
    AppsDrawerPreferenceActivity activity;
    public CircleButton btnColorPicker;
    /**
     * Replaced from the launcher on every bind, so changeColor paints the colour the profile held
     * at the last bind rather than reading a fresh one.
     */
    DeviceProfile profile;

    public ActiveScrollbarColorPickerPreference(Context context, AttributeSet attrs,
                                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ActiveScrollbarColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ActiveScrollbarColorPickerPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public ActiveScrollbarColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Launcher launcher = LauncherAppState.getInstance().getLauncher();

        profile = launcher.getDeviceProfile();
        btnColorPicker = (CircleButton) holder.findViewById(R.id.btn_color_picker);
        // The enabled state follows the same flag passed to changeColor below, so a disabled
        // swatch is also left without its colour.
        btnColorPicker.setEnabled(profile.isEnabledFastScrollbar);
        btnColorPicker.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The tag is the only thing on the view that says
                                                  // which setting is being picked.
                                                  // ColorPickerPreference inflates the same layout and
                                                  // button id but tags the view with the
                                                  // inactive-colour key.
                                                  v.setTag(DevicePreferenceUtils.ALL_APPS_FAST_SCROLL_ACTIVE_COLOR);
                                                  activity.setColorPicker(v);
                                                  new ColorChooserDialog.Builder(activity, R.string.color_picker_title)
                                                          .titleSub(R.string.color_picker_title)
                                                          .preselect(profile.fastScrollbarActiveColor)
                                                          .show();
                                              }
                                          }
        );
        changeColor(profile.isEnabledFastScrollbar);
    }

    /**
     * Valid only after a bind, because btnColorPicker and profile are first assigned in
     * onBindViewHolder. When disabled, the button's background is cleared to transparent.
     */
    public void changeColor(boolean enabled) {
        if (enabled) {
            btnColorPicker.setColor(profile.fastScrollbarActiveColor);
        } else {
            btnColorPicker.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void resetLayout() {
        setWidgetLayoutResource(R.layout.preference_color_picker_layout);
    }

    public void setActivity(AppsDrawerPreferenceActivity activity) {
        this.activity = activity;
    }
}
