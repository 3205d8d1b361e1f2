/*
 * Wraps a ResolveInfo together with the PackageManager that its label and icon are loaded from and
 * the user it was queried for. Each getter reads the wrapped activity info again on every call;
 * none of them keeps a result.
 */
package com.java.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable activity of an installed app, as the package manager reports it for a user.
 */
public class LauncherActivityInfoCompat {

    private final ResolveInfo mResolveInfo;
    private final PackageManager mPm;
    private final UserHandleCompat mUser;

    LauncherActivityInfoCompat(ResolveInfo info, PackageManager pm, UserHandleCompat user) {
        mResolveInfo = info;
        mPm = pm;
        mUser = user;
    }

    public ComponentName getComponentName() {
        // Builds a new ComponentName from the activity's package and class name on every call.
        return new ComponentName(mResolveInfo.activityInfo.packageName, mResolveInfo.activityInfo.name);
    }

    public CharSequence getLabel() {
        return mResolveInfo.loadLabel(mPm);
    }

    public Drawable getIcon() {
        return mResolveInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        return mResolveInfo.activityInfo.applicationInfo;
    }

    public UserHandleCompat getUser() {
        return mUser;
    }
}
