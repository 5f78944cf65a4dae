/*
 * Configures the light effect for the phone-record scene. It builds the scene with type-3 scene
 * parameters, a fixed light radius and light-mode colors. When the global switch is on, it adds an
 * AGSL shader that draws a glow around the lit element and along the edges of aligned neighbours.
 * changeUiMode swaps the hotspot and edge colors between dark and light styles.
 * customSourceLightEffect applies the base customization to each element effect and then overrides
 * its fade-in and fade-out durations. The parameters come from getLightParams() in the base class,
 * so each step checks them for null first.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Color;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

/**
 * 光效管理
 *
 */
class HnPhoneRecordSceneLightEffect extends HnAbsSceneLightEffect {
    /**
     * 入场动画时长
     */
    private static final int FADEIN_DURATION = 60;

    /**
     * 退场动画时长
     */
    private static final int FADEOUT_DURATION = 60;

    /**
     * 高光圆的半径
     */
    private static final float LIGHT_RADIUS = 0.65f;

    /**
     * 深色模式的高光颜色
     */
    private static final int DARK_HOTSPOT_COLOR = Color.parseColor("#FF666666");

    /**
     * 深色模式的高光边的颜色
     */
    private static final int DARK_EDGE_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * 浅色模式的高光颜色
     */
    private static final int LIGHT_HOTSPOT_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * 浅色模式的高光边的颜色，LIGHT_HOTSPOT_COLOR 与 LIGHT_EDGE_COLOR 一致
     */
    private static final int LIGHT_EDGE_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * 构造器
     */
    public HnPhoneRecordSceneLightEffect(HnWidgetInfo widgetInfo, String shaderSource) {
        // Scene type 3 is passed to the parameter object, and the base class receives the shader
        // source, which is empty when the global switch is off.
        super(shaderSource, widgetInfo, new HnLightSceneParams(3));

        // Starts in the light style: any uiMode other than 2, including this 1, gives white
        // hotspot and edge colors until changeUiMode(2) is called.
        changeUiMode(1);

        if (getLightParams() != null) {
            // Set after the parameter object is built, so this fixed radius replaces whatever
            // value it started with.
            getLightParams().lightRadius = LIGHT_RADIUS;
        }
    }

