/*
 * Drives one light source's glow inside a scene. fadeIn starts the light animation and the
 * heartbeat, callers keep it alive with ping, and each frame updateAnimation advances progress and
 * pushes it as intensity to the source and its neighbours. update then writes the scene colours
 * and sizes, the hotspot, the scaled progress, the neighbour rectangles and the source's inverse
 * view transform into a runtime shader. Once the session has ended, timed out or lost its params,
 * update zeroes the shader through lightOff instead. updateNeighbors picks the neighbours, keeping
 * only visible widgets near the clamped hotspot.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Package-private. The scene and the source are fixed for its lifetime, while the lighting flags,
 * ping time and neighbour list change through the public calls.
 */
class HnSceneAnimationSession {
    /**
     * Heartbeat window in milliseconds, compared against System.currentTimeMillis differences in
     * isAlive.
     */
    private static final long HEART_BEAT_DURATION = 1000L;
    private final HnSourceLightEffect mLightSource;
    private final HnSceneLightEffect mLightScene;
    private static final String TAG = HnSceneAnimationSession.class.getSimpleName();
    private static final int DEFAULT_RECT_LEN = 4;

    /**
     * Set by fadeIn and cleared only by cancel; while it is false, isEnd reports true.
     */
    private boolean mLighting = false;
    /**
     * True after fadeIn until fadeOut or cancel; here it only drives the repeat-turn-on log.
     */
    private boolean mTurnOn = false;
    private final HnLightAnimation mLightAnimation = new HnLightAnimation();

    /**
     * Filtered neighbours, rebuilt in place by updateNeighbors and trimmed by removeNeighbor; sent
     * to the shader as iWidgets and given the intensity each frame.
     */
    private List<HnSourceLightEffect> mNeighbors = new ArrayList<>();
    /**
     * Time of the last fadeIn or ping; cancel sets it to 0, which makes isAlive false on any later
     * check.
     */
    private long mPingTime = 0L;

    public HnSceneAnimationSession(@NonNull HnSceneLightEffect lightScene, @NonNull HnSourceLightEffect light) {
        this.mLightSource = light;
        this.mLightScene = lightScene;
    }

    /**
     * Sends the source rectangle and the inverse of its view transform, so the shader can map
     * points back into the view's untransformed space. The whole step, including iLightSwitch 1,
     * is skipped when the source view or the scene params are missing.
     */
    private void updateLight(HnRuntimeShaderWrapper shader) {
        if ((mLightSource != null) && (mLightSource.getWidgetInfo() != null) &&
            (mLightSource.getWidgetInfo().getView() != null) && (mLightScene != null)
            && (mLightScene.getLightParams() != null)) {
            shader.setFloatUniform("iLight", HnWidgetHelper.convertToArray(mLightSource.getWidgetInfo()));
            View view = mLightSource.getWidgetInfo().getView();
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "tx="+view.getTranslationX()+"; ty="+view.getTranslationY()+"; "+"matrix: "+view.getMatrix()+"; "+"animation Matrix: "+((view.getAnimationMatrix() == null)?null:view.getAnimationMatrix()));
                Logger.debug(TAG, "iLight=" + mLightSource.getWidgetInfo().getRect() + "; canvasRect=" + Arrays.toString(mLightScene.getLightParams().canvasRect));
            }

            // Copied so that setConcat does not modify the view's own matrix; the animation matrix
            // is appended as the right-hand factor.
            Matrix currentMatrixCopy = new Matrix(view.getMatrix());
            if (view.getAnimationMatrix() != null) {
                currentMatrixCopy.setConcat(currentMatrixCopy, view.getAnimationMatrix());
            }
            Matrix inverseMatrix = new Matrix();
            boolean invertSuccess = currentMatrixCopy.invert(inverseMatrix);
            // A singular transform, such as a scale of 0, has no inverse, so identity is used
            // instead and coordinates pass through unmapped.
            if (!invertSuccess) {
                inverseMatrix = Matrix.IDENTITY_MATRIX;
            }

