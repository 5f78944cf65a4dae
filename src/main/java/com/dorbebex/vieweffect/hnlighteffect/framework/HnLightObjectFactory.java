/*
 * Picks which light scene to build for a background view. It falls back to an empty scene when the
 * view is null, or when the product resources or the runtime lack light-effect support. Otherwise
 * it maps scene id 1, 2 or 3 to the settings, dial or call-record scene.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

/** 光源对象工厂类
 *
 */
public class HnLightObjectFactory {
    private static final String TAG = HnLightObjectFactory.class.getSimpleName();

    /** 创建光场景
     *
     * @param view
     * @param sceneId 场景类型：1 设置界面、2 拨号界面、3 通话记录界面
     * @return
     */
    public static HnLightScene createLightScene(View view, int sceneId) {
        // Starts as the shared empty scene, so both early returns hand back a do-nothing scene
        // object instead of null.
        HnLightScene lightScene = HnEmptyLightScene.EMPTY_LIGHT_SCENE;
        if (view == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "view is null.");
            }
            return lightScene;
        }

        if (!HnLightEffectFactory.isProductSupport(view.getResources()) ||
                !HnLightEffectFactory.isRuntimeSupport()) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "product or runtime not supoort");
            }
            return lightScene;
        }

        if (sceneId == 1) {
            lightScene = HnSettingLightScene.create(view);
        } else if (sceneId == 2) {
            lightScene = HnDialLightScene.create(view);
        } else if(sceneId == 3) {
            lightScene = HnPhoneRecordLightScene.create(view);
        }else {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "invalid light scene: " + sceneId);
            }
            // An unknown id gets a fresh empty instance, not the shared one.
            lightScene = new HnEmptyLightScene();
        }

        return lightScene;
    }
}
