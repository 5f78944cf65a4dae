/*
 * Decides whether light effects can run and builds the matching scene-level or element-level
 * effect for a host view. Both create methods first reject a missing widget or view, then require
 * product support from a platform resource and an API level check, and return the shared empty
 * effects when either fails. Only after that do they read the global switch and pick a concrete
 * effect, by scene number or by the widget's shape and type. The global switch is read once and
 * kept in a static field for all later calls.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

/**
 * 光效工厂类
 */
public class HnLightEffectFactory {
    private static final String TAG = "HnLightEffectFactory";

    /**
     * Value used for the global switch when the platform resource is absent, meaning the switch is
     * on.
     */
    private static final int LIGHT_EFFECT_GLOBAL = 1;

    /**
     * Cached global switch: -1 means not read yet, and any value from 0 up is the cached resource
     * value.
     */
    private static int sLightEffectConfig = -1;

    /**
     * 判断产品是否支持绘制光效
     */
    public static boolean isProductSupport(Resources res) {
        if (res == null) {
            return false;
        }
        // getIdentifier returns 0 when the resource does not exist, which leads to the
        // default-true branch below.
        int config = res.getIdentifier("hn_light_anim_type",
                "integer",
                "androidhnext");
        if (config > 0) {
            return res.getInteger(config) > 0;
        } else {
            // 资源不存在时默认支持
            return true;
        }
    }

    /**
     * 判断光效是否可以在全局中生效(整机光效的开关，默认开启)
     */
    public static boolean isGlobalEffect(Resources res) {
        if (res == null) {
            return false;
        }

        // Once the value is cached, the Resources argument is only checked for null, so a later
        // call with different resources still gets the first value read.
        if (sLightEffectConfig >= 0) {
            return sLightEffectConfig > 0;
        }

        int config = res.getIdentifier("hn_light_anim_effect_config",
                "integer",
                "androidhnext");

        if (config > 0) {
            sLightEffectConfig = res.getInteger(config);
        } else {
            //默认开关为开启模式
            sLightEffectConfig = LIGHT_EFFECT_GLOBAL;
        }

        return sLightEffectConfig > 0;
    }


    /**
     * 创建宿主View 的场景光效
     */
    public static HnSceneLightEffect createScene(HnWidgetInfo widgetInfo, int scene) {
        if (widgetInfo == null || widgetInfo.getView() == null) {
            Log.w(TAG, "invalid params");
            return HnEmptySceneLightEffect.EMPTY_SCENE_LIGHT_EFFECT;
        }

        if (!isProductSupport(widgetInfo.getView().getResources()) || !isRuntimeSupport()) {
            Log.w(TAG, "product or runtime not supoort");
            return HnEmptySceneLightEffect.EMPTY_SCENE_LIGHT_EFFECT;
        }

        boolean isGlobal = isGlobalEffect(widgetInfo.getView().getResources());
        // Scene numbers are 1 for setting, 2 for dial and 3 for phone record. Any other number is
        // logged and gets a new empty instance rather than the shared constant.
        if (scene == 2) {
            return HnDialSceneLightEffect.create(widgetInfo, isGlobal);
        } else if (scene == 1) {
            return HnSettingSceneLightEffect.create(widgetInfo, isGlobal);
        } else if (scene == 3) {
            return HnPhoneRecordSceneLightEffect.create(widgetInfo, isGlobal);
        } else {
            Log.w(TAG, "invalid scene: " + scene);
            return new HnEmptySceneLightEffect();
        }
    }

    /**
     * 创建一个元素级的光效
     */
    public static HnSourceLightEffect createSource(HnWidgetInfo widgetInfo, int type) {
        if (widgetInfo == null || widgetInfo.getView() == null) {
            Log.w(TAG, "createSource error: invalid params");
            return HnEmptySourceLightEffect.EMPTY_SOURCE_LIGHT_EFFECT;
        }

        if (!isProductSupport(widgetInfo.getView().getResources()) || !isRuntimeSupport()) {
            Log.w(TAG, "product or runtime not supoort");
            return HnEmptySourceLightEffect.EMPTY_SOURCE_LIGHT_EFFECT;
        }

        boolean isGlobal = isGlobalEffect(widgetInfo.getView().getResources());
        // Round box is tested before circle, so a widget that reports both gets the round effect.
        // Type 1 selects the setting variants, which receive isGlobal. Other types build the plain
        // effect with an empty shader source and ignore isGlobal. Widgets of neither shape get the
        // empty effect.
        if (widgetInfo.isRoundBox()) {
            if (type == 1) {
                return HnSettingRoundSourceLightEffect.create(widgetInfo, isGlobal);
            } else {
                return new HnRoundSourceLightEffect(widgetInfo, "");
            }
        }else if (widgetInfo.isCircle()) {
            if (type == 1) {
                return HnSettingCircleSourceLightEffect.create(widgetInfo, isGlobal);
            } else {
                return new HnCircleSourceLightEffect(widgetInfo, "");
            }
        } else {
            return HnEmptySourceLightEffect.EMPTY_SOURCE_LIGHT_EFFECT;
        }
    }

    /**
     * RuntimeShader, which runs the AGSL effects, exists only from API 33 (TIRAMISU).
     */
    public static boolean isRuntimeSupport() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }
}
