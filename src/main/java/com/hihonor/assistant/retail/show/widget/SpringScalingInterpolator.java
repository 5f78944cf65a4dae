/*
 * Maps animation progress to an overshooting curve: 1.5 × input reaches 1.2 at input 0.8, then 2 −
 * input settles to 1.0.
 */
package com.hihonor.assistant.retail.show.widget;

import android.view.animation.Interpolator;

/**
 * 动画插值器
 */
public class SpringScalingInterpolator implements Interpolator {

    public float factor;

    public SpringScalingInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        float output = 0;
        if (input > 0.8) {
            output = 2 - input;
        } else {
            output = (1.5f * input);

        }
        return output;
    }
}
