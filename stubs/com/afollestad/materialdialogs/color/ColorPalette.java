// Stand-in for material-dialogs commons 0.8.6.2's package-private ColorPalette, made public (own code).
package com.afollestad.materialdialogs.color;

import android.graphics.Color;

/**
 * The Material colour hues and their shades, for {@link ColorChooserDialog} and the app's own
 * colour pickers. Shades are the hue mixed towards white (lighter) or black (darker).
 */
public class ColorPalette {

    /** Red, pink, purple, deep purple, indigo, blue, light blue, cyan, teal, green, light green,
     * lime, yellow, amber, orange, deep orange, brown, grey, blue grey (shade 500). */
    public static final int[] PRIMARY_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B};

    /** Shades 50 to 900 of each primary colour; the sixth is the colour itself. */
    public static final int[][] PRIMARY_COLORS_SUB =
            shades(PRIMARY_COLORS, -0.9f, -0.75f, -0.55f, -0.35f, -0.15f, 0f, 0.1f, 0.2f, 0.3f, 0.45f);

    /** The accent (A200) of each primary colour that has one: all but brown, grey and blue grey. */
    public static final int[] ACCENT_COLORS = {
            0xFFFF5252, 0xFFFF4081, 0xFFE040FB, 0xFF7C4DFF, 0xFF536DFE, 0xFF448AFF, 0xFF40C4FF,
            0xFF18FFFF, 0xFF64FFDA, 0xFF69F0AE, 0xFFB2FF59, 0xFFEEFF41, 0xFFFFFF00, 0xFFFFD740,
            0xFFFFAB40, 0xFFFF6E40};

    /** Shades A100, A200, A400 and A700 of each accent colour. */
    public static final int[][] ACCENT_COLORS_SUB = shades(ACCENT_COLORS, -0.4f, 0f, 0.15f, 0.3f);

    /** A mix below 0 moves towards white, above 0 towards black, by that fraction. */
    private static int[][] shades(int[] colors, float... mixes) {
        final int[][] result = new int[colors.length][mixes.length];
        for (int i = 0; i < colors.length; i++) {
            for (int s = 0; s < mixes.length; s++) {
                final float mix = Math.abs(mixes[s]);
                final int target = mixes[s] < 0 ? 255 : 0;
                final int c = colors[i];
                // Shades are mixed from the hue here, so they differ from the library, which lists
                // each Material shade as a fixed colour.
                result[i][s] = Color.rgb(
                        Math.round(Color.red(c) + (target - Color.red(c)) * mix),
                        Math.round(Color.green(c) + (target - Color.green(c)) * mix),
                        Math.round(Color.blue(c) + (target - Color.blue(c)) * mix));
            }
        }
        return result;
    }
}