    /**
     * 场景光效初始化
     *
     * @param widgetInfo 宿主View 信息
     * @param isGlobal 是否全局生效，否则不加载 AGSL 代码
     * @return HnPhoneRecordSceneLightEffect 光效管理者
     */
    public static HnPhoneRecordSceneLightEffect create(HnWidgetInfo widgetInfo,
                                                       boolean isGlobal) {
        // The source stays empty when isGlobal is false, and the effect is then built without AGSL
        // code.
        String sourceStr = "";
        // In the shader, edgeMaterial walks the widgets up to iWidgetCnt and stops at the first
        // one that yields color. plotCircleMaterial draws an outer edge line only for a widget
        // whose center shares the light's x (radius scaled by 0.55) or its y (scaled by 0.8)
        // within 0.001, and only within 0.012 outside its rounded box. pressed adds a faint
        // edge-colored glow that fades out at 1.5 times the element radius. The sum is scaled by
        // iProgress and blended over the background by its alpha.
        if (isGlobal) {
            // The shader returns the untouched background when iLightSwitch is 0 or less, or for
            // pixels farther than 1.1 times iLightRadius from the lit element's center. adaptCoord
            // maps pixels so the longer side runs from -1 to 1, with y pointing up. On a 1080x2400
            // surface, pixel (540, 1200) becomes (0, 0) and (1080, 1200) becomes (0.45, 0). iLight
            // and each iWidgets entry hold six floats: shape, left, top, right, bottom and corner
            // radius, with at most 10 widgets. A corner radius is normalized as 2*r/longer side,
            // so 60 px on 2400 gives 0.05.
            sourceStr = "const int ATTRIBUTE_SIZE = 6;\nconst int ARRAY_SIZE = 10 * ATTRIBUTE_SIZE;\nconst float LIGHT_EDGE_WIDTH = 0.02;\nuniform shader background;\nuniform vec2 iResolution;\nuniform vec4 iCanvasRect;\nuniform float[ARRAY_SIZE] iWidgets;\nuniform int iWidgetCnt;\nuniform float[ATTRIBUTE_SIZE] iLight;\nuniform int iLightSwitch;\nuniform int iLightIdx;\nuniform float iProgress;\nuniform mat3 iMatrix;\nuniform float iLightRadius;\nlayout(color) uniform half4 iBackgroundColor;\nlayout(color) uniform half4 iHotspotColor;\nlayout(color) uniform half4 iEdgeColor;\nlayout(color) uniform half4 iIrradiateEdgeColor;\nuniform float iHightlightEdgeWidth;\nuniform float iNormalEdgeWidth;\nuniform float iIrradiateEdgeWidth;\nuniform float[2] iMouse;\nfloat PI = 3.1415926;\nvec4 mHotspotColor;\nvec2 mFragCoord;\nvec2 mLightCenter;\nfloat mResolutionSize = 1.;\nvec3 rgb2hsb( in vec3 c ){\n    vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n    vec4 p = mix(vec4(c.bg, K.wz),\n    vec4(c.gb, K.xy),\n    step(c.b, c.g));\n    vec4 q = mix(vec4(p.xyw, c.r),\n    vec4(c.r, p.yzx),\n    step(p.x, c.r));\n    float d = q.x - min(q.w, q.y);\n    float e = 1.0e-10;\n    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)),\n    d / (q.x + e),\n    q.x);\n}\nvec3 hsb2rgb( in vec3 c ){\n    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0),\n    6.0)-3.0)-1.0,\n    0.0,\n    1.0 );\n    rgb = rgb*rgb*(3.0-2.0*rgb);\n    return c.z * mix(vec3(1.0), rgb, c.y);\n}\nvec2 adaptCoord(vec2 p) {\n    vec2 uv = vec2(0.0);\n    if (iResolution.y > iResolution.x) {\n        uv = (2.0 * p.xy - iResolution.xy) / iResolution.y;\n    } else {\n        uv = (2.0 * p.xy - iResolution.xy) / iResolution.x;\n    }\n    uv.y *= -1.0;\n    return uv;\n}\nfloat sdRoundedBox(in vec2 center, in vec2 p, in vec2 b, in vec4 r ){\n    p -= center;\n    r.xy = (p.x>0.0)?r.xy : r.zw;\n    r.x  = (p.y>0.0)?r.x  : r.y;\n    vec2 q = abs(p)-b+r.x;\n    return min(max(q.x,q.y),0.0) + length(max(q,0.0)) - r.x;\n}\nfloat plotLine(float e, float w, float d) {\n    return smoothstep(e - w, e + 0.001, d) - smoothstep(e, e + w + 0.001, d);\n}\nfloat plotLineInternal(float e, float w, float d) {\n    return smoothstep(e - 2.* w, e - w + 0.001, d) - smoothstep(e - w, e + 0.001, d);\n}\nfloat remap01(float a, float b, float t) {\n    return (t - a) / (b - a);\n}\nvec4 evalColor(vec4 m) {\n    float radius = (m[2] - m[0])/2.;\n    vec4 lt = background.eval(vec2(m[0] + radius, m[1]));\n    vec4 rb = background.eval(vec2(m[2] - radius, m[3]));\n    vec4 lc = background.eval(vec2(m[0], m[1] + radius));\n    vec4 rc = background.eval(vec2(m[2], m[3] - radius));\n\n    return (lt + rb + lc + rc)/4.;\n}\nvec4 flashLightByColor(in vec2 center, vec2 uv, float radius) {\n    vec2 p = uv - center;\n    float d = length(p);\n    if (d > radius) {\n        return vec4(0.);\n    }\n    vec3 lightHsb = rgb2hsb(mHotspotColor.xyz);\n    float ld = length(uv - mLightCenter);\n    vec4 color = vec4(0.);\n    vec3 edgeCol = hsb2rgb(vec3(lightHsb.x, 0.1, 1.));\n    vec3 otherColor = hsb2rgb(vec3(lightHsb.x, 0.25, 1.));\n    float maskRadius1 = radius * 0.9;\n    float maskRadius2 = iLightRadius;\n    float md = d - radius;\n    float highlight = plotLineInternal(0.0, 0.005, md) * step(md, 0.) * 0.3;\n    float mask = step(ld, maskRadius1) * (1. - ld / maskRadius1);\n    color += vec4(edgeCol, 1.0) * highlight * mask;\n    vec2 maskCenter =  -1 * (mLightCenter - center) + center;\n    float maskd = length(uv - maskCenter);\n    maskRadius1 = radius; // \u975e\u6b63\u65b9\u5f62\u4e24\u8fb9\u533a\u57df\u7f29\u5c0f\n    mask = smoothstep(maskRadius1, 0., maskd) * step(md, 0.);\n    color += vec4(edgeCol, 1.) * plotLineInternal(0.0, 0.005, md) * 0.8 * mask;\n    float bottom =  smoothstep(radius * 1.5, 0., ld)\n    * smoothstep(iLightRadius, 0., ld) * step(md, 0.);\n    color += vec4(otherColor, .5) * bottom * 0.3;// 0.7;\n    return color;\n}\nvec2 transform(vec2 fragCoord) {\n    mat3 m = iMatrix;\n    vec3 coord = vec3(fragCoord, 1.) * m; // \u4e58\u6cd5\u987a\u5e8f\u4e0d\u80fd\u53d8, \u5411\u91cf\u5728\u524d\n    return coord.xy/coord.z;\n}\nvec2 transform(vec2 fragCoord, vec2 leftTop) {\n    vec2 coord = transform(mFragCoord -leftTop);\n    vec2 p = adaptCoord(coord + leftTop);\n    return p;\n}\nvec4 pressed(vec2 center, vec2 uv, float radius) {\n    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n    float d = length(uv - center);\n    float range = smoothstep(1.5*radius, 0., d);\n    if (range <= 0.) {\n        return vec4(0.);\n    }\n    vec4 color = vec4(0.);\n    color += vec4(iEdgeColor.xyz, 1.) * .1 * range;\n    return color;\n}\nvec4 plotCircleMaterial(vec2 leftTop, vec2 rightBottom, vec2 center,\nfloat radius, int shape, vec2 uv) {\n    float md = sdRoundedBox(center, uv,\n    abs(vec2((rightBottom.x - leftTop.x)/2.0, (rightBottom.y - leftTop.y)/2.0)), vec4(radius));\n    float ld = length(uv - mLightCenter);\n    vec4 color = vec4(0.0);\n    float lightRadius = iLightRadius;\n    float lineWidth = 0.012;\n    if (abs(mLightCenter.x - center.x) < 0.001) {\n        lightRadius = iLightRadius * 0.55;\n    } else if (abs(mLightCenter.y - center.y) < 0.001) {\n        lightRadius = iLightRadius * .8;\n    } else {return vec4(0.);}\n    if (!(md <= lineWidth && ld <= lightRadius)) {\n        return vec4(0.);\n    }\n    vec4 edgeCol = vec4(iEdgeColor.xyz, 1.) * 0.18;\n    float f = smoothstep(lightRadius, 0, ld);\n    float line = plotLine(0.0, lineWidth, md);\n    color += line * edgeCol * step(0., md) * f; // \u5916\u53d1\u5149\n    return  color;\n}\nvec4 lightMaterial(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, int shape, vec2 uv) {\n    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n    return flashLightByColor(center, uv, radius);\n}\nvec4 edgeMaterial(vec2 uv) {\n    vec4 color = vec4(0.0);\n    vec2 leftTop = vec2(0.);\n    vec2 rightBottom = vec2(0.);\n    vec2 center = vec2(0.);\n    float radius = 0.;\n    int shape = 1;\n    for (int i = 0; i < ARRAY_SIZE; i += ATTRIBUTE_SIZE) {\n        if (i >= iWidgetCnt * ATTRIBUTE_SIZE) {\n            break;\n        } else {\n            leftTop = adaptCoord(vec2(iWidgets[i + 1], iWidgets[i + 2]));\n            rightBottom = adaptCoord(vec2(iWidgets[i + 3], iWidgets[i + 4]));\n            center = (leftTop + rightBottom)/2.0;\n            radius = 2.0*iWidgets[i + 5]/mResolutionSize;\n            shape = int(iWidgets[i]);\n            color += plotCircleMaterial(leftTop, rightBottom, center, radius, shape, uv);\n        }\n        if (color.w > 0.) {\n            break;\n        }\n    }\n    return color;\n}\nvec4 main(vec2 fragCoord) {\n    mFragCoord = fragCoord;\n    if (iResolution.y > iResolution.x) {\n        mResolutionSize = iResolution.y;\n    } else {\n        mResolutionSize = iResolution.x;\n    }\n    vec2 uv = adaptCoord(fragCoord);\n    if (iLightSwitch <= 0) {\n        return background.eval(fragCoord);\n    }\n    vec4 color = vec4(0.0);\n    vec2 leftTop = vec2(0.);\n    vec2 rightBottom = vec2(0.);\n    vec2 center = vec2(0.);\n    float radius = 0.;\n    int shape = 1;\n    mHotspotColor = vec4(iHotspotColor.xyzw);\n    leftTop = adaptCoord(vec2(iLight[1], iLight[2]));\n    rightBottom = adaptCoord(vec2(iLight[3], iLight[4]));\n    center = (leftTop + rightBottom)/2.0;\n    radius = 2.0*iLight[5]/mResolutionSize;\n    shape = int(iLight[0]);\n    mLightCenter = center; // \u4ee5\u5706\u5fc3\u4e3a\u53d1\u5149\u4e2d\u5fc3\n    if (length(uv - mLightCenter) > iLightRadius * 1.1) {\n        return background.eval(fragCoord);\n    }\n    if (color.w <= 0.) {\n        color += edgeMaterial(uv);\n        color += pressed(center, uv, radius);\n    }\n    vec4 bg = background.eval(fragCoord);\n    color *= iProgress;\n    color = color + (1. - color.w) * bg;\n    return color;\n}";
        }
        return new HnPhoneRecordSceneLightEffect(widgetInfo, sourceStr);
    }

