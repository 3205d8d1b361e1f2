/*
 * Screen that shows the drawer's tab groups in a TabsGroupFragment.
 */
package com.java.launcher.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.java.launcher.R;
import com.java.launcher.fragment.TabsGroupFragment;

/**
 * Screen of the drawer's tab groups (TabsGroupFragment).
 */
public class AppsDrawerTabsPreferenceActivity extends BaseActivity {

    @Override
    public void bindFragment(Bundle savedInstanceState) {
        // The fragment is added only on a first start; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, TabsGroupFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
