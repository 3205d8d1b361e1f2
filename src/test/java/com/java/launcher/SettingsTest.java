/*
 * Checks the settings screens end to end against the stored preferences. The list opens each
 * screen, colour pickers and switches write keys to the device preference file, and billing
 * decides the premium licence. The helpers start a screen over the Launcher and idle the main
 * looper, so posted work has run before any assertion. Some screens are started through a
 * recreate, as a rotation does, so the checks also cover state rebuilt after it. Static state
 * outlives a single test, so it is reset in setup and teardown: the reload flags, the recorded
 * purchase and CoreActivity.isLicense.
 */
package com.java.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.activity.AppsDrawerDimActivity;
import com.java.launcher.activity.AppsDrawerIconLayoutActivity;
import com.java.launcher.activity.AppsDrawerScrollingEffectActivity;
import com.java.launcher.activity.AppsDrawerSearchLayoutActivity;
import com.java.launcher.activity.AppsDrawerTabsLayoutActivity;
import com.java.launcher.activity.BaseLayoutActivity;
import com.java.launcher.activity.BaseLayoutFragment;
import com.java.launcher.activity.CoreActivity;
import com.java.launcher.activity.DesktopIconLayoutPreferenceActivity;
import com.java.launcher.activity.DockIconLayoutActivity;
import com.java.launcher.activity.FolderIconLayoutViewActivity;
import com.java.launcher.fragment.DisableFragment;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Launcher launcher;

    @Before
    public void startHome() throws Exception {
        Device.installApp("com.example.mail", "Mail");
        launcher = (Launcher) Device.startHome().get();
        // The reload flags are static; clearing them here stops a value left by another test from
        // passing a check on them.
        SettingsActivity.RELOAD_WORKSPACE = SettingsActivity.RELOAD_ALL_APPS = false;
    }

    @After
    public void noPurchase() {
        // A recorded purchase and the static licence would otherwise carry into the next test,
        // which expects to start without premium.
        IabHelper.recordPurchaseForTest(null);
        CoreActivity.isLicense = false;
    }

    /**
     * This is the file the settings screens write to, named by DevicePreferenceUtils; the tests
     * read keys from it to check what a choice saved.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                DevicePreferenceUtils.DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private Activity start(Class<?> screen) throws Exception {
        Activity activity = Device.start(new Intent(launcher, screen)).get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Starts a screen and turns it once, as a rotation does. */
    private Activity startRotated(Class<?> screen) throws Exception {
        // recreate() tears the activity down and builds it again before get() hands it back, so
        // the instance returned is the rebuilt one.
        Activity activity = Device.start(new Intent(launcher, screen)).recreate().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The preference list is the one held by the PreferenceFragmentCompat placed in
     * R.id.container.
     */
    private PreferenceScreen settingsList(SettingsActivity settings) {
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.container)).getPreferenceScreen();
    }

    @Test
    public void settingsListsEveryScreenAndATapOpensIt() throws Exception {
        SettingsActivity settings = (SettingsActivity) start(SettingsActivity.class);
        PreferenceScreen screen = settingsList(settings);
        RecyclerView list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.container)).getListView();
        // A RecyclerView has no child views until it is measured and laid out. The 4000 px height
        // leaves room for every row, so getChildAt(i) below finds each one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The loop starts at 1, so the entry at position 0 is not tapped. Each tapped row view is
        // matched to the preference of the same index, which holds only while every row is laid
        // out in order.
        for (int i = 1; i < screen.getPreferenceCount(); i++) {
            list.getChildAt(i).performClick();
            // The tap asks for an activity, and startNext brings it up so its class can be
            // compared with the component of that preference's intent.
            Activity next = Device.startNext(settings).get();
            assertEquals(screen.getPreference(i).getIntent().getComponent().getClassName(),
                    next.getClass().getName());
        }
    }

    /** Taps a turned layout screen's colour button and answers as the colour dialog does. */
    private BaseLayoutFragment pickTextColour(Class<?> screen, int colour) throws Exception {
        BaseLayoutActivity activity = (BaseLayoutActivity) startRotated(screen);
        BaseLayoutFragment fragment = (BaseLayoutFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.btnTextColorColorPicker.performClick();
        // The dialog is found by its primary tag and handed to the activity's callback together
        // with the chosen colour, as a real pick would do.
        activity.onColorSelection(
                ColorChooserDialog.findVisible(activity, ColorChooserDialog.TAG_PRIMARY), colour);
        return fragment;
    }

    @Test
    public void iconLayoutScreensSaveTheTextColourAndShowItInThePreview() throws Exception {
        DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment desktop =
                (DesktopIconLayoutPreferenceActivity.DesktopIconLayoutFragment)
                pickTextColour(DesktopIconLayoutPreferenceActivity.class, 0xff112233);
        // Each layout screen writes its text colour under its own key. The screens checked below,
        // in order, are desktop, folder, dock, drawer icons, drawer search and drawer tabs.
        assertEquals(0xff112233, prefs().getInt("desktopIconTextColor", 0));
        // The first child of the first preview cell is the sample label, and it must show the new
        // colour at once.
        TextView sample = (TextView) ((ViewGroup) desktop.dockIconPreview.getChildAt(0)).getChildAt(0);
        assertEquals(0xff112233, sample.getCurrentTextColor());
        assertFalse(desktop.iconSizeSeekBar.isEnabled());
        // A desktop colour raises the workspace reload flag; the drawer icon colour further down
        // raises the all-apps flag instead.
        assertTrue(SettingsActivity.RELOAD_WORKSPACE);

        pickTextColour(FolderIconLayoutViewActivity.class, 0xff223344);
        assertEquals(0xff223344, prefs().getInt("folderIconTextColor", 0));
        pickTextColour(DockIconLayoutActivity.class, 0xff334455);
        assertEquals(0xff334455, prefs().getInt("hotseatTextColor", 0));
        pickTextColour(AppsDrawerIconLayoutActivity.class, 0xff445566);
        assertEquals(0xff445566, prefs().getInt("allAppsIconTextColor", 0));
        assertTrue(SettingsActivity.RELOAD_ALL_APPS);
        pickTextColour(AppsDrawerSearchLayoutActivity.class, 0xff556677);
        assertEquals(0xff556677, prefs().getInt("allAppsSearchTextColor", 0));
        pickTextColour(AppsDrawerTabsLayoutActivity.class, 0xff667788);
        assertEquals(0xff667788, prefs().getInt("allAppsTabsTextColor", 0));
    }

    @Test
    public void drawerSearchSwitchesOffAndThePageEffectIsChosenFromItsList() throws Exception {
        // Turning the action bar switch off must do two things: save the key as false and swap the
        // screen's content for a DisableFragment.
        Activity search = start(AppsDrawerSearchLayoutActivity.class);
        ((CompoundButton) search.getWindow().getDecorView().findViewById(R.id.action_bar_switch))
                .setChecked(false);
        shadowOf(getMainLooper()).idle();
        assertFalse(prefs().getBoolean("isAllAppsSearchEnabled", true));
        assertTrue(((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof DisableFragment);

        Activity effect = start(AppsDrawerScrollingEffectActivity.class);
        effect.findViewById(R.id.full_screen_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The dialog's ListView needs a layout pass before getChildAt(1) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The picked position is stored as it is, so choosing position 1 saves the effect 1.
        dialog.onItemClick(list, list.getChildAt(1), 1, 1);
        assertEquals(1, prefs().getInt("allAppsTransformEffect", 0));
        assertTrue(SettingsActivity.RELOAD_ALL_APPS);
    }

    @Test
    public void dockScreenHidesLabelsAndWithPremiumPutsABlurBehindTheDock() throws Exception {
        // The purchase is recorded and the settings list started first, as in the licence test,
        // where that start is what turns the licence on.
        IabHelper.recordPurchaseForTest("fx_launcher");
        start(SettingsActivity.class);
        DockIconLayoutActivity dock = (DockIconLayoutActivity) start(DockIconLayoutActivity.class);
        DockIconLayoutActivity.DockIconLayoutFragment fragment = (DockIconLayoutActivity.DockIconLayoutFragment)
                dock.getSupportFragmentManager().findFragmentById(R.id.container);
        // Flipping the switch from whatever state it was stored in keeps the check valid for
        // either default; the saved key must equal the new switch state.
        fragment.showLabelSwitch.setChecked(!fragment.showLabelSwitch.isChecked());
        assertEquals(fragment.showLabelSwitch.isChecked(), prefs().getBoolean("isHotseatShowLabel", true));
        // With the licence on, the shadow switch is expected to be enabled.
        assertTrue(fragment.shadowIconBgSwitch.isEnabled());
        fragment.shadowIconBgSwitch.setChecked(true);
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("isHotseatIconShadowBg", false));
        // After the looper runs, the dock must carry a bitmap background, the blur named by the
        // test.
        assertTrue(launcher.getHotseat().getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void dimScreenSavesItsColourAndGradientSwitch() throws Exception {
        AppsDrawerDimActivity.AppsDrawerDimFragment fragment = (AppsDrawerDimActivity.AppsDrawerDimFragment)
                ((BaseLayoutActivity) startRotated(AppsDrawerDimActivity.class)).getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // No dialog is passed to onColorSelection here; the colour alone must be saved, alpha 0x80
        // included. Turning the gradient switch on then saves its own key and enables the first
        // gradient colour button.
        fragment.btnDockBackgroundPicker.performClick();
        ((BaseLayoutActivity) fragment.getActivity()).onColorSelection(null, 0x80102030);
        assertEquals(0x80102030, prefs().getInt("allAppsDimNormalBgColor", 0));
        ((CompoundButton) fragment.getView().findViewById(R.id.gradient_bg_switch)).setChecked(true);
        assertTrue(prefs().getBoolean("isAllAppsDimGradient", false));
        assertTrue(fragment.btnGradientColorPicker1.isEnabled());
    }

    @Test
    public void licenceComesOnlyFromABillingPurchase() throws Exception {
        SettingsActivity settings = (SettingsActivity) start(SettingsActivity.class);
        // A fresh run starts with no licence. Calling showPurchase without a recorded purchase
        // must leave the licence off and keep the get_premium row visible.
        assertFalse(CoreActivity.isLicense);
        settings.showPurchase();
        shadowOf(getMainLooper()).idle();
        assertFalse(CoreActivity.isLicense);
        assertTrue(settingsList(settings).findPreference("get_premium").isVisible());

        // Only after a purchase is recorded does a new start of the settings list turn the licence
        // on and hide the get_premium row.
        IabHelper.recordPurchaseForTest("fx_launcher");
        settings = (SettingsActivity) start(SettingsActivity.class);
        assertTrue(CoreActivity.isLicense);
        assertFalse(settingsList(settings).findPreference("get_premium").isVisible());
    }
}
