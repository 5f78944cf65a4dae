package com.dorbebex.vieweffect.hnlighteffect.common;

import android.graphics.Color;

/**
 * Light grouping parameter encapsulation for parameter settings of the new light grouping type
 */
public class HnLightSceneParams {
    /**
     * Illuminated dial light grouping scenario identification
     */
    public static final int LIGHT_SCENE_DIAL = 2;

    /**
     * Setting light grouping scenario identification
     */
    public static final int LIGHT_SCENE_SETTING = 1;

    /**
     * Unknown light grouping scene identification
     */
    public static final int LIGHT_SCENE_UNKNOWN = 0;

    /**
     * Call record grouping scenario identification
     */
    public static final int LIGHT_SCENE_PHONE_RECORD = 3;

    /**
     * Default glow radius
     */
    public static final float LIGHT_RADIUS_DEFAULT = 0.35f;
    /**
     * These are parsed once when the class loads and copied into every new instance, so each
     * params object starts with the same background and hotspot colors.
     */
    private static final int BACKGROUND_COLOR_DEFAULT = Color.parseColor("#475459");
    private static final int HOTSPOT_COLOR_DEFAULT = Color.parseColor("#FFFFFF");

    /**
     * Light UI mode
     */
    public static final int LIGHT_MODE = 1;

    /**
     * Night UI mode
     */
    public static final int DARK_MODE = 2;

    /**
     * Background color, default is #475459
     */
    public int backgroundColor = BACKGROUND_COLOR_DEFAULT;

    /**
     * Highlight edge ARGB color
     */
    public int highlightEdgeColor;

    /**
     * Highlighted edge width
     */
    public float highlightEdgeWidth;

    /**
     * Irradiate edge ARGB color
     */
    public int irradiateEdgeColor;

    /**
     * irradiate edge width
     */
    public float irradiateEdgeWidth;

    /**
     * Boundary width
     */
    public float normalEdgeWidth;

    /**
     * Glow radius, default 0.35
     */
    public float lightRadius = LIGHT_RADIUS_DEFAULT;

    /**
     * Hotspot color, default is #FFFFFF
     */
    public int hotspotColor = HOTSPOT_COLOR_DEFAULT;

    /**
     * Canvas x, y, w, h
     */
    public float[] canvasRect;

    /**
     * Scene Type
     */
    public final int sceneType;

    /**
     * init
     *
     * @param sceneType Scene type
     */
    public HnLightSceneParams(int sceneType) {
        // The scene type is fixed for the life of the instance. Values outside the LIGHT_SCENE_*
        // constants are stored as given, with no check.
        this.sceneType = sceneType;
    }
}
