/*
 * Holds the source of a fragment shader as one Java string constant; the shader lights one widget
 * and the widget edges near the light, then lays the result over the background shader. main
 * stores the fragment and the longer canvas side in globals, returns transparent when iLightSwitch
 * is not positive, and takes the light center from iMouse. The iLight widget gets lightMaterial.
 * Only when that gives zero alpha and the pixel lies within 1.1 times iLightRadius of the light
 * does edgeMaterial scan iWidgets. pressed is always added, then the sum is scaled by iProgress
 * and laid over the background as color + (1 - alpha) * bg.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect.setting;

/**
 * hnsettings矩形背景控件算法
 */
public class HnSettingShaderString {

    /**
     * iLight and each six-float slot of iWidgets hold shape, left, top, right, bottom and corner
     * radius in pixels. The second widget therefore starts at index 6, and at most ten widgets fit
     * in ARRAY_SIZE 60. The scan ends at iWidgetCnt, or at the first widget whose result has
     * positive alpha. For iLight, a shape of 1 or a width equal to twice the radius within 0.001
     * selects the circle paths. Radii become units as 2 * r / longer side, so 24 px on a 1080x2400
     * canvas gives 0.02. transform multiplies the pixel, taken relative to the left top, as a row
     * vector by iMatrix and then divides by z.
     */
    public static final String SHADER_STR = "const int ATTRIBUTE_SIZE = 6;\n"
            + "const int ARRAY_SIZE = 10 * ATTRIBUTE_SIZE;\n"
            + "const float LIGHT_EDGE_WIDTH = 0.02;\n"
            + "uniform shader background;\n"
            + "uniform vec2 iResolution;\n" // 画布尺寸
            + "uniform vec4 iCanvasRect;\n" // lt, rb
            + "uniform float[ARRAY_SIZE] iWidgets;\n" // 都是象限坐标，需要对其进行适配
            + "uniform int iWidgetCnt;\n"
            + "uniform float[ATTRIBUTE_SIZE] iLight;\n"
            + "uniform int iLightSwitch;\n"
            + "uniform float iProgress;\n"

            + "layout(color) uniform half4 iBackgroundColor;\n"
            + "layout(color) uniform half4 iHotspotColor;\n"
            + "layout(color) uniform half4 iEdgeColor;\n"
            + "layout(color) uniform half4 iIrradiateEdgeColor;\n"

            + "uniform mat3 iMatrix;\n" // 仿射矩阵
            + "uniform float[2] iMouse;\n"
            + "uniform float iLightRadius;\n"
            + "uniform float iHightlightEdgeWidth;\n"
            + "uniform float iNormalEdgeWidth;\n"
            + "uniform float iIrradiateEdgeWidth;\n"
            + "float PI = 3.1415926;\n"

            + "vec2 mFragCoord;\n"
            + "vec2 mLightCenter;\n"
            + "float mResolutionSize = 1.;\n"

            +  "vec3 rgb2hsb( in vec3 c ){\n" // 取色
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
            + "vec3 hsb2rgb( in vec3 c ){\n" // get color
            + "    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0),\n"
            + "    6.0)-3.0)-1.0,\n"
            + "    0.0,\n"
            + "    1.0 );\n"
            + "    rgb = rgb*rgb*(3.0-2.0*rgb);\n"
            + "    return c.z * mix(vec3(1.0), rgb, c.y);\n"
            + "}\n"

            // 需要区分画布的尺寸，分宽度和高度来计算象限坐标
            + "vec2 adaptCoord(vec2 p) {\n"
            + "    vec2 uv = vec2(0.0);\n"
            + "    if (iResolution.y > iResolution.x) {\n"
            + "        uv = (2.0 * p.xy - iResolution.xy) / iResolution.y;\n"
            + "    } else {\n"
            + "        uv = (2.0 * p.xy - iResolution.xy) / iResolution.x;\n"
            + "    }\n"
            + "    // 调整y轴方向\n"
            + "    uv.y *= -1.0;\n"
            + "    return uv;\n"
            + "}\n"

