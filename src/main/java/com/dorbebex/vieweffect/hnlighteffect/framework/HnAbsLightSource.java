/*
 * A light source ties one widget to a source light effect and to state listeners, such as the
 * scene that created it. turnOn, turnOff and move first require a positive maxIntensity. They then
 * update the hotspot params, drive the effect and notify each listener in order through onStart,
 * onEnd and onMoving. The mTurnOn flag gates move. Moving farther from the widget's center than
 * maxMoveDist times the larger page side turns the source off.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSourceLightEffect;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * light widget
 */
abstract class HnAbsLightSource extends HnAbsLightObject implements HnLightSource {

    private static final String TAG = "HnAbsLightSource";

    private final HnSourceLightEffect mLightEffect;
    /**
     * Kept in registration order; duplicates are allowed, so a listener added twice is notified
     * twice, and each remove drops only one occurrence.
     */
    private List<HnLightSourceStateListener> mStateListeners = new ArrayList<>();
    /**
     * Set only by a turnOn that passes every check and cleared by turnOff; move does nothing while
     * it is false.
     */
    private boolean mTurnOn = false;

    /**
     * HnAbsLightSource 构造函数
     * @param widgetInfo 光源的widget元素信息
     * @param lightEffect 光源光效
     */
    public HnAbsLightSource(HnWidgetInfo widgetInfo, final HnSourceLightEffect lightEffect) {
        super(widgetInfo);
        if (widgetInfo == null || lightEffect == null) {
            // super has already rejected a null widgetInfo; throwing null raises a
            // NullPointerException for a null effect.
            throw null;
        }

        mLightEffect = lightEffect;
    }

    @Override
    public void addLightSourceStateListener(final HnLightSourceStateListener l) {
        if (l != null) {
            mStateListeners.add(l);
        }
    }

    @Override
    public void removeLightSourceStateListener(final HnLightSourceStateListener l) {
        if (l != null) {
            mStateListeners.remove(l);
        }
    }

