package com.java.launcher.model;

import android.graphics.Bitmap;

/**
 * One entry of the icon editor's grid: a section header, one of the app's own icons (a bitmap)
 * or a drawable of the chosen icon pack (by its name).
 */
public class AppsIcon {

    /**
     * category marks a section header, and defaultIcon marks one of the app's own icons. An entry
     * with neither flag is a pack drawable, named by its value.
     */
    private final String key;
    private final String value;
    private final Bitmap defaultIconBitmap;
    private final boolean defaultIcon;
    private final boolean category;

    public AppsIcon(String key, String value, Bitmap defaultIconBitmap, boolean defaultIcon,
            boolean category) {
        this.key = key;
        this.value = value;
        this.defaultIconBitmap = defaultIconBitmap;
        this.defaultIcon = defaultIcon;
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Bitmap getDefaultIconBitmap() {
        return defaultIconBitmap;
    }

    public boolean isDefaultIcon() {
        return defaultIcon;
    }

    public boolean isCategory() {
        return category;
    }
}
