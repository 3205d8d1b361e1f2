package com.java.launcher;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void homeIntentStartsTheLauncherWithItsDesktopAndDock() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        assertSame(launcher, LauncherAppState.getInstance().getLauncher());
        InvariantDeviceProfile inv = LauncherAppState.getInstance().getInvariantDeviceProfile();
        assertEquals(1, launcher.getWorkspace().getWorkspaceCellLayouts().size());
        assertEquals(inv.numColumns, launcher.getWorkspace().getWorkspaceCellLayouts().get(0).getCountX());
        assertEquals((int) inv.numHotseatIcons, launcher.getHotseat().getLayout().getCountX());
    }

    @Test
    public void reloadWorkspaceFlagIsActedOnAndClearedOnResume() throws Exception {
        ActivityController<? extends android.app.Activity> controller = Device.startHome();
        Launcher launcher = (Launcher) controller.get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberCols(3);
        SettingsActivity.RELOAD_WORKSPACE = true;
        controller.pause().resume();
        assertFalse(SettingsActivity.RELOAD_WORKSPACE);
        assertEquals(3, launcher.getWorkspace().getWorkspaceCellLayouts().get(0).getCountX());
    }

    @Test
    public void theDesktopTransitionEffectTurnsThePagesAsTheyScroll() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskTransitionEffect("zoom");
        launcher.reloadTransitionEffect();
        Workspace workspace = launcher.getWorkspace();
        workspace.scrollTo(workspace.getChildAt(0).getWidth() / 2, 0);
        assertEquals(0.9f, workspace.getChildAt(0).getScaleX(), 0.01f);
    }
}
