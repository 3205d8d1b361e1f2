package com.java.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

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
        ComponentName mail = Device.installApp("com.example.mail", "Mail");
        ComponentName maps = Device.installApp("com.example.maps", "Maps");
        Launcher launcher = (Launcher) Device.startHome().get();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        Cursor apps = provider.loadHideApps();
        assertEquals(2, apps.getCount());
        apps.moveToFirst();
        assertEquals("Mail", apps.getString(apps.getColumnIndex("label")));
        apps.close();

        long screen = provider.loadWorkspaceScreens().get(0);
        provider.addFavorite(favorite(mail, ItemInfo.CONTAINER_DESKTOP, screen, 1, 2));
        provider.addFavorite(favorite(maps, ItemInfo.CONTAINER_HOTSEAT, 0, 0, 0));
        LauncherAppState.getInstance().getModel().forceReload();

        CellLayout page = launcher.getWorkspace().getWorkspaceCellLayouts().get(0);
        TextView icon = (TextView) page.getChildAt(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals("Mail", icon.getText().toString());
        assertEquals(1, lp.cellX);
        assertEquals(2, lp.cellY);
        icon.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        CellLayout dock = launcher.getHotseat().getLayout();
        assertEquals(2, dock.getChildCount());
        assertEquals("Apps", ((TextView) dock.getChildAt(0)).getText().toString());
        assertEquals("Maps", ((TextView) dock.getChildAt(1)).getText().toString());
    }

    @Test
    public void aLongPressOnAnEmptyPartOfTheDesktopOpensTheSettings() throws Exception {
        Launcher launcher = (Launcher) Device.startHome().get();
        Workspace desktop = launcher.getWorkspace();
        long now = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                desktop.getWidth() / 2f, desktop.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
