/*
 * Draws one component's light through its own runtime shader and tracks whether that light is
 * switched on and still fading. turnOn and turnOff set the requested state, intensity feeds
 * iProgress, and updateAnimation clears the lighting flag once the light is off and its intensity
 * has reached zero, then asks the view to redraw. draw sends size, corner radii and the switch
 * flag, plus the scene's colours, hotspot, glow radius and this component's offset when a parent
 * scene is set, then paints a circle or rounded rectangle in view-local coordinates. Intensity and
 * pointer position arrive from callers; draw only reads stored state.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

/**
 * Light effects drawn on a component, shader only represents the implementation of the light source
 */
abstract class HnAbsSourceLightEffect implements HnSourceLightEffect {
    private static final String TAG = "HnAbsSourceLightEffect";
    /**
     * Owned by this source; its hotspot position is sent to the shader in updateShaderWithScene.
     */
    private final HnLightSourceParams mLightSourceParams = new HnLightSourceParams();
    private final Paint mPaint = new Paint();
    private final HnWidgetInfo mWidgetInfo;
    private final HnRuntimeShaderWrapper mShader;
    /**
     * Set by the scene in addLightSource; while null, the scene uniforms are never sent.
     */
    private HnSceneLightEffect mParentScene;
    /**
     * The view's alpha captured when a light starts from the unlit state.
     */
    private float mStartAlpha = 1f;
    private float mIntensity = 0f;
    /**
     * Requested on/off state, cleared at once by turnOff.
     */
    private boolean mTurnOn = false;
    /**
     * Stays true after turnOff until updateAnimation sees the intensity at or below zero, covering
     * the fade-out.
     */
    private boolean mLighting = false;

    /**
     * init
     *
     * @param widgetInfo widgetInfo
     * @param shaderString shaderString
     * @throws NullPointerException if widgetInfo, its view or shader is null
     */
    public HnAbsSourceLightEffect(HnWidgetInfo widgetInfo, String shaderString) {
        // The view is required here because turnOn and updateAnimation read it.
        if (shaderString == null || widgetInfo == null || widgetInfo.getView() == null) {
            throw new NullPointerException();
        }
        this.mShader = new HnRuntimeShaderWrapper(shaderString);
        this.mWidgetInfo = widgetInfo;
    }

    @Override
    public void intensity(float intensity) {
        this.mIntensity = intensity;
        // Stored for updateAnimation's end check and sent as iProgress.
        mShader.setFloatUniform("iProgress", intensity);
    }

    private void resize() {
        if (mWidgetInfo == null) {
            return;
        }
        // Runs on every draw, so a changed size or radius reaches the shader on the next frame;
        // the radius array holds four corner values.
        mShader.setFloatUniform("iResolution", mWidgetInfo.getWidth(), mWidgetInfo.getHeight());
        mShader.setFloatUniform("iCornerRadius", mWidgetInfo.getCornerRadius());
    }

    @Override
    public void move(float mouseX, float mouseY) {
        // Ignored unless on and lighting; after turnOff the position freezes for the rest of the
        // fade-out.
        if (mTurnOn && mLighting) {
            mShader.setFloatUniform("iMouse", mouseX, mouseY);
        }
    }

    @Override
    public void turnOff() {
        this.mTurnOn = false;
    }

