/*
 * Builds AppInfo entries from a package name and an activity class name by resolving them through
 * LauncherAppsCompat for a user and wrapping the result with an IconCache. The two getAppInfo
 * overloads first check the component with LauncherModel.isValidPackageActivity and skip
 * resolution when that check fails, while getAppInfoNoProfile resolves straight away. Every method
 * returns null when the component is rejected or does not resolve, so callers must handle a
 * missing app.
 */
package com.java.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.java.launcher.AppInfo;
import com.java.launcher.IconCache;
import com.java.launcher.LauncherAppState;
import com.java.launcher.LauncherModel;
import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.compat.LauncherAppsCompat;
import com.java.launcher.compat.UserHandleCompat;

public class AppsInfoUtils {

    /**
     * Takes the user from UserHandleCompat.getUser(context) and the icon cache from the
     * LauncherAppState instance.
     */
    public static AppInfo getAppInfo(Context context, String packageName, String componentName) {
        final IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        final UserHandleCompat user = UserHandleCompat.getUser(context);
        ComponentName cn = new ComponentName(packageName, componentName);
        if (isValid(context, cn, user)) {
            final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
            final Intent intent = new Intent().setComponent(cn);
            LauncherActivityInfoCompat app = launcherApps.resolveActivity(intent, user);
            if (app != null) {
                return new AppInfo(context, app, user, iconCache);
            }
        }
        return null;
    }

    /**
     * Does the same lookup without the isValid check, so an unknown component is caught only when
     * resolveActivity returns null.
     */
    public static AppInfo getAppInfoNoProfile(Context context, String packageName, String componentName) {
        final IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        final UserHandleCompat user = UserHandleCompat.getUser(context);
        final Intent intent = new Intent().setComponent(new ComponentName(packageName, componentName));
        if (intent != null) {
            final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
            LauncherActivityInfoCompat app = launcherApps.resolveActivity(intent, user);
            if (app != null) {
                return new AppInfo(context, app, user, iconCache);
            }
        }
        return null;
    }

    /**
     * Lets the caller supply the user and the icon cache instead of deriving them from the context
     * and LauncherAppState.
     */
    public static AppInfo getAppInfo(Context context, String packageName, String componentName, UserHandleCompat user, IconCache iconCache) {
        ComponentName cn = new ComponentName(packageName, componentName);
        if (isValid(context, cn, user)) {
            final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
            final Intent intent = new Intent().setComponent(cn);
            LauncherActivityInfoCompat app = launcherApps.resolveActivity(intent, user);
            if (app != null) {
                return new AppInfo(context, app, user, iconCache);
            }
        }
        return null;
    }

    /**
     * Gates both getAppInfo overloads before they resolve, by delegating to
     * LauncherModel.isValidPackageActivity for the given user.
     */
    public static boolean isValid(Context context, ComponentName cn, UserHandleCompat user) {
        return LauncherModel.isValidPackageActivity(context, cn, user);
    }
}
