package com.java.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.config.IconPackHelper;
import com.java.launcher.icon.IconPack;
import com.java.launcher.model.FavoriteApps;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.PreferenceUtils;

import java.util.HashMap;

/**
 * Titles and icons of apps, kept in memory and stored in the all_apps table of the launcher
 * database (where the user's edits of a label or icon live).
 */
public class IconCache {

    /** A request to load an icon later; icons load at once for now. */
    public static class IconLoadRequest {
    }

    private static class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    /**
     * Low-res icons are a fifth of each side: a 192 px icon gives 38 px.
     */
    private static final int LOW_RES_SCALE = 5;

    /** The launcher database (LauncherProvider's helper). */
    public final SQLiteOpenHelper mIconDb;
    private final Context mContext;
    /**
     * Keyed by flattened component and profile id, joined by key().
     */
    private final HashMap<String, CacheEntry> mCache = new HashMap<>();
    private final IconPackHelper mIconPackHelper;

    public IconCache(Context context, LauncherProvider provider) {
        mContext = context;
        mIconDb = provider.mOpenHelper;
        mIconPackHelper = new IconPackHelper(context);
    }

    public IconPackHelper getIconPackHelper() {
        return mIconPackHelper;
    }

    /** The app's icon from the chosen icon pack (preference iconPackName), or null. */
    public Bitmap loadFromIconPack(ComponentName cn, boolean lowRes) {
        // The preference is read and the pack looked up on every call.
        IconPack pack = mIconPackHelper.loadIconPack(new PreferenceUtils(mContext)
                .getStringDefaultNull(DevicePreferenceUtils.ALL_APPS_ICON_PACK_NAME));
        // The pack's app filter is keyed by cn.toString(), not by flattenToString().
        String name = pack == null ? null : pack.getAppFilter().get(cn.toString());
        // getIdentifier returns 0 for an unknown name, which this method treats as no icon.
        int id = name == null ? 0
                : pack.getIconResources().getIdentifier(name, "drawable", pack.getPackageName());
        if (id == 0) {
            return null;
        }
        Bitmap icon = Utilities.createIconBitmap(getFullResIcon(pack.getIconResources(), id),
                mContext);
        // A background colour of 0 leaves the low-res copy transparent.
        return lowRes ? loadLowResIcon(icon, 0) : icon;
    }

