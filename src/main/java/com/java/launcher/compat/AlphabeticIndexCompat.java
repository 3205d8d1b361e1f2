package com.java.launcher.compat;

import android.content.Context;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Names the drawer section an app title belongs to: its first letter without accents, upper case,
 * or "#" for a title that starts with anything else.
 */
public class AlphabeticIndexCompat {
    private final Locale mLocale;

    public AlphabeticIndexCompat(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }

    public String computeSectionName(CharSequence title) {
        // A blank title gets the section "".
        String s = title.toString().trim();
        if (s.isEmpty()) {
            return "";
        }
        // Takes the whole first code point, so a surrogate pair is not split. NFD separates an
        // accented letter into its base letter and combining marks.
        String first = Normalizer.normalize(s.substring(0, s.offsetByCodePoints(0, 1)),
                Normalizer.Form.NFD);
        // Digits and symbols all fall under "#".
        if (!Character.isLetter(first.codePointAt(0))) {
            return "#";
        }
        // Keeps only the base letter and drops the marks.
        return first.substring(0, Character.charCount(first.codePointAt(0))).toUpperCase(mLocale);
    }
}
