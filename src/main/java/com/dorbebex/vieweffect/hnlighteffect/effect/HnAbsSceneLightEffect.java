/*
 * Groups several light sources inside one container view and paints their combined glow with one
 * runtime shader. Sources are registered in a list, and turnOn creates or reuses an animation
 * session keyed by the source's drawing id. updateAnimation steps every session, asks the
 * container to redraw, then drops sessions that report a timeout or their end. draw lets each
 * remaining session write its uniforms into the shared shader and paints the whole container once
 * per session. The session map is the state shared by turnOn, turnOff, updateLight,
 * updateAnimation, cancelAnimation and draw.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Light Group Drawing Base Class, draws light group patterns:
 * 1. The drawing is inserted into the current view;
 * 2. Effect: Start animation, draw animation, cancel animation;
 */
abstract class HnAbsSceneLightEffect implements HnSceneLightEffect {
    private static final String TAG = "HnAbsSceneLightEffect";
    /**
     * One paint is reused for every pass; its shader is attached on the first draw only.
     */
    private final Paint mPaint = new Paint();
    /**
     * The container's view gives the drawn rectangle its size and receives every postInvalidate
     * call.
     */
    private final HnWidgetInfo mContainer;
    private final HnRuntimeShaderWrapper mShader;
    /**
     * Registered sources; addLightSource first removes any entry for the same view, so each view
     * appears at most once.
     */
    private final List<HnSourceLightEffect> mWidgets = new ArrayList<>();
    /**
     * Sessions keyed by drawing id; an entry lives from turnOn until updateAnimation finds it
     * timed out or ended.
     */
    private final Map<Long, HnSceneAnimationSession> mSessionsMap = new HashMap<>();
    /**
     * Scratch list rebuilt by pruneLights on each turnOn, holding registered sources without a
     * session; sessions receive it as their neighbours.
     */
    private final List<HnSourceLightEffect> mLightOffWidgets = new ArrayList<>();
    private final HnLightSceneParams mLightSceneParams;

    /**
     * init
     *
     * @param shaderString shaderString
     * @param container container
     * @param lightSceneParams lightSceneParams
     * @throws NullPointerException if any param or the container view is null
     */
    public HnAbsSceneLightEffect(String shaderString, HnWidgetInfo container, HnLightSceneParams lightSceneParams) {
        // Checking everything up front keeps the final fields non-null, and the container view is
        // needed later for sizing and invalidation.
        if (shaderString == null || container == null || lightSceneParams == null || container.getView() == null) {
            throw new NullPointerException();
        }
        this.mShader = create(shaderString);
        this.mContainer = container;
        this.mLightSceneParams = lightSceneParams;
    }

    private HnRuntimeShaderWrapper create(String shader) {
        return new HnRuntimeShaderWrapper(shader);
    }