            + "float sdRoundedBox(in vec2 center, in vec2 p, in vec2 b, in vec4 r ){\n"
            + "    p -= center;\n"
            + "    r.xy = (p.x>0.0)?r.xy : r.zw;\n"
            + "    r.x  = (p.y>0.0)?r.x  : r.y;\n"
            + "    vec2 q = abs(p)-b+r.x;\n"
            + "    return min(max(q.x,q.y),0.0) + length(max(q,0.0)) - r.x;\n"
            + "}\n" // 圆角方框

             // e: 0.0
            + "float plotLine(float e, float w, float d) {\n"
            + "    return smoothstep(e - w, e + 0.001, d) - smoothstep(e, e + w + 0.001, d);\n"
            + "}\n"


            // e: 0.0
            + "float plotLineInternal(float e, float w, float d) {\n"
            + "    return smoothstep(e - 2.* w, e - w + 0.001, d) - smoothstep(e - w, e + 0.001, d);\n"
            + "}\n"

            // e: 0.0
            + "float plotLine(float e, float wInnter, float wOuter, float d) {\n"
            + "    return smoothstep(e - wInnter, e, d) - smoothstep(e, e + wOuter, d);\n"
            + "}\n"

            + "float remap01(float a, float b, float t) {\n"
            + "    return (t - a) / (b - a);\n"
            + "}\n"

             // 梯形公式
            + "float TaperBox(vec2 p, float wb, float wt,\n"
            + "float yb, float yt, float blur) {\n"
            + "    float m = smoothstep(-blur, blur, p.y - yb);\n"
            + "    m *= smoothstep(blur, -blur, p.y - yt);\n"
            + "    p.x = abs(p.x);\n"
            + "    float w = mix(wb, wt, (p.y - yb) / (yt - yb));\n"
            + "    m *= smoothstep(blur, -blur, p.x - w);\n"
            + "    return m;\n"
            + "}\n"

             //仿射变换矩阵
            + "vec2 transform(vec2 fragCoord) {\n"
            + "    mat3 m = iMatrix;\n"
            + "\n"
            + "    vec3 coord = vec3(fragCoord, 1.) * m; // 乘法顺序不能变, 向量在前\n"
            + "    return coord.xy/coord.z;\n"
            + "}\n"
            + "\n"

             // 以leftTop为原点做仿射变换
            + "vec2 transform(vec2 fragCoord, vec2 leftTop) {\n"
            + "    vec2 coord = transform(mFragCoord -leftTop);\n"
            + "    vec2 p = adaptCoord(coord + leftTop);\n"
            + "    return p;\n"
            + "}\n"

            + "int isCircle(vec2 leftTop, vec2 rightBottom, float radius) {\n"
            + "    float width = abs(rightBottom.x - leftTop.x);\n"
            + "    if (abs(width - 2. * radius) < 0.001) {\n"
            + "        return 1;\n"
            + "    } else {\n"
            + "        return 0;\n"
            + "    }\n"
            + "}\n"

            + "vec4 pressCircle(in vec2 center, vec2 uv, float radius) {\n"
            + "    vec2 p = uv - center;\n"
            + "    float d = length(p);\n"
            + "    vec4  color = vec4(0.);\n"
            + "    vec2 lightCenter = mLightCenter;\n"

            + "    float md = d - radius;\n"
            + "    float ld = length(uv - lightCenter);\n"
            + "    float ring = smoothstep(2.5 * radius, 0., d) * smoothstep(radius*(1. + iProgress), radius, d)\n"
            + "    * smoothstep(1. * iLightRadius, 0., ld);\n"
            + "    if (ring <= 0.) {\n"
            + "        return color;\n"
            + "    }\n"
            + "    vec4 otherColor = vec4(iHotspotColor.xyz, .36);\n"
            + "    color += otherColor * ring;\n"
            + "    return color;\n"
            + "}\n"

