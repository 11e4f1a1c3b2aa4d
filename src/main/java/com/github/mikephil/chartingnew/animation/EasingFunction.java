package com.github.mikephil.chartingnew.animation;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

/**
 * Interface for an easing function to be used with animations
 *
 */
@SuppressLint("NewApi")
public interface EasingFunction extends TimeInterpolator
{
    /**
     * Maps elapsed fraction 0..1 to an eased fraction. It may leave that range for overshooting
     * curves.
     */
    @Override
    float getInterpolation(float input);
}
