package com.java.launcher.model;

/**
 * One row of a multiple-choice list: a shown name, a canonical name as key, and whether it is on.
 */
public class DefaultMultipleListModel {

    /**
     * Only the checked flag can change after construction; the shown name and the canonical key
     * stay fixed for the row's life.
     */
    private String name;
    private String canonicalName;
    private boolean checked;

    public DefaultMultipleListModel(String name, String canonicalName, boolean checked) {
        this.name = name;
        this.canonicalName = canonicalName;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
