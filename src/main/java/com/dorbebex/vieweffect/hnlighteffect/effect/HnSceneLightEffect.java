/*
 * Contract for a scene that hosts light sources. Sources are added, removed by object or by
 * container view, or cleared. turnOn, turnOff and updateLight drive lighting per source, and draw
 * paints onto a Canvas. The session reads the scene's view size and light params.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;
import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

public interface HnSceneLightEffect {

    void draw(Canvas canvas);

    void turnOn(HnSourceLightEffect lightSource);

    void turnOff(HnSourceLightEffect lightSource);

    boolean updateAnimation();

    void cancelAnimation();

    void changeUiMode(int nighMode);

    void addLightSource(HnSourceLightEffect lightSource);

    void removeLightSource(HnSourceLightEffect lightSource);

    void removeLightSource(View containerView);

    void clearLightSources();

    HnWidgetInfo getWidgetInfo();

    HnLightSceneParams getLightParams();

    void updateLight(HnSourceLightEffect lightSource);
}
