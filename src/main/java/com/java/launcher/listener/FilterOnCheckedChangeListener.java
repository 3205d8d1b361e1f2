/*
 * Toggles whether the all-apps search layout shows its line header, driven by a checkable button.
 * onCheckedChanged applies the choice in a fixed order: first the fragment's header view, then the
 * shared InvariantDeviceProfile, then the preference store. It finishes by raising the static
 * RELOAD_ALL_APPS flag on SettingsActivity.
 */
package com.java.launcher.listener;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.java.launcher.DeviceProfile;
import com.java.launcher.InvariantDeviceProfile;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.SettingsActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

public class FilterOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment;
    PreferenceUtils utils;
    InvariantDeviceProfile invariant;
    /**
     * The constructor dereferences this launcher at once, so LauncherAppState must return a
     * non-null launcher before the listener is built.
     */
    Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
    DeviceProfile grid;
    Context context;

    public FilterOnCheckedChangeListener(AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment fragment){
        this.fragment = fragment;
        this.grid = mLauncher.getDeviceProfile();
        this.utils = fragment.utils;
        this.invariant = fragment.invariant;
        this.context = fragment.getContext();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so an unchecked header also gives up its layout space.
        int visible = View.GONE;
        if(isChecked){
            visible = View.VISIBLE;
        }
        fragment.lineHeaderView.setVisibility(visible);
        invariant.setShowLineHeader(isChecked);
        utils.setBoolean(DevicePreferenceUtils.ALL_APPS_IS_SHOW_LINE_HEADER, isChecked);
        SettingsActivity.RELOAD_ALL_APPS = true;

    }
}
