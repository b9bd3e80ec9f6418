// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (library not served by
// any registry): the easing option the chart's animateY takes.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Only EaseInOutQuad exists here, unlike MPAndroidChart, whose EasingOption also offers
     * linear, cubic and other curves.
     */
    public enum EasingOption {
        EaseInOutQuad;

        /**
         * Maps the animation's elapsed fraction (0..1) to the eased fraction.
         */
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}
