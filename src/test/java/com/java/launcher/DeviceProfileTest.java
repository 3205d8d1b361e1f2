/*
 * Checks how InvariantDeviceProfile and its DeviceProfile objects read the preferences that
 * PreferenceUtils writes. Saved values are loaded when the profile is built and unsaved ones fall
 * back to their defaults. Setters on the invariant profile reach both orientation profiles and the
 * running launcher's profile, and initConfig re-reads preferences that changed after construction.
 * Preferences are written before a profile is built wherever construction is expected to read
 * them.
 */
package com.java.launcher;

import android.app.Application;
import android.graphics.Color;

import com.java.launcher.util.FontTypefaceUtils;
import com.java.launcher.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.java.launcher.preference.DevicePreferenceUtils.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes into the same application preferences that the profiles read, so each value set here
     * is visible to profiles built afterwards.
     */
    private final PreferenceUtils utils = new PreferenceUtils(app);

    @Test
    public void aNewProfileLoadsSavedValuesAndDefaultsTheRest() {
        // Only these four keys are saved, and the later asserts check that every other field
        // equals its default counterpart.
        utils.setInt(ALL_APPS_ICON_TEXT_COLOR, Color.RED);
        utils.setBoolean(ALL_APPS_IS_SHOW_LINE_HEADER, true);
        utils.setString(DESKTOP_TRANSITION_EFFECT, "cube");
        utils.setInt(DESKTOP_GRID_COLUMN_NUMBER, 7);
        InvariantDeviceProfile inv = new InvariantDeviceProfile(app);
        DeviceProfile p = inv.landscapeProfile;
        assertEquals(Color.RED, p.allAppsTextColor);
        assertTrue(p.isShowLineHeader);
        assertEquals("cube", p.desktopTransitionEffect);
        assertEquals(7, inv.numColumns);

        // Nothing was saved for rows, icon size, drawer columns or launcher type, so each must
        // equal its default, and launcherType must be 0.
        assertEquals(inv.defaultNumRows, inv.numRows);
        assertEquals(p.defaultIconSizePx, p.iconSizePx);
        assertEquals(p.allAppsDefaultNumCols, p.allAppsNumCols);
        assertEquals(0, p.launcherType);
    }

    @Test
    public void aSetterChangesBothProfilesAndTheLaunchersAndSavesNothing() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        // Fetched from LauncherAppState after startHome, so the setters below act on the instance
        // behind the running launcher's profile.
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        inv.setAllAppsNumCols(9);
        inv.setHotseatShowLabel(true);
        for (DeviceProfile p : new DeviceProfile[]{inv.portraitProfile, inv.landscapeProfile,
                launcher.getDeviceProfile()}) {
            assertEquals(9, p.allAppsNumCols);
            assertTrue(p.isHotseatShowLabel);
        }
        // The setters change fields in memory only, and the launcher's preferences still hold no
        // drawer-column entry.
        assertFalse(launcher.getDeviceProfile().preferences.contains(ALL_APPS_GRID_COLUMN_NUMBER));
    }

    @Test
    public void initConfigAndTypefaceGettersPickUpAChangedPreference() {
        InvariantDeviceProfile inv = new InvariantDeviceProfile(app);
        // These are written after the profile was built, so its fields reflect them only once
        // initConfig runs.
        utils.setInt(HOTSEAT_ICON_SIZE_PX, 99);
        utils.setInt(HOTSEAT_ICON_NUMBER, 7);
        utils.setInt(DESKTOP_FOLDER_ICON_SPINNER_FONT_INDEX, 4);
        // initConfig is called on the portrait profile, yet the asserts read the landscape profile
        // and the invariant one, so the re-read must reach them too.
        inv.portraitProfile.initConfig();
        assertEquals(99, inv.landscapeProfile.hotseatIconSizePx);
        assertEquals(7, (int) inv.numHotseatIcons);
        // The expected rank of 3 for 7 hotseat icons matches 7 / 2 in integer division.
        assertEquals(3, inv.hotseatAllAppsRank);
        // assertSame requires getFont to hand back the identical object for index 4 on both calls,
        // not an equal copy.
        assertSame(FontTypefaceUtils.getFont(app, 4), inv.portraitProfile.getFolderTypeFace());
    }
}
