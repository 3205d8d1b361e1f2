package com.java.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Drawables and bitmaps for launcher backgrounds and icons.
 */
public class BackgroundUtils {

    /** The icon with its mirror image below it, fading out: half again as tall. */
    public static Bitmap getReflection(Bitmap icon) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap mirror = Bitmap.createBitmap(icon, 0, height / 2, width, height - height / 2, flip, false);
        Bitmap result = Bitmap.createBitmap(width, height + mirror.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(icon, 0, 0, null);
        canvas.drawBitmap(mirror, 0, height, null);
        Paint fade = new Paint();
        fade.setShader(new LinearGradient(0, height, 0, result.getHeight(),
                0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height, width, result.getHeight(), fade);
        return result;
    }
}
