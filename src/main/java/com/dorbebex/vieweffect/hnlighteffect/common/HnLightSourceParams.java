package com.dorbebex.vieweffect.hnlighteffect.common;

import android.animation.TimeInterpolator;

/**
 * Multi-light new light source parameter encapsulation
 */
public class HnLightSourceParams {
    /**
     * Default glow intensity increase time in milliseconds
     */
    public static final int FADE_IN_DURATION_DEFAULT = 100;

    /**
     * Default glow intensity decline time in milliseconds
     */
    public static final int FADE_OUT_DURATION_DEFAULT = 400;

    /**
     * Glow duration increase time in milliseconds
     */
    public int fadeInDuration = FADE_IN_DURATION_DEFAULT;

    /**
     * Glow duration decline time in milliseconds
     */
    public int fadeOutDuration = FADE_OUT_DURATION_DEFAULT;

    /**
     * Whether to allow the light source to move with the changes in light
     */
    public boolean allowLightMove = false;

    /**
     * Maximum intensity of glow
     */
    public float maxIntensity = 1.0f;

    /**
     * Maximum moving distance
     */
    public float maxMoveDist = 0;

    /**
     * interpolator of fadeIn
     */
    public TimeInterpolator fadeInInterpolator;

    /**
     * interpolator of fadeOut
     */
    public TimeInterpolator fadeOutInterpolator;

    /**
     * Record the x-direction position of the light source hot spot
     */
    public float hotspotX;

    /**
     * Record the position of the light source hot spot in the y direction
     */
    public float hotspotY;

    /**
     * Record mouse x coordinate
     */
    public float mouseX;

    /**
     * Record the y coordinate of the mouse
     */
    public float mouseY;
}
