/*
 * Describes one launchable activity for one user profile. The constructor builds its launch
 * intent, takes the title and icon from the icon cache or else from the activity itself, and marks
 * suspended apps disabled; toComponentKey pairs the component with the profile.
 */
package com.java.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.util.ComponentKey;

/**
 * An installed app as the drawer lists it: its activity, title and icon.
 */
public class AppInfo extends ItemInfo {

    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    /** The drawer tab group the app belongs to. */
    public int tabId;

    /** For the drawer's marker rows (model.GroupAppInfo, HeaderAppInfo, FooterAppInfo). */
    protected AppInfo() {
    }

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user,
            IconCache iconCache) {
        componentName = info.getComponentName();
        className = componentName.getClassName();
        profileId = user.getProfileId();
        // MAIN plus LAUNCHER with an explicit component starts exactly this activity; NEW_TASK
        // with RESET_TASK_IF_NEEDED runs it in its own task, or brings that task forward.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconBitmap = iconCache.getTitleAndIcon(this, componentName, profileId);
        // When the cache lookup leaves title null, the activity's label and a newly made icon
        // bitmap replace what it returned, so a miss still gives a titled entry with an icon.
        if (title == null) {
            title = info.getLabel();
            contentDescription = title;
            iconBitmap = Utilities.createIconBitmap(info.getIcon(), context);
        }
        disabled = (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SUSPENDED) != 0;
    }

    public ComponentKey toComponentKey() {
        return new ComponentKey(componentName, profileId);
    }
}