            + "vec4 pressRound(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, vec2 uv) {\n"
            + "    vec2 lightCenter = mLightCenter;\n"
            + "    float margin = 0.02;\n"
            + "    lightCenter.x = clamp(lightCenter.x, leftTop.x + margin, rightBottom.x - margin);\n"
            + "    lightCenter.y = clamp(lightCenter.y, rightBottom.y + margin, leftTop.y - margin);\n"
            + "    float ld = length(uv - lightCenter);\n"
            + "    if (ld > iLightRadius * 1.6) {\n"
            + "        return vec4(0.);\n"
            + "    }\n"
            + "    float width = abs(rightBottom.x - leftTop.x);\n"
            + "    float height = abs(leftTop.y - rightBottom.y);\n"
            + "    float md = sdRoundedBox(center, uv, vec2(width, height) / 2., vec4(radius));\n"
            + "    vec4 color = vec4(0.);\n"
            + "    vec3 lightHsb = rgb2hsb(iHotspotColor.xyz);\n"
            + "    vec3 lightColor = hsb2rgb(vec3(lightHsb.x, 0.1, 1.));\n"
            + "    float alpha = 0.36; \n" // 正方形和长方形渐变不一样
            + "    if (abs(width - height) > 0.001) alpha = 0.3; \n" // 目标长方形
            + "     color += vec4(lightColor.xyz, alpha)*smoothstep(iLightRadius*1.5,0.,ld)*smoothstep(0.002, 0., md);\n"

                 // 内底光
            + "    color += smoothstep(0.25, 0., md) * smoothstep(iLightRadius * 1.1, 0., ld)\n"
            + "        * vec4(lightColor.xyz * .12, .12);\n"
            + "    return color;\n"
            + "}\n"

            + "vec4 pressed(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, int shape, vec2 uv) {\n"
            + "    if (iLight[2] + 2 < iCanvasRect[1] && mFragCoord.y + 2 < iCanvasRect[1]) {\n"
            + "        return vec4(0.);\n"
            + "    }\n"
            + "    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n"
            + "    if(shape == 1 || isCircle(leftTop, rightBottom, radius) == 1) {\n"
            + "        return pressCircle(center, uv, radius);\n"
            + "    } else {\n"
            + "        return pressRound(leftTop, rightBottom, center, radius, uv);\n"
            + "    }\n"
            + "}\n"



            + "vec4 lightCircle(in vec2 center, vec2 uv, float radius) {\n"
            + "    vec2 p = uv - center;\n"
            + "    float d = length(p);\n"
            + "    if (d > radius * 1.1) {\n" // 圆无视光源中心安全距离
            + "        return vec4(0.);\n"
            + "    }\n"
            + "    vec3 lightHsb = rgb2hsb(iHotspotColor.xyz);\n"
            + "    float ld = length(uv - mLightCenter);\n"
            + "    vec4 color = vec4(0.);\n"
            + "    vec3 edgeCol = hsb2rgb(vec3(lightHsb.x, 0.1, 1.));\n"
            + "    float maskRadius1 = radius * 0.9;\n" // 常规面板中心区域大小
            + "    float maskRadius2 = iLightRadius;\n"
            + "    float md = d - radius;\n"
            + "    float highlight = plotLine(0.0, 0.005, md) * 0.3;\n"
             // 边缘高亮线
            + "    float mask = step(ld, maskRadius1) * (1. - ld / maskRadius1);\n"
            + "    color += vec4(edgeCol, 1.0) * highlight * mask;\n"
                 // 高光
            + "    vec2 maskCenter =  -1 * (mLightCenter - center) + center;\n"
            + "    vec2 dir = normalize(center - maskCenter);\n"
            + "    float maskToCenter = length(maskCenter - center);\n"
            + "    if (maskToCenter < 0.85 * radius) maskCenter = center - 0.85 * radius * dir;\n"
            + "    float maskd = length(uv - maskCenter);\n"
            + "    maskRadius1 = radius*1.2; // 非正方形两边区域缩小\n"
            + "    mask = smoothstep(maskRadius1, 0., maskd);\n"
            + "    color += vec4(1.) * plotLine(0.0, 0.0025, md) * 0.8 * mask;\n"
                 // 辐射光
            + "    vec4 otherColor = vec4(hsb2rgb(vec3(lightHsb.x, 0.15, .85)), .4);\n"
            + "    float bottom=smoothstep(radius*2.5,0.,ld)*smoothstep(iLightRadius,0.,ld)*step(md,0.);\n"
            + "    color += otherColor * bottom;\n"
            + "    return color;\n"
            + "}\n"
            + "vec4 lightRound(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, vec2 uv) {\n"
            + "    vec2 boxCenter = center;\n"
            + "    float width = abs(rightBottom.x - leftTop.x);\n"
            + "    float height = abs(leftTop.y - rightBottom.y);\n"
            + "    vec2 lightCenter = mLightCenter;\n"
            + "    float margin = 0.02;\n"
            + "    lightCenter.x = clamp(lightCenter.x, leftTop.x + margin, leftTop.x + width - margin);\n"
            + "    lightCenter.y = clamp(lightCenter.y, leftTop.y - height + margin, leftTop.y - margin);\n"

