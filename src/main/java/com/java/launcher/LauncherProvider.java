/*
 * Wraps one SQLite database of five tables through a lazily opened SQLiteOpenHelper, with one
 * small method per query or write. Favorite ids come from an in-memory counter seeded from the
 * table's highest id; restored rows do not advance it. The load...Backup methods turn whole tables
 * into JSON arrays, and the matching delete, truncate and restore methods write rows back with the
 * ids they carry.
 */
package com.java.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.model.AppsTabModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The launcher database: installed apps (all_apps), the drawer's tab groups, the desktop and
 * dock items (favorites), the desktop screens and unread counts.
 */
public class LauncherProvider {

    static final String TABLE_ALL_APPS = "all_apps";
    static final String TABLE_TAB_GROUP = "tab_group";
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";
    static final String TABLE_UNREAD_APPS = "unread_apps";

    /** The drawer tab every app starts in. */
    public static final int TAB_ALL_APPS = 1;
    /** The drawer tab of top and latest apps. */
    public static final int TAB_TOP_APPS = 2;

    /**
     * db() asks this helper for the writable database on every call; the helper opens the file
     * once and hands back the same database after that.
     */
    final SQLiteOpenHelper mOpenHelper;
    /**
     * Last favorite id handed out; addFavorite increments it before each insert.
     */
    private long mMaxItemId;

    public LauncherProvider(Context context) {
        mOpenHelper = new DatabaseHelper(context);
        // This opens the database, so on a fresh install DatabaseHelper.onCreate runs inside the
        // constructor, before the counter is seeded, and the all-apps button inserted there is
        // counted.
        initializeMaxId();
    }

    private SQLiteDatabase db() {
        return mOpenHelper.getWritableDatabase();
    }

    /** Continues favorite ids after the highest one stored (e.g. after a restore). */
    public void initializeMaxId() {
        // IFNULL turns the empty table's NULL into 0, so the first new id is 1; with stored ids 3
        // and 7 the next one is 8. restoreFavoriteTable inserts rows with their own ids and leaves
        // the counter where it is.
        mMaxItemId = DatabaseUtils.longForQuery(db(),
                "SELECT IFNULL(MAX(_id), 0) FROM " + TABLE_FAVORITES, null);
    }

    /** Adds a desktop or dock item under a new id and returns the id. */
    public long addFavorite(ContentValues values) {
        // Writes the new id into the caller's values, replacing any _id already there.
        values.put("_id", ++mMaxItemId);
        db().insert(TABLE_FAVORITES, null, values);
        return mMaxItemId;
    }

    public void updateFavorite(long id, ContentValues values) {
        db().update(TABLE_FAVORITES, values, "_id = ?", new String[] {Long.toString(id)});
    }

    public Cursor loadFavorites() {
        // Every column of every row, in no set order; the caller owns the cursor and must close
        // it.
        return db().query(TABLE_FAVORITES, null, null, null, null, null, null);
    }

    /** The desktop screen ids in page order. */
    public ArrayList<Long> loadWorkspaceScreens() {
        ArrayList<Long> screens = new ArrayList<>();
        // Only _id is fetched, sorted by screenRank ascending, so a screen's list index is its
        // page position.
        Cursor c = db().query(TABLE_WORKSPACE_SCREENS, new String[] {"_id"}, null, null, null,
                null, "screenRank");
        while (c.moveToNext()) {
            screens.add(c.getLong(0));
        }
        c.close();
        return screens;
    }

    public void updateFavoritesIcon(ContentValues values, String intentUri, int profileId) {
        // Matches every row with exactly this intent URI and profile, so each copy of an app on
        // the desktop and dock gets the new icon at once.
        db().update(TABLE_FAVORITES, values, "intent = ? AND profileId = ?",
                new String[] {intentUri, Integer.toString(profileId)});
    }

    public void deleteAllFavorites() {
        // Clears the table for restoreFavoriteTable to refill; mMaxItemId keeps its value.
        db().delete(TABLE_FAVORITES, null, null);
    }

