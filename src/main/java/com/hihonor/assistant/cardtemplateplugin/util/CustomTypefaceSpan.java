/*
 * Applies a given Typeface to text both when it is measured and when it is drawn, so the layout
 * width matches what is painted. Styles the previous paint typeface had but the new one lacks are
 * imitated with fake bold and a skew. The family string goes only to the parent span.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * 以指定字体绘制文字的span
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        // A null typeface leaves the paint unchanged.
        if (tf == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Example: old style BOLD_ITALIC (3) and new face NORMAL (0) give fake 3, so bold and skew
        // are both faked; a new face that is already bold (1) gives fake 2, so only the skew is
        // added.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
