/*
 * Wraps a platform transparency engine class that is reached only through HwReflectUtil by class
 * name. One engine instance is built per proxy when the field is initialised, and each call is
 * forwarded to it by method name and an exact parameter-type array. The nested parameter type
 * builds its own reflected inner-shadow object. configInnerShadows unwraps a list of those
 * wrappers before handing the inner objects to the engine.
 */
package com.hihonor.uikit.hntransmode.wrapper;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.util.ArrayList;

/**
 * Proxy Wrapper for HnMAGETransparencySenseEngine
 */
public class HnMAGETransparencySenseEngineProxy {
    private static final String ENGINE_CLASS_NAME = "com.hihonor.android.vieweffect.HnMAGETransparencySenseEngine";
    /**
     * Binary name of the nested class, using the dollar separator that Java reflection needs for
     * inner classes.
     */
    private static final String SHADOW_PARAMETER_CLASS_NAME = ENGINE_CLASS_NAME + "$HnMAGEInnerShadowParameter";

    /**
     * Built once with no constructor arguments; the null checks in the methods below treat a null
     * here as an absent engine and turn each call into a no-op.
     */
    private Object engine = HwReflectUtil.getConstructedInstance(ENGINE_CLASS_NAME, null, null);

    public void configHighLightStrokeBlendMode(BlendMode blendMode) {
        HwReflectUtil.callMethod(engine, "configHighLightStrokeBlendMode", new Class[]{ BlendMode.class }, new Object[]{ blendMode }, ENGINE_CLASS_NAME);
    }

    public void drawHighLightStroke(Canvas canvas, Path path) {
        if (engine == null) {
            return;
        }
        // The Class array must match the engine method's declared parameter types exactly, since
        // the lookup is by both name and signature.
        HwReflectUtil.callMethod(engine, "drawHighLightStroke", new Class[]{ Canvas.class, Path.class }, new Object[]{ canvas, path }, ENGINE_CLASS_NAME);
    }

    public void drawInnerShadows(Canvas canvas, Rect rect, Path path) {
        if (engine == null) {
            return;
        }
        HwReflectUtil.callMethod(engine, "drawInnerShadows", new Class[]{ Canvas.class, Rect.class, Path.class }, new Object[]{ canvas, rect, path }, ENGINE_CLASS_NAME);
    }

    public void configInnerShadows(ArrayList<HnMAGEInnerShadowParameter> shadowList) {
        if (engine == null) {
            return;
        }
        // A null shadowList makes the for-each throw, and the catch turns that into a silent
        // return without calling the engine.
        try {
            // The list is raw because its element type exists only as the reflected inner-shadow
            // class. Wrappers whose shadowParameter is null are skipped, so three wrappers with
            // one null parameter yield a list of two.
            ArrayList list = new ArrayList();
            for (HnMAGEInnerShadowParameter shadow : shadowList) {
                if (shadow.shadowParameter != null) {
                    list.add(shadow.shadowParameter);
                }
            }
            HwReflectUtil.callMethod(engine, "configInnerShadows", new Class[]{ ArrayList.class }, new Object[]{ list }, ENGINE_CLASS_NAME);
        } catch (Throwable e) {
            return;
        }
    }

    public void configHighLightStroke(int alpha, int lightType, float width, float angle, long[] colors, float[] pos) {
        if (engine == null) {
            return;
        }
        // Primitive parameters are declared as int.class and float.class while the values are
        // autoboxed into the Object array. This six-argument signature selects a different engine
        // overload from the five-argument one below.
        HwReflectUtil.callMethod(engine, "configHighLightStroke", new Class[]{ int.class, int.class, float.class, float.class, long[].class, float[].class },
        new Object[]{ alpha, lightType, width, angle, colors, pos }, ENGINE_CLASS_NAME);
    }

    public void configHighLightStroke(int lightType, float angle, Rect rect, long[] colors, float[] pos) {
        if (engine == null) {
            return;
        }
        // This overload passes a Rect in place of the alpha and width values, so its Class array
        // lists Rect.class in third position.
        HwReflectUtil.callMethod(engine, "configHighLightStroke", new Class[]{ int.class, float.class, Rect.class, long[].class, float[].class },
        new Object[]{ lightType, angle, rect, colors, pos }, ENGINE_CLASS_NAME);
    }

    /**
     * Holds one reflected inner-shadow object plus local copies of its gradient start and end
     * points.
     */
    public static class HnMAGEInnerShadowParameter {
        /**
         * configInnerShadows leaves out entries whose value here is null when it builds the list
         * it sends to the engine.
         */
        public Object shadowParameter;
        private float[] gradientStart;
        private float[] gradientEnd;

        public HnMAGEInnerShadowParameter(int color, float radius, float left, float top,
            int shadowType, BlendMode blendMode, float[] gradientStart, float[] gradientEnd, long[] gradientColors, float[] gradientPos) {
            this.gradientStart = gradientStart;
            this.gradientEnd = gradientEnd;
            // The ten arguments must stay in this order, matching the Class array, or the
            // constructor lookup will not match.
            shadowParameter = HwReflectUtil.getConstructedInstance(SHADOW_PARAMETER_CLASS_NAME, 
            new Class[]{ int.class, float.class, float.class, float.class, int.class, BlendMode.class, float[].class, float[].class, long[].class, float[].class },
            new Object[]{ color, radius, left, top, shadowType, blendMode, gradientStart, gradientEnd, gradientColors, gradientPos });
        }

        public void setGradientEnd(float[] gradientEnd) {
            // The local copy is updated before the null check, so getGradientEnd returns the last
            // value set even when no reflected object exists.
            this.gradientEnd = gradientEnd;
            if (this.shadowParameter == null) {
                return;
            }
            // Looks the method up on the runtime class of the reflected object rather than by the
            // name constant.
            HwReflectUtil.callMethod(this.shadowParameter, "setGradientEnd", new Class[]{ float[].class }, new Object[]{ gradientEnd }, this.shadowParameter.getClass());
        }

        public void setGradientStart(float[] gradientStart) {
            this.gradientStart = gradientStart;
            if (this.shadowParameter == null) {
                return;
            }
            HwReflectUtil.callMethod(this.shadowParameter, "setGradientStart", new Class[]{ float[].class }, new Object[]{ gradientStart }, this.shadowParameter.getClass());
        }

        public float[] getGradientEnd() {
            return this.gradientEnd;
        }

        public float[] getGradientStart() {
            return this.gradientStart;
        }
    }
}
