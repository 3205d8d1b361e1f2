/*
 * Drives settings screens over a started Launcher and checks what each choice writes into the
 * Launcher's DeviceProfile and which reload flag it raises. Each test opens a screen through
 * screen() and calls its widgets or listeners directly. It then reads either the live profile or
 * the static SettingsActivity flags. The flags are static and shared by every screen, so screen()
 * clears them once a screen has started.
 */
package com.java.launcher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.activity.AppsDrawerPreferenceActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the settings screens keep: what a choice saves and which reload it asks for. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * The running home activity; its getDeviceProfile() is the object the screens are expected to
     * change.
     */
    private Launcher launcher;

    @Before
    public void startHome() throws Exception {
        launcher = (Launcher) Device.startHome().get();
    }

    /**
     * Starts the screen and runs queued main-looper work, then clears both reload flags. A flag
     * found true later was therefore raised by the test's own action, not by the start. Returns
     * the fragment in R.id.container, which the caller casts to the screen's own type.
     */
    private Fragment screen(Class<?> activity) throws Exception {
        FragmentActivity started = (FragmentActivity) Device.start(new Intent(launcher, activity)).get();
        shadowOf(getMainLooper()).idle();
        SettingsActivity.RELOAD_WORKSPACE = SettingsActivity.RELOAD_ALL_APPS = false;
        return started.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aTextSizeStepIsTakenFromTheDefaultSize() throws Exception {
        DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment desktop =
                (DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment)
                screen(DesktopIconLayoutPreferenceActivity.class);
        DeviceProfile grid = launcher.getDeviceProfile();
        // Picking position 3 before position 2 shows that the size is worked out from the default
        // size, not from the size the previous pick left. With a default of 40 px the expected
        // result is 40 + (int) 6.0 = 46.
        desktop.spinnerTextSize.getOnItemSelectedListener().onItemSelected(null, null, 3, 3);
        desktop.spinnerTextSize.getOnItemSelectedListener().onItemSelected(null, null, 2, 2);
        int d = grid.iconDefaultTextSizePx;
        assertEquals(d + (int) (0.15 * d), grid.iconTextSizePx);
    }

    @Test
    public void drawerGradientOffGoesBackToTheNormalColourInTheDrawer() throws Exception {
        AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment drawer =
                (AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment)
                screen(AppsDrawerIconLayoutActivity.class);
        // Turning the switch on and then off must leave the normal background on and the gradient
        // off, and must still ask the drawer to reload.
        drawer.bgGradientSwitch.setChecked(true);
        drawer.bgGradientSwitch.setChecked(false);
        assertFalse(launcher.getDeviceProfile().isAllAppsGradientBackground);
        assertTrue(launcher.getDeviceProfile().isAllAppsNormalBackground);
        assertTrue(SettingsActivity.RELOAD_ALL_APPS);
    }

    @Test
    public void drawerScreensShowWhatIsStored() throws Exception {
        // The stored value is set before the screen opens, so the summary checked below has to be
        // read from the profile while the screen builds.
        launcher.getDeviceProfile().allAppsListAnimation = 5;
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) screen(AppsDrawerPreferenceActivity.class);
        assertEquals("Slide in from left", list.findPreference("allAppsListAnimation").getSummary());

        AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment search =
                (AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment)
                screen(AppsDrawerSearchLayoutActivity.class);
        // The search screen's bar must be drawn in the text colour the profile holds.
        assertEquals(launcher.getDeviceProfile().allAppsSearchTextColor,
                search.mSearchBarEditView.getCurrentTextColor());
    }
}
