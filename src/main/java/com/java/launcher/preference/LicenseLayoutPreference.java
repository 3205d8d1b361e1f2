/*
 * Settings row whose look depends on the static SettingsActivity.isLicense flag, which is read
 * again at each bind. When the flag is true the title and summary are enabled and the license note
 * is hidden. When it is false the title and summary are disabled and the note is shown on the
 * accent color background.
 */
package com.java.launcher.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.java.launcher.DeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;

public class LicenseLayoutPreference extends Preference {

    public LicenseLayoutPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LicenseLayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LicenseLayoutPreference(Context context) {
        super(context);
    }

    public LicenseLayoutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    DeviceProfile profile;

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Read during binding, so a change to the flag shows only once the row is bound again.
        boolean isLicense = SettingsActivity.isLicense;
        Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
        profile = mLauncher.getDeviceProfile();

        TextView txtTitle = (TextView) holder.findViewById(android.R.id.title);
        txtTitle.setEnabled(isLicense);

        TextView txtSummary = (TextView) holder.findViewById(android.R.id.summary);
        txtSummary.setEnabled(isLicense);

        // The row's layout must contain a view with id txt_license, or this lookup returns null
        // and the next call fails.
        TextView txtLicense = (TextView) holder.findViewById(R.id.txt_license);
        txtLicense.setVisibility(isLicense ? View.GONE : View.VISIBLE);
        txtLicense.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));


    }
}
