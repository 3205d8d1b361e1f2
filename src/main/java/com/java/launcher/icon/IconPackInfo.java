package com.java.launcher.icon;

import android.graphics.drawable.Drawable;

/**
 * An entry of the icon pack list: an installed pack, or one of the two sentinel entries.
 */
public class IconPackInfo {

    /** The "none" entry: the app's own icons. */
    public static final long NONE_ID = -1;
    /** The "get more" entry: search the store for icon packs. */
    public static final long GET_MORE_ICON = -2;

    /**
     * For installed packs, the id is the entry's position in the list. packageName is null for
     * both sentinel entries.
     */
    public long id;
    public CharSequence label;
    public Drawable icon;
    public String packageName;

    public IconPackInfo(long id, CharSequence label, Drawable icon, String packageName) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
    }
}
