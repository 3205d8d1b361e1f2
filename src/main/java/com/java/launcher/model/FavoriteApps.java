package com.java.launcher.model;

import android.graphics.Bitmap;

/**
 * The all-apps button's row of the favorites table: its title and icon.
 */
public class FavoriteApps {

    /**
     * Both fields are fixed at construction, and neither is checked for null here.
     */
    private final String title;
    private final Bitmap icon;

    public FavoriteApps(String title, Bitmap icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
