/*
 * Holds the source of a fragment shader as one Java string constant, so the class carries data and
 * no behavior. The shader's main draws lightMaterial when iLightSwitch is positive and
 * plotMaterial otherwise. It then scales the whole RGBA result by iProgress, so an iProgress of 0
 * gives full transparency. Both paths map pixels through adaptCoord, where the longer canvas side
 * spans -1 to 1 and y points up, and both measure a signed distance to a rounded box that fills
 * the canvas. lightMaterial lights the edge around the iMouse point, while plotMaterial places the
 * hotspot in a global canvas given by iGlobalRect and iGlobalResolution.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect.setting;

/**
 * hnsettings圆角算法
 *
 */
public class HnSettingRoundShaderString {
    /**
     * clacRadius turns pixel sizes into shader units: on a 200x100 canvas a 20 px corner gives
     * 20/200*2 = 0.2, and adaptCoord sends pixel (200, 0) to (1, 0.5). In sdRoundedBox the corner
     * radius follows the quadrant in these y-up units: x for upper right, y for lower right, z for
     * upper left and w for lower left. plotMaterial passes iCornerRadius.x to all four corners.
     * lightMaterial clamps the light center 0.02 inside the box and mirrors it through the box
     * center for the edge glow. plotMaterial returns zero unless the box distance is at most 0.08
     * and the hotspot lies within iGlobalLightRadius.
     */
    public static final String SHADER_STR = "uniform float iProgress;\n"
            + "uniform vec2 iResolution;\n"
            + "uniform vec4 iCornerRadius;\n"
            + "uniform vec2 iMouse;\n"

            + "layout(color) uniform half4 iHotspotColor;\n"
            + "layout(color) uniform half4 iEdgeColor;\n"
            + "layout(color) uniform half4 iIrradiateEdgeColor;\n"

            + "uniform int iLightSwitch;\n"

            + "float PI = 3.1415926;\n"
            + "const float LIGHT_RADIUS = 1.2;\n"

            + "uniform vec2 iGlobalRect;\n"
            + "uniform vec2 iHotspotMouse;\n"
            + "uniform vec2 iGlobalResolution;\n"
            + "uniform float iGlobalLightRadius;\n"

            + "float sdRoundedBox(in vec2 center, in vec2 p, in vec2 b, in vec4 r )\n"
            + "{\n"
            + "    p -= center;\n"
            + "    r.xy = (p.x>0.0)?r.xy : r.zw;\n"
            + "    r.x  = (p.y>0.0)?r.x  : r.y;\n"
            + "    vec2 q = abs(p)-b+r.x;\n"
            + "    return min(max(q.x,q.y),0.0) + length(max(q,0.0)) - r.x;\n"
            + "}\n"

             // e:  0.0
            + "float plotLine(float e, float w, float d) {\n"
            + "    return smoothstep(e - w, e + 0.001, d) - smoothstep(e, e + w + 0.001, d);\n"
            + "}\n"

             // e: 0.0
            + "float plotLineInternal(float e, float w, float d) {\n"
            + "    return smoothstep(e - 2.* w, e - w + 0.001, d) - smoothstep(e - w, e + 0.001, d);\n"
            + "}\n"

            + "float plotLineInternalSmooth(float e, float wi, float we, float d) {\n"
            + "    return smoothstep(e - wi, e - we + 0.001, d) - smoothstep(e - we, e + 0.001, d);\n"
            + "}\n"
            // 取色
            + "vec3 rgb2hsb( in vec3 c ){\n"
            + "    vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
            + "    vec4 p = mix(vec4(c.bg, K.wz),\n"
            + "    vec4(c.gb, K.xy),\n"
            + "    step(c.b, c.g));\n"
            + "    vec4 q = mix(vec4(p.xyw, c.r),\n"
            + "    vec4(c.r, p.yzx),\n"
            + "    step(p.x, c.r));\n"
            + "    float d = q.x - min(q.w, q.y);\n"
            + "    float e = 1.0e-10;\n"
            + "    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)),\n"
            + "    d / (q.x + e),\n"
            + "    q.x);\n"
            + "}\n"
            // get color
            + "vec3 hsb2rgb( in vec3 c ){\n"
            + "    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0),\n"
            + "    6.0)-3.0)-1.0,\n"
            + "    0.0,\n"
            + "    1.0 );\n"
            + "    rgb = rgb*rgb*(3.0-2.0*rgb);\n"
            + "    return c.z * mix(vec3(1.0), rgb, c.y);\n"
            + "}\n"

            + "vec2 adaptCoord(vec2 p, vec2 resolution) {\n"
            + "    vec2 uv = vec2(0.0);\n"
            + "    if (resolution.y > resolution.x) {\n"
            + "        uv = (2.0 * p.xy - resolution.xy) / resolution.y;\n"
            + "    } else {\n"
            + "        uv = (2.0 * p.xy - resolution.xy) / resolution.x;\n"
            + "    }\n"
            + "    uv.y *= -1.0;\n"
            + "    return uv;\n"
            + "}\n"

            + "float clacRadius(float radius, vec2 resolution) {\n"
            + "    return (radius/(resolution.y > resolution.x ? resolution.y : resolution.x)) * 2.0;\n"
            + "}\n"

            + "vec4 lightMaterial(vec2 fragCoord) {\n"
            + "    vec2 uv = adaptCoord(fragCoord, iResolution);\n"
            + "    vec2 wh = iResolution/(iResolution.y > iResolution.x ? iResolution.y : iResolution.x);\n"
            + "    vec2 leftTop = vec2(-wh.x, wh.y);\n"
            + "    vec2 rightBottom = vec2(wh.x, -wh.y);\n"
            + "    vec2 boxCenter = vec2(0.);\n"

