package com.java.launcher.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces named by R.array.list_text_font, by position; all are platform families.
 */
public final class FontTypefaceUtils {

    /**
     * The order must match R.array.list_text_font, since saved font settings are these indexes.
     */
    private static final String[] FAMILIES = {"sans-serif-light", "sans-serif-medium",
            "sans-serif-thin", "serif", "monospace", "sans-serif", "sans-serif-condensed"};
    /**
     * Filled once per index on first use and kept for the life of the process.
     */
    private static final Typeface[] TYPEFACES = new Typeface[FAMILIES.length];

    private FontTypefaceUtils() {
    }

    /** An index outside the list gives Sans Serif (index 5). */
    public static Typeface getFont(Context context, int index) {
        if (index < 0 || index >= FAMILIES.length) {
            index = 5;
        }
        if (TYPEFACES[index] == null) {
            TYPEFACES[index] = Typeface.create(FAMILIES[index], Typeface.NORMAL);
        }
        return TYPEFACES[index];
    }

    public static Typeface getRobotoCondensedRegular(Context context) {
        // Index 6 is sans-serif-condensed.
        return getFont(context, 6);
    }
}
