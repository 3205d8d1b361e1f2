/*
 * Holds one letter chip's name, fixed at construction, and whether it is checked, which starts
 * false until setChecked.
 */
package com.java.launcher.model;

/**
 * One letter chip of the drawer's letter filter.
 */
public class FilterApps {
    private final String name;
    private boolean checked;

    public FilterApps(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
