package com.hihonor.uikit.hniconvectordrawable.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class is responsible for holding the primary color or shader and for
 * handling any updates. It also provides a factory method for generating an
 * instance from a resource
 *
 */
public final class HnComplexColorCompat {
    private static final String logTag = "HnComplexColor";

    private final Shader shader;

    private int color;

    private ColorStateList colorStateList;

    // 构造方法定义为私有权限，不能直接new
    private HnComplexColorCompat(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * Creates a {@code ComplexColor} from a color int.
     *
     * @param color The color value.
     * @return The new {@code ComplexColor}
     */
    public static HnComplexColorCompat fromColor(@ColorInt int color) {
        return new HnComplexColorCompat(null, null, color);
    }

    /**
     * Creates a {@code ComplexColor} from a parsed resource.
     *
     * @param resources The resources instance.
     * @param resId The resource id.
     * @param theme The theme
     * @return The new {@code ComplexColor}
     */
    @Nullable
    public static HnComplexColorCompat inflate(@NonNull Resources resources, @ColorRes int resId,
            @Nullable Resources.Theme theme) {
        try {
            return parseXml(resources, resId, theme);
        } catch (XmlPullParserException | IOException e) {
            HnLogger.error(logTag, "Failed to inflate ComplexColor.", e);
            return null;
        }
    }

    /**
     * Updates the state of the color
     *
     * @param stateSet The current state
     * @return Whether the state changed
     */
    public boolean onStateChanged(int[] stateSet) {
        // Only a non-gradient color with a stateful list can change. Otherwise the color is left
        // as it is.
        if (!isStateful()) {
            return false;
        }
        int prevColor = this.color;
        // 获取指定状态对应的颜色值
        this.color = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        // True only when the resolved color differs from the previous one.
        return prevColor != this.color; // 判断上一次的颜色是否和重新获取的颜色相同，相同
        // 则返回false，不相同则返回true
    }

    /**
     * Returns the stateful state of the color
     *
     * @return Whether the color is stateful
     */
    public boolean isStateful() {
        // 渐变颜色不是状态颜色
        if (!isGradient()) {
            if (colorStateList == null) {
                return false;
            } else {
                return colorStateList.isStateful();
            }
        } else {
            return false;
        }
    }

    /**
     * Returns if this object is will draw a pixel or not.
     *
     * @return {@code true} if it will draw
     */
    public boolean willDraw() {
        // isGradient 判断图形绘制中渐变的存在性，为null则将绘制纯色
        return isGradient() || color != 0;
    }

    /**
     * Gets the color for the ComplexColor
     *
     * @return The color of the ComplexColor
     */
    @ColorInt
    public int getColor() {
        return color;
    }

    /**
     * Creates a {@code ComplexColor} from a Shader
     *
     * @param shader Shader used when drawing color.
     * @return The new {@code ComplexColor}
     */
    public static HnComplexColorCompat fromShader(@NonNull Shader shader) {
        // The color stays 0, so drawing depends only on the shader.
        return new HnComplexColorCompat(shader, null, 0);
    }

    /**
     * Returns the shader used to draw a gradient
     *
     * @return The Shader for drawing gradient
     */
    @Nullable
    public Shader getShader() {
        return shader;
    }

    /**
     * Returns whether a gradient is used.
     *
     * @return Whether a gradient is used
     */
    public boolean isGradient() {
        return shader != null;
    }

    @NonNull
    private static HnComplexColorCompat parseXml(@NonNull Resources resources, @ColorRes int resId,
            @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(resId);
        try {
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog and comments up to the first element. A file without one throws below.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // Seek parser to start tag.
            }
            // 没有找到起始标签时，执行异常抛出
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }

            String name = parser.getName();
            // Only a gradient root is supported. Any other tag throws, which inflate turns into null.
            switch (name) {
                case "gradient":
                    return fromShader(HnGradientColorInflaterCompat.inflateShader(resources, parser, attrs, theme));
                default:
                    throw new XmlPullParserException(parser.getPositionDescription()
                            + ": unsupported complex color tag " + name);
            }
        } finally {
            parser.close();
        }
    }

    public void serColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
