package com.java.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;

import com.java.launcher.blur.EBlurAlgorithm;

/**
 * Blurs a bitmap in plain Java with repeated box passes, so it runs without RenderScript.
 */
public class BlurUtil {

    /** Returns a blurred copy of src; rs may be null, no algorithm needs it. */
    public static Bitmap blur(RenderScript rs, Context context, Bitmap src, int radius,
            EBlurAlgorithm algorithm) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Stack blur takes two box passes and the others three; repeated box passes approach a
        // Gaussian.
        int passes = algorithm == EBlurAlgorithm.STACKBLUR ? 2 : 3;
        // The radius is split across passes so the total spread stays near radius: 12 over three
        // passes gives 4. It is at least 1, so small radii still blur.
        int r = Math.max(1, radius / passes);
        int[] tmp = new int[pixels.length];
        for (int i = 0; i < passes; i++) {
            // Horizontal pass into tmp, then vertical back into pixels, so each round ends with
            // the result in pixels.
            boxBlur(pixels, tmp, w, h, r, 1, w);
            boxBlur(tmp, pixels, h, w, r, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One box pass along lines of length len (count lines), step apart within a line and
     * lineStep apart between lines; edge pixels are repeated.
     */
    private static void boxBlur(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        // Sliding-window sum: each output is the mean of 2r+1 neighbours, updated by adding the
        // entering pixel and dropping the leaving one.
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // Alpha is shifted unsigned so a set top bit stays positive.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                int pOut = in[base + Math.max(i - r, 0) * step];
                int pIn = in[base + Math.min(i + r + 1, len - 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
