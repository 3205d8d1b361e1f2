/*
 * Maps a drawer swipe-effect index to a ViewPager.PageTransformer that restyles each page from its
 * position. The position is 0 for the centred page, -1 for one page to the left and +1 for one
 * page to the right. Every call first resets the page's alpha, then the chosen effect sets its own
 * scale, translation, pivot or rotation from the clamped position. The pager is captured so the
 * cube and flip effects can size their camera distance from its width.
 */
package com.java.launcher.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The drawer's page-swipe effects, by their position in R.array.list_scroll_effect: 0 none,
 * 1 depth, 2 zoom out, 3 cube, 4 accordion, 5 rotate, 6 flip.
 */
public class PagerTransformerUtils {

    public static ViewPager.PageTransformer getTransformer(final int index, final ViewPager pager) {
        // Index 0 and any index outside 0 to 6 give null, which means no transformer and plain
        // sliding. Index 6 reaches the default branch, which is the flip effect.
        if (index <= 0 || index > 6) {
            return null;
        }
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float w = page.getWidth();
                float h = page.getHeight();
                // Positions beyond one page are clamped, so a page two places away (position -2)
                // is styled as if it were at -1 and is not overscaled.
                float p = Math.max(-1f, Math.min(1f, position));
                // The base alpha shows only pages that are partly on screen. Effects 3, 4 and 5
                // keep this base alpha, while the others replace it.
                page.setAlpha(Math.abs(position) >= 1 ? 0f : 1f);
                switch (index) {
                    // The translation -w*p cancels the pager's own slide, so the incoming page
                    // stays in place while it fades and grows. For example, at p = 0.5 the page
                    // has alpha 0.5 and scale 0.875. Pages at p <= 0 are reset because a recycled
                    // page may still carry an earlier scale or offset.
                    case 1: // depth: the page leaving to the left stays, the next one rises
                        if (p > 0) {
                            page.setAlpha(1 - p);
                            page.setTranslationX(-w * p);
                            page.setScaleX(1 - 0.25f * p);
                            page.setScaleY(1 - 0.25f * p);
                        } else {
                            page.setTranslationX(0);
                            page.setScaleX(1);
                            page.setScaleY(1);
                        }
                        break;
                    case 2: // zoom out
                        float scale = Math.max(0.85f, 1 - Math.abs(p));
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                        // The alpha maps the scale range 0.85 to 1 onto alpha 0.5 to 1. At p = 0.1
                        // the scale is 0.9 and the alpha is 0.5 + 0.5*0.05/0.15, about 0.67. From
                        // |p| >= 0.15 onward both stay at 0.85 and 0.5.
                        page.setAlpha(0.5f + 0.5f * (scale - 0.85f) / 0.15f);
                        break;
                    case 3: // cube
                        // A camera distance of 20 times the pager width keeps the 3D rotation from
                        // being stretched by a too-close camera. Pivoting the left page on its
                        // right edge and the right page on its left edge makes both turn about
                        // their shared edge, so p = -0.5 gives -45 degrees.
                        page.setCameraDistance(pager.getWidth() * 20);
                        page.setPivotX(p < 0 ? w : 0);
                        page.setPivotY(h / 2);
                        page.setRotationY(90 * p);
                        break;
                    case 4: // accordion
                        // The left page shrinks toward its left edge and the right page toward its
                        // right edge, so the gap opens between them.
                        page.setPivotX(p < 0 ? 0 : w);
                        page.setScaleX(1 - Math.abs(p));
                        break;
                    case 5: // rotate about the bottom
                        page.setPivotX(w / 2);
                        page.setPivotY(h);
                        page.setRotation(15 * p);
                        break;
                    default: // flip
                        page.setCameraDistance(pager.getWidth() * 20);
                        page.setTranslationX(-w * p);
                        page.setRotationY(180 * p);
                        // The translation holds the page still while it turns, and it is shown
                        // only below 0.5, which is under 90 degrees, so its mirrored back face is
                        // never visible.
                        page.setAlpha(Math.abs(p) < 0.5f ? 1f : 0f);
                        break;
                }
            }
        };
    }
}
