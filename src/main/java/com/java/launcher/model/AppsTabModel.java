package com.java.launcher.model;

import java.io.Serializable;

/**
 * One tab group of the app drawer (a row of the tab group table).
 */
public class AppsTabModel implements Serializable {

    /**
     * Serializable, so any field added here must be serializable too.
     */
    private final int id;
    private final String title;

    public AppsTabModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
