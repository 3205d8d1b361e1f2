/*
 * Drives the settings screens built on preference lists from a row tap to the stored value. tap
 * starts a screen, recreates it once and calls a row's click listener, returning the
 * MaterialDialog that opened. press clicks a dialog button and drains the main looper, and
 * pickColour answers for the colour chooser. Tests then read the device preference file and the
 * live profile or launcher to see that each choice was stored and applied, including the static
 * reload flags. The screen field holds the fragment of the most recent tap, which pickColour and
 * later lookups use.
 */
package com.java.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.activity.AppsDrawerPreferenceActivity;
import com.java.launcher.activity.BackupPreferenceActivity;
import com.java.launcher.activity.DesktopFolderIconLayoutPreferenceActivity;
import com.java.launcher.activity.DesktopPreferenceActivity;
import com.java.launcher.activity.DockPreferenceActivity;
import com.java.launcher.preference.DevicePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens built on preference lists, each through its own dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {

    private Launcher launcher;
    private PreferenceFragmentCompat screen;

    /**
     * Clears the static reload flags so each test sees only what its own actions raise.
     */
    @Before
    public void startHome() throws Exception {
        launcher = (Launcher) Device.startHome().get();
        SettingsActivity.RELOAD_WORKSPACE = SettingsActivity.RELOAD_ALL_APPS = false;
        Launcher.RESET_MAIN_LAYOUT = false;
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                DevicePreferenceUtils.DEVICE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Starts a screen, turns it once as a rotation does, and taps its row with the key; returns the dialog it opened. */
    private MaterialDialog tap(Class<?> screenClass, String key) throws Exception {
        // The fragment is found on the recreated activity, and idling first lets the fragment
        // transaction finish so that findFragmentById returns it.
        FragmentActivity activity = (FragmentActivity) Device.start(new Intent(launcher, screenClass)).recreate().get();
        shadowOf(getMainLooper()).idle();
        screen = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        Preference row = screen.findPreference(key);
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the screen's first colour button and answers as the colour dialog does. */
    private void pickColour(int colour) {
        // The list has no window to size it, so it is measured and laid out in a tall 1080 by 6000
        // box, which binds the colour button's row so that findViewById can reach it.
        RecyclerView rows = screen.getListView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 6000);
        // The click opens the chooser, and its callback is then called on the activity with the
        // colour, as a choice in that dialog would.
        rows.findViewById(R.id.btn_color_picker).performClick();
        ((ColorChooserDialog.ColorCallback) screen.getActivity()).onColorSelection(null, colour);
    }

    private static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        // Idling runs whatever the button click posted before the asserts read the preferences.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void desktopGridAndDockCountAreAppliedFromTheirPickers() throws Exception {
        MaterialDialog grid = tap(DesktopPreferenceActivity.class, "desktopColsRowsNumber");
        ((NumberPicker) grid.getCustomView().findViewById(R.id.columnNumberPicker)).setValue(4);
        ((NumberPicker) grid.getCustomView().findViewById(R.id.rowNumberPicker)).setValue(5);
        press(grid, DialogAction.POSITIVE);
        // The stored counts are expected to be one above the picker values: 4 gives 5 columns and
        // 5 gives 6 rows.
        assertEquals(5, prefs().getInt("numColumns", 0));
        assertEquals(6, prefs().getInt("numRows", 0));
        // The live profile takes the new column count at once, and RELOAD_WORKSPACE is raised for
        // the launcher.
        assertEquals(5, LauncherAppState.getInstance().getInvariantDeviceProfile().numColumns);
        assertTrue(SettingsActivity.RELOAD_WORKSPACE);
        grid.dismiss();
        SwitchPreferenceCompat scrolling = (SwitchPreferenceCompat) screen.findPreference("isScrollingWallpaper");
        // The wallpaper-scrolling switch starts checked, and one click must turn the running
        // profile's flag off.
        assertTrue(scrolling.isChecked());
        scrolling.performClick();
        assertFalse(launcher.getDeviceProfile().isScrollingWallpaper);

        pickColour(0xff00ff00);
        assertEquals(0xff00ff00, prefs().getInt("desktopIndicatorColor", 0));

        MaterialDialog dock = tap(DockPreferenceActivity.class, "hotseatIconNumber");
        // With no padding saved, the padding row's summary is expected to read "None".
        assertEquals("None", screen.findPreference("hotseatPaddingWidth").getSummary());
        ((NumberPicker) dock.getCustomView().findViewById(R.id.dockNumberPicker)).setValue(3);
        press(dock, DialogAction.POSITIVE);
        // Choosing 3 in the dock picker is expected to store 5, and the running dock then shows 5
        // columns.
        assertEquals(5, prefs().getInt("hotseatIconNumber", 0));
        assertEquals(5, launcher.getHotseat().getLayout().getCountX());
    }

    @Test
    public void drawerColumnsAreAppliedFromTheirPicker() throws Exception {
        MaterialDialog columns = tap(AppsDrawerPreferenceActivity.class, "allAppsNumCols");
        ((NumberPicker) columns.getCustomView().findViewById(R.id.dockNumberPicker)).setValue(2);
        press(columns, DialogAction.POSITIVE);
        // The drawer picker also stores one above its value, 2 giving 3, and raises
        // RELOAD_ALL_APPS.
        assertEquals(3, prefs().getInt("allAppsNumCols", 0));
        assertTrue(SettingsActivity.RELOAD_ALL_APPS);

        pickColour(0xff0000ff);
        assertEquals(0xff0000ff, prefs().getInt("fastScrollbarInactiveColor", 0));
    }

    @Test
    public void folderBackgroundIsChosenFromItsList() throws Exception {
        MaterialDialog dialog = tap(DesktopFolderIconLayoutPreferenceActivity.class, "folderBackground");
        ListView list = (ListView) dialog.getCustomView().findViewById(R.id.single_choice_list_view);
        // Picking list position 2 stores 2 as it is and raises RELOAD_WORKSPACE.
        list.performItemClick(null, 2, 2);
        assertEquals(2, prefs().getInt("folderBackground", -1));
        assertTrue(SettingsActivity.RELOAD_WORKSPACE);
    }

    @Test
    public void backupWritesAFileAndRestoreReadsItBack() throws Exception {
        // Runs AsyncTask work inline, so backup and restore finish inside press.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Seeds an int, a float and a long, so the restore can be checked for each type.
        prefs().edit().putInt("numColumns", 6).putFloat("scale", 1f).putLong("since", 0L).commit();
        MaterialDialog backup = tap(BackupPreferenceActivity.class, "backup_app");
        BackupPreferenceActivity.BackupFragment fragment = (BackupPreferenceActivity.BackupFragment) screen;
        // Points the backup at the cache directory, then closes the dialog opened by the tap and
        // opens the save dialog directly with the name "saved".
        fragment.setFilePath(dir.getAbsolutePath());
        backup.dismiss();
        fragment.showBackupDialog("saved");
        press((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        // The file name is the given name followed by the .javalbackup extension.
        assertTrue(new File(dir, "saved.javalbackup").isFile());

        // Changes a value after the backup, so the restore has something to undo.
        prefs().edit().putInt("numColumns", 3).commit();
        fragment.showRestoreDialog("saved.javalbackup");
        press((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        assertEquals(6, prefs().getInt("numColumns", 0));
        assertEquals(1f, prefs().getFloat("scale", 0f), 0f);
        assertEquals(0L, prefs().getLong("since", -1L));
        // Restoring is expected to raise RESET_MAIN_LAYOUT, which setUp cleared.
        assertTrue(Launcher.RESET_MAIN_LAYOUT);
    }
}
