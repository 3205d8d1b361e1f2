package com.java.launcher.icon;

import android.content.res.Resources;

import java.util.Map;

/**
 * A loaded icon pack: its resources and its app filter (component → drawable name).
 */
public class IconPack {

    private final String packageName;
    private final Resources iconResources;
    private final Map<String, String> appFilter;

    public IconPack(String packageName, Resources iconResources, Map<String, String> appFilter) {
        this.packageName = packageName;
        this.iconResources = iconResources;
        // The map is stored as given. IconPackHelper keeps adding entries to it after
        // construction.
        this.appFilter = appFilter;
    }

    public String getPackageName() {
        return packageName;
    }

    public Resources getIconResources() {
        return iconResources;
    }

    /** Keys are "ComponentInfo{package/class}", as in the pack's appfilter.xml. */
    public Map<String, String> getAppFilter() {
        return appFilter;
    }
}
