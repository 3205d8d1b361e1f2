package com.java.launcher.blur;

/**
 * Blur algorithms BlurUtil offers.
 */
public enum EBlurAlgorithm {
    /** A Gaussian-like blur: three box passes. */
    RS_GAUSS_FAST,
    /** Stack blur: triangular weights, i.e. two box passes. */
    STACKBLUR
}