    /** The intent of the all-apps button: the Launcher itself. */
    public static Intent getLauncherIntent() {
        return new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName(Launcher.class.getPackage().getName(), Launcher.class.getName()));
    }

    /** The all-apps button's stored title and icon, or null when the dock has none. */
    public FavoriteApps getAllAppsButton(Context context) {
        // Matches the stored intent string exactly, so it must be written with the same toUri(0)
        // form.
        Cursor c = mIconDb.getReadableDatabase().query(LauncherProvider.TABLE_FAVORITES,
                new String[] {"title", "icon"}, "intent = ?",
                new String[] {getLauncherIntent().toUri(0)}, null, null, null);
        try {
            // Only the first matching row is used.
            return c.moveToFirst() ? new FavoriteApps(c.getString(0), decode(c.getBlob(1))) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Sets the item's title from the app's stored label and returns its icon; an app not in
     * all_apps keeps its title and gets the default icon.
     */
    Bitmap getTitleAndIcon(ItemInfo info, ComponentName cn, int profileId) {
        // The profile id as a decimal string, the same form update and the other overload key by.
        CacheEntry entry = getEntry(cn.flattenToString(), Integer.toString(profileId));
        // A null stored label leaves the item's title as it was.
        if (entry.title != null) {
            info.title = entry.title;
            info.contentDescription = entry.title;
        }
        return entry.icon;
    }

    private CacheEntry getEntry(String component, String profileId) {
        String key = key(component, profileId);
        CacheEntry entry = mCache.get(key);
        // A miss reads the database once and caches the result, default icon included. A row added
        // later stays unseen until update or flush drops the entry.
        if (entry == null) {
            entry = new CacheEntry();
            Cursor c = mIconDb.getReadableDatabase().query(LauncherProvider.TABLE_ALL_APPS,
                    new String[] {"label", "icon"}, "componentName = ? AND profileId = ?",
                    new String[] {component, profileId}, null, null, null);
            if (c.moveToFirst()) {
                entry.title = c.getString(0);
                entry.icon = decode(c.getBlob(1));
            }
            c.close();
            if (entry.icon == null) {
                // The default icon when all_apps has no row or its blob can't be decoded.
                entry.icon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
            }
            mCache.put(key, entry);
        }
        return entry;
    }

    /** Updates the app's all_apps row; returns the number of rows changed. */
    public int update(ContentValues values, String flattenedComponent, String profileId) {
        // Dropped first, so the next lookup rereads the row, even when no row changed.
        mCache.remove(key(flattenedComponent, profileId));
        return mIconDb.getWritableDatabase().update(LauncherProvider.TABLE_ALL_APPS, values,
                "componentName = ? AND profileId = ?", new String[] {flattenedComponent, profileId});
    }

    /**
     * Puts the app's title and icon in memory (keeping an entry already there unless
     * replaceExisting) and returns them as all_apps column values.
     */
    public ContentValues updateCacheAndGetContentValues(LauncherActivityInfoCompat app,
            boolean replaceExisting, Drawable icon, String title) {
        String key = key(app.getComponentName().flattenToString(),
                Integer.toString(app.getUser().getProfileId()));
        CacheEntry entry = mCache.get(key);
        // Without replaceExisting, a cached entry wins, and the returned values come from it, not
        // from the icon and title passed in.
        if (entry == null || replaceExisting) {
            entry = new CacheEntry();
            entry.icon = Utilities.createIconBitmap(icon, mContext);
            entry.title = title;
            mCache.put(key, entry);
        }
        ContentValues values = new ContentValues();
        // The title must not be null when a new entry is made, or toString throws here.
        values.put("label", entry.title.toString());
        values.put("icon", Utilities.flattenBitmap(entry.icon));
        values.put("icon_low_res", Utilities.flattenBitmap(loadLowResIcon(entry.icon, 0)));
        return values;
    }

    /** Changes the app's title in memory. */
    public ContentValues updateCacheAndGetContentValues(LauncherActivityInfoCompat app, String title) {
        // Changes only the title held in memory; the icon stays. Storing the returned values is
        // left to the caller.
        getEntry(app.getComponentName().flattenToString(),
                Integer.toString(app.getUser().getProfileId())).title = title;
        ContentValues values = new ContentValues();
        values.put("label", title);
        return values;
    }

    /** Forgets every title and icon held in memory. */
    public void flush() {
        // Later lookups read the database again.
        mCache.clear();
    }

    /** A fifth-size copy of the icon over the background colour. */
    public static Bitmap loadLowResIcon(Bitmap icon, int backgroundColor) {
        // At least 1 px on each side, since an icon under 5 px would otherwise give a zero size,
        // which createBitmap rejects.
        Bitmap lowRes = Bitmap.createBitmap(Math.max(1, icon.getWidth() / LOW_RES_SCALE),
                Math.max(1, icon.getHeight() / LOW_RES_SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(lowRes);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(icon, null, new Rect(0, 0, lowRes.getWidth(), lowRes.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return lowRes;
    }

    /** The app's stored icon, or null when all_apps holds none. */
    public Bitmap loadDefaultIcon(ComponentName cn) {
        // Matches the component alone, in any profile, and takes the first row.
        Cursor c = mIconDb.getReadableDatabase().query(LauncherProvider.TABLE_ALL_APPS,
                new String[] {"icon"}, "componentName = ?", new String[] {cn.flattenToString()},
                null, null, null);
        try {
            return c.moveToFirst() ? decode(c.getBlob(0)) : null;
        } finally {
            c.close();
        }
    }

    /** The Play Store's icon, or null when the store is not installed. */
    public static Drawable getDefaultPlayStoreIcon() {
        try {
            return LauncherAppState.getInstance().getLauncher().getPackageManager()
                    .getApplicationIcon("com.android.vending");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getFullResDefaultActivityIcon() {
        return mContext.getPackageManager().getDefaultActivityIcon();
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        return ResourcesCompat.getDrawable(resources, iconId, null);
    }

    private static String key(String component, String profileId) {
        return component + "#" + profileId;
    }

    private static Bitmap decode(byte[] data) {
        // Null for a null blob; decodeByteArray also returns null for data it can't decode.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
