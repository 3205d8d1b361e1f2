package com.java.launcher.compat;

import android.content.Context;

import java.util.Locale;

/**
 * Gives the section (first letter) under which the drawer lists a title.
 */
public class AlphabeticIndexCompat {

    private final Locale mLocale;

    public AlphabeticIndexCompat(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }

    public String computeSectionName(String title) {
        String s = title.trim();
        return s.isEmpty() ? "" : s.substring(0, s.offsetByCodePoints(0, 1)).toUpperCase(mLocale);
    }
}
