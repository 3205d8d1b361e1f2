package com.java.launcher;

/**
 * An item the launcher shows: where it stands (container, screen, cell, span) and its label.
 */
public class ItemInfo {

    public static final long NO_ID = -1;
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;

    public long id = NO_ID;
    /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, NO_ID, or the id of a folder. */
    public long container = NO_ID;
    public long screenId = NO_ID;
    public int cellX;
    public int cellY;
    /**
     * A new item covers one cell.
     */
    public int spanX = 1;
    public int spanY = 1;
    public int profileId;

    public CharSequence title;
    public CharSequence contentDescription;
    /** The app's activity class name; it keys the app's unread-badge setting. */
    public String className;
    public int unreadCount;
    boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }

    /** Items that name an app may show its unread badge. */
    public boolean isUseBadge() {
        // This depends only on className. Whether the badge is actually on is a separate per-app
        // setting.
        return className != null;
    }
}
