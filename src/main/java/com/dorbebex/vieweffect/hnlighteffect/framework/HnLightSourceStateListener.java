package com.dorbebex.vieweffect.hnlighteffect.framework;

/**
 * Told when a light source starts, moves and ends.
 */
public interface HnLightSourceStateListener {
    void onStart(HnLightSource lightSource, float x, float y);

    void onMoving(HnLightSource lightSource, float x, float y);

    void onEnd(HnLightSource lightSource);
}
