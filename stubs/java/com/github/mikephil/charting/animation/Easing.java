// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (not served): the
// easing functions the app names.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;
}
