/*
 * Supplies the source text of a pixel shader, in Android's AGSL syntax, that adds light to the
 * widget edges around a light box. Its main entry maps each pixel to coordinates centred on the
 * canvas and scaled by the longer side. It returns the background untouched when iLightSwitch is
 * zero or less, or when the pixel lies more than 1.1 times iLightRadius from the light box centre.
 * Otherwise it adds an outer edge glow taken from the widget list plus a pressed glow seen through
 * iMatrix. The sum is then scaled by iProgress and blended over the background by its alpha.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect.phonerecord;

/**
 * Holds only the shader text. The shader reads iLight and each entry of iWidgets as a record of
 * six floats: shape code, left-top x and y, right-bottom x and y in pixels, then corner radius in
 * pixels. iWidgets has room for 10 records and iWidgetCnt says how many are filled, so a count
 * above 10 is capped by the loop bound.
 */
public class HnPhoneRecordShaderString {
    /**
     * adaptCoord divides by the longer side and flips y: on a 1080 by 2400 canvas, pixel (540,
     * 1200) maps to (0, 0) and pixel (0, 0) maps to (-0.45, 1), so a pixel radius r becomes
     * 2r/2400 units. A widget gets an edge only when its centre shares the light centre's x within
     * 0.001 (reach 0.55 of iLightRadius) or its y (reach 0.8). The edge is the 0.012-wide strip
     * just outside its rounded box and fades out at that reach. The loop stops at the first widget
     * giving any alpha. The final blend is color + (1 - color.a) * background.
     */
    public static final String SHADER_STR = "const int ATTRIBUTE_SIZE = 6;\n" +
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
            "vec4 evalColor(vec4 m) {\n" +
            "    float radius = (m[2] - m[0])/2.;\n" +
            "    vec4 lt = background.eval(vec2(m[0] + radius, m[1]));\n" +
            "    vec4 rb = background.eval(vec2(m[2] - radius, m[3]));\n" +
            "    vec4 lc = background.eval(vec2(m[0], m[1] + radius));\n" +
            "    vec4 rc = background.eval(vec2(m[2], m[3] - radius));\n" +
            "\n" +
            "    return (lt + rb + lc + rc)/4.;\n" +
            "}\n" +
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
            "    vec3 otherColor = hsb2rgb(vec3(lightHsb.x, 0.25, 1.));\n" +
            "    float maskRadius1 = radius * 0.9;\n" +
            "    float maskRadius2 = iLightRadius;\n" +
            "    float md = d - radius;\n" +
            "    float highlight = plotLineInternal(0.0, 0.005, md) * step(md, 0.) * 0.3;\n" +
            "    float mask = step(ld, maskRadius1) * (1. - ld / maskRadius1);\n" +
            "    color += vec4(edgeCol, 1.0) * highlight * mask;\n" +
            "    vec2 maskCenter =  -1 * (mLightCenter - center) + center;\n" +
            "    float maskd = length(uv - maskCenter);\n" +
            "    maskRadius1 = radius; // 非正方形两边区域缩小\n" +
            "    mask = smoothstep(maskRadius1, 0., maskd) * step(md, 0.);\n" +
            "    color += vec4(edgeCol, 1.) * plotLineInternal(0.0, 0.005, md) * 0.8 * mask;\n" +
            "    float bottom =  smoothstep(radius * 1.5, 0., ld)\n" +
            "    * smoothstep(iLightRadius, 0., ld) * step(md, 0.);\n" +
            "    color += vec4(otherColor, .5) * bottom * 0.3;// 0.7;\n" +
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
            "vec4 pressed(vec2 center, vec2 uv, float radius) {\n" +
            "    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n" +
            "    float d = length(uv - center);\n" +
            "    float range = smoothstep(1.5*radius, 0., d);\n" +
            "    if (range <= 0.) {\n" +
            "        return vec4(0.);\n" +
            "    }\n" +
            "    vec4 color = vec4(0.);\n" +
            "    color += vec4(iEdgeColor.xyz, 1.) * .1 * range;\n" +
            "    return color;\n" +
            "}\n" +
            "vec4 plotCircleMaterial(vec2 leftTop, vec2 rightBottom, vec2 center,\n" +
            "float radius, int shape, vec2 uv) {\n" +
            "    float md = sdRoundedBox(center, uv,\n" +
            "    abs(vec2((rightBottom.x - leftTop.x)/2.0, (rightBottom.y - leftTop.y)/2.0)), vec4(radius));\n" +
            "    float ld = length(uv - mLightCenter);\n" +
            "    vec4 color = vec4(0.0);\n" +
            "    float lightRadius = iLightRadius;\n" +
            "    float lineWidth = 0.012;\n" +
            "    if (abs(mLightCenter.x - center.x) < 0.001) {\n" +
            "        lightRadius = iLightRadius * 0.55;\n" +
            "    } else if (abs(mLightCenter.y - center.y) < 0.001) {\n" +
            "        lightRadius = iLightRadius * .8;\n" +
            "    } else {return vec4(0.);}\n" +
            "    if (!(md <= lineWidth && ld <= lightRadius)) {\n" +
            "        return vec4(0.);\n" +
            "    }\n" +
            "    vec4 edgeCol = vec4(iEdgeColor.xyz, 1.) * 0.18;\n" +
            "    float f = smoothstep(lightRadius, 0, ld);\n" +
            "    float line = plotLine(0.0, lineWidth, md);\n" +
            "    color += line * edgeCol * step(0., md) * f; // 外发光\n" +
            "    return  color;\n" +
            "}\n" +
            "vec4 lightMaterial(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, int shape, vec2 uv) {\n" +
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
            "    mLightCenter = center; // 以圆心为发光中心\n" +
            "    if (length(uv - mLightCenter) > iLightRadius * 1.1) {\n" +
            "        return background.eval(fragCoord);\n" +
            "    }\n" +
            "    if (color.w <= 0.) {\n" +
            "        color += edgeMaterial(uv);\n" +
            "        color += pressed(center, uv, radius);\n" +
            "    }\n" +
            "    vec4 bg = background.eval(fragCoord);\n" +
            "    color *= iProgress;\n" +
            "    color = color + (1. - color.w) * bg;\n" +
            "    return color;\n" +
            "}";
}
