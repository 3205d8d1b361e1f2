package com.java.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop or dock item (a row of the favorites table) that starts an app, or opens the
 * drawer when it targets the Launcher itself (the all-apps button).
 */
public class ShortcutInfo extends ItemInfo {

    public Intent intent;
    Bitmap mIcon;

    /** The icon, with the app's title, from the icon cache unless the row holds its own icon. */
    public Bitmap getIcon(IconCache iconCache) {
        // The icon is loaded once and kept; later calls return the stored bitmap.
        if (mIcon == null) {
            mIcon = iconCache.getTitleAndIcon(this, getTargetComponent(), profileId);
        }
        return mIcon;
    }

    public ComponentName getTargetComponent() {
        // Without an intent there is no target component.
        return intent == null ? null : intent.getComponent();
    }

    public int getUnreadCountFromDB(ComponentName cn) {
        // cn must not be null; unread counts are keyed by the flattened component name.
        return LauncherAppState.getLauncherProvider().getUnreadCount(cn.flattenToString());
    }
}
