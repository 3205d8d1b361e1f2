/*
 * Static helpers that build solid backgrounds from a colour, some with rounded corners, plus a
 * checked or pressed chip selector, a dimming layer, a colour-darkening function and a
 * mirrored-reflection bitmap. The drawer page background and the chip selector read colours from
 * the running launcher's DeviceProfile, so they need a launcher to exist when called.
 */
package com.java.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.java.launcher.DeviceProfile;
import com.java.launcher.LauncherAppState;

/**
 * Builds the plain backgrounds of the drawer, dock, folders and their settings previews. Every
 * call returns a new drawable.
 */
public class BackgroundUtils {
    /**
     * Passed straight to setCornerRadius, which takes pixels, so the rounding is not scaled by
     * screen density.
     */
    private static final float CORNER_RADIUS = 8f;

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * Wraps one shape in a one-layer LayerDrawable; the tab, search, reveal, plain and folder
     * backgrounds differ only in radius, 0 or CORNER_RADIUS.
     */
    private static LayerDrawable layer(int color, float radius) {
        return new LayerDrawable(new Drawable[]{shape(color, radius)});
    }

    private static DeviceProfile profile() {
        return LauncherAppState.getInstance().getLauncher().getDeviceProfile();
    }

    public static LayerDrawable generateNormalTabBackgroundDrawable(int color) {
        return layer(color, 0);
    }

    public static LayerDrawable generateNormalSearchBackgroundDrawable(int color) {
        return layer(color, 0);
    }

    public static LayerDrawable generateNormalRevealBackgroundDrawable(int color) {
        return layer(color, 0);
    }

    public static LayerDrawable generateNormalBackgroundDrawable(int color) {
        return layer(color, CORNER_RADIUS);
    }

    public static LayerDrawable generateFolderBackgroundDrawable(int color) {
        return layer(color, CORNER_RADIUS);
    }

    public static Drawable generateNormalBackgroundPreviewDrawable(int color) {
        return shape(color, 0);
    }

    /**
     * alpha runs 0 to 255 over black; 128 gives about half-strength dimming.
     */
    public static Drawable generateDefaultDimDrawable(int alpha) {
        return new ColorDrawable(Color.argb(alpha, 0, 0, 0));
    }

    /** The page behind a drawer list: the drawer colour in plain mode, else clear. */
    public static Drawable getFragmentBackground() {
        DeviceProfile profile = profile();
        return shape(profile.isAllAppsNormalBackground ? profile.allAppsNormalBgColor
                : Color.TRANSPARENT, 0);
    }

    /** Letter-chip background: filled in the indicator colour when checked. */
    public static Drawable getFilterSelector() {
        int color = profile().allAppsIndicatorColor;
        StateListDrawable d = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so checked wins over pressed and
        // the empty set, added last, makes every other state transparent.
        d.addState(new int[]{android.R.attr.state_checked}, shape(color, CORNER_RADIUS));
        // Keeps the indicator's RGB but forces alpha to 0x66 (102 of 255, 40 %); 0xFF112233
        // becomes 0x66112233.
        d.addState(new int[]{android.R.attr.state_pressed},
                shape((color & 0x00FFFFFF) | 0x66000000, CORNER_RADIUS));
        d.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    public static int darker(int color, float factor) {
        // Scales each RGB channel by factor and truncates, keeping alpha; red 200 with factor 0.8
        // gives 160. Factors from 0 to 1 keep channels in range.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
    }

    /** The icon above its own mirror image, fading out: half again as tall as the icon. */
    public static Bitmap getReflection(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Output is h + h/2 tall; a 100 by 100 icon gives 100 by 150, with source rows 50 to 99
        // flipped into rows 100 to 149.
        Bitmap out = Bitmap.createBitmap(w, h + h / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap mirror = Bitmap.createBitmap(src, 0, h / 2, w, h - h / 2, flip, false);
        canvas.drawBitmap(mirror, 0, h, null);
        Paint fade = new Paint();
        // DST_IN scales the reflection's alpha by the gradient's, from 0x70 (112 of 255) at its
        // top edge to 0 at the bottom, so it fades out; the gradient's colour channels have no
        // effect.
        fade.setShader(new LinearGradient(0, h, 0, out.getHeight(), 0x70FFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, h, w, out.getHeight(), fade);
        return out;
    }
}
