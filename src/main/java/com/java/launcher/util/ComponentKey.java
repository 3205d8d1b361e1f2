package com.java.launcher.util;

import android.content.ComponentName;

/**
 * Identifies an app: its launch component and the id of the user profile it belongs to.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final int profileId;

    public ComponentKey(ComponentName componentName, int profileId) {
        this.componentName = componentName;
        this.profileId = profileId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Keys match only when both the component and the profile id match; the same app under
        // another profile is a different key.
        return componentName.equals(other.componentName) && profileId == other.profileId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike in maps and sets.
        return componentName.hashCode() * 31 + profileId;
    }
}
