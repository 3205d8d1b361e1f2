/*
 * Robolectric tests that drive the app-related settings screens through their real activities and
 * dialogs and then check the launcher's database. setUp installs the Mail and Maps apps, starts
 * the home screen and marks the licence as bought; tearDown clears that record and the static
 * reset flags, because statics survive from one test to the next. The helpers open an activity,
 * click a preference row, lay out a list and click a view in one of its rows, and confirm the
 * latest dialog. Each helper advances the main looper so posted work finishes before the
 * assertions.
 */
package com.java.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.java.launcher.activity.AppsDrawerManagementPreferenceActivity;
import com.java.launcher.activity.AppsIconPreferenceActivity;
import com.java.launcher.activity.BackupPreferenceActivity;
import com.java.launcher.activity.CoreActivity;
import com.java.launcher.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens about apps: tab groups, hidden apps, icon edits, backup. */
@RunWith(RobolectricTestRunner.class)
public class AppsSettingsTest {

    private ComponentName mail;
    private LauncherProvider provider;

    @Before
    public void setUp() throws Exception {
        // Background parts of AsyncTasks run on a real separate thread that is joined at once, so
        // the task finishes before the test continues.
        ShadowPausedAsyncTask.overrideExecutor(AppsSettingsTest::runOnOtherThread);
        mail = Device.installApp("com.example.mail", "Mail");
        Device.installApp("com.example.maps", "Maps");
        Device.startHome();
        provider = LauncherAppState.getLauncherProvider();
        // Both the recorded purchase and the static flag are set, because licensed screens check
        // them. The unlicensed test clears both.
        IabHelper.recordPurchaseForTest("fx_launcher");
        CoreActivity.isLicense = true;
    }

    @After
    public void tearDown() {
        IabHelper.recordPurchaseForTest(null);
        CoreActivity.isLicense = false;
        SettingsActivity.RESET_ALL_APPS = false;
        Launcher.RESET_MAIN_LAYOUT = false;
    }

    /** Runs a task's background part on a thread of its own, as the device does, and waits. */
    private static void runOnOtherThread(Runnable task) {
        // Joining makes the call synchronous. An interrupt fails the test instead of letting it
        // continue half-done.
        Thread thread = new Thread(task);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewTabGroupTakesThePickedApp() throws Exception {
        Activity management = open(AppsDrawerManagementPreferenceActivity.class);
        // Adding the group is checked twice: the provider's first active tab has the title "Work",
        // and the drawer is flagged to reload.
        clickPreference(management, "tab_group");
        Activity tabs = Device.startNext(management).get();
        tabs.findViewById(R.id.fabAdd).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_tab_group)).setText("Work");
        clickDone();
        int tab = provider.loadActiveTabs().get(0).getId();
        assertEquals("Work", provider.loadActiveTabs().get(0).getTitle());
        assertTrue(SettingsActivity.RESET_ALL_APPS);

