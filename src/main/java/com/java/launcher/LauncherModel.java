package com.java.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.compat.LauncherAppsCompat;
import com.java.launcher.compat.UserHandleCompat;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps all_apps in step with the installed launchable apps and binds the desktop and dock
 * items, and the drawer once it is loaded, to the Launcher. As a receiver of package changes
 * it reloads when apps come or go.
 */
public class LauncherModel extends BroadcastReceiver {

    private final Context mContext;
    private final LauncherProvider mProvider;
    private final IconCache mIconCache;

    public LauncherModel(Context context, LauncherProvider provider, IconCache iconCache) {
        mContext = context;
        mProvider = provider;
        mIconCache = iconCache;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every package broadcast reloads everything inside onReceive, whatever its action.
        forceReload();
    }

    /** Reloads apps and items and binds them to the running Launcher again. */
    public void forceReload() {
        // Needs a Launcher to have been set on the app state; with none, startLoader fails on the
        // null once all_apps is synced.
        startLoader(LauncherAppState.getInstance().getLauncher());
    }

    public void startLoader(Launcher launcher) {
        UserHandleCompat user = UserHandleCompat.getUser(mContext);
        // all_apps is synced first, so items of apps no longer installed can be dropped from the
        // desktop and dock.
        HashSet<String> installed = loadAllApps(user);
        launcher.bindScreens(mProvider.loadWorkspaceScreens());
        launcher.bindItems(loadFavorites(installed));
        // The drawer's tabs are rebuilt only once its pager has pages; before that there is
        // nothing to refresh.
        if (launcher.getAppsView().getViewPager().getChildCount() > 0) {
            launcher.resetAllAppsTab();
        }
    }

    /**
     * Adds a row for each new launchable activity (all apps tab, visible) and removes the rows
     * of activities gone; returns the installed components.
     */
    private HashSet<String> loadAllApps(UserHandleCompat user) {
        int profileId = user.getProfileId();
        HashSet<String> stored = mProvider.loadAllAppComponents(profileId);
        HashSet<String> installed = new HashSet<>();
        for (LauncherActivityInfoCompat app
                : LauncherAppsCompat.getInstance(mContext).getActivityList(null, user)) {
            ComponentName cn = app.getComponentName();
            // The launcher's own activities never get a row.
            if (cn.getPackageName().equals(mContext.getPackageName())) {
                continue;
            }
            String component = cn.flattenToString();
            installed.add(component);
            // Removing marks an app as still present, so what is left in stored afterwards has
            // been uninstalled. Only new apps go through the icon cache.
            if (!stored.remove(component)) {
                ContentValues values = mIconCache.updateCacheAndGetContentValues(app, true,
                        app.getIcon(), app.getLabel().toString());
                values.put("componentName", component);
                values.put("profileId", profileId);
                mProvider.insertAllApp(values);
            }
        }
        for (String component : stored) {
            mProvider.deleteAllApp(component, profileId);
        }
        return installed;
    }

    /**
     * The desktop and dock items of installed apps, the all-apps button, and the desktop folders
     * that hold any installed app (a row with no intent), with their apps in order.
     */
    private ArrayList<ShortcutInfo> loadFavorites(HashSet<String> installed) {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        ComponentName launcher = IconCache.getLauncherIntent().getComponent();
        Cursor c = mProvider.loadFavorites();
        while (c.moveToNext()) {
            String uri = c.getString(c.getColumnIndexOrThrow("intent"));
            ShortcutInfo info = uri == null ? new FolderInfo() : new ShortcutInfo();
            try {
                // A shortcut whose intent cannot be parsed is dropped.
                info.intent = uri == null ? null : Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                continue;
            }
            ComponentName cn = info.getTargetComponent();
            // A shortcut stays only if it targets the all-apps button or an installed app; one
            // with no component is dropped.
            if (uri != null && (cn == null
                    || !cn.equals(launcher) && !installed.contains(cn.flattenToString()))) {
                continue;
            }
            info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            info.title = c.getString(c.getColumnIndexOrThrow("title"));
            info.container = c.getLong(c.getColumnIndexOrThrow("container"));
            info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
            info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
            info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
            info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
            info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
            info.profileId = c.getInt(c.getColumnIndexOrThrow("profileId"));
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
            if (icon != null) {
                info.mIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            }
            // Folders are collected by id and filled after the loop, because a folder's apps may
            // come before its row.
            if (info instanceof FolderInfo) {
                folders.put(info.id, (FolderInfo) info);
                continue;
            }
            info.className = cn.getClassName();
            if (info.container > 0) {
                // An app in a folder: its container is the folder's id.
                inFolders.add(info);
            } else {
                items.add(info);
            }
        }
        c.close();
        // Apps of a folder are ordered by cellX; the sort is stable, so equal cellX values keep
        // row order.
        Collections.sort(inFolders, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                return a.cellX - b.cellX;
            }
        });
        for (ShortcutInfo info : inFolders) {
            FolderInfo folder = folders.get(info.container);
            // Apps whose folder row is missing or was skipped are dropped.
            if (folder != null) {
                folder.contents.add(info);
            }
        }
        for (FolderInfo folder : folders.values()) {
            // A folder whose apps are all uninstalled is not bound. Folders come after the other
            // items, in HashMap order, which is unspecified.
            if (!folder.contents.isEmpty()) {
                items.add(folder);
            }
        }
        return items;
    }

    /** Whether the component is an installed launchable activity of that user. */
    public static boolean isValidPackageActivity(Context context, ComponentName cn,
            UserHandleCompat user) {
        if (cn == null) {
            return false;
        }
        // Asks only for that package's activities, then matches the exact class.
        for (LauncherActivityInfoCompat app : LauncherAppsCompat.getInstance(context)
                .getActivityList(cn.getPackageName(), user)) {
            if (app.getComponentName().equals(cn)) {
                return true;
            }
        }
        return false;
    }
}
