/*
 * A mutable holder for one installed app's identity, label, icon, owning tab and profile, plus two
 * UI flags: checked for selection in a list and allApps for the all-apps button's entry. Every
 * field starts at its Java default (0, null or false) until its setter is called.
 */
package com.java.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app (a row of all_apps) in the hide-apps, app-picker and icon lists.
 */
public class AllApplicationModel {

    private int id;
    private String componentName;
    private String packageName;
    private String className;
    private String appName;
    private int tabId;
    private int profileId;
    private Drawable appIcon;
    /**
     * Selection state read by the list; starts false until setChecked changes it.
     */
    private boolean checked;
    /**
     * Starts false, so an entry counts as the all-apps button only after setAllApps(true).
     */
    private boolean allApps;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** True for the all-apps button's entry. */
    public boolean isAllApps() {
        return allApps;
    }

    public void setAllApps(boolean allApps) {
        this.allApps = allApps;
    }
}