    public void restoreFavoriteTable(ContentValues values) {
        db().insert(TABLE_FAVORITES, null, values);
    }

    public void deleteAllWorkspaceScreen() {
        db().delete(TABLE_WORKSPACE_SCREENS, null, null);
    }

    public void restoreWorkspaceScreenTable(ContentValues values) {
        db().insert(TABLE_WORKSPACE_SCREENS, null, values);
    }

    /** The component names in all_apps for one user. */
    public HashSet<String> loadAllAppComponents(int profileId) {
        HashSet<String> components = new HashSet<>();
        // profileId is bound as text because whereArgs are strings; SQLite compares it with the
        // INTEGER column numerically.
        Cursor c = db().query(TABLE_ALL_APPS, new String[] {"componentName"}, "profileId = ?",
                new String[] {Integer.toString(profileId)}, null, null, null);
        while (c.moveToNext()) {
            components.add(c.getString(0));
        }
        c.close();
        return components;
    }

    public void insertAllApp(ContentValues values) {
        // componentName must be present because the column is NOT NULL; visibility, fk_tab,
        // profileId and launchCount fall back to 0, TAB_ALL_APPS, 0 and 0.
        db().insert(TABLE_ALL_APPS, null, values);
    }

    public void deleteAllApp(String componentName, int profileId) {
        db().delete(TABLE_ALL_APPS, "componentName = ? AND profileId = ?",
                new String[] {componentName, Integer.toString(profileId)});
    }

