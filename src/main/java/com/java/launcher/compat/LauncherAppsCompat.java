package com.java.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of installed apps, read from the package manager (activities that
 * answer MAIN/LAUNCHER).
 */
public class LauncherAppsCompat {

    private final PackageManager mPm;

    /**
     * getInstance builds a new instance on each call. Nothing is shared between callers.
     */
    private LauncherAppsCompat(Context context) {
        mPm = context.getPackageManager();
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context);
    }

    /** The launchable activities of one package, or of all packages when packageName is null. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        // setPackage(null) leaves the intent unrestricted, so every package's launcher activities
        // match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(packageName);
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        // The query answers for the user this process runs as. user is only attached to each
        // result.
        for (ResolveInfo info : mPm.queryIntentActivities(intent, 0)) {
            list.add(new LauncherActivityInfoCompat(info, mPm, user));
        }
        return list;
    }

    /** The activity the intent names, or null when it resolves to none. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        // Flags 0 means no extra match conditions.
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        return info == null ? null : new LauncherActivityInfoCompat(info, mPm, user);
    }
}