    /**
     * 修改光效的风格，一般用于日间、夜间状态切换
     */
    @Override
    public void changeUiMode(int uiMode) {
        // Without parameters from the base class there is nothing to restyle, so the call is
        // ignored.
        if (getLightParams() == null) {
            return;
        }

        // 修改光效的风格
        if (uiMode == 2) {
            // uiMode 2 selects the dark style: a grey hotspot with a white edge.
            getLightParams().hotspotColor = DARK_HOTSPOT_COLOR;
            getLightParams().highlightEdgeColor = DARK_EDGE_COLOR;
        } else {
            // Every other mode uses white for both the hotspot and the edge.
            getLightParams().hotspotColor = LIGHT_HOTSPOT_COLOR;
            getLightParams().highlightEdgeColor = LIGHT_EDGE_COLOR;
        }
    }


    /**
     * 光效的场景级再定制
     */
    @Override
    public void customSourceLightEffect(HnSourceLightEffect sourceLightEffect) {
        // The element effect, its widget info and params, and this scene's widget info are all
        // required. If any is missing, the element keeps its own settings and does not get the
        // base customization either.
        if (sourceLightEffect == null || sourceLightEffect.getWidgetInfo() == null
                || sourceLightEffect.getLightParams() == null || getWidgetInfo() == null) {
            return;
        }

        // The base customization runs first, so the durations set below take precedence over any
        // durations it sets.
        super.customSourceLightEffect(sourceLightEffect);

        // 设置入场、退场时长
        sourceLightEffect.getLightParams().fadeInDuration = FADEIN_DURATION;
        sourceLightEffect.getLightParams().fadeOutDuration = FADEOUT_DURATION;
    }
}
