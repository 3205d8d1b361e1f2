/*
 * Exercises LauncherProvider's database rules after two apps are installed and the home activity
 * has started. App rows follow the package manager when the model reloads. Deleting a tab sends
 * its apps back to the all-apps tab. New favorite ids continue after the largest restored id. Each
 * test works on the provider instance that LauncherAppState holds.
 */
package com.java.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the launcher database and the model that fills it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private ComponentName mail;
    private ComponentName maps;
    private LauncherProvider provider;

    @Before
    public void setUp() throws Exception {
        mail = Device.installApp("com.example.mail", "Mail");
        maps = Device.installApp("com.example.maps", "Maps");
        // Starting the launcher loads the model, which fills the app table with rows for both
        // installed apps before any test runs.
        Device.startHome();
        provider = LauncherAppState.getLauncherProvider();
    }

    @Test
    public void appRowsFollowInstalledApps() {
        // After the package is removed and the model reloads, Mail must stay available (1) and
        // Maps must become unavailable (0).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .deletePackage(maps.getPackageName());
        LauncherAppState.getInstance().getModel().forceReload();
        assertEquals(1, provider.getAvailableByClass(mail.flattenToString(), 0));
        assertEquals(0, provider.getAvailableByClass(maps.flattenToString(), 0));
    }

    @Test
    public void appsOfADeletedTabGoBackToTheAllAppsTab() {
        ContentValues tab = new ContentValues();
        tab.put("title", "Work");
        // Places the new tab one past the highest tab position in use.
        tab.put("tab_position", provider.getMaxTabIndex() + 1);
        provider.insertIntoTabGroupTable(tab);
        // The only active tab is the one just inserted, so index 0 gives its id.
        String tabId = Integer.toString(provider.loadActiveTabs().get(0).getId());
        ContentValues inTab = new ContentValues();
        inTab.put("fk_tab", tabId);
        // Moves app row "1" into the new tab, which leaves one of the two apps in the all-apps
        // tab.
        provider.updateAllAppTable("1", inTab);
        assertEquals(1, appsInAllAppsTab());

        assertEquals(1, provider.deleteTabs(tabId));
        // deleteTabs removes only the tab row, and updateAppTabs is the separate step that moves
        // its apps back to TAB_ALL_APPS, bringing the count back to 2.
        provider.updateAppTabs(tabId);
        assertEquals(0, provider.loadActiveTabs().size());
        assertEquals(2, appsInAllAppsTab());
    }

    /**
     * Counts the rows from loadHideApps whose fk_tab is the all-apps tab, then closes the cursor.
     */
    private int appsInAllAppsTab() {
        int count = 0;
        Cursor c = provider.loadHideApps();
        while (c.moveToNext()) {
            if (c.getInt(c.getColumnIndex("fk_tab")) == LauncherProvider.TAB_ALL_APPS) {
                count++;
            }
        }
        c.close();
        return count;
    }

    @Test
    public void newFavoritesContinueAfterRestoredIds() {
        provider.deleteAllFavorites();
        ContentValues restored = HomeScreenTest.favorite(mail, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        // The restored row carries an explicit _id of 41, and initializeMaxId has to run
        // afterwards so that addFavorite hands out 42 and no id at or below the restored one.
        restored.put("_id", 41);
        provider.restoreFavoriteTable(restored);
        provider.initializeMaxId();
        assertEquals(42, provider.addFavorite(HomeScreenTest.favorite(maps, ItemInfo.CONTAINER_DESKTOP, 1, 1, 0)));
    }
}
