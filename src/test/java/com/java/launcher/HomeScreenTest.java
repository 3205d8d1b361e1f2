package com.java.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.activity.DesktopPreferenceActivity;
import com.java.launcher.activity.DockPreferenceActivity;
import com.java.launcher.allapps.AllAppsSmartTabContainerView;
import com.java.launcher.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Builds one favorites row. The intent is stored as its URI string, and container, screen and
     * cell are the columns the launcher places the icon by.
     */
    static ContentValues favorite(ComponentName cn, long container, long screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(cn).toUri(0));
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        return values;
    }

    @Test
    public void installedAppsShowOnTheDesktopAndInTheDock() throws Exception {
        // Both apps are installed before the launcher starts, so the first load sees them.
        ComponentName mail = Device.installApp("com.example.mail", "Mail");
        ComponentName maps = Device.installApp("com.example.maps", "Maps");
        Launcher launcher = (Launcher) Device.startHome().get();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // loadHideApps returns one row per installed app; this test expects Mail in the first row.
        Cursor apps = provider.loadHideApps();
        assertEquals(2, apps.getCount());
        apps.moveToFirst();
        assertEquals("Mail", apps.getString(apps.getColumnIndex("label")));
        apps.close();

        // A desktop favorite needs a real screen id, taken from the first page; the dock row below
        // uses 0.
        long screen = provider.loadWorkspaceScreens().get(0);
        provider.addFavorite(favorite(mail, ItemInfo.CONTAINER_DESKTOP, screen, 1, 2));
        provider.addFavorite(favorite(maps, ItemInfo.CONTAINER_HOTSEAT, 0, 0, 0));
        // Rows added straight to the provider show only after the model reloads.
        LauncherAppState.getInstance().getModel().forceReload();

        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        // The first child of the page is the only icon placed on it.
        TextView icon = (TextView) page.getChildAt(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals("Mail", icon.getText().toString());
        assertEquals(1, lp.cellX);
        assertEquals(2, lp.cellY);
        // A tap must start the app the favorite's intent names.
        icon.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        CellLayout dock = launcher.getHotseat().getLayout();
        // The dock holds the all-apps button in cell 0 and then the one dock favorite.
        assertEquals(2, dock.getChildCount());
        assertEquals("Apps", ((TextView) dock.getChildAt(0)).getText().toString());
        assertEquals("Maps", ((TextView) dock.getChildAt(1)).getText().toString());
    }

    /** A finger moving across the view from x to x + dx, halfway down. */
    static void swipe(View view, float x, float dx) {
        // Every event shares one time, and the y stays fixed halfway down.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The midway move lets the view see motion before the finger reaches the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void aSwipeReachesEachOfTheThreePagesAndHomeReturnsToTheDefaultOne() throws Exception {
        ActivityController<? extends Activity> controller = Device.startHome();
        Workspace workspace = ((Launcher) controller.get()).getWorkspace();
        // The home screen starts with three pages.
        assertEquals(3, workspace.getChildCount());
        float width = workspace.getWidth();
        // The finger moves from 10 px inside the right edge to 10 px from the left, e.g. width
        // 1080 gives 1070 to 10.
        swipe(workspace, width - 10, 20 - width);
        swipe(workspace, width - 10, 20 - width);
        // Two leftward swipes from page 0 reach the last page, 2.
        assertEquals(2, workspace.getCurrentPage());
        swipe(workspace, 10, width - 20);
        assertEquals(1, workspace.getCurrentPage());
        // A HOME intent to the running launcher must bring back the default page, 0.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(0, workspace.getCurrentPage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDockKeepsItsButtonInTheMiddleItsLabelsUnderTheIconsAndItsChosenPadding() throws Exception {
        ActivityController<? extends Activity> controller = Device.startHome();
        Launcher launcher = (Launcher) controller.get();
        TextView button = (TextView) launcher.getHotseat().getLayout().getChildAt(0);
        // The top byte of the label colour is its alpha; 0xFF means fully opaque.
        assertEquals(0xFF, button.getCurrentTextColor() >>> 24);
        // The label sits under the icon, so the top padding must cover the top drawable's height.
        assertTrue(button.getCompoundPaddingTop() >= button.getPaddingTop()
                + button.getCompoundDrawables()[1].getBounds().height());
        // The first line of the label must still fit inside the button.
        assertTrue(button.getCompoundPaddingTop() + button.getLineHeight() <= button.getHeight());

        FragmentActivity dock = (FragmentActivity) Device.start(new Intent(launcher, DockPreferenceActivity.class)).get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                dock.getSupportFragmentManager().findFragmentById(R.id.container);
        android.support.v7.preference.Preference row = screen.findPreference("hotseatIconNumber");
        // The click listener is called directly; it opens the count dialog.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        MaterialDialog count = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) count.getCustomView().findViewById(R.id.dockNumberPicker)).setValue(5);
        count.getActionButton(DialogAction.POSITIVE).performClick();
        ListPreference padding = (ListPreference) screen.findPreference("hotseatPaddingWidth");
        // This works as a user's choice does: the value is kept only if the change listener
        // accepts it.
        if (padding.callChangeListener("Large")) {
            padding.setValue("Large");
        }
        // The launcher applies changed dock settings when it resumes.
        controller.pause().resume();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)
                launcher.getHotseat().getLayout().getChildAt(0).getLayoutParams();
        assertEquals(3, lp.cellX);
        // "Large" padding is four edge margins on the left.
        assertEquals(4 * launcher.getDeviceProfile().edgeMarginPx, launcher.getHotseat().getPaddingLeft());
    }

    @Test
    public void drawerIconsShowTheUnreadCountOfAppsWhoseBadgeIsOn() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", "Mail");
        Launcher launcher = (Launcher) Device.startHome().get();
        ContentValues unread = new ContentValues();
        // Unread rows are keyed by the flattened component name.
        unread.put("componentName", mail.flattenToString());
        unread.put("unreadCount", 3);
        LauncherAppState.getLauncherProvider().insertUnreadCountTable(unread);
        // The badge switch is stored under the component's class name.
        new PreferenceUtils(launcher).setBoolean(mail.getClassName(), true);
        // Child 0 of the dock is the all-apps button, which opens the drawer.
        launcher.getHotseat().getLayout().getChildAt(0).performClick();
        // A second of idle time lets the drawer finish opening before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = (RecyclerView) ((AllAppsSmartTabContainerView) launcher.getAppsView()
                .getViewPager().getChildAt(0)).getContainerView();
        // Mail is the only app, so it is the first drawer item and carries the count 3.
        assertEquals(3, ((AppInfo) list.getChildAt(0).getTag()).unreadCount);
    }

    @Test
    public void inSwipeDockModeASwipeOnTheDockTurnsThePageAndItsIconsComeInByTheChosenTransition() throws Exception {
        ActivityController<? extends Activity> controller = Device.startHome();
        Launcher launcher = (Launcher) controller.get();
        Hotseat dock = launcher.getHotseat();
        // With the default mode off, a swipe on the dock must leave the page where it is.
        swipe(dock, dock.getWidth() - 10, 20 - dock.getWidth());
        assertEquals(0, launcher.getWorkspace().getCurrentPage());

        FragmentActivity desktop = (FragmentActivity) Device.start(new Intent(launcher, DesktopPreferenceActivity.class)).get();
        SwitchPreferenceCompat mode = (SwitchPreferenceCompat) ((PreferenceFragmentCompat) desktop
                .getSupportFragmentManager().findFragmentById(R.id.container)).findPreference("isSwipeHotseat");
        if (mode.callChangeListener(true)) {
            mode.setChecked(true);
        }
        // The change takes effect on resume; the idle runs what the resume posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is read again from LauncherAppState so the checks use the instance current
        // after the resume.
        launcher = LauncherAppState.getInstance().getLauncher();
        // In swipe-dock mode the page indicator is hidden.
        assertEquals(View.GONE, launcher.getPageIndicator().getVisibility());

        desktop = (FragmentActivity) Device.start(new Intent(launcher, DesktopPreferenceActivity.class)).get();
        android.support.v7.preference.Preference row = ((PreferenceFragmentCompat) desktop
                .getSupportFragmentManager().findFragmentById(R.id.container)).findPreference("swipeTransitionIndex");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        MaterialDialog transitions = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = transitions.getListView();
        // A ListView has no row children until it is measured and laid out, so getChildAt(3) would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The transition at position 3 is chosen, as a tap on that row does.
        transitions.onItemClick(list, list.getChildAt(3), 3, 3);
        transitions.getActionButton(DialogAction.POSITIVE).performClick();
        dock = launcher.getHotseat();
        swipe(dock, dock.getWidth() - 10, 20 - dock.getWidth());
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        // After the swipe the dock's cells sit one dock width to the left, within half a pixel.
        assertEquals(-dock.getWidth(), dock.getLayout().getTranslationX(), 0.5f);
    }

    @Test
    public void aLongPressOnAnEmptyPartOfTheDesktopOpensTheSettings() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        Workspace desktop = launcher.getWorkspace();
        long now = SystemClock.uptimeMillis();
        // Only DOWN is sent. With no UP, a second of idle time outlasts the long-press timeout and
        // the press counts as long.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                desktop.getWidth() / 2f, desktop.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
