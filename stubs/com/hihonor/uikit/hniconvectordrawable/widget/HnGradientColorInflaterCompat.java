package com.hihonor.uikit.hniconvectordrawable.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device maker's UI-kit class HnGradientColorInflaterCompat: turns a &lt;gradient&gt; colour
 * resource (android:type, start/center/end colours or &lt;item&gt; children, coordinates) into a Shader.
 */
final class HnGradientColorInflaterCompat {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int TYPE_LINEAR = 0;
    private static final int TYPE_RADIAL = 1;
    private static final int TYPE_SWEEP = 2;

    private HnGradientColorInflaterCompat() {
    }

    static Shader inflateShader(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        float startX = attrs.getAttributeFloatValue(ANDROID_NS, "startX", 0f);
        float startY = attrs.getAttributeFloatValue(ANDROID_NS, "startY", 0f);
        float endX = attrs.getAttributeFloatValue(ANDROID_NS, "endX", 0f);
        float endY = attrs.getAttributeFloatValue(ANDROID_NS, "endY", 0f);
        float centerX = attrs.getAttributeFloatValue(ANDROID_NS, "centerX", 0f);
        float centerY = attrs.getAttributeFloatValue(ANDROID_NS, "centerY", 0f);
        float radius = attrs.getAttributeFloatValue(ANDROID_NS, "gradientRadius", 0f);
        int type = attrs.getAttributeIntValue(ANDROID_NS, "type", TYPE_LINEAR);
        int tileMode = attrs.getAttributeIntValue(ANDROID_NS, "tileMode", 0);
        int startColor = color(resources, attrs, "startColor", Color.TRANSPARENT);
        boolean hasCenter = attrs.getAttributeValue(ANDROID_NS, "centerColor") != null;
        int centerColor = color(resources, attrs, "centerColor", Color.TRANSPARENT);
        int endColor = color(resources, attrs, "endColor", Color.TRANSPARENT);

        List<Integer> colors = new ArrayList<>();
        List<Float> offsets = new ArrayList<>();
        int depth = parser.getDepth() + 1;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT
                && (parser.getDepth() >= depth || event != XmlPullParser.END_TAG)) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() <= depth && "item".equals(parser.getName())) {
                colors.add(color(resources, attrs, "color", Color.TRANSPARENT));
                offsets.add(attrs.getAttributeFloatValue(ANDROID_NS, "offset", 0f));
            }
        }
        int[] colorArray;
        float[] offsetArray;
        if (colors.size() >= 2) {
            colorArray = new int[colors.size()];
            offsetArray = new float[offsets.size()];
            for (int i = 0; i < colors.size(); i++) {
                colorArray[i] = colors.get(i);
                offsetArray[i] = offsets.get(i);
            }
        } else if (hasCenter) {
            colorArray = new int[] {startColor, centerColor, endColor};
            offsetArray = new float[] {0f, 0.5f, 1f};
        } else {
            colorArray = new int[] {startColor, endColor};
            offsetArray = null;
        }
        Shader.TileMode mode = tileMode == 1 ? Shader.TileMode.REPEAT
                : tileMode == 2 ? Shader.TileMode.MIRROR : Shader.TileMode.CLAMP;
        switch (type) {
            case TYPE_RADIAL:
                if (radius <= 0f) {
                    throw new XmlPullParserException("<gradient> of type radial needs a positive gradientRadius");
                }
                return new RadialGradient(centerX, centerY, radius, colorArray, offsetArray, mode);
            case TYPE_SWEEP:
                return new SweepGradient(centerX, centerY, colorArray, offsetArray);
            default:
                return new LinearGradient(startX, startY, endX, endY, colorArray, offsetArray, mode);
        }
    }

    private static int color(Resources resources, AttributeSet attrs, String name, int defaultColor) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId != 0) {
            return resources.getColor(resId, null);
        }
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