    @Override
    public void addLightSource(HnSourceLightEffect lightSourceEffect) {
        if (lightSourceEffect == null || lightSourceEffect.getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "addLightSource invalida params");
            }
            return;
        }
        // remove the old widget to avoid duplication
        removeLightSource(lightSourceEffect);
        // The subclass hook adjusts the source before the source is linked to this scene and
        // becomes visible to turnOn and draw.
        customSourceLightEffect(lightSourceEffect);
        lightSourceEffect.setParentScene(this);
        mWidgets.add(lightSourceEffect);
    }

    @Override
    public void removeLightSource(HnSourceLightEffect lightSourceEffect) {
        if (lightSourceEffect == null || lightSourceEffect.getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "addLightSource invalida params");
            }
            return;
        }
        // Removal goes by view, so any registered source wrapping the same view is dropped, not
        // only this instance.
        removeLightSource(lightSourceEffect.getWidgetInfo().getView());
    }

    @Override
    public void removeLightSource(View view) {
        // The predicate also sweeps out entries whose widget info is null or whose weakly held
        // view has been collected, so every removal also prunes stale sources.
        mWidgets.removeIf(lightSourceEffect -> lightSourceEffect.getWidgetInfo() == null
                || lightSourceEffect.getWidgetInfo().getView() == null
                || Objects.equals(lightSourceEffect.getWidgetInfo().getView(), view));
    }

    @Override
    public void clearLightSources() {
        // Sessions are not touched; lights already fading keep animating until updateAnimation
        // removes them.
        mWidgets.clear();
    }

    @Override
    public void turnOn(HnSourceLightEffect effect) {
        // The session is cached before pruneLights runs, so the source being turned on has a
        // session and is left out of its own neighbour list; a repeated turnOn reuses the same
        // session and fades it in again.
        if (effect != null && effect.getWidgetInfo() != null) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "turnOn: " + effect.getWidgetInfo().getId());
            }
            // Search for the session of the specified component
            HnSceneAnimationSession session = mSessionsMap.get(effect.getWidgetInfo().getId());
            // Create a session if it does not exist
            if (session == null) {
                // Create a new session
                session = new HnSceneAnimationSession(this, effect);
                // cache session
                mSessionsMap.put(effect.getWidgetInfo().getId(), session);
            }
            // Screening Lamps Not on
            this.pruneLights(mWidgets);
            // View adjacent lamps
            session.updateNeighbors(mLightOffWidgets);
            // Turn on the assembly lights
            session.fadeIn();
        } else if (Logger.isDebugable()) {
            Logger.warn(TAG, "turnOn error: invalid params");
        }
    }

    /**
     * Collect the lights in the scene that have no running session
     *
     * @param lights Illuminated Assembly
     */
    private void pruneLights(List<HnSourceLightEffect> lights) {
        // Cleared first because the same list object is reused on every call.
        mLightOffWidgets.clear();
        for (HnSourceLightEffect source : lights) {
            if (source == null || source.getWidgetInfo() == null) {
                continue;
            }
            // Example: with sources A, B, C where A and B have sessions, the list ends up holding
            // only C.
            if (!mSessionsMap.containsKey(source.getWidgetInfo().getId())) {
                mLightOffWidgets.add(source);
            }
        }
    }

    @Override
    public void turnOff(HnSourceLightEffect effect) {
        if (effect != null && effect.getWidgetInfo() != null) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "turnOff: " + effect.getWidgetInfo().getId());
            }
            // With no session the source was never turned on or its session was already removed,
            // so nothing happens.
            HnSceneAnimationSession session = mSessionsMap.get(effect.getWidgetInfo().getId());
            if (session != null) {
                session.fadeOut();
            }
        } else if (Logger.isDebugable()) {
            Logger.warn(TAG, "turnOff error: invalid params");
        }
    }

    @Override
    public void updateLight(HnSourceLightEffect effect) {
        if (effect == null || effect.getLightParams() == null) {
            return;
        }
        // Animation Active
        for (HnSceneAnimationSession animation : mSessionsMap.values()) {
            // Every session is pinged, whatever source moved; neighbours are refreshed only when
            // the moving source allows movement, and they come from the list built at the last
            // turnOn.
            animation.ping();
            // View Adjacent Lights
            if (effect.getLightParams().allowLightMove) {
                animation.updateNeighbors(mLightOffWidgets);
            }
        }
    }

    @Override
    public void cancelAnimation() {
        // Cancel all animations
        for (HnSceneAnimationSession animation : mSessionsMap.values()) {
            // Cancel this animation
            animation.cancel();
            // Call the animation callback immediately
            animation.updateAnimation();
        }
        // Sessions stay in the map after cancelling; only updateAnimation removes them.
        if (mContainer.getView() != null) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, mContainer.getId() + " cancelAnimation: " + this.mSessionsMap.size());
            }
            mContainer.getView().postInvalidate();
        }
    }

    @Override
    public boolean updateAnimation() {
        // False means no session was stepped and no redraw was requested.
        if (mSessionsMap.isEmpty() || mContainer == null || mContainer.getView() == null) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "updateAnimation return false");
            }
            return false;
        }
        // Multiple components may be turned on at once
        for (HnSceneAnimationSession animation : this.mSessionsMap.values()) {
            // Each session is stepped before the single redraw request below.
            animation.updateAnimation();
        }
        if (mContainer.getView() != null) {
            if (Logger.isDebugable()) {
                Logger.debug(TAG, mContainer.getId() + " postInvalidate: " + this.mSessionsMap.size());
            }
            mContainer.getView().postInvalidate();
        }
        // Clean up invalid animation data (timeout or completion)
        mSessionsMap.entrySet().removeIf(session -> session.getValue().isExceedTimeLimit() || session.getValue()
                .isEnd());
        // True is returned even when the cleanup just emptied the map; the next call then returns
        // false.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Set once; later frames change only the uniforms of the shader already attached.
        if (this.mPaint.getShader() == null) {
            this.mPaint.setShader(mShader.getShader());
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, mContainer.getId() + " scene draw: " + this.mSessionsMap.size());
        }
        for (Map.Entry<Long, HnSceneAnimationSession> sessionEntry : this.mSessionsMap.entrySet()) {
            // Each session writes its uniforms and then the full container is painted, so three
            // live sessions give three overlapping passes and an empty map draws nothing.
            sessionEntry.getValue().update(this.mShader);
            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.mPaint);
        }
    }

    /**
     * A collected view yields 0, so drawRect then covers an empty area.
     */
    private float getWidth() {
        if (mContainer == null || mContainer.getView() == null) {
            return 0;
        }
        return mContainer.getView().getWidth();
    }

    private float getHeight() {
        if (mContainer == null || mContainer.getView() == null) {
            return 0;
        }
        return mContainer.getView().getHeight();
    }

    /**
     * Default does nothing; a subclass can react to LIGHT_MODE or DARK_MODE.
     */
    @Override
    public void changeUiMode(int mode) {
        // Subclass overwrite
    }

    /**
     * custom the sourceLightEffect params.
     *
     * @param sourceLightEffect sourceLightEffect
     */
    public void customSourceLightEffect(HnSourceLightEffect sourceLightEffect) {
        // Subclass overwrite
    }

    @Override
    public HnLightSceneParams getLightParams() {
        return mLightSceneParams;
    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return mContainer;
    }
}