    @Override
    public void turnOn(float mouseX, float mouseY) {
        if (getLightParams() == null || mLightEffect == null || getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "turnOn error: no light effect");
            }
            return;
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, " turnOn: " + getId() + "; mouseX=" + mouseX + "; mouseY=" + mouseY);
        }
        if (!isSupportLighting()) {
            return;
        }
        // The hotspot params are set before the effect and the listeners run, so both read the new
        // position.
        updateHotspotMouse(this, mouseX, mouseY);
        mTurnOn = true;
        mLightEffect.turnOn(mouseX, mouseY);
        // Listeners run after the effect is on; a scene listener then turns this effect on inside
        // the scene effect.
        for (final HnLightSourceStateListener l : mStateListeners) {
            if (l != null) {
                l.onStart(this, mouseX, mouseY);
            }
        }
    }

    @Override
    public void turnOff() {
        if (mLightEffect == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "turnOff error: no light effect");
            }
            return;
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, " turnOff: " + getId());
        }
        // A source whose maxIntensity is 0 or less never turns on, and turnOff does nothing for it
        // either.
        if (!isSupportLighting()) {
            return;
        }
        // Listeners get onEnd even if the source was not on.
        mTurnOn = false;
        mLightEffect.turnOff();
        for (final HnLightSourceStateListener l : mStateListeners) {
            if (l != null) {
                l.onEnd(this);
            }
        }
    }

    @Override
    public void move(float mouseX, float mouseY) {
        if (getLightParams() == null || mLightEffect == null || getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "turnOn error: no light effect");
            }
            return;
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, " move: " + getId() + "; mx=" + mouseX + "; my=" + mouseY
                + "; allowMove=" + getLightParams().allowLightMove);
        }
        if (!isSupportLighting()) {
            return;
        }
        if (!mTurnOn) {
            return;
        }

        // 滑动超过阈值后关灯
        if (isMoveout(mouseX, mouseY)) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "move dist than limit, turnoff");
            }
            // Turning off notifies onEnd, and the early return skips onMoving for this step.
            turnOff();
            return;
        }

        // When movement is not allowed, the hotspot stays where turnOn put it, yet listeners still
        // receive onMoving.
        if (getLightParams().allowLightMove) {
            updateHotspotMouse(this, mouseX, mouseY);
            mLightEffect.move(mouseX, mouseY);
        }
        for (final HnLightSourceStateListener l : mStateListeners) {
            if (l != null) {
                l.onMoving(this, mouseX, mouseY);
            }
        }
    }

    @Override
    public HnLightSourceParams getLightParams() {
        // No null check is needed because the constructor rejects a null effect.
        return mLightEffect.getLightParams();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mLightEffect != null) {
            mLightEffect.draw(canvas);
        } else {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "light effect is null");
            }
        }
    }

    /**
     * Stores the raw pointer position and derives the hotspot by shifting it by the offset between
     * the widget's global rect and its local rect. The scene also calls this before it turns an
     * effect on.
     */
    public static void updateHotspotMouse(HnLightSource lightSource, float mouseX, float mouseY) {
        if (lightSource == null || lightSource.getLightParams() == null) {
            return;
        }
        lightSource.getLightParams().mouseX = mouseX;
        lightSource.getLightParams().mouseY = mouseY;

        lightSource.getLightParams().hotspotX = getGlobalX(lightSource, mouseX);
        lightSource.getLightParams().hotspotY = getGlobalY(lightSource, mouseY);
    }

    /**
     * Example: rect.left 300, localRect.left 0 and touchX 40 give 340. There are no null checks,
     * so the widget info and both rects must be present.
     */
    private static float getGlobalX(HnLightSource lightSource, float touchX) {
        return lightSource.getWidgetInfo().getRect().left
                - lightSource.getWidgetInfo().getLocalRect().left
                + touchX;
    }

    private static float getGlobalY(HnLightSource lightSource, float touchY) {
        return lightSource.getWidgetInfo().getRect().top
                - lightSource.getWidgetInfo().getLocalRect().top
                + touchY;
    }

    private boolean isSupportLighting() {
        if (getLightParams() == null) {
            return false;
        }
        // Only a strictly positive maxIntensity allows lighting, so the 0 that newLightSource can
        // keep disables the source.
        return getLightParams().maxIntensity <= 0 ? false : true;
    }


    private boolean isMoveout(float mouseX, float mouseY) {
        HnLightSourceParams lightParams = getLightParams();
        // Any missing piece makes the check answer false, so the source stays on.
        if (lightParams == null || getWidgetInfo() == null || getWidgetInfo().getRect() == null
                || mLightEffect == null || mLightEffect.getParentScene() == null
                || mLightEffect.getParentScene().getWidgetInfo() == null
                || mLightEffect.getParentScene().getWidgetInfo().getView() == null) {
            return false;
        }
        // A maxMoveDist of 0 or less turns off the distance rule.
        if (getLightParams().maxMoveDist <= 0) {
            return false;
        }
        float hotspotX = getGlobalX(this, mouseX);
        float hotspotY = getGlobalY(this, mouseY);
        float disX = getWidgetInfo().getRect().centerX() - hotspotX;
        float disY = getWidgetInfo().getRect().centerY() - hotspotY;
        float dist = (float) Math.sqrt(disX * disX + disY * disY);
        float pageWidth = mLightEffect.getParentScene().getWidgetInfo().getView().getWidth();
        float pageHeight = mLightEffect.getParentScene().getWidgetInfo().getView().getHeight();
        // maxMoveDist scales the larger page side. Example: 0.1 on a 1080 x 2340 page gives 234. A
        // widget centered at (540, 400) with its hotspot at (540, 700) is 300 away, so that move
        // turns the source off.
        float maxDist = getLightParams().maxMoveDist * Math.max(pageWidth, pageHeight);
        if (Logger.isDebugable()) {
            Logger.debug(TAG, "max move dist: " + maxDist
                    + "; rect=" + getWidgetInfo().getRect() + "; dist=" + dist);
        }
        return dist > maxDist;
    }

    @Override
    public HnSourceLightEffect getLightEffect() {
        return mLightEffect;
    }
}
