/*
 * Wraps the private SharedPreferences file named by DevicePreferenceUtils.DEVICE_PREFERENCE_NAME
 * behind typed getters and setters that fix common defaults. Writes go through apply(), so a value
 * can be read back at once while the disk write finishes in the background.
 */
package com.java.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.java.launcher.preference.DevicePreferenceUtils;

/**
 * Reads and writes the launcher's settings file; each value keeps the type it is written with.
 */
public class PreferenceUtils {

    private final SharedPreferences mPreferences;

    public PreferenceUtils(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(DevicePreferenceUtils.DEVICE_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    /** The spinner positions read this way start at 1. */
    public int getIntDefaultOne(String key) {
        // A key that was never written reads as 1, never 0.
        return mPreferences.getInt(key, 1);
    }

    public void setInt(String key, int value) {
        // Reading a key with a different type from the one it was stored under throws
        // ClassCastException, so each key must always be written and read through the same type
        // pair.
        mPreferences.edit().putInt(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanDefaultFalse(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getStringDefaultNull(String key) {
        return mPreferences.getString(key, null);
    }

    public void removeKey(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
