/*
 * Draws an inline drawable in a line of text so that it is centered vertically on the text rather
 * than sitting on the baseline. Only draw is overridden, so the space the span takes up still
 * comes from ImageSpan.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(
        @NonNull Canvas canvas,
        CharSequence text,
        int start,
        int end,
        float x,
        int top,
        int y,
        int bottom,
        @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // A null drawable leaves the span's space blank instead of failing.
        if (drawable == null) {
            return;
        }

        // Example: ascent -30, descent 8, baseline y 100 gives a text midpoint of (8+100+100-30)/2
        // = 89. With a bounds bottom of 40 the top is 89-20 = 69. bounds.bottom serves as the
        // height, so the bounds are expected to start at 0.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Center the drawable on the middle of the text line (between ascent and descent)
        int y1 = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;

        // save/restore keeps the translation from shifting anything drawn on the canvas after this
        // span.
        canvas.save();
        canvas.translate(x, y1);
        drawable.draw(canvas);
        canvas.restore();
    }
}
