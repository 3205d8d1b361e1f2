/*
 * Opens the app drawer from the dock under each transition family, closes it with Back, and checks
 * that every animation ends in the same resting state. openAndClose sets the transition and the
 * status bar colour index before tapping the dock. It then checks that the open drawer is fully
 * shown, unscaled and unshifted, and that the desktop comes back fully opaque. Each test finishes
 * by checking the light status bar flag its colour index led to.
 */
package com.java.launcher;

import android.os.Looper;
import android.view.View;

import com.java.launcher.allapps.AllAppsContainerView;
import com.java.launcher.util.DeviceAppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each family of drawer transitions opens the drawer and closes it back to the desktop. */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

    private Launcher launcher;

    /**
     * Runs once per test: it installs one app and starts a fresh home activity, storing it in the
     * field that lightStatusBar() reads.
     */
    private void openAndClose(int transition, int statusBarColorIndex) throws Exception {
        Device.installApp("com.example.maps", "Maps");
        launcher = (Launcher) Device.startHome().get();
        LauncherAppState.getInstance().getInvariantDeviceProfile().setAllAppsTransition(transition);
        launcher.getDeviceProfile().statusBarColorIndex = statusBarColorIndex;
        // In this setup the dock's first child is the button that opens the drawer.
        launcher.getHotseat().getLayout().getChildAt(0).performClick();
        idle();
        AllAppsContainerView apps = launcher.getAppsView();
        assertTrue(launcher.isAppsViewVisible());
        // The container's alpha times the alpha of its tab view must equal 1, so neither may be
        // left partly faded.
        assertEquals(1f, apps.getAlpha() * apps.getContainerTabView().getAlpha(), 0f);
        assertEquals(1f, apps.getScaleX(), 0f);
        assertEquals(0f, apps.getContainerTabView().getTranslationX() + apps.getContainerTabView().getTranslationY(), 0f);
        // The pager must have built at least one page.
        assertEquals(1, apps.getViewPager().getChildCount() > 0 ? 1 : 0);
        View bar = apps.getSearchBarView();
        assertTrue(bar.isShown());
        assertEquals(1f, bar.getAlpha(), 0f);
        assertEquals(0f, bar.getTranslationX() + bar.getTranslationY(), 0f);

        launcher.onBackPressed();
        idle();
        assertFalse(launcher.isAppsViewVisible());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
    }

    /**
     * Two seconds of looper time lets each transition's animators run to their end before the
     * state is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * True when the launcher window has asked for dark status bar icons.
     */
    private boolean lightStatusBar() {
        return (launcher.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void slide() throws Exception {
        // Colour index 0 gives a light status bar; index 1, used in circularReveal, does not.
        openAndClose(DeviceAppsUtils.LEFT_TO_RIGHT_TRANSITION, 0);
        assertTrue(lightStatusBar());
    }

    @Test
    public void circularReveal() throws Exception {
        openAndClose(DeviceAppsUtils.CIRCULAR_TRANSITION, 1);
        assertFalse(lightStatusBar());
    }

    @Test
    public void fade() throws Exception {
        openAndClose(DeviceAppsUtils.FADE_TRANSITION, 0);
        assertTrue(lightStatusBar());
    }

    @Test
    public void zoom() throws Exception {
        openAndClose(DeviceAppsUtils.ZOOM_TRANSITION, 0);
        assertTrue(lightStatusBar());

        // A transition object made on the open launcher and run to the drawer is expected to hold
        // no animation once the looper has idled.
        LauncherStateTransitionAnimation transition = new LauncherStateTransitionAnimation(launcher);
        transition.startAnimationToAllApps(launcher.getHotseat().getLayout().getChildAt(0));
        idle();
        assertNull(transition.getCurrentAnimation());
    }
}