        clickRow(tabs, R.id.recyclerView, 0, R.id.btn_item);
        Activity picker = Device.startNext(tabs).get();
        // The first row of the app picker is expected to be Mail, and checking it links Mail's row
        // to the new tab's id.
        clickRow(picker, R.id.recycler_view, 0, R.id.chkSelected);
        assertEquals(Integer.toString(tab), mailColumn("fk_tab"));
    }

    @Test
    public void aHiddenAppIsMarkedInvisible() throws Exception {
        Activity management = open(AppsDrawerManagementPreferenceActivity.class);
        clickPreference(management, "hide_app");
        Activity hide = Device.startNext(management).get();
        clickRow(hide, R.id.recycler_view, 0, R.id.chkSelected);
        // Hiding Mail stores "1" in its visibility column.
        assertEquals("1", mailColumn("visibility"));
        assertTrue(SettingsActivity.RESET_ALL_APPS);
    }

    @Test
    public void unlicensedTheTabGroupsRowOpensNothing() throws Exception {
        IabHelper.recordPurchaseForTest(null);
        CoreActivity.isLicense = false;
        Activity management = open(AppsDrawerManagementPreferenceActivity.class);
        clickPreference(management, "tab_group");
        // With no licence, tapping the row starts no activity.
        assertNull(shadowOf(management).getNextStartedActivity());
    }

    @Test
    public void anEditedLabelAndIconReachAllApps() throws Exception {
        // With the label cleared, the picked icon is still saved, under the app's current name.
        ContentValues noIcon = new ContentValues();
        // Mail's stored icon is cleared first, so the next step shows that an empty label still
        // saves the picked icon and keeps the label "Mail".
        noIcon.putNull("icon");
        LauncherAppState.getInstance().getIconCache().update(noIcon, mail.flattenToString(), "0");
        editMail("");
        assertNotNull(LauncherAppState.getInstance().getIconCache().loadDefaultIcon(mail));
        assertEquals("Mail", mailColumn("label"));

        Activity edit = editMail("Post");
        // A non-empty label is saved, and the editor finishes itself.
        assertTrue(edit.isFinishing());
        assertEquals("Post", mailColumn("label"));
    }

    /** Opens Mail's icon editor from the icon list, types the label, picks the icon, taps done. */
    private Activity editMail(String label) throws Exception {
        Activity list = open(AppsIconPreferenceActivity.class);
        // Row 1 of the icon list and row 1 of the icon choices are used here.
        clickRow(list, R.id.recycler_view, 1, R.id.btn_item);
        Activity edit = Device.startNext(list).get();
        ((EditText) edit.findViewById(R.id.edit_icon_view)).setText(label);
        clickRow(edit, R.id.recycler_view, 1, R.id.img_icon);
        edit.findViewById(R.id.btn_done).performClick();
        idle();
        return edit;
    }

    @Test
    public void aBackupRestoresTheTabGroupsAndTheDock() throws Exception {
        backupAndRestore(json -> json);
        // After the restore there are two tab groups and one dock favourite, and the main layout
        // is flagged to reload.
        assertEquals(2, provider.getMaxTabIndex());
        assertEquals(1, provider.loadFavoriteBackup().length());
        assertTrue(Launcher.RESET_MAIN_LAYOUT);
    }

    @Test
    public void aDamagedIconDoesNotStopTheRestore() throws Exception {
        // Every icon value in the backup is replaced with the string "A", but the favourite is
        // still restored.
        backupAndRestore(json -> json.replaceAll("\"icon\":\"[^\"]*\"", "\"icon\":\"A\""));
        assertEquals(1, provider.loadFavoriteBackup().length());
    }

    /**
     * Backs up from the screen turned once as a rotation does, empties the tab groups and the
     * dock, then restores the edited backup file.
     */
    private void backupAndRestore(UnaryOperator<String> edit) throws Exception {
        BackupPreferenceActivity backup = (BackupPreferenceActivity) Device.start(new Intent(
                RuntimeEnvironment.getApplication(), BackupPreferenceActivity.class)).recreate().get();
        idle();
        File folder = backup.getCacheDir();
        // The backup is written to the activity's cache folder and confirmed in its dialog.
        backup.onFolderSelection(null, folder);
        clickDone();
        // The tab groups and favourites are emptied, so the later assertions can only pass if the
        // restore brought them back.
        provider.truncateTabGroup();
        provider.deleteAllFavorites();
        // The first file with the backup extension in that folder is taken, edited in place and
        // then restored.
        File file = folder.listFiles((dir, name) -> name.endsWith(".javalbackup"))[0];
        Files.write(file.toPath(), edit.apply(new String(Files.readAllBytes(file.toPath())))
                .getBytes());
        backup.onFileSelection(null, file);
        clickDone();
    }

    private static void clickDone() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)
                .performClick();
        idle();
    }

    /** A column of Mail's all_apps row. */
    private String mailColumn(String name) {
        Cursor c = provider.loadHideApps();
        // The loop advances until column 1 matches Mail's flattened component name, so Mail's row
        // must exist in the cursor.
        while (c.moveToNext() && !mail.flattenToString().equals(c.getString(1))) {
        }
        // Columns are read by name and returned as strings, which is why numeric values are
        // compared as "1" or an id string.
        String value = c.getString(c.getColumnIndex(name));
        c.close();
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        T activity = (T) Device.start(new Intent(RuntimeEnvironment.getApplication(), cls)).get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 300 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void clickPreference(Activity activity, String key) {
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.container);
        Preference row = ((PreferenceFragmentCompat) fragment).findPreference(key);
        // The preference's click listener is called directly rather than through a tap. The
        // fragment in R.id.container must be a PreferenceFragmentCompat whose row has a listener.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
    }

    /** Lays the list out and clicks the view of that row; waits for what the click posts. */
    private static void clickRow(Activity activity, int listId, int row, int viewId) {
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // An exact 1080 by 1920 measure and layout makes the list create its child views.
        // getChildAt counts laid-out children, so it matches adapter positions only while the list
        // is scrolled to its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(viewId).performClick();
        idle();
    }
}
