package com.java.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
}