            + "    vec4 color = vec4(0.0);\n"
            + "    float ld = length(uv - lightCenter);\n"
            + "    float md = sdRoundedBox(boxCenter, uv, vec2(width, height) / 2., vec4(radius));\n"
            + "    if (md > 0.05) {\n"
            + "        return vec4(0.);\n"
            + "    }\n"
            + "    vec4 col = vec4(iEdgeColor.xyzw);\n"
            + "    vec3 lightHsb = rgb2hsb(iEdgeColor.xyz);\n"

            + "    vec3 lightColor = col.xyz;\n"
                 // 由于边缘高亮是随着中心区域拉伸而收缩， 所以maskRadius跟中心区域尺寸有关；
                 // 辐射光和高亮都是梯度， 但是辐射光是有层次的
            + "    float highlight = plotLine(0.0, 0.005, md) * .75;\n"
            + "    highlight += plotLine(0.0, 0.02, md) * 0.4;\n"
                 // 系数0.6去适应大面板的算法，算法控制中间保持长宽比步长接近， 长宽接近面板中心区域高光范围接近（效果为有点椭圆）
            + "    float maskRadius = max(width, height) * 0.6;\n"
            + "    if (abs(width - height) < 0.001) {\n"
            + "        if (width <= iLightRadius) { maskRadius = 0.5 * width; } else { maskRadius = width * .9; }\n"
            + "    }\n"
            + "    float mask = smoothstep(maskRadius, 0., ld);\n"
            + "    color += vec4(lightColor,.45) * highlight * mask * smoothstep(0.002, 0., md);\n" // 高光
                 // 边缘辐射
            + "    vec2 maskCenter =  -1 * (lightCenter - boxCenter) + boxCenter;\n"
            + "    float maskd = length(uv - maskCenter);\n"
            + "    mask = smoothstep(maskRadius * .8, 0., maskd);\n"
            + "    color += plotLine(0.0, iNormalEdgeWidth, iNormalEdgeWidth, md)\n"
            + "                * vec4(iEdgeColor.xyz, 1.) * .5 * mask;\n"
            + "    return color;\n"
            + "}\n"

            + "vec4 lightMaterial(vec2 leftTop, vec2 rightBottom, vec2 center, float radius, int shape, vec2 uv) {\n"
            + "    if (iLight[2] < iCanvasRect[1] && mFragCoord.y < iCanvasRect[1]) {\n"
            + "        return vec4(0.);\n"
            + "    }\n"

            + "    uv = transform(mFragCoord, vec2(iLight[1], iLight[2]));\n"
             // 转换一下
            + "    if (shape == 1 || isCircle(leftTop, rightBottom, radius) == 1) {\n"
            + "        return lightCircle(center, uv, radius);\n"
            + "    } else {\n"
            + "        return lightRound(leftTop, rightBottom, center, radius, uv);\n"
            + "    }\n"
            + "}\n"

            + "vec4 plotRoundedMaterial(vec2 leftTop, vec2 rightBottom, vec2 center,\n"
            + "float radius, int shape, vec2 uv) {\n"
            + "    float md = sdRoundedBox(center, uv,\n"
            + "    abs(vec2((rightBottom.x - leftTop.x)/2.0, (rightBottom.y - leftTop.y)/2.0)), vec4(radius));\n"
            + "    float ld = length(uv - mLightCenter);\n"

            + "    vec4 color = vec4(0.0);\n"
            + "    float lightRadius = iLightRadius;\n"
            + "    if (isCircle(leftTop, rightBottom, radius) == 1) {lightRadius *= .75;}\n"
            + "    float lineWidth = iIrradiateEdgeWidth + 0.0005;\n" // 过度防止被辐射光影响边界线绘制
            + "    if (!(md <= lineWidth && ld <= lightRadius)) {\n"
            + "        return vec4(0.);\n"
            + "    }\n"
            + "    vec4 col = vec4(iEdgeColor.xyzw);\n"
            + "    float f = smoothstep(lightRadius, 0, ld);\n"

