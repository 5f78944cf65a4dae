/*
 * A scene owns one scene light effect and the list of light sources added to it, and it registers
 * itself in the shared object container when built. addLightObject builds a circle or round-box
 * source through newLightSource, subscribes the scene to that source's state and replaces any
 * earlier source for the same view. It then hands the source's effect to the scene effect. When a
 * source lights, onStart refreshes every source's rectangle, sets the hotspot, turns the source's
 * effect on and starts polling updateAnimation on the main thread every 5 ms until that returns
 * false. onEnd and onMoving forward turn-off and movement to the scene effect.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSceneLightEffect;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSourceLightEffect;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * HnAbsLightScene
 */
abstract class HnAbsLightScene extends HnAbsLightObject implements HnLightScene,   // 面板场景
        HnLightSourceStateListener, // 光源状态变更回调
        Handler.Callback {

    private static final String TAG = "HnAbsLightScene";

    private static final float DEFAULT_MAX_INTENSITY = 1.0f;
    /**
     * Code of the single polling message that the handler sends to itself.
     */
    private static final int MSG_ANIMATION_CHECK = 1;
    /**
     * Delay between animation polls, in milliseconds, as sendEmptyMessageDelayed takes it.
     */
    private static final int VIEW_CHECK_DURATION_DEFAULT = 5;

    private final HnSceneLightEffect mLightEffect;

    private final Handler mMainHandler; // 用于监听光效动画的主线程Handler

    /**
     * Sources in the order they were added; this scene stays registered as each entry's state
     * listener until the entry is removed or cleared.
     */
    private final List<HnLightSource> mLightObjects = new ArrayList<>();

    /**
     * HnAbsLightScene 构造函数
     * @param widgetInfo 场景的widget元素信息
     * @param lightEffect 场景光效
     */
    public HnAbsLightScene(final HnWidgetInfo widgetInfo, final HnSceneLightEffect lightEffect) {
        super(widgetInfo);
        if (widgetInfo == null || lightEffect == null) {
            // super has already rejected a null widgetInfo, so this only fires for a null
            // lightEffect; throwing null raises a NullPointerException.
            throw null;
        }

        mLightEffect = lightEffect;
        // Bound to the main looper, so handleMessage, and with it updateAnimation, runs on the
        // main thread whichever thread built the scene.
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        // Stored under the scene's id; the container skips the scene if its view is null.
        HnLightObjectContainer.getInstance().add(this);
        if (Logger.isDebugable()) {
            Logger.debug(TAG, "new scene: " + widgetInfo.getId());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each poll advances the animation one step; a true result schedules the next poll, so the
        // chain stops at the first false.
        if (mLightEffect != null && mLightEffect.updateAnimation()) {
            sendLightMsg(); // 继续发送消息
        }
        // Every message is reported as handled.
        return true;
    }

    private void sendLightMsg() {
        if (mMainHandler == null) {
            return;
        }
        // Removing first keeps at most one poll pending, so repeated onStart calls during an
        // animation don't start parallel poll chains.
        mMainHandler.removeMessages(MSG_ANIMATION_CHECK); // 取消旧消息
        mMainHandler.sendEmptyMessageDelayed(MSG_ANIMATION_CHECK, VIEW_CHECK_DURATION_DEFAULT);
    }

    @Override
    public boolean addLightObject(View view, final ViewOutlineProvider provider,
        boolean allowLightMove) {
        // Defaults to full intensity 1.0.
        return addLightObject(view, provider, allowLightMove, DEFAULT_MAX_INTENSITY);
    }

    @Override
    public boolean addLightObject(View view, final ViewOutlineProvider provider,
        boolean allowLightMove, float maxIntensity) {
        if (view == null || mLightEffect == null) {
            return false;
        }

        if (Logger.isDebugable()) {
            Logger.debug(TAG, "addLightObject: " + HnWidgetUtils.getId(view));
        }
        // newLightSource already subscribes this scene to the new source. For any shape other than
        // circle or round box it returns the shared empty source, which is still added below, and
        // the method still returns true.
        final HnLightSource lightSource = newLightSource(view, provider,
            allowLightMove, maxIntensity);
        // Called after the new source is built but before it joins the list, so only the earlier
        // entry for this view is dropped from the list, the container and the scene effect;
        // repeated adds for one view leave one entry.
        removeLightObject(view);
        mLightObjects.add(lightSource);
        HnSourceLightEffect lightEffect = lightSource.getLightEffect();
        mLightEffect.addLightSource(lightEffect);
        // The container keys by id and skips sources without a view, such as the empty source.
        HnLightObjectContainer.getInstance().add(lightSource);
        return true;
    }

    @Override
    public void removeLightObject(final View view) {
        if (view == null || mLightEffect == null) {
            return;
        }

        if (Logger.isDebugable()) {
            Logger.debug(TAG, "removeLightObject: " + HnWidgetUtils.getId(view));
        }
        // 根据器件判断是否移除
        for (final HnLightSource lightSource : mLightObjects) {
            if(lightSource == null){
                continue;
            }
            // A source with a null view also matches, so the first such entry, for example an
            // empty source, is removed even when it belongs to a different view.
            if (Objects.equals(lightSource.getView(), view) || lightSource.getView() == null) {
                lightSource.removeLightSourceStateListener(this);
                mLightObjects.remove(lightSource);
                HnLightObjectContainer.getInstance().remove(lightSource);
                // Breaking right after the list removal keeps the loop from advancing over a
                // modified ArrayList, which would throw ConcurrentModificationException; it also
                // limits each call to one removed entry.
                break;
            }
        }
        // Runs even when no list entry matched.
        mLightEffect.removeLightSource(view);
    }

    @Override
    public void clearLightObjects() {
        if (Logger.isDebugable()) {
            Logger.debug(TAG, "clearLightObjects");
        }
        for (final HnLightSource lightSource : mLightObjects) {
            if (lightSource != null) {
                lightSource.removeLightSourceStateListener(this);
            }
            // Runs for null entries too; the container ignores a null argument.
            HnLightObjectContainer.getInstance().remove(lightSource);
        }
        mLightObjects.clear();
        if (mLightEffect != null) {
            mLightEffect.clearLightSources();
            mLightEffect.cancelAnimation();
        }
    }

    @Override
    public void onStart(final HnLightSource widget, float mouseX, float mouseY) {
        if (widget == null || widget.getWidgetInfo() == null || widget.getLightParams() == null
            || widget.getLightEffect() == null || mLightEffect == null
            || mLightEffect.getLightParams() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "onStart no light widget: " + (widget == null ? null :
                    widget.getView()));
            }
            return;
        }

        // 更新器件的位置，并打开关联的器件的点光源
        for (final HnLightSource object : mLightObjects) {
            if (object == null) {
                continue;
            }
            // Rectangles are refreshed against the view of the scene effect's widget for every
            // source, not only for the one that started.
            if (mLightEffect != null && mLightEffect.getWidgetInfo() != null) {
                HnWidgetUtils.updateRect(object.getWidgetInfo(),
                    mLightEffect.getWidgetInfo().getView());
            }
        }
        // 打开器件的点光源
        HnAbsLightSource.updateHotspotMouse(widget, mouseX, mouseY);
        if (Logger.isDebugable()) {
            String debugStr = "onStart: " + widget.getId() + "; rect="
                + widget.getWidgetInfo().getRect() + "; localRect="
                + widget.getWidgetInfo().getLocalRect() + "; mouseX="
                + widget.getLightParams().mouseX + "; mouseY=" + widget.getLightParams().mouseY;
            Logger.debug(TAG, debugStr);
        }
        // The started source's effect is turned on inside the scene effect, then polling starts.
        mLightEffect.turnOn(widget.getLightEffect());
        sendLightMsg();
    }

    @Override
    public void onEnd(final HnLightSource widget) {
        if (widget == null || widget.getWidgetInfo() == null || widget.getLightParams() == null
            || widget.getLightEffect() == null || mLightEffect == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG,"onEnd no light widget: " + (widget == null ? null
                                                                    : widget.getView()));
            }
            return;
        }

        if (Logger.isDebugable()) {
            Logger.debug(TAG, "onEnd: " + widget.getId());
        }
        // Polling is not stopped here; a running poll chain ends on its own once updateAnimation
        // returns false.
        mLightEffect.turnOff(widget.getLightEffect());
    }

    @Override
    public void onMoving(HnLightSource widget, float mouseX, float mouseY) {
        if (widget == null || widget.getWidgetInfo() == null || widget.getLightParams() == null
            || widget.getLightEffect() == null || mLightEffect == null
            || mLightEffect.getLightParams() == null || getWidgetInfo() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG,"onMoving no light widget: " + (widget == null ? null
                                                                      : widget.getView()));
            }
            return;
        }

        if (Logger.isDebugable()) {
            Logger.debug(TAG, "onMoving: " + widget.getId());
        }
        // Only the scene effect is told; the source's own move has already updated its hotspot
        // when movement is allowed.
        mLightEffect.updateLight(widget.getLightEffect());
    }

    @Override
    public void draw(Canvas canvas) {
        // No null check is needed because the constructor rejects a null effect.
        mLightEffect.draw(canvas);
    }

    @Override
    public HnLightSceneParams getLightParams() {
        return mLightEffect.getLightParams();
    }

    public HnLightSource newLightSource(final View view, final ViewOutlineProvider provider,
        boolean allowLightMove, float maxIntensity) {
        if (mLightEffect == null || mLightEffect.getLightParams() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "newLightSource error: no scene light effect");
            }
            return HnEmptyLightSource.EMPTY_LIGHT_SOURCE;
        }
        // The shape picks the class: circle is checked first, then round box; any other shape
        // gives the shared empty source.
        final HnWidgetInfo source = HnWidgetUtils.convertWidget(view, provider, getView());
        HnLightSource widget;
        if (source.isCircle()) {
            widget = new HnCircleLightSource(source, mLightEffect.getLightParams().sceneType);
        } else if (source.isRoundBox()) {
            widget = new HnRoundLightSource(source, mLightEffect.getLightParams().sceneType);
        } else {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "addLightObject invalid widget shape: " + source.getShape());
            }
            widget = HnEmptyLightSource.EMPTY_LIGHT_SOURCE;
        }

        if (widget.getLightParams() != null) {
            widget.getLightParams().allowLightMove = allowLightMove;
            // Values outside [0, 1], such as 1.5 or -0.2, become 1.0, and so does NaN because both
            // comparisons fail. 0.0 is kept and stops the source from lighting, since
            // isSupportLighting needs a value above 0.
            widget.getLightParams().maxIntensity = (maxIntensity >= 0.0f &&
                                                           maxIntensity <= 1.0f) ? maxIntensity : 1.0f;
        }
        // For the empty source this does nothing, so the scene gets no callbacks from it.
        widget.addLightSourceStateListener(this);
        return widget;
    }

    @Override
    public void onLayoutChanged() {
        if (Logger.isDebugable()) {
            Logger.info(TAG, getId() + " onLayoutChanged");
        }
        if (mLightEffect != null) {
            // Only the scene animation is cancelled; sources and their rectangles stay as they are
            // until the next onStart refreshes the rectangles.
            mLightEffect.cancelAnimation();
        }
    }

    @Override
    public void changeUiMode(int uiMode) {
        // Passes the ui mode on to the scene effect.
        if (getLightEffect() != null) {
            getLightEffect().changeUiMode(uiMode);
        } else {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "light effect is null");
            }
        }
    }

    public HnSceneLightEffect getLightEffect() {
        return mLightEffect;
    }
}
