/*
 * Exercises the app drawer through a live Launcher. The tests cover opening and closing it, the
 * tabs and what fills them, search, the letter filter, the fast scrollbar and the ways settings
 * screens change its look. start() installs apps, starts home and opens the drawer from the dock;
 * most checks then read titles off the RecyclerView of a tab page. Settings changes are made on
 * real settings screens and take effect only after reopen(), which pauses and resumes the Launcher
 * and opens the drawer again. Purchase state is static, so it is cleared after each test.
 */
package com.java.launcher.allapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.java.launcher.CellLayout;
import com.java.launcher.Device;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.ShortcutInfo;
import com.java.launcher.activity.AppsDrawerDimActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.activity.AppsDrawerPreferenceActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.activity.AppsDrawerTabsLayoutActivity;
import com.java.launcher.activity.BaseLayoutActivity;
import com.java.launcher.activity.CoreActivity;
import com.java.launcher.util.DeviceAppsUtils;
import com.java.launcher.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the drawer does, through the Launcher that holds it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Kept so the tests can pause, resume and send new intents to the home activity.
     */
    private ActivityController<? extends Activity> controller;
    private Launcher launcher;
    private AllAppsContainerView apps;

    /**
     * Each label becomes the package com.example.<label in lower case>. The apps must exist before
     * home starts so the first load lists them.
     */
    private void start(String... labels) throws Exception {
        for (String label : labels) {
            Device.installApp("com.example." + label.toLowerCase(), label);
        }
        controller = Device.startHome();
        launcher = (Launcher) controller.get();
        apps = launcher.getAppsView();
        openDrawer();
    }

    /** Taps the dock's all-apps button. */
    private void openDrawer() {
        CellLayout dock = launcher.getHotseat().getLayout();
        for (int i = 0; i < dock.getChildCount(); i++) {
            View v = dock.getChildAt(i);
            // The all-apps button is the dock item whose target is the Launcher's own component.
            // This cast requires every dock child to carry a ShortcutInfo tag.
            if (launcher.getComponentName().equals(((ShortcutInfo) v.getTag()).getTargetComponent())) {
                v.performClick();
            }
        }
        idle();
    }

    private static void idle() {
        // One second of looper time lets posted work and the open or close animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> titles(View list) {
        ArrayList<String> titles = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only TextView children are counted, so rows of other kinds are left out of the list.
            if (rv.getChildAt(i) instanceof TextView) {
                titles.add(((TextView) rv.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    private List<String> tab(int index) {
        // Each page of the view pager is a tab: index 0 is the main list and index 1 the second
        // tab.
        return titles(((AllAppsSmartTabContainerView) apps.getViewPager().getChildAt(index)).getContainerView());
    }

    private void click(int id) {
        apps.findViewById(id).performClick();
        idle();
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void theDockButtonOpensTheDrawerAndBackHomeOrATapOutsideClosesIt() throws Exception {
        start("Maps");
        assertTrue(launcher.isAppsViewVisible());
        launcher.onBackPressed();
        idle();
        assertFalse(launcher.isAppsViewVisible());

        openDrawer();
        // A new home intent, as pressing Home sends, must close an open drawer.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        assertFalse(launcher.isAppsViewVisible());

        openDrawer();
        long now = SystemClock.uptimeMillis();
        // A down and an up at x=1, y=300 on this large screen count as a tap outside the drawer,
        // and that tap is expected to close it.
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 300, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 300, 0));
        idle();
        assertFalse(launcher.isAppsViewVisible());
    }

    @Test
    public void eachTabListsItsVisibleAppsByTitleAndReloadsWhenSettingsChangeThem() throws Exception {
        start("Maps", "Camera", "Clock");
        // The titles come sorted as Camera, Clock, Maps, and the strip's second title reads "Top
        // apps".
        assertEquals(Arrays.asList("Camera", "Clock", "Maps"), tab(0));
        ViewGroup strip = apps.getSmartTab().getTabStrip();
        assertEquals("Top apps", ((TextView) strip.getChildAt(1)).getText().toString());

        // Both changes are written straight into the provider's table: visibility 1 must hide
        // Maps, and fk_tab 2 must move Camera to page index 1.
        update("Maps", "visibility", 1);
        update("Camera", "fk_tab", 2);
        // The flag makes the next resume reload the drawer, and it must be cleared once that
        // reload has run.
        SettingsActivity.RESET_ALL_APPS = true;
        controller.pause().resume();
        idle();
        assertFalse(SettingsActivity.RESET_ALL_APPS);
        assertEquals(Arrays.asList("Clock"), tab(0));
        assertEquals(Arrays.asList("Camera"), tab(1));
    }

    @Test
    public void anAppInstalledWhileTheDrawerIsOpenShowsInItsTabWithoutASearch() throws Exception {
        // Touch mode is switched on before the Launcher starts.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        start("Maps");
        Device.installApp("com.example.camera", "Camera");
        // The broadcast tells the Launcher a package has arrived. The drawer must stay on its tabs
        // with the search content hidden, and list the new app in its sorted place.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.camera")));
        idle();
        assertEquals(View.VISIBLE, apps.getAllAppsTabContainerView().getVisibility());
        assertEquals(View.INVISIBLE, apps.getContentView().getVisibility());
        assertEquals(Arrays.asList("Camera", "Maps"), tab(0));
    }

    @Test
    public void draggingTheFastScrollbarThumbScrollsTheTabUnlessItIsOff() throws Exception {
        String[] labels = new String[30];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "App" + i;
        }
        // Thirty apps make the list taller than its view, so there is room to scroll.
        start(labels);
        RecyclerView list = (RecyclerView) ((AllAppsSmartTabContainerView) apps.getViewPager().getChildAt(0))
                .getContainerView();
        // With the scrollbar off, a drag along the right edge must leave the offset at 0; with it
        // on, the same drag must move the offset above 0.
        LauncherAppState.getInstance().getInvariantDeviceProfile().setEnabledFastScrollbar(false);
        dragRightEdge(list);
        assertEquals(0, list.computeVerticalScrollOffset());
        LauncherAppState.getInstance().getInvariantDeviceProfile().setEnabledFastScrollbar(true);
        dragRightEdge(list);
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    /**
     * Presses one pixel in from the right edge, just under the top padding, and drags down to the
     * bottom of the list.
     */
    private static void dragRightEdge(View list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getPaddingTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, list.getHeight(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, list.getHeight(), 0));
        idle();
    }

    private static void update(String label, String column, int value) {
        // Walks every row of the hidden-apps table and updates each row whose label matches, so
        // any number of rows may change, including none. Column 0 of the row is the key that
        // updateAllAppTable takes.
        Cursor c = LauncherAppState.getLauncherProvider().loadHideApps();
        while (c.moveToNext()) {
            if (label.equals(c.getString(c.getColumnIndex("label")))) {
                ContentValues values = new ContentValues();
                values.put(column, value);
                LauncherAppState.getLauncherProvider().updateAllAppTable(c.getString(0), values);
            }
        }
        c.close();
    }

    @Test
    public void tappingAnAppStartsIt() throws Exception {
        start("Maps", "Camera");
        ((RecyclerView) ((AllAppsSmartTabContainerView) apps.getViewPager().getChildAt(0))
                .getContainerView()).getChildAt(1).performClick();
        // In the sorted order of Maps and Camera, Maps is child 1, so the tap must start the Main
        // activity that installApp gave it.
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void topAndLatestAppsFillTheSecondTabAndTheSearchLandingList() throws Exception {
        // Child 2 of page 0 is Maps, which is tapped below. After top apps are reloaded, Maps must
        // head the second tab, which holds three entries.
        start("Maps", "Camera", "Clock");
        ((RecyclerView) ((AllAppsSmartTabContainerView) apps.getViewPager().getChildAt(0))
                .getContainerView()).getChildAt(2).performClick();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setLatestAppsEnabled(true);
        launcher.loadTopApps();
        idle();
        List<String> top = tab(1);
        assertEquals("Maps", top.get(0));
        assertEquals(3, top.size());

        // Focusing the empty search field shows the search content, whose landing list must also
        // start with Maps.
        apps.getSearchBarContainerView().getSearchBarEditView().requestFocus();
        idle();
        assertEquals(View.VISIBLE, apps.getContentView().getVisibility());
        assertEquals("Maps", titles(apps.getAppsRecyclerView()).get(0));
    }

    @Test
    public void typingInTheDrawerSearchesAndClosingTheSearchReturnsToTheTabs() throws Exception {
        start("Maps", "Camera", "Clock");
        // A letter key sent to the drawer starts a search, and C matches Camera and Clock.
        apps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        idle();
        assertEquals(View.VISIBLE, apps.getContentView().getVisibility());
        assertEquals(Arrays.asList("Camera", "Clock"), titles(apps.getAppsRecyclerView()));

        apps.getSearchBarContainerView().getSearchBarEditView().setText("zz");
        idle();
        // A query that matches nothing shows a single row carrying this message.
        assertEquals(Arrays.asList("No apps found for \"zz\""), titles(apps.getAppsRecyclerView()));

        // The search button ends the search, brings the tabs back and clears the text.
        click(R.id.search_button);
        assertEquals(View.VISIBLE, apps.getAllAppsTabContainerView().getVisibility());
        assertEquals(View.INVISIBLE, apps.getContentView().getVisibility());
        assertEquals("", apps.getSearchBarContainerView().getSearchBarEditView().getText().toString());

        // The more button opens a panel, and the settings button in that panel starts
        // SettingsActivity.
        click(R.id.more_button);
        assertEquals(View.VISIBLE, apps.getSearchBarContainerView().getMoreOptionContainer().getVisibility());
        click(R.id.setting_button);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkedLettersNarrowTheTabsUntilTheFilterCloses() throws Exception {
        start("Maps", "Camera", "Clock");
        click(R.id.filter_button);
        RecyclerView chips = (RecyclerView) apps.findViewById(R.id.filter_list_view);
        // There is one chip per first letter of the listed titles, here C and M.
        assertEquals(Arrays.asList("C", "M"), titlesOfChips(chips));
        // Checking M narrows page 0 to Maps; the filter's back button then restores the full list.
        chips.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("Maps"), tab(0));

        click(R.id.filter_back_button);
        assertEquals(Arrays.asList("Camera", "Clock", "Maps"), tab(0));
    }

    private static List<String> titlesOfChips(RecyclerView chips) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((TextView) chips.getChildAt(i).findViewById(R.id.chk_text_filter)).getText().toString());
        }
        return names;
    }

    @After
    public void noPurchase() {
        // Otherwise the static purchase and licence state would carry into the next test.
        IabHelper.recordPurchaseForTest(null);
        CoreActivity.isLicense = false;
    }

    /** Starts a settings screen over the Launcher; returns its fragment. */
    private Fragment screen(Class<?> screen) throws Exception {
        // Returns the fragment in R.id.container, which the caller casts to the screen's own
        // fragment type.
        FragmentActivity activity = (FragmentActivity) Device.start(new Intent(launcher, screen)).get();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Back from the settings; the drawer is closed and opened again from the dock. */
    private void reopen() {
        // Pausing and resuming stands for returning from the settings. Back then closes the
        // drawer, so openDrawer builds it again with the new settings.
        controller.pause().resume();
        launcher.onBackPressed();
        idle();
        openDrawer();
    }

    private RecyclerView list() {
        return (RecyclerView) ((AllAppsSmartTabContainerView) apps.getViewPager().getChildAt(0)).getContainerView();
    }

    @Test
    public void theListAnimationPlaysOnTheIconsAsTheDrawerOpens() throws Exception {
        start("Maps");
        // No layout animation is set until a list animation is chosen; choosing ALPHA_IN must then
        // give an alpha animation.
        assertNull(list().getLayoutAnimation());
        ((AppsDrawerPreferenceActivity.AppsDrawerFragment) screen(AppsDrawerPreferenceActivity.class))
                .onPositive(DeviceAppsUtils.ALPHA_IN);
        reopen();
        assertTrue(list().getLayoutAnimation().getAnimation() instanceof AlphaAnimation);
    }

    @Test
    public void theGradientStaysBehindTheListAfterEveryTransition() throws Exception {
        // The purchase is recorded and the settings list started so the licence is on before the
        // gradient switch is used.
        IabHelper.recordPurchaseForTest("fx_launcher");
        start("Maps");
        screen(SettingsActivity.class);
        ((AppsDrawerIconLayoutActivity.AppsDrawerIconLayoutFragment) screen(AppsDrawerIconLayoutActivity.class))
                .bgGradientSwitch.setChecked(true);
        // Every transition id in the array is tried in turn. After each reopen, the reveal view
        // behind the list must be shown at full alpha.
        for (int transition : launcher.getResources().getIntArray(R.array.item_transition_lol_id)) {
            LauncherAppState.getInstance().getInvariantDeviceProfile().setAllAppsTransition(transition);
            reopen();
            assertTrue(apps.getRevealView().isShown());
            assertEquals(1f, apps.getRevealView().getAlpha(), 0f);
        }
    }

    @Test
    public void theLineHeaderShowsUnderTheSearchBarWhenOn() throws Exception {
        start("Maps");
        assertFalse(apps.findViewById(R.id.line_header).isShown());
        ((AppsDrawerSearchLayoutActivity.AppsDrawerSearchLayoutFragment) screen(AppsDrawerSearchLayoutActivity.class))
                .lineHeaderSwitch.setChecked(true);
        reopen();
        assertTrue(apps.findViewById(R.id.line_header).isShown());
    }

    @Test
    public void theDimColourOrGradientLiesAroundTheOpenDrawer() throws Exception {
        start("Maps");
        AppsDrawerDimActivity.AppsDrawerDimFragment settings =
                (AppsDrawerDimActivity.AppsDrawerDimFragment) screen(AppsDrawerDimActivity.class);
        // The same dim fragment makes both changes, and each one takes effect only after reopen. A
        // plain colour gives a ColorDrawable with that exact value, alpha included; clicking the
        // gradient switch then turns the background into a LayerDrawable.
        settings.btnDockBackgroundPicker.performClick();
        ((BaseLayoutActivity) settings.getActivity()).onColorSelection(null, 0x80102030);
        reopen();
        assertEquals(0x80102030, ((ColorDrawable) apps.getBackground()).getColor());
        settings.getView().findViewById(R.id.gradient_bg_switch).performClick();
        reopen();
        assertTrue(apps.getBackground() instanceof LayerDrawable);
    }

    @Test
    public void theRoundedTabIndicatorStandsBehindTheActiveTitle() throws Exception {
        // Tab mode 1 is picked below through the spinner's listener, as a user's pick would be.
        start("Maps");
        ((AppsDrawerTabsLayoutActivity.AppsDrawerTabsLayoutFragment) screen(AppsDrawerTabsLayoutActivity.class))
                .spinnerTabsMode.getOnItemSelectedListener().onItemSelected(null, null, 1, 1);
        reopen();
        ViewGroup strip = apps.getSmartTab().getTabStrip();
        final RectF[] indicator = new RectF[1];
        // A Canvas that records the rectangle of each rounded rectangle it is asked to draw; the
        // last one drawn is kept as the indicator.
        strip.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                indicator[0] = new RectF(rect);
            }
        });
        // The indicator must be taller than the first title's text and centred on half the strip's
        // height, within 1 px.
        assertTrue(indicator[0].height() > ((TextView) strip.getChildAt(0)).getTextSize());
        assertEquals(strip.getHeight() / 2f, indicator[0].centerY(), 1f);
    }
}
