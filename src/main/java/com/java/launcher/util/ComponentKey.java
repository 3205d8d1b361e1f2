package com.java.launcher.util;

import android.content.ComponentName;

import com.java.launcher.compat.UserHandleCompat;

/**
 * Identifies an app: its launch component and the user profile it belongs to.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return componentName.equals(other.componentName)
                && (user == null ? other.user == null : user.equals(other.user));
    }

    @Override
    public int hashCode() {
        return componentName.hashCode() * 31 + (user == null ? 0 : user.hashCode());
    }
}
