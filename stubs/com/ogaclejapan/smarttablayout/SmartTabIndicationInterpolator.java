// Stand-in for SmartTabLayout 1.6.1's SmartTabIndicationInterpolator (own code, from its callers).
package com.ogaclejapan.smarttablayout;

/**
 * Moves the indicator's edges while the pager scrolls. An offset of 0 is the selected tab, 1 the
 * next one.
 */
public abstract class SmartTabIndicationInterpolator {

    /** One edge leads and the other follows, so the indicator stretches and shrinks. */
    public static final SmartTabIndicationInterpolator SMART = new SmartTabIndicationInterpolator() {
        @Override
        float getLeftEdge(float offset) {
            // Sine and cosine curves here; the library eases with accelerate and decelerate
            // interpolators.
            return (float) (1 - Math.cos(offset * Math.PI / 2));
        }

        @Override
        float getRightEdge(float offset) {
            return (float) Math.sin(offset * Math.PI / 2);
        }
    };

    /** Both edges move with the offset. */
    public static final SmartTabIndicationInterpolator LINEAR = new SmartTabIndicationInterpolator() {
        @Override
        float getLeftEdge(float offset) {
            return offset;
        }

        @Override
        float getRightEdge(float offset) {
            return offset;
        }
    };

    abstract float getLeftEdge(float offset);

    abstract float getRightEdge(float offset);
}
