/*
 * Shows the app drawer management settings screen. The activity puts one preference fragment into
 * its container. The fragment inflates its preferences, reads the licence flag once and handles
 * clicks on the tab group and hidden apps entries. A licensed user is sent to the matching
 * settings activity, and anyone else sees the premium dialog. The fragment's own dividers are
 * blanked, and a list decoration is added in their place.
 */
package com.java.launcher.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.service.DesktopService;
import com.java.launcher.util.DialogUtils;

public class AppsDrawerManagementPreferenceActivity extends BaseActivity {
	
	public AppsDrawerManagementPreferenceActivity() {}
	
	@Override
	public void bindFragment(Bundle savedInstanceState) {
		// Only on first creation. After a restore the fragment manager brings back the existing
		// fragment, and it is kept rather than replaced by a fresh one.
		if (savedInstanceState == null) {
            // Display the fragment as the main content.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new ManagementFragment())
                    .commit();
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item closes the screen before the default handling runs.
		finish();
		return super.onOptionsItemSelected(item);
	}

	public static class ManagementFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

		/**
		 * Snapshot of SettingsActivity.isLicense taken in onCreate. A later change to that flag is
		 * not seen until the fragment is created again.
		 */
		boolean isLicense = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	getPreferenceManager().setSharedPreferencesName(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME);
        	isLicense = SettingsActivity.isLicense;

			// Looked up after super.onCreate, because that call runs onCreatePreferences and so
			// inflates the preference XML that findPreference searches.
			Preference tabGroup = findPreference("tab_group");
			bindPreferenceListener(tabGroup);

			Preference hideApp = findPreference("hide_app");
			bindPreferenceListener(hideApp);

        }

        @Override
		public void onCreatePreferences(Bundle bundle, String rootKey) {
			addPreferencesFromResource(R.xml.apps_drawer_management_preference_layout);
		}

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }

        @SuppressLint("RestrictedApi")
		@Override
        public void onActivityCreated(Bundle savedInstanceState) {
        	super.onActivityCreated(savedInstanceState);
        	RecyclerView list = getListView();
			if (list != null) {
				// The list exists only once the view is built, which is why the decoration is
				// added here rather than in onCreate.
				list.addItemDecoration(DesktopService.getPreferenceDecoration(getContext(), list, false));
			}
        }

        private void bindPreferenceListener(Preference preference) {
			preference.setOnPreferenceClickListener(this);
		}

        @Override
        public void setDivider(Drawable divider) {
        	// Whatever divider is passed in, a transparent one is installed instead, and the
        	// height override below forces zero, so the fragment never draws visible separators
        	// itself.
        	super.setDivider(new ColorDrawable(0));
        }

        @Override
        public void setDividerHeight(int height) {
        	super.setDividerHeight(0);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
        	if (preference.getKey().equals("tab_group")) {
				if (isLicense) {
					Intent iTab = new Intent(getActivity(), AppsDrawerTabsPreferenceActivity.class);
					getActivity().startActivity(iTab);
				} else {
					showDialogPremium();
				}
			} else if (preference.getKey().equals("hide_app")) {
				if (isLicense) {
					Intent iHide = new Intent(getActivity(), AppsDrawerHideActivity.class);
					getActivity().startActivity(iHide);
				} else {
					showDialogPremium();
				}
			}
        	// Returning false reports the click as not consumed. The navigation or premium dialog
        	// above has already run either way.
        	return false;
        }

		void showDialogPremium() {
			DialogUtils.showPremiumContent(getContext());
		}

    }
	
	
}
