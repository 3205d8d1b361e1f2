/*
 * Static helpers for platform version checks, dp-to-pixel conversion, layout direction, view
 * geometry, bitmap encoding and icon rendering.
 */
package com.java.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Small static helpers shared by the launcher's views and settings.
 */
public final class Utilities {

    /**
     * These flags are computed once, when the class loads.
     */
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounded to the nearest pixel; for example, 48 dp at density 2.0 gives 96.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static boolean isRtl(Resources res) {
        // getLayoutDirection exists only from Jelly Bean MR1, so older platforms always report
        // left-to-right.
        return ATLEAST_JB_MR1 && res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isViewAttachedToWindow(View v) {
        return v.getWindowToken() != null;
    }

    /** The offset from the centre of view a to the centre of view b, in screen pixels. */
    public static int[] getCenterDeltaInScreenSpace(View v0, View v1, int[] delta) {
        int[] pos0 = new int[2];
        int[] pos1 = new int[2];
        v0.getLocationOnScreen(pos0);
        v1.getLocationOnScreen(pos1);
        // The caller may pass an array to reuse; otherwise a new one is made, and the array is
        // returned either way.
        if (delta == null) {
            delta = new int[2];
        }
        // For example, v0 at x 100 and 50 wide (centre 125) and v1 at x 300 and 100 wide (centre
        // 350) give 225.
        delta[0] = (pos1[0] + v1.getMeasuredWidth() / 2) - (pos0[0] + v0.getMeasuredWidth() / 2);
        delta[1] = (pos1[1] + v1.getMeasuredHeight() / 2) - (pos0[1] + v0.getMeasuredHeight() / 2);
        return delta;
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Starts the buffer at a quarter of the raw byte count plus 64; the stream grows if that
        // is too small.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getByteCount() / 4 + 64);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Draws the drawable into a square bitmap of the desktop icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // The size comes from the portrait profile, whatever the current orientation.
        int size = LauncherAppState.getInstance().getInvariantDeviceProfile().portraitProfile.defaultIconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The drawable is stretched to fill the whole square.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
