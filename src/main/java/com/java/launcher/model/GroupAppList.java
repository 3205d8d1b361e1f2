/*
 * Pairs one drawer tab with its apps; both references are fixed at construction, and getList hands
 * back the same list object, so adding to it changes this group.
 */
package com.java.launcher.model;

import com.java.launcher.AppInfo;

import java.util.ArrayList;

/**
 * One drawer tab and the apps listed in it.
 */
public class GroupAppList {
    private final AppsTabModel appsTabModel;
    private final ArrayList<AppInfo> list;

    public GroupAppList(AppsTabModel appsTabModel, ArrayList<AppInfo> list) {
        this.appsTabModel = appsTabModel;
        this.list = list;
    }

    public AppsTabModel getAppsTabModel() {
        return appsTabModel;
    }

    public ArrayList<AppInfo> getList() {
        return list;
    }
}
