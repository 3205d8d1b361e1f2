package com.java.launcher;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.java.launcher.activity.BaseActivity;
import com.java.launcher.activity.CoreActivity;

/**
 * The settings entry: lists every settings screen, and offers premium while it is not bought.
 * Screens set the flags below; the Launcher acts on them when it resumes, then clears them.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * These flags are static so any settings screen can set them without a reference to the
     * Launcher.
     */
    public static boolean RELOAD_WORKSPACE;
    public static boolean RELOAD_ALL_APPS;
    public static boolean RESET_ALL_APPS;
    public static boolean RESET_ALL;
    public static boolean SHOW_WORKSPACE_ONLY;

    private static final String GET_PREMIUM = "get_premium";

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new SettingsFragment())
                    .commit();
        }
    }

    /** Called when the inventory has told whether premium is bought. */
    public void iniUnreadCount() {
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The fragment may not be attached yet; in that case onCreatePreferences sets the
        // visibility itself.
        if (fragment != null) {
            // isLicense is static, so this fragment and onCreatePreferences read the same value.
            fragment.findPreference(GET_PREMIUM).setVisible(!isLicense);
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            addPreferencesFromResource(R.xml.settings_preference_layout);
            Preference premium = findPreference(GET_PREMIUM);
            // The preference must exist in the XML resource, or findPreference returns null here.
            premium.setVisible(!isLicense);
            premium.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ((CoreActivity) getActivity()).showPurchase();
                    // Returning true marks the click as handled. The host activity must be a
                    // CoreActivity.
                    return true;
                }
            });
        }
    }
}
