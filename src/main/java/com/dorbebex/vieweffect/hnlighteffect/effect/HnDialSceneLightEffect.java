/*
 * Sets up the light effect for a dial-style widget and holds the AGSL program that draws it.
 * create chooses the shader text or an empty string. The constructor builds the scene with
 * HnLightSceneParams(2) and a light radius of 0.3. customSourceLightEffect then gives each source
 * light passed to it dial-specific fade lengths, interpolators and a movement limit. On the GPU
 * side the shader draws three things: a highlight inside the lit widget near the touch point, a
 * glowing outline on other widgets, and a pressed ring. It scales them by a progress value and
 * lays them over the background.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.animation.TimeInterpolator;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.utils.HnReflectUtils;

class HnDialSceneLightEffect extends HnAbsSceneLightEffect {
    private static final String TAG = "HnDialSceneLightEffect";
    /**
     * The fade-in length is copied into each customized source light's params. At 60 against the
     * 500 fade-out, the light comes up about eight times faster than it goes away.
     */
    private static final int DIAL_FADEIN_DURATION = 60;
    /**
     * The fade-out length is written next to the fade-in length in the same params object.
     */
    private static final int DIAL_FADEOUT_DURATION = 500;
    /**
     * This value is copied into maxMoveDist of every source light this scene customizes.
     */
    private static final float DIAL_MOVE_DIST_LIMIT = 0.1f;
    /**
     * Both interpolators are built once through HnReflectUtils and shared by all instances and by
     * every source light that receives them. Because of that sharing, they must not hold
     * per-animation state.
     */
    private static final TimeInterpolator FADEIN_INTERPOLATOR = HnReflectUtils.newInterpolator(0.0f, 0.6f, 0.0f, 1.0f);
    private static final TimeInterpolator FADEOUT_INTERPOLATOR = HnReflectUtils.newInterpolator(0.85f, 0.0f, 0.6f, 0.87f);

    /**
     * Each widget record has six floats: shape, left, top, right, bottom and corner radius in
     * pixels. iLight uses this layout, and so does each of the ten iWidgets slots, of which only
     * the first iWidgetCnt are read. adaptCoord maps pixels so the longer side spans -1 to 1, with
     * y flipped. As an example, a 24 px radius on a 1080 px long side becomes 2×24/1080 ≈ 0.044.
     * The inner highlight and the pressed ring map the pixel through iMatrix first, as a row
     * vector times the matrix, relative to the lit widget's top-left. Glow colours reuse the
     * hotspot colour's hue with fixed saturation and brightness.
     */
    private static final String AGSL_SHADER = "const int ATTRIBUTE_SIZE = 6;\n" +
            "const int ARRAY_SIZE = 10 * ATTRIBUTE_SIZE;\n" +
            "const float LIGHT_EDGE_WIDTH = 0.02;\n" +

            "uniform shader background;\n" +
            "uniform vec2 iResolution;\n" +
            "uniform vec4 iCanvasRect;\n" +
            "uniform float[ARRAY_SIZE] iWidgets;\n" +
            "uniform int iWidgetCnt;\n" +
            "uniform float[ATTRIBUTE_SIZE] iLight;\n" +
            "uniform int iLightSwitch;\n" +
            "uniform int iLightIdx;\n" +
            "uniform float iProgress;\n" +
            "uniform mat3 iMatrix;\n" +
            "uniform float iLightRadius;\n" +

            "layout(color) uniform half4 iBackgroundColor;\n" +
            "layout(color) uniform half4 iHotspotColor;\n" +
            "layout(color) uniform half4 iEdgeColor;\n" +
            "layout(color) uniform half4 iIrradiateEdgeColor;\n" +
            "uniform float iHightlightEdgeWidth;\n" +
            "uniform float iNormalEdgeWidth;\n" +
            "uniform float iIrradiateEdgeWidth;\n" +

            "uniform float[2] iMouse;\n" +

            "float PI = 3.1415926;\n" +

            "vec4 mHotspotColor;\n" +
            "vec2 mFragCoord;\n" +
            "vec2 mLightCenter;\n" +
            "float mResolutionSize = 1.;\n" +

            "vec3 rgb2hsb( in vec3 c ){\n" +
            "    vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
            "    vec4 p = mix(vec4(c.bg, K.wz),\n" +
            "    vec4(c.gb, K.xy),\n" +
            "    step(c.b, c.g));\n" +
            "    vec4 q = mix(vec4(p.xyw, c.r),\n" +
            "    vec4(c.r, p.yzx),\n" +
            "    step(p.x, c.r));\n" +
            "    float d = q.x - min(q.w, q.y);\n" +
            "    float e = 1.0e-10;\n" +
            "    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)),\n" +
            "    d / (q.x + e),\n" +
            "    q.x);\n" +
            "}\n" +

            "vec3 hsb2rgb( in vec3 c ){\n" +
            "    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0),\n" +
            "    6.0)-3.0)-1.0,\n" +
            "    0.0,\n" +
            "    1.0 );\n" +
            "    rgb = rgb*rgb*(3.0-2.0*rgb);\n" +
            "    return c.z * mix(vec3(1.0), rgb, c.y);\n" +
            "}\n" +

            "vec2 adaptCoord(vec2 p) {\n" +
            "    vec2 uv = vec2(0.0);\n" +
            "    if (iResolution.y > iResolution.x) {\n" +
            "        uv = (2.0 * p.xy - iResolution.xy) / iResolution.y;\n" +
            "    } else {\n" +
            "        uv = (2.0 * p.xy - iResolution.xy) / iResolution.x;\n" +
            "    }\n" +
            "    uv.y *= -1.0;\n" +
            "    return uv;\n" +
            "}\n" +

            "float sdRoundedBox(in vec2 center, in vec2 p, in vec2 b, in vec4 r ){\n" +
            "    p -= center;\n" +
            "    r.xy = (p.x>0.0)?r.xy : r.zw;\n" +
            "    r.x  = (p.y>0.0)?r.x  : r.y;\n" +
            "    vec2 q = abs(p)-b+r.x;\n" +
            "    return min(max(q.x,q.y),0.0) + length(max(q,0.0)) - r.x;\n" +
            "}\n" +

            "float plotLine(float e, float w, float d) {\n" +
            "    return smoothstep(e - w, e + 0.001, d) - smoothstep(e, e + w + 0.001, d);\n" +
            "}\n" +

            "float plotLineInternal(float e, float w, float d) {\n" +
            "    return smoothstep(e - 2.* w, e - w + 0.001, d) - smoothstep(e - w, e + 0.001, d);\n" +
            "}\n" +

            "float remap01(float a, float b, float t) {\n" +
            "    return (t - a) / (b - a);\n" +
            "}\n" +

            "float TaperBox(vec2 p, float wb, float wt,\n" +
            "float yb, float yt, float blur) {\n" +
            "    float m = smoothstep(-blur, blur, p.y - yb);\n" +
            "    m *= smoothstep(blur, -blur, p.y - yt);\n" +
            "    p.x = abs(p.x);\n" +
            "    \n" +
            "    float w = mix(wb, wt, (p.y - yb) / (yt - yb));\n" +
            "    m *= smoothstep(blur, -blur, p.x - w);\n" +
            "    return m;\n" +
            "}\n" +

            "vec4 evalColor(vec4 m) {\n" +
            "    float radius = (m[2] - m[0])/2.;\n" +
            "    vec4 lt = background.eval(vec2(m[0] + radius, m[1]));\n" +
            "    vec4 rb = background.eval(vec2(m[2] - radius, m[3]));\n" +
            "    vec4 lc = background.eval(vec2(m[0], m[1] + radius));\n" +
            "    vec4 rc = background.eval(vec2(m[2], m[3] - radius));\n" +
            "    return (lt + rb + lc + rc)/4.;\n" +
            "}\n" +

            // 按钮内侧高光
            "vec4 flashLightByColor(in vec2 center, vec2 uv, float radius) {\n" +
            "    vec2 p = uv - center;\n" +
            "    float d = length(p);\n" +
            "    if (d > radius) {\n" +
            "        return vec4(0.);\n" +
            "    }\n" +
            "    vec3 lightHsb = rgb2hsb(mHotspotColor.xyz);\n" +
            "    float ld = length(uv - mLightCenter);\n" +
            "    vec4 color = vec4(0.);\n" +
            "    vec3 edgeCol = hsb2rgb(vec3(lightHsb.x, 0.1, 1.));\n" +
            "    vec3 otherColor = hsb2rgb(vec3(lightHsb.x, 0.05, 0.85));\n" +
            "    float maskRadius1 = radius * 0.9;\n" +
            "    float maskRadius2 = iLightRadius;\n" +
            "    float md = d - radius;\n" +
            "    float highlight = plotLineInternal(0.0, 0.004, md) * step(md, 0.) * 0.3;\n" +
            "    float mask = step(ld, maskRadius1) * (1. - ld / maskRadius1);\n" +
            "    color += vec4(edgeCol, 1.0) * highlight * mask;\n" +

            "    vec2 maskCenter =  -1 * (mLightCenter - center) + center;\n" +
            "    vec2 dir = normalize(center - maskCenter);\n" +
            "    float maskToCenter = length(maskCenter - center);\n" +
            "    if (maskToCenter < 0.5 * radius) maskCenter = center - 0.5 * radius * dir;\n" +
            "    float maskd = length(uv - maskCenter);\n" +
            "    maskRadius1 = radius; // 非正方形两边区域缩小\n" +
            "    mask = smoothstep(maskRadius1, 0., maskd) * step(md, 0.);\n" +
            "    color += vec4(edgeCol, .7) * plotLineInternal(0.0, 0.0025, md) * mask;\n" +

            "    float bottom =  smoothstep(radius * 3., 0., ld) * smoothstep(iLightRadius, 0., ld) * step(md, 0.);\n" +
            "    color += vec4(otherColor, 1.) * bottom * .7;\n" +
            "    return color;\n" +
            "}\n" +

            "vec2 transform(vec2 fragCoord) {\n" +
            "    mat3 m = iMatrix;\n" +
            "    vec3 coord = vec3(fragCoord, 1.) * m; // 乘法顺序不能变, 向量在前\n" +
            "    return coord.xy/coord.z;\n" +
            "}\n" +

            "vec2 transform(vec2 fragCoord, vec2 leftTop) {\n" +
            "    vec2 coord = transform(mFragCoord -leftTop);\n" +
            "    vec2 p = adaptCoord(coord + leftTop);\n" +
            "    return p;\n" +
            "}\n" +

            // 按下态高光
            "vec4 pressed(vec2 center, vec2 uv, float radius) {\n" +
            "    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n" +
            "    float d = length(uv - center);\n" +
            "    float ld = length(uv - mLightCenter);\n" +
            "    float ring = smoothstep(2.*radius, 0., d) " +
            "* smoothstep(radius*(1.+iProgress), radius, d) " +
            "          * smoothstep(2.*iLightRadius, 0., ld);\n" +
            "    if (ring <= 0.) {\n" +
            "        return vec4(0.);\n" +
            "    }\n" +
            "    vec3 lightHsb = rgb2hsb(mHotspotColor.xyz);//rgb2hsb(vec3(86., 107., 117.)/255.);\n" +
            "    vec3 otherColor = hsb2rgb(vec3(lightHsb.x, 0.05, 1.));\n" +
            "    vec4 color = vec4(0.);\n" +
            "    color += vec4(otherColor, 1.) * ring * 0.18;\n" +
            "    return color;\n" +
            "}\n" +

            // 环绕外描边高光
            "vec4 plotCircleMaterial(vec2 leftTop, vec2 rightBottom, vec2 center,\n" +
            "float radius, int shape, vec2 uv) {\n" +
            "    float md = sdRoundedBox(center, uv,\n" +
            "    abs(vec2((rightBottom.x - leftTop.x)/2.0, (rightBottom.y - leftTop.y)/2.0)), vec4(radius));\n" +
            "    float ld = length(uv - mLightCenter);\n" +
            "    vec4 color = vec4(0.0);\n" +
            "    float lightRadius = iLightRadius * .8;\n" +
            "    float lineWidth = 0.003;\n" +

            "    if (!(md <= lineWidth && ld <= lightRadius)) {\n" +
            "        return vec4(0.);\n" +
            "    }\n" +
            "    vec3 lightHsb = rgb2hsb(mHotspotColor.xyz);\n" +
            "    vec4 edgeCol = vec4(hsb2rgb(vec3(lightHsb.x * 0.8, 0.1, 0.8)), .6);\n" +
            "    vec4 otherColor = vec4(hsb2rgb(vec3(lightHsb.x * 0.8, 0.15, 0.6)), .6);\n" +
            "    float f = smoothstep(lightRadius, 0, ld);\n" +
            "    float line = plotLine(0.0, lineWidth, md);\n" +

            "    color += line * edgeCol * f; // 外发光\n" +
            "    color += otherColor * f * 0.5 * step(md, 0.);  // 辐射光\n" +
            "    return  color;\n" +
            "}\n" +

            "vec4 lightMaterial(vec2 leftTop, vec2 rightBottom, vec2 center, " +
            "float radius, int shape, vec2 uv) {\n" +
            "    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n" +
            "    return flashLightByColor(center, uv, radius);\n" +
            "}\n" +

            "vec4 edgeMaterial(vec2 uv) {\n" +
            "    vec4 color = vec4(0.0);\n" +
            "    vec2 leftTop = vec2(0.);\n" +
            "    vec2 rightBottom = vec2(0.);\n" +
            "    vec2 center = vec2(0.);\n" +
            "    float radius = 0.;\n" +
            "    int shape = 1;\n" +
            "    for (int i = 0; i < ARRAY_SIZE; i += ATTRIBUTE_SIZE) {\n" +
            "        if (i >= iWidgetCnt * ATTRIBUTE_SIZE) {\n" +
            "            break;\n" +
            "        } else {\n" +
            "            leftTop = adaptCoord(vec2(iWidgets[i + 1], iWidgets[i + 2]));\n" +
            "            rightBottom = adaptCoord(vec2(iWidgets[i + 3], iWidgets[i + 4]));\n" +
            "            center = (leftTop + rightBottom)/2.0;\n" +
            "            radius = 2.0*iWidgets[i + 5]/mResolutionSize;\n" +
            "            shape = int(iWidgets[i]);\n" +
            "            color += plotCircleMaterial(leftTop, rightBottom, center, radius, shape, uv);\n" +
            "        }\n" +
            "        if (color.w > 0.) {\n" +
            "            break;\n" +
            "        }\n" +
            "    }\n" +

            "    return color;\n" +
            "}\n" +

            "vec4 main(vec2 fragCoord) {\n" +
            "    mFragCoord = fragCoord;\n" +
            "    if (iResolution.y > iResolution.x) {\n" +
            "        mResolutionSize = iResolution.y;\n" +
            "    } else {\n" +
            "        mResolutionSize = iResolution.x;\n" +
            "    }\n" +
            "    vec2 uv = adaptCoord(fragCoord);\n" +
            "    if (iLightSwitch <= 0) {\n" +
            "        return background.eval(fragCoord);\n" +
            "    }\n" +
            "    mLightCenter = adaptCoord(vec2(iMouse[0], iMouse[1]));\n" +
            "    vec4 color = vec4(0.0);\n" +
            "    vec2 leftTop = vec2(0.);\n" +
            "    vec2 rightBottom = vec2(0.);\n" +
            "    vec2 center = vec2(0.);\n" +
            "    float radius = 0.;\n" +
            "    int shape = 1;\n" +
            "    mHotspotColor = vec4(iHotspotColor.xyzw);\n" +

            "    leftTop = adaptCoord(vec2(iLight[1], iLight[2]));\n" +
            "    rightBottom = adaptCoord(vec2(iLight[3], iLight[4]));\n" +
            "    center = (leftTop + rightBottom)/2.0;\n" +
            "    radius = 2.0*iLight[5]/mResolutionSize;\n" +
            "    shape = int(iLight[0]);\n" +
            "    float margin = 0.015;\n" +
            "    mLightCenter.x = clamp(mLightCenter.x, leftTop.x + margin, rightBottom.x - margin);\n" +
            "    mLightCenter.y = clamp(mLightCenter.y, rightBottom.y + margin, leftTop.y - margin);\n" +
            "    color += lightMaterial(leftTop, rightBottom, center, radius, shape, uv);\n" +

            "    if (color.w <= 0.) {\n" +
            "        color += edgeMaterial(uv);\n" +
            "        color += pressed(center, uv, radius);\n" +
            "    }\n" +

            "    vec4 bg = background.eval(fragCoord);\n" +
            "    color *= iProgress;\n" +
            "    color = color + (1. - color.w) * bg;\n" +
            "    return color;\n" +
            "}";

    /**
     * Passes the shader source and widget info to the parent, then raises the light radius to 0.3.
     * If the parent returns no params, the null check skips this and nothing is overridden.
     */
    public HnDialSceneLightEffect(HnWidgetInfo widgetInfo, String source) {
        super(source, widgetInfo, new HnLightSceneParams(2));
        if (getLightParams() != null) {
            getLightParams().lightRadius = 0.3f;
        }
    }

    /**
     * When useShader is false, the source is an empty string rather than null.
     */
    public static HnDialSceneLightEffect create(HnWidgetInfo widgetInfo, boolean useShader) {
        String source = useShader ? AGSL_SHADER : "";
        return new HnDialSceneLightEffect(widgetInfo, source);
    }

    /**
     * Returns early, without calling super, if the light, its widget info, its params or this
     * scene's widget info is null.
     */
    @Override
    public void customSourceLightEffect(HnSourceLightEffect lightEffect) {
        if (lightEffect == null || lightEffect.getWidgetInfo() == null ||
                lightEffect.getLightParams() == null || getWidgetInfo() == null) {
            return;
        }

        // super runs first and the dial values are assigned after it. This way they replace
        // anything super wrote into the same five fields.
        super.customSourceLightEffect(lightEffect);
        lightEffect.getLightParams().fadeInDuration = DIAL_FADEIN_DURATION;
        lightEffect.getLightParams().fadeOutDuration = DIAL_FADEOUT_DURATION;
        lightEffect.getLightParams().fadeInInterpolator = FADEIN_INTERPOLATOR;
        lightEffect.getLightParams().fadeOutInterpolator = FADEOUT_INTERPOLATOR;
        lightEffect.getLightParams().maxMoveDist = DIAL_MOVE_DIST_LIMIT;
    }
}