            + "    float line = plotLine(0.0, lineWidth, md);\n"
            + "    if (md >= 0.) {\n"
            + "        color += line * col * f * 1.; // 外发光\n"
            + "    } else {\n"
            + "        f = clamp(f, 0., .8);\n"
            + "        color += line * col * f * 1.; // 内发光\n"
            + "        color += col * f * 0.1 * step(md, 0.);  // 辐射光\n"
            + "    }\n"
            + "    return  color;\n"
            + "}\n"

            + "vec4 edgeMaterial(vec2 uv) {\n"
            + "    vec4 color = vec4(0.0);\n"
            + "    vec2 leftTop = vec2(0.);\n"
            + "    vec2 rightBottom = vec2(0.);\n"
            + "    vec2 center = vec2(0.);\n"
            + "    float radius = 0.;\n"
            + "    int shape = 1;\n"
                 // 遍历控件
            + "    for (int i = 0; i < ARRAY_SIZE; i += ATTRIBUTE_SIZE) {\n" // index 0 为 shape
            + "        if (i >= iWidgetCnt * ATTRIBUTE_SIZE) {\n"
            + "            break;\n"
            + "        } else {\n"
            + "            if (iWidgets[i + 2] < iCanvasRect[1] && mFragCoord.y < iCanvasRect[1]) {\n"
            + "                return vec4(0.);\n"
            + "            }\n"
            + "            leftTop = adaptCoord(vec2(iWidgets[i + 1], iWidgets[i + 2]));\n"
            + "            rightBottom = adaptCoord(vec2(iWidgets[i + 3], iWidgets[i + 4]));\n"
            + "            center = (leftTop + rightBottom)/2.0;\n"
            + "            radius = 2.0*iWidgets[i + 5]/mResolutionSize;\n"
            + "            shape = int(iWidgets[i]);\n"
            + "            color += plotRoundedMaterial(leftTop, rightBottom, center, radius, shape, uv);\n"
            + "        }\n"
                 // 找到了, 任意一个alpha > 0, 不再检测
            + "        if (color.w > 0.) {\n"
            + "            break;\n"
            + "        }\n"
            + "    }\n"
            + "    return color;\n"
            + "}\n"

            + "vec4 main(vec2 fragCoord) {\n"
            + "    mFragCoord = fragCoord;\n"
            + "    if (iResolution.y > iResolution.x) {\n"
            + "        mResolutionSize = iResolution.y;\n"
            + "    } else {\n"
            + "        mResolutionSize = iResolution.x;\n"
            + "    }\n"
            + "    vec2 uv = adaptCoord(fragCoord);\n" // 边框用最开始的位置
            + "    if (iLightSwitch <= 0) {\n" // 没有touch不需要展示高亮和按压
            + "        return vec4(0.);\n"
            + "    }\n"

            + "    mLightCenter = adaptCoord(vec2(iMouse[0], iMouse[1]));\n" // 当前手指位置
            + "    vec4 color = vec4(0.0);\n"
            + "    vec2 leftTop = vec2(0.);\n"
            + "    vec2 rightBottom = vec2(0.);\n"
            + "    vec2 center = vec2(0.);\n"
            + "    float radius = 0.;\n"
            + "    int shape = 1;\n"

            + "    leftTop = adaptCoord(vec2(iLight[1], iLight[2]));\n"
            + "    rightBottom = adaptCoord(vec2(iLight[3], iLight[4]));\n"
            + "    center = (leftTop + rightBottom)/2.0;\n"
            + "    radius = 2.0*iLight[5]/mResolutionSize;\n"
            + "    shape = int(iLight[0]);\n"
            + "    color += lightMaterial(leftTop, rightBottom, center, radius, shape, uv);\n"
            + "    if (color.w <= 0) {\n"
            + "        if (length(uv - mLightCenter) <= iLightRadius * 1.1) {\n" // 未检测到
            + "            color += edgeMaterial(uv);\n"
            + "        }\n"
            + "    }\n"
            + "    color += pressed(leftTop, rightBottom, center, radius, shape, uv);\n"
            + "    vec4 bg = background.eval(fragCoord);\n"

            + "    color *= iProgress;\n"
            + "    color = color + (1. - color.w) * bg;\n"
                 // 混合， 背景
            + "    return color;\n"
            + "}\n";
}