    /** The number of all_apps rows of that app and user: above 0 when it is installed. */
    public int getAvailableByClass(String componentName, int profileId) {
        // queryNumEntries counts matching rows; the count is 0 when the app has no row for that
        // user.
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE_ALL_APPS,
                "componentName = ? AND profileId = ?",
                new String[] {componentName, Integer.toString(profileId)});
    }

    public Cursor loadHideApps() {
        // Hidden and shown apps of every user, sorted by label ignoring case, with visibility and
        // fk_tab included.
        return db().query(TABLE_ALL_APPS,
                new String[] {"_id", "componentName", "label", "visibility", "fk_tab", "profileId"},
                null, null, null, null, "label COLLATE NOCASE");
    }

    public void updateAllAppTable(String id, ContentValues values) {
        // id is the row's _id as text, as read from loadHideApps.
        db().update(TABLE_ALL_APPS, values, "_id = ?", new String[] {id});
    }

    /** The tab groups the user made (not the built-in all-apps and top-apps tabs), in order. */
    public ArrayList<AppsTabModel> loadActiveTabs() {
        ArrayList<AppsTabModel> tabs = new ArrayList<>();
        // An _id above TAB_TOP_APPS skips the two built-in tabs, whose ids are fixed at 1 and 2;
        // the rest are ordered by tab_position.
        Cursor c = db().query(TABLE_TAB_GROUP, new String[] {"_id", "title"}, "_id > ?",
                new String[] {Integer.toString(TAB_TOP_APPS)}, null, null, "tab_position");
        while (c.moveToNext()) {
            tabs.add(new AppsTabModel(c.getInt(0), c.getString(1)));
        }
        c.close();
        return tabs;
    }

    /** Every tab group of the drawer, the built-in ones included, in order. */
    public ArrayList<AppsTabModel> loadDrawerTabs() {
        ArrayList<AppsTabModel> tabs = new ArrayList<>();
        Cursor c = db().query(TABLE_TAB_GROUP, new String[] {"_id", "title"}, null, null, null,
                null, "tab_position");
        while (c.moveToNext()) {
            tabs.add(new AppsTabModel(c.getInt(0), c.getString(1)));
        }
        c.close();
        return tabs;
    }

    /** The apps the drawer lists (not hidden): componentName, fk_tab, profileId. */
    public Cursor loadDrawerApps() {
        // visibility 0, the column default, marks an app as shown; any other value keeps it out of
        // the drawer.
        return db().query(TABLE_ALL_APPS, new String[] {"componentName", "fk_tab", "profileId"},
                "visibility = ?", new String[] {"0"}, null, null, null);
    }

    /** Like loadDrawerApps, the most launched first, at most limit of those launched at all. */
    public Cursor loadTopApps(int limit) {
        // launchCount above 0 drops apps never launched, so a fresh install returns none; with
        // limit 10 and 25 launched apps only the top 10 come back, and ties have no set order.
        return db().query(TABLE_ALL_APPS, new String[] {"componentName", "fk_tab", "profileId"},
                "visibility = ? AND launchCount > ?", new String[] {"0", "0"}, null, null,
                "launchCount DESC", Integer.toString(limit));
    }

    /** Counts one more launch of the app from the drawer. */
    public void addLaunch(String componentName, int profileId) {
        // The increment happens in SQL, so no count is read first; if no row matches, nothing
        // changes.
        db().execSQL("UPDATE " + TABLE_ALL_APPS + " SET launchCount = launchCount + 1"
                + " WHERE componentName = ? AND profileId = ?",
                new Object[] {componentName, profileId});
    }

    public int getMaxTabIndex() {
        // On a database made by DatabaseHelper this is at least 2, the position of the top-apps
        // tab; an empty table gives 0.
        return (int) DatabaseUtils.longForQuery(db(),
                "SELECT IFNULL(MAX(tab_position), 0) FROM " + TABLE_TAB_GROUP, null);
    }

    public void insertIntoTabGroupTable(ContentValues values) {
        db().insert(TABLE_TAB_GROUP, null, values);
    }

    public int deleteTabs(String tabId) {
        // Returns the number of rows removed, 0 for an unknown id; the tab's apps keep pointing at
        // it until updateAppTabs runs.
        return db().delete(TABLE_TAB_GROUP, "_id = ?", new String[] {tabId});
    }

    /** Moves the apps of a deleted tab back to the all-apps tab. */
    public void updateAppTabs(String tabId) {
        ContentValues values = new ContentValues();
        values.put("fk_tab", TAB_ALL_APPS);
        // For example, deleting tab 5 turns every fk_tab of 5 into 1, so those apps show in the
        // all-apps tab again.
        db().update(TABLE_ALL_APPS, values, "fk_tab = ?", new String[] {tabId});
    }

    public void truncateTabGroup() {
        db().delete(TABLE_TAB_GROUP, null, null);
    }

    public void restoreTabGroupTable(ContentValues values) {
        db().insert(TABLE_TAB_GROUP, null, values);
    }

    public int getUnreadCount(String componentName) {
        Cursor c = db().query(TABLE_UNREAD_APPS, new String[] {"unreadCount"}, "componentName = ?",
                new String[] {componentName}, null, null, null);
        try {
            // Only the first matching row is read; an app with no row counts as 0 unread.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void truncateUnreadApp() {
        db().delete(TABLE_UNREAD_APPS, null, null);
    }

    public void insertUnreadCountTable(ContentValues values) {
        db().insert(TABLE_UNREAD_APPS, null, values);
    }

    public JSONArray loadAllAppBackup() throws JSONException {
        return loadBackup(TABLE_ALL_APPS);
    }

    public JSONArray loadAllTabsBackup() throws JSONException {
        return loadBackup(TABLE_TAB_GROUP);
    }

    public JSONArray loadFavoriteBackup() throws JSONException {
        return loadBackup(TABLE_FAVORITES);
    }

    public JSONArray loadWorkspaceScreensBackup() throws JSONException {
        return loadBackup(TABLE_WORKSPACE_SCREENS);
    }

    public JSONArray loadUnreadAppBackup() throws JSONException {
        return loadBackup(TABLE_UNREAD_APPS);
    }

    /** Every row of the table as a JSON object keyed by column; blobs as Base64 text. */
    private JSONArray loadBackup(String table) throws JSONException {
        JSONArray rows = new JSONArray();
        Cursor c = db().query(table, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String column = c.getColumnName(i);
                    // No case handles FIELD_TYPE_NULL, so a NULL column is left out of that row's
                    // object rather than stored as null.
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            // Integers go in as long so large ids keep their full value.
                            row.put(column, c.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(column, c.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row.put(column, c.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            // Base64.DEFAULT breaks the text into lines, so the stored string
                            // contains newlines.
                            row.put(column, Base64.encodeToString(c.getBlob(i), Base64.DEFAULT));
                            break;
                    }
                }
                rows.put(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /**
     * Creates the tables; a new database holds three desktop screens, the all-apps button in the
     * dock and the built-in drawer tabs.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private final Context mContext;

        DatabaseHelper(Context context) {
            // The file launcher.db at schema version 1.
            super(context, "launcher.db", null, 1);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column defaults let insertAllApp rows omit visibility, fk_tab, profileId and
            // launchCount.
            db.execSQL("CREATE TABLE " + TABLE_ALL_APPS + " (_id INTEGER PRIMARY KEY,"
                    + " componentName TEXT NOT NULL, label TEXT,"
                    + " visibility INTEGER NOT NULL DEFAULT 0, fk_tab INTEGER NOT NULL DEFAULT "
                    + TAB_ALL_APPS + ", profileId INTEGER NOT NULL DEFAULT 0,"
                    + " icon BLOB, icon_low_res BLOB, launchCount INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_TAB_GROUP
                    + " (_id INTEGER PRIMARY KEY, title TEXT, tab_position INTEGER)");
            // A NULL intent marks a folder row; container holds CONTAINER_DESKTOP,
            // CONTAINER_HOTSEAT or a folder's _id.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY,"
                    + " title TEXT, intent TEXT, container INTEGER, screen INTEGER,"
                    + " cellX INTEGER, cellY INTEGER, spanX INTEGER NOT NULL DEFAULT 1,"
                    + " spanY INTEGER NOT NULL DEFAULT 1, icon BLOB,"
                    + " profileId INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_WORKSPACE_SCREENS
                    + " (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_UNREAD_APPS
                    + " (_id INTEGER PRIMARY KEY, componentName TEXT, unreadCount INTEGER)");

            // Three screens with ranks 0, 1 and 2; SQLite assigns their _id values.
            for (int rank = 0; rank < 3; rank++) {
                ContentValues screen = new ContentValues();
                screen.put("screenRank", rank);
                db.insert(TABLE_WORKSPACE_SCREENS, null, screen);
            }

            // The built-in tabs get fixed ids equal to TAB_ALL_APPS and TAB_TOP_APPS, which
            // updateAppTabs and loadActiveTabs rely on.
            insertTab(db, TAB_ALL_APPS, mContext.getString(R.string.tab_all_apps));
            insertTab(db, TAB_TOP_APPS, mContext.getString(R.string.tab_top_apps));

            // Read through LauncherAppState, so its device profile must already exist when the
            // database is first opened; with 5 dock icons the rank is 2, and the button takes slot
            // 2.
            int rank = LauncherAppState.getInstance().getInvariantDeviceProfile().hotseatAllAppsRank;
            ContentValues button = new ContentValues();
            button.put("title", mContext.getString(R.string.all_apps_button_label));
            button.put("intent", IconCache.getLauncherIntent().toUri(0));
            button.put("container", ItemInfo.CONTAINER_HOTSEAT);
            // For a dock item, screen holds the same slot number as cellX.
            button.put("screen", rank);
            button.put("cellX", rank);
            button.put("cellY", 0);
            button.put("icon", Utilities.flattenBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.ic_allapps)));
            button.put("profileId", UserHandleCompat.getUser(mContext).getProfileId());
            // No _id is given, so SQLite picks one; initializeMaxId runs after this insert and
            // seeds the counter past it.
            db.insert(TABLE_FAVORITES, null, button);
        }

        private static void insertTab(SQLiteDatabase db, int id, String title) {
            ContentValues tab = new ContentValues();
            tab.put("_id", id);
            tab.put("title", title);
            // tab_position equals the id, so the built-in tabs sort first, at positions 1 and 2.
            tab.put("tab_position", id);
            db.insert(TABLE_TAB_GROUP, null, tab);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
