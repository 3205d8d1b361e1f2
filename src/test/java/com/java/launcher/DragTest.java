/*
 * Drives the launcher's drag and drop through real views. Apps are installed with Device and the
 * home activity is started in touch mode. dragAppTo opens the drawer from the dock, long-presses a
 * drawer icon and releases it over a workspace cell by dispatching touch events to the drag layer.
 * The tests then check where the item landed and that it survives a model reload or a recreated
 * activity. They also check the out-of-space toast beside a full page, the folder made when one
 * app is dropped on another, and that a folder layout chosen in settings changes the folder's icon
 * bitmap.
 */
package com.java.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.activity.DesktopFolderIconLayoutPreferenceActivity;
import com.java.launcher.allapps.AllAppsSmartTabContainerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    /**
     * Set by each test before it calls dragAppTo, which reads the hotseat, drawer, workspace and
     * drag layer from it.
     */
    private Launcher launcher;

    /** Long-presses the drawer's app at index and releases it over the cell (x, y) of the current page. */
    private void dragAppTo(int index, float cellX, float cellY) {
        // The dock's first child is treated as the all-apps button, and clicking it opens the
        // drawer.
        View allApps = launcher.getHotseat().getLayout().getChildAt(0);
        allApps.performClick();
        // Advances the paused main looper by one second so the drawer finishes opening and laying
        // out before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first pager page is cast to the smart-tab container, whose RecyclerView holds the
        // app icons, so index picks an icon by its position in that list.
        RecyclerView list = (RecyclerView) ((AllAppsSmartTabContainerView) launcher.getAppsView()
                .getViewPager().getChildAt(0)).getContainerView();
        View icon = list.getChildAt(index);
        // The long press starts the drag, and idling again lets that settle before the touch
        // events arrive.
        icon.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getWorkspaceCellLayouts().get(workspace.getCurrentPage());
        int[] pagePos = new int[2];
        int[] layerPos = new int[2];
        page.getLocationInWindow(pagePos);
        launcher.getDragLayer().getLocationInWindow(layerPos);
        // The drop point is in drag-layer coordinates: the page offset minus the layer offset,
        // plus the centre of the cell. For example, with the page at x 40, the layer at x 0 and
        // cells 200 wide, cellX 2 gives 40 + 2.5 * 200 = 540, and cellX -1 gives 40 - 100 = -60,
        // half a cell left of the page.
        float x = pagePos[0] - layerPos[0] + (cellX + 0.5f) * page.getCellWidth();
        float y = pagePos[1] - layerPos[1] + (cellY + 0.5f) * page.getCellHeight();
        long now = SystemClock.uptimeMillis();
        // One MOVE and then an UP at the same point move the dragged view there and drop it. Both
        // events share one timestamp.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void anAppDroppedOnTheDesktopStaysInTheCellUnderTheFingerOnThePageShown() throws Exception {
        Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = (Launcher) Device.startHome().get();
        // Swipes from near the right edge across nearly the full width so that the second page,
        // index 1, is shown when the drop happens, as the asserts below expect.
        HomeScreenTest.swipe(launcher.getWorkspace(), launcher.getWorkspace().getWidth() - 10,
                20 - launcher.getWorkspace().getWidth());
        dragAppTo(0, 2, 3);
        // Once the drag ends, the drawer must no longer be visible.
        assertFalse(launcher.isAppsViewVisible());
        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(1);
        TextView icon = (TextView) page.getChildAt(0);
        assertEquals("Maps", icon.getText().toString());
        assertEquals(2, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellX);
        assertEquals(3, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellY);

        // Reloading the model rebuilds the pages, so finding the icon still on page 1 shows that
        // the drop was stored.
        LauncherAppState.getInstance().getModel().forceReload();
        page = launcher.getWorkspace().getWorkspaceCellLayouts().get(1);
        assertEquals("Maps", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void aDropBesideAFullPageFailsWithTheOutOfSpaceMessage() throws Exception {
        Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = (Launcher) Device.startHome().get();
        // Shrinks the grid to a single cell and reloads, so the first drop fills page 0
        // completely.
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberCols(1);
        LauncherAppState.getInstance().getInvariantDeviceProfile().setDeskNumberRows(1);
        LauncherAppState.getInstance().getModel().forceReload();
        dragAppTo(0, 0, 0);
        // The second drop aims at cellX -1, beside the full page, and must be refused, leaving one
        // child and showing the out-of-space toast.
        dragAppTo(0, -1, 0);
        assertEquals(1, launcher.getWorkspace().getWorkspaceCellLayouts().get(0).getChildCount());
        assertTrue(ShadowToast.showedToast(launcher.getString(R.string.out_of_space)));
    }

    @Test
    public void anAppDroppedOnAnAppMakesAFolderThatStaysAndOpensToStartItsApps() throws Exception {
        Device.installApp("com.example.mail", "Mail");
        ComponentName maps = Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<? extends Activity> controller = Device.startHome();
        launcher = (Launcher) controller.get();
        dragAppTo(1, 1, 1);
        // The second app lands on the cell of the first, so the page gets a folder instead of a
        // second icon.
        dragAppTo(0, 1, 1);
        // Recreating the activity builds a new launcher, so it is fetched again from
        // LauncherAppState, and the folder must be rebuilt from stored data.
        controller.recreate();
        launcher = LauncherAppState.getInstance().getLauncher();
        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        assertEquals(1, page.getChildCount());
        TextView folder = (TextView) page.getChildAt(1, 1);
        assertEquals("Folder", folder.getText().toString());

        folder.performClick();
        ViewGroup layer = launcher.getDragLayer();
        // The opened folder is taken to be the drag layer's last child, and its first child is the
        // CellLayout of the folder's apps.
        View window = layer.getChildAt(layer.getChildCount() - 1);
        CellLayout apps = (CellLayout) ((ViewGroup) window).getChildAt(0);
        assertEquals("Maps", ((TextView) apps.getChildAt(0, 0)).getText().toString());
        assertEquals("Mail", ((TextView) apps.getChildAt(1, 0)).getText().toString());
        apps.getChildAt(0, 0).performClick();
        // Tapping an app inside the folder must start that app's component and remove the folder
        // window from the drag layer, so indexOfChild gives -1.
        assertEquals(maps, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertEquals(-1, layer.indexOfChild(window));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFolderLayoutChosenInTheSettingsRedrawsTheFolderIcon() throws Exception {
        Device.installApp("com.example.mail", "Mail");
        Device.installApp("com.example.maps", "Maps");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<? extends Activity> controller = Device.startHome();
        launcher = (Launcher) controller.get();
        // Both drops go to cell (0,0), so the second one makes a folder, and its icon is kept as
        // stack.
        dragAppTo(0, 0, 0);
        dragAppTo(1, 0, 0);
        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        Bitmap stack = ((ShortcutInfo) page.getChildAt(0, 0).getTag()).getIcon(null);

        FragmentActivity folders = (FragmentActivity) Device.start(
                new Intent(launcher, DesktopFolderIconLayoutPreferenceActivity.class)).get();
        Preference row = ((PreferenceFragmentCompat) folders.getSupportFragmentManager()
                .findFragmentById(R.id.container)).findPreference("folderIconPreview");
        // Calls the preview row's click listener directly, then picks item 2 in the list of the
        // dialog it opened.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ((ListView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()
                .findViewById(R.id.single_choice_list_view)).performItemClick(null, 2, 2);
        // Pausing and resuming the launcher lets it pick up the changed setting before the icon is
        // read again, and the new bitmap must differ from stack.
        controller.pause().resume();
        page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        assertFalse(stack.sameAs(((ShortcutInfo) page.getChildAt(0, 0).getTag()).getIcon(null)));
    }
}