            + "    float width = abs(rightBottom.x - leftTop.x);\n"
            + "    float height = abs(leftTop.y - rightBottom.y);\n"
            + "    vec2 lightCenter = adaptCoord(vec2(iMouse[0], iMouse[1]), iResolution);\n"
            + "    float margin = 0.02;\n"
            // 光源中心偏移边框的安全值 0.02
            + "    lightCenter.x = clamp(lightCenter.x, leftTop.x + margin, leftTop.x + width - margin);\n"
            + "    lightCenter.y = clamp(lightCenter.y, leftTop.y - height + margin, leftTop.y - margin);\n"

            + "    float ld = length(uv - lightCenter);\n"
            + "    vec4 radius = vec4(0.);\n"
            + "    radius.x = clacRadius(iCornerRadius.x, iResolution);\n"
            + "    radius.y = clacRadius(iCornerRadius.y, iResolution);\n"
            + "    radius.z = clacRadius(iCornerRadius.z, iResolution);\n"
            + "    radius.w = clacRadius(iCornerRadius.w, iResolution);\n"
            + "    float md = sdRoundedBox(boxCenter, uv, wh, radius);\n"
            + "    vec4 color = vec4(0.0);\n"
            + "    vec4 col = vec4(iEdgeColor.xyzw);\n"
            + "    vec3 lightHsb = rgb2hsb(iEdgeColor.xyz);\n"
            + "    vec3 lightColor = hsb2rgb(vec3(lightHsb.x, 0.15, .6));\n"
            + "    float highlight = plotLine(0.0, 0.1, md) * step(md, 0.0) * 0.3;\n"
            + "    highlight += plotLine(0.0, 0.3, md) * step(md, 0.0) * 0.5;\n"
            + "    float maskRadius = LIGHT_RADIUS * 0.6; \n" // 常规面板中心区域大小
            + "    if (abs(width - height) < 0.001) {\n"
            + "        maskRadius = LIGHT_RADIUS * 1.5;\n"
            + "    }\n"
            + "    float mask = smoothstep(LIGHT_RADIUS * 1.3, 0., ld);\n"
            + "    color += vec4(col) * highlight * mask * smoothstep(0., -0.001, md); \n" // 内高光
            + "    vec2 maskCenter =  -1 * (lightCenter - boxCenter) + boxCenter;\n"
            + "    float maskd = length(uv - maskCenter);\n"

            + "    maskRadius = LIGHT_RADIUS * 0.6; \n" // 常规面板中心区域大小
            + "    if (abs(width - height) < 0.001) {\n"
            + "        maskRadius = LIGHT_RADIUS * 1.5;\n"
            + "    }\n"
            + "    mask = smoothstep(maskRadius, 0., maskd);\n"
            + "    color += plotLineInternalSmooth(0.0,0.03,0.005,md)*vec4(iIrradiateEdgeColor.xyz,1.)*.8*mask;\n" // 边发光
            + "    return color;\n"
            + "}\n"

            + "vec4 plotMaterial(vec2 fragCoord) {\n"
            + "    vec2 wh = iResolution/(iResolution.y > iResolution.x ? iResolution.y : iResolution.x);\n"
            + "    vec2 leftTop = vec2(-wh.x, wh.y);\n"
            + "    vec2 rightBottom = vec2(wh.x, -wh.y);\n"
            + "    vec2 boxCenter = vec2(0.);\n"

            + "    float width = abs(rightBottom.x - leftTop.x);\n"
            + "    float height = abs(leftTop.y - rightBottom.y);\n"
            + "    vec2 center = vec2(0.);\n"
            + "    float radius = clacRadius(iCornerRadius.x, iResolution);\n"
            + "    vec2 uv = adaptCoord(fragCoord, iResolution);\n"
            + "    float md = sdRoundedBox(center, uv, vec2(width/2.0, height/2.0), vec4(radius));\n"
            + "    vec2 lightCenter = adaptCoord(iHotspotMouse, iGlobalResolution);\n"
            + "    vec2 guv = adaptCoord(fragCoord + iGlobalRect, iGlobalResolution);\n"
            + "    float ld = length(guv - lightCenter);\n"

            + "    vec4 color = vec4(0.0);\n"
            + "    float lightRadius = iGlobalLightRadius;\n"
            + "    float lineWidth = 0.08;\n"
            + "    if (!(md <= lineWidth && ld <= lightRadius)) {\n"
            + "        return color;\n"
            + "    }\n"


            + "    vec4 col = vec4(iEdgeColor.xyzw);\n"
            + "    float f = smoothstep(lightRadius, 0, ld);\n"
            // Edge Material
            + "    float line = plotLineInternalSmooth(0.0, lineWidth, 0.005, md);\n"
            + "    color += line * col * step(0., md) * f; \n" // 外发光
            + "    f = clamp(f, 0., .8);\n"
            + "    color += line * col * step(md, 0.) * f; \n" // 内发光
            + "    color += col * f * 0.5 * step(md, 0.);  \n" // 辐射光
            + "    return  vec4(color);\n"
            + "}\n"
            + "vec4 main(vec2 fragCoord)  {\n"
            + "    vec4 color = vec4(0.);\n"
            + "    if (iLightSwitch > 0) {\n"
            + "        color += lightMaterial(fragCoord);\n"
            + "    } else {\n"
            + "        color += plotMaterial(fragCoord);\n"
            + "    }\n"
            + "    color *= iProgress;\n"
            + "    return color;\n"
            + "}\n";
}