            // getValues fills the 3x3 matrix in row-major order (MSCALE_X, MSKEW_X, MTRANS_X,
            // ...), and iMatrix receives that layout.
            float[] matrixValues = new float[9];
            inverseMatrix.getValues(matrixValues);

            if (Logger.isDebugable()) {
                Logger.debug(TAG, "scaleX="+view.getScaleX()+"; scaleY="+view.getScaleY() + "; "+"matrix: "+Arrays.toString(matrixValues));
            }

            shader.setFloatUniform("iMatrix", matrixValues);

            shader.setIntUniform("iLightSwitch", 1);
        }
    }

    /**
     * Uploads the neighbour list as it stands and does not filter it again, so it reflects the
     * last updateNeighbors or removeNeighbor call. An empty list sends an iWidgetCnt of 0.
     */
    private void udpateWidgets(HnRuntimeShaderWrapper shader) {
        if (shader == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "udpateWidgets: shader is null");
            }
            return;
        }

        List<HnSourceLightEffect> filtered = mNeighbors;
        if (Logger.isDebugable()) {
            Logger.debug(TAG, "filtered: " + filtered.size());
        }

        shader.setFloatUniform("iWidgets", HnWidgetHelper.convertToArray(filtered));
        shader.setIntUniform("iWidgetCnt", filtered.size());
    }

    /**
     * Keeps neighbours that touch the square of half-side lightCircle around the hotspot, skips
     * any whose rectangle holds the hotspot, and keeps only visible ones with nonzero alpha.
     * Results are appended to right, so callers clear it first. Adds nothing when scene or source
     * data is missing.
     */
    private void filterLightCircle(List<HnSourceLightEffect> neighbors, List<HnSourceLightEffect> right) {
        if ((mLightScene.getWidgetInfo() == null) ||
            (mLightScene.getLightParams() == null) || (mLightSource == null) ||
            (mLightSource.getLightParams() == null) || (mLightSource.getWidgetInfo() == null)) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "filterLightCircle error: invalid light scene params");
            }
            return;
        }

        float w = mLightScene.getWidgetInfo().getView().getWidth();
        float h = mLightScene.getWidgetInfo().getView().getHeight();
        float lightRadius = mLightScene.getLightParams().lightRadius;
        float x = mLightSource.getLightParams().hotspotX;
        float y = mLightSource.getLightParams().hotspotY;
        // The hotspot is clamped into the source's rectangle. For example, hotspotX 50 with left
        // 100 and right 300 gives mouseX 100.
        float mouseX = clamp(mLightSource.getWidgetInfo().getRect().left, mLightSource.getWidgetInfo().getRect().right, x);
        float mouseY = clamp(mLightSource.getWidgetInfo().getRect().top, mLightSource.getWidgetInfo().getRect().bottom, y);
        // Half the light radius, scaled by the longer scene side. For example, w 1080, h 2400 and
        // lightRadius 0.5 give 2400*0.5/2 = 600 px.
        float lightCircle = Math.max(w, h) * lightRadius / 2f;
        if (Logger.isDebugable()) {
            Logger.debug(TAG, "filterLightCircle: w="+w + "; h="+h + "; lightRadius="+lightRadius + "; mouseX="+mouseX + "; mouseY="+mouseY + "; lightCircle="+lightCircle);
        }

        RectF lightCircleRect = new RectF(mouseX - lightCircle, mouseY - lightCircle, mouseX + lightCircle, mouseY + lightCircle);
        for (HnSourceLightEffect neighbor : neighbors) {
            // A rectangle that holds the clamped hotspot, edges included, is skipped, so a
            // neighbour under the press point is left out.
            if ((neighbor.getWidgetInfo() != null) && (neighbor.getWidgetInfo().getView() != null) &&
                  (RectF.intersects(lightCircleRect, neighbor.getWidgetInfo().getRect())
                                        || lightCircleRect.contains(neighbor.getWidgetInfo().getRect())) &&
                  (!isInside(mouseX, mouseY, neighbor.getWidgetInfo().getRect())))
            {
                if (Logger.isDebugable()) {
                    Logger.debug(TAG, ""+neighbor.getWidgetInfo().getId() + " filterLightCircle add view: visible="+neighbor.getWidgetInfo().getView().getVisibility()+"; rect="+neighbor.getWidgetInfo().getRect());
                }
                // The debug log above covers every geometric match; only visible, non-transparent
                // matches are kept.
                if (neighbor.getWidgetInfo().getView().getVisibility() == View.VISIBLE
                        && Float.compare(neighbor.getWidgetInfo().getView().getAlpha(), 0f) != 0) {
                    right.add(neighbor);
                }
            }
        }
    }

    /**
     * Inclusive on all four edges, unlike RectF.contains(x, y), which excludes the right and
     * bottom edges.
     */
    private boolean isInside(float x, float y, RectF rect) {
        return (x >= rect.left) && (x <= rect.right) && (y >= rect.top) && (y <= rect.bottom);
    }

    /**
     * Resets the shader to a dark state: no widgets, zero progress and the light switch off. A
     * null shader is ignored.
     */
    private void lightOff(HnRuntimeShaderWrapper shader) {
        if (shader == null) {
            return;
        }
        shader.setIntUniform("iWidgetCnt", 0);
        shader.setFloatUniform("iProgress", 0.0F);
        shader.setIntUniform("iLightSwitch", 0);
    }

    /**
     * Per-frame shader refresh. The checks run in this order: invalid params, time limit, then
     * end, and each one ends in lightOff. Only a live session writes the uniforms, then the
     * widgets, then the light transform.
     */
    public void update(HnRuntimeShaderWrapper shader) {
        if ((mLightScene.getWidgetInfo() == null) ||
              (mLightScene.getLightParams() == null) || (mLightSource == null) ||
              (mLightSource.getLightParams() == null) || (mLightSource.getWidgetInfo() == null) ||
              shader == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "refreshShader error: invalid light scene params");
            }
            lightOff(shader);
            return;
        }


        if (isExceedTimeLimit()) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, mLightSource.getWidgetInfo().getId()+ " animation session execeed duration");
            }
            lightOff(shader);
            return;
        }

        if (isEnd()) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, mLightSource.getWidgetInfo().getId() + " animation session is end");
            }
            lightOff(shader);
            return;
        }

        if (Logger.isDebugable()) {
            Logger.debug(TAG, mLightSource.getWidgetInfo().getId() + " refreshShader " + "rect: " + mLightSource.getWidgetInfo().getRect() +
                    "; mouseX=" + mLightSource.getLightParams().hotspotX + "; mouseY=" + mLightSource.getLightParams().hotspotY + "; progress=" + mLightAnimation.getProgress());
        }
        shader.setFloatUniform("iResolution", mLightScene.getWidgetInfo().getView().getWidth(), mLightScene.getWidgetInfo().getView().getHeight());
        shader.setFloatUniform("iMouse", mLightSource.getLightParams().hotspotX, mLightSource.getLightParams().hotspotY);
        // Animation progress scaled by the source's maxIntensity; for example, progress 0.5 and
        // maxIntensity 0.8 give 0.4.
        shader.setFloatUniform("iProgress", mLightAnimation.getProgress() * mLightSource.getLightParams().maxIntensity);
        shader.setColorUniform("iBackgroundColor", mLightScene.getLightParams().backgroundColor);
        shader.setColorUniform("iHotspotColor", mLightScene.getLightParams().hotspotColor);
        shader.setColorUniform("iEdgeColor", mLightScene.getLightParams().highlightEdgeColor);
        shader.setColorUniform("iIrradiateEdgeColor", mLightScene.getLightParams().irradiateEdgeColor);
        shader.setFloatUniform("iLightRadius", mLightScene.getLightParams().lightRadius);
        shader.setFloatUniform("iHightlightEdgeWidth", mLightScene.getLightParams().highlightEdgeWidth);
        shader.setFloatUniform("iNormalEdgeWidth", mLightScene.getLightParams().normalEdgeWidth);
        shader.setFloatUniform("iIrradiateEdgeWidth", mLightScene.getLightParams().irradiateEdgeWidth);
        // iCanvasRect is written only when the array holds exactly four values.
        if ((mLightScene.getLightParams().canvasRect != null) && (mLightScene.getLightParams().canvasRect.length == 4)) {
            shader.setFloatUniform("iCanvasRect", mLightScene.getLightParams().canvasRect);
        }

        udpateWidgets(shader);
        updateLight(shader);
    }

    /**
     * Once the session has ended or run over its time limit, it cancels itself and pushes progress
     * 0, so the neighbours and the source get intensity 0 rather than keeping their last value.
     * Neighbours are updated before the source.
     */
    public void updateAnimation() {
        float progress = 0F;
        if (isExceedTimeLimit() || isEnd()) {
            cancel();
        } else {
            mLightAnimation.update();
            progress = mLightAnimation.getProgress();
        }

        for (HnSourceLightEffect neighbor : mNeighbors) {
            neighbor.intensity(progress);
            neighbor.updateAnimation();
        }

        if (mLightSource != null) {
            mLightSource.intensity(progress);
            mLightSource.updateAnimation();
        }
    }

    /**
     * Restarts the heartbeat so that isAlive holds right away. A repeated call only logs and then
     * calls fadeIn on the animation again. Without source params, no fade starts.
     */
    public void fadeIn() {
        if (mTurnOn) {
            Logger.debug(TAG, "repeat turn on");
        }

        mTurnOn = true;
        mLighting = true;
        mPingTime = System.currentTimeMillis();
        if (mLightSource.getLightParams() != null) {
            mLightAnimation.fadeIn(mLightSource.getLightParams().fadeInDuration, mLightSource.getLightParams().fadeInInterpolator);
        }
    }

    /**
     * Starts the fade-out but leaves mLighting set, so the session ends only through the
     * animation's end state, a missed heartbeat or cancel.
     */
    public void fadeOut() {
        mTurnOn = false;
        if (mLightSource.getLightParams() != null) {
            mLightAnimation.fadeOut(mLightSource.getLightParams().fadeOutDuration, mLightSource.getLightParams().fadeOutInterpolator);
        }
    }

    /**
     * True when any of these holds: the animation has finished, the session was never lit or was
     * cancelled, or no ping arrived within HEART_BEAT_DURATION.
     */
    public boolean isEnd() {
        return mLightAnimation.isEnd() || (!mLighting) || (!isAlive());
    }

    public boolean isExceedTimeLimit() {
        return mLightAnimation.isExceedTimeLimit();
    }

    /**
     * Clearing mPingTime and mLighting makes isEnd true at once, whatever state the animation is
     * in.
     */
    public void cancel() {
        mPingTime = 0L;
        mLighting = false;
        mTurnOn = false;

        mLightAnimation.cancel();
    }

    public void ping() {
        mPingTime = System.currentTimeMillis();
    }

    // The session stays alive only while it has been pinged within the heartbeat duration.
    private boolean isAlive() {
        // The boundary is inclusive: pinged at t, the session is still alive at t+1000 ms and
        // ended at t+1001 ms.
        return System.currentTimeMillis() - mPingTime <= HEART_BEAT_DURATION;
    }

    /**
     * Rebuilds the list from scratch; if scene or source data is missing, the list stays empty.
     */
    public void updateNeighbors(List<HnSourceLightEffect> neighbors) {
        mNeighbors.clear();
        filterLightCircle(neighbors, mNeighbors);
    }

    /**
     * Matches by widget id rather than object identity, and also drops neighbours whose widget
     * info has become null.
     */
    public void removeNeighbor(HnSourceLightEffect lightSource) {
        if ((lightSource != null) && (lightSource.getWidgetInfo() != null)) {
            mNeighbors.removeIf(e -> (e.getWidgetInfo() == null) || (Objects.equals(lightSource.getWidgetInfo().getId(), e.getWidgetInfo().getId())));
        }
    }

    /**
     * Values below min give min and values above max give max; if min is greater than max, the min
     * check wins.
     */
    private float clamp(float min, float max, float value) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public HnSourceLightEffect getLightSource() {
        return mLightSource;
    }
}