    @Override
    public void turnOn(float mouseX, float mouseY) {
        // Captured only from the unlit state, so turning on again during a fade-out keeps the
        // alpha from the first turn-on.
        if (!mLighting && mWidgetInfo.getView() != null) {
            this.mStartAlpha = mWidgetInfo.getView().getAlpha();
        }
        mTurnOn = true;
        // Both flags are set before move so the initial position passes its gate.
        mLighting = true;
        // Start the light source move
        move(mouseX, mouseY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mShader == null || mShader.getShader() == null || mWidgetInfo == null) {
            return;
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, mWidgetInfo.getId() + " source draw: " + this.getIntensity() + "; turnOn=" + this.mTurnOn
                    + "; lighting=" + this.mLighting);
        }
        // Reassigned and resized on every draw, so uniform changes made since the last frame are
        // applied.
        mPaint.setShader(mShader.getShader());
        resize();
        // Modify the shader
        mShader.setIntUniform("iLightSwitch", mLighting ? 1 : 0);
        if (mParentScene != null) {
            updateShaderWithScene();
        }
        if (mWidgetInfo.isCircle()) {
            // Draw a circle centered at half the width
            float eRadius = mWidgetInfo.getRect().width() / 2;
            // Centre is half the width on both axes with the first corner radius as radius; an 80
            // by 80 view with radius 40 is filled exactly.
            canvas.drawCircle(eRadius, eRadius, mWidgetInfo.getCornerRadius()[0], mPaint);
        } else if (mWidgetInfo.isRoundBox()) {
            // Draw rounded rectangle
            float radius = mWidgetInfo.getCornerRadius()[0];
            float corner = mWidgetInfo.getCornerRadius()[0];
            // Both axes use the first corner radius; the other corner values reach only the
            // shader, and a widget with unknown shape draws nothing.
            canvas.drawRoundRect(0, 0, mWidgetInfo.getWidth(), mWidgetInfo.getHeight(), radius, corner, mPaint);
        }
    }

    private void updateShaderWithScene() {
        // Any missing piece skips the scene uniforms, leaving their previous values in the shader.
        if (mParentScene == null
                || mParentScene.getLightParams() == null
                || mParentScene.getWidgetInfo() == null
                || this.getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "parent scene invalid");
            }
            return;
        }
        // Update the lamp color
        mShader.setColorUniform("iHotspotColor", mParentScene.getLightParams().hotspotColor);
        // Edge colours are taken from the scene each frame, so scene parameter changes show on the
        // next draw.
        mShader.setColorUniform("iEdgeColor", mParentScene.getLightParams().highlightEdgeColor);
        mShader.setColorUniform("iIrradiateEdgeColor", mParentScene.getLightParams().irradiateEdgeColor);
        // update position
        mShader.setFloatUniform("iHotspotMouse", getLightParams().hotspotX, getLightParams().hotspotY);
        // Resolution of the whole scene
        mShader.setFloatUniform("iGlobalResolution", mParentScene.getWidgetInfo().getWidth(),
                mParentScene.getWidgetInfo().getHeight());
        // Update Glow Radius
        mShader.setFloatUniform("iGlobalLightRadius", mParentScene.getLightParams().lightRadius);
        // Update the offset distance between the component and the scene in relative position
        mShader.setFloatUniform(
                "iGlobalRect", this.getWidgetInfo().getRect().left, this.getWidgetInfo().getRect().top);
    }

    @Override
    public void updateAnimation() {
        // Marking the end of the leading light source animation
        if (!mTurnOn && mIntensity <= 0) {
            // Example: after turnOff, once intensity is driven to 0 the flag drops, so the next
            // draw sends iLightSwitch 0 and moves are ignored.
            this.mLighting = false;
        }

        if (Logger.isDebugable() && (mWidgetInfo != null && mWidgetInfo.getView() != null)) {
            Logger.debug(TAG, getWidgetInfo().getId() + " updateAnimation: " + this.getIntensity() + "; lighting="
                    + isLighting() + ", alpha=" + mWidgetInfo.getView().getAlpha());
        }
        // The redraw is requested only when a shader and a live view exist.
        if (mShader == null || mShader.getShader() == null || mWidgetInfo == null || mWidgetInfo.getView() == null) {
            return;
        }
        // Redraw the view
        this.mWidgetInfo.getView().postInvalidate();
    }

    /**
     * get intensity
     *
     * @return the current intensity
     */
    public float getIntensity() {
        return mIntensity;
    }

    @Override
    public HnLightSourceParams getLightParams() {
        return mLightSourceParams;
    }

    @Override
    public HnSceneLightEffect getParentScene() {
        return mParentScene;
    }

    /**
     * get start alpha value.
     *
     * @return the value of start alpha
     */
    public float getStartAlpha() {
        // The alpha recorded at the last turn-on from the unlit state, or 1 if none happened.
        return mStartAlpha;
    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return this.mWidgetInfo;
    }

    /**
     * Is the light source lighting
     *
     * @return true if the lighting
     */
    public boolean isLighting() {
        return mLighting;
    }

    @Override
    public void setParentScene(HnSceneLightEffect parentScene) {
        this.mParentScene = parentScene;
    }
}
