package com.java.launcher;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.java.launcher.allapps.AllAppsSmartTabContainerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    private Launcher launcher;

    /** Long-presses the drawer's first app and releases it over the cell (x, y) of the current page. */
    private void dragFirstAppTo(int cellX, int cellY) {
        View allApps = launcher.getHotseat().getLayout().getChildAt(0);
        allApps.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = (RecyclerView) ((AllAppsSmartTabContainerView) launcher.getAppsView()
                .getViewPager().getChildAt(0)).getContainerView();
        View icon = list.getChildAt(0);
        icon.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getWorkspaceCellLayouts().get(workspace.getCurrentPage());
        int[] pagePos = new int[2];
        int[] layerPos = new int[2];
        page.getLocationInWindow(pagePos);
        launcher.getDragLayer().getLocationInWindow(layerPos);
        float x = pagePos[0] - layerPos[0] + (cellX + 0.5f) * page.getCellWidth();
        float y = pagePos[1] - layerPos[1] + (cellY + 0.5f) * page.getCellHeight();
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void anAppDroppedOnTheDesktopStaysInTheCellUnderTheFingerOnThePageShown() throws Exception {
        Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = (Launcher) Device.startHome().get();
        HomeScreenTest.swipe(launcher.getWorkspace(), launcher.getWorkspace().getWidth() - 10,
                20 - launcher.getWorkspace().getWidth());
        dragFirstAppTo(2, 3);
        assertFalse(launcher.isAppsViewVisible());
        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(1);
        TextView icon = (TextView) page.getChildAt(0);
        assertEquals("Maps", icon.getText().toString());
        assertEquals(2, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellX);
        assertEquals(3, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellY);

        LauncherAppState.getInstance().getModel().forceReload();
        page = launcher.getWorkspace().getWorkspaceCellLayouts().get(1);
        assertEquals("Maps", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void aDropOnAFullPageFailsWithTheOutOfSpaceMessage() throws Exception {
        Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = (Launcher) Device.startHome().get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberCols(1);
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberRows(1);
        LauncherAppState.getInstance().getModel().forceReload();
        dragFirstAppTo(0, 0);
        dragFirstAppTo(0, 0);
        assertEquals(1, launcher.getWorkspace().getWorkspaceCellLayouts().get(0).getChildCount());
        assertTrue(ShadowToast.showedToast(launcher.getString(R.string.out_of_space)));
    }
}
