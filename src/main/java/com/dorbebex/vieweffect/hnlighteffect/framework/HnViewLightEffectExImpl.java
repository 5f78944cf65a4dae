/*
 * Bridges view drawing and touch dispatch to the light object registered for each view in the
 * shared container. Drawing renders a scene's background light, or a source's icon light when the
 * global effect is enabled in resources. Touch actions turn a source's light on, move it and turn
 * it off.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.dorbebex.vieweffect.einterfaces.HnViewLightEffectEx;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

/** View的光效扩展实现
 *
 */
public class HnViewLightEffectExImpl implements HnViewLightEffectEx {
    private static final String TAG = HnViewLightEffectExImpl.class.getSimpleName();

    @Override
    public void draw(View view, Canvas canvas) {
        if(view == null || canvas == null) {
            if(Logger.isDebugable()) {
                Logger.error(TAG, "invalid parameter");
            }
            return;
        }

        // A view with no registered object matches neither branch, so nothing is drawn.
        HnLightObject lightObject = HnLightObjectContainer.getInstance().get(view);
        if (lightObject instanceof HnLightScene) {
            /**
             * 绘制背景光
             */
            ((HnLightScene) lightObject).draw(canvas);
        } else if (HnLightEffectFactory.isGlobalEffect(view.getResources()) &&
                lightObject instanceof HnLightSource) {
            /**
             * 绘制图标上的光
             */
            ((HnLightSource) lightObject).draw(canvas);
        }
    }

    /** 分发触摸事件。结合{@link HnLightSource}做相关的处理，让每个图标有控制自己的点击亮光、取消亮光和移动光。
     *
     * @param view
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(View view, MotionEvent event) {
        if(view == null || event == null) {
            if(Logger.isDebugable()) {
                Logger.error(TAG, "invalid parameter");
            }
            return false;
        }

        HnLightObject lightObject = HnLightObjectContainer.getInstance().get(view);
        // Scenes and unregistered views report the event as not handled.
        if (!(lightObject instanceof HnLightSource)) {
            // only light source contain touch events
            return false;
        }
        if(Logger.isDebugable()) {
            Logger.debug(TAG, HnWidgetUtils.getId(view) + " dispatchTouchEvent: " + event.getAction());
        }
        HnLightSource lightSource = (HnLightSource)lightObject;
        // getAction is compared unmasked. A press turns the light on at the touch point, moves
        // make it follow, and release or cancel turn it off; any other action is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lightSource.turnOn(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
                /**
                 * 消亮
                 */
            lightSource.turnOff();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                /**
                 * 移动光源
                 */
            lightSource.move(event.getX(), event.getY());
        }
        // Every event that reaches a source counts as handled, including ignored actions.
        return true;
    }
}
