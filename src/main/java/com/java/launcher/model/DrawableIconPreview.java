package com.java.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * A named drawable shown as one choice of a list dialog.
 */
public class DrawableIconPreview {

    /**
     * Both fields stay null until their setters run, and nothing here checks them.
     */
    private String name;
    private Drawable drawable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
