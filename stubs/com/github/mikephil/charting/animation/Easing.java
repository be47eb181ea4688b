// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.animation;

/** Easing curves for the chart's entry animation: t in [0,1] to progress. */
public final class Easing {
    private Easing() {}

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    /** Back-ease in and out: overshoots slightly at both ends. */
    public static final EasingFunction EaseInOutBack = input -> {
        float s = 1.70158f * 1.525f;
        float t = input * 2f;
        if (t < 1f) return 0.5f * (t * t * ((s + 1f) * t - s));
        t -= 2f;
        return 0.5f * (t * t * ((s + 1f) * t + s) + 2f);
    };

    public static final EasingFunction Linear = input -> input;
}
