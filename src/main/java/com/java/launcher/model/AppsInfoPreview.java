package com.java.launcher.model;

import android.graphics.Bitmap;

/**
 * A sample app shown in a settings preview: its icon and title.
 */
public class AppsInfoPreview {

    /**
     * title is public and may be changed after creation. The icon is fixed.
     */
    public CharSequence title;
    private final Bitmap icon;

    public AppsInfoPreview(CharSequence title, Bitmap icon) {
        this.title = title;
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
