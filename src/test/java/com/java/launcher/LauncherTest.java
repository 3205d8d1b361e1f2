/*
 * Starts the launcher through the HOME intent and checks what it takes from the device
 * preferences. This covers grid size, default page, dock background, page indicator and the
 * desktop transition effect. It also checks how the reload flag and the background-shadow switch
 * take effect on the next pause and resume. Preferences are committed before startHome wherever
 * the launcher must see them when it is created.
 */
package com.java.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.ImageView;

import com.java.launcher.activity.DesktopPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void homeIntentStartsTheLauncherWithTheSavedGridAndDefaultPage() throws Exception {
        // Written straight into the device preference file and committed before start, so the
        // first workspace uses a 3 by 4 grid and opens on page 1.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                DevicePreferenceUtils.DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putInt(DevicePreferenceUtils.DESKTOP_GRID_COLUMN_NUMBER, 3)
                .putInt(DevicePreferenceUtils.DESKTOP_GRID_ROW_NUMBER, 4)
                .putString(DevicePreferenceUtils.DESKTOP_DEFAULT_HOME_SCREEN, "1").commit();
        Launcher launcher = (Launcher) Device.startHome().get();
        // Starting the activity must register this same instance with LauncherAppState.
        assertSame(launcher, LauncherAppState.getInstance().getLauncher());
        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        assertEquals(3, page.getCountX());
        assertEquals(4, page.getCountY());
        // The dock is expected to have 5 columns, although no value for it is written here.
        assertEquals(5, launcher.getHotseat().getLayout().getCountX());
        assertEquals(1, launcher.getWorkspace().mDefaultPage);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
    }

    @Test
    public void reloadWorkspaceFlagIsActedOnAndClearedOnResume() throws Exception {
        ActivityController<? extends android.app.Activity> controller = Device.startHome();
        Launcher launcher = (Launcher) controller.get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberCols(3);
        SettingsActivity.RELOAD_WORKSPACE = true;
        // The flag is acted on during resume: the workspace is rebuilt with the new 3 columns and
        // the flag is set back to false.
        controller.pause().resume();
        assertFalse(SettingsActivity.RELOAD_WORKSPACE);
        assertEquals(3, launcher.getWorkspace().getWorkspaceCellLayouts().get(0).getCountX());
    }

    @Test
    public void theDesktopTransitionEffectTurnsThePagesAsTheyScroll() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskTransitionEffect("zoom");
        // The new effect is applied through reloadTransitionEffect after the profile is changed.
        launcher.reloadTransitionEffect();
        Workspace workspace = launcher.getWorkspace();
        // Scrolling by half a page should make the zoom effect shrink page 0 to a scale of about
        // 0.9, within 0.01.
        workspace.scrollTo(workspace.getChildAt(0).getWidth() / 2, 0);
        assertEquals(0.9f, workspace.getChildAt(0).getScaleX(), 0.01f);
    }

    @Test
    public void thePageIndicatorMarksTheCurrentPageAndTheDockTakesItsSavedBackground() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(
                DevicePreferenceUtils.DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(DevicePreferenceUtils.HOTSEAT_IS_GRADIENT_BACKGROUND, true).commit();
        Launcher launcher = (Launcher) Device.startHome().get();
        // With the gradient preference on, the dock background is expected to be a LayerDrawable.
        assertTrue(launcher.getHotseat().getBackground() instanceof LayerDrawable);
        launcher.getWorkspace().setCurrentPage(1);
        PageIndicator indicator = launcher.getPageIndicator();
        // Three dots are expected, and only the dot for the current page, index 1, carries a
        // colour filter.
        assertEquals(3, indicator.getChildCount());
        assertNull(((ImageView) indicator.getChildAt(0)).getColorFilter());
        assertNotNull(((ImageView) indicator.getChildAt(1)).getColorFilter());
    }

    @Test
    public void theBackgroundShadowSwitchShowsAndHidesTheDesktopShadow() throws Exception {
        ActivityController<? extends android.app.Activity> controller = Device.startHome();
        Launcher launcher = (Launcher) controller.get();
        assertNull(launcher.getDragLayer().getBackground());
        // Turns the switch on and then off, each time through a newly started settings activity.
        for (boolean on : new boolean[] {true, false}) {
            FragmentActivity desktop = (FragmentActivity) Device.start(
                    new Intent(launcher, DesktopPreferenceActivity.class)).get();
            SwitchPreferenceCompat shadow = (SwitchPreferenceCompat) ((PreferenceFragmentCompat) desktop
                    .getSupportFragmentManager().findFragmentById(R.id.container))
                    .findPreference("isDesktopShowBackgroundShadow");
            // Does what a click on the switch does: the checked state changes only if the change
            // listener accepts the new value.
            if (shadow.callChangeListener(on)) {
                shadow.setChecked(on);
            }
            controller.pause().resume();
            // The shadow is a GradientDrawable background on the drag layer, which must be present
            // only while the switch is on, once the launcher has paused and resumed.
            assertEquals(on, launcher.getDragLayer().getBackground() instanceof GradientDrawable);
        }
    }
}
