/*
 * Draws a one-pixel ring, centred in the canvas with a radius set from the canvas width, before
 * the HwImageView draws its own content on top.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 展开态图标api适配类
 */

public class ExpandFloatIconView extends HwImageView {
    /**
     * Passed to inset to grow the outer rectangle by one pixel on each side.
     */
    private static final int NEG_ONE = -1;

    public ExpandFloatIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFloatIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        canvas.save();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-2894893);

        // The radius is 0.84 of half the canvas width. For a 100px square canvas it is 42, so the
        // inner square spans 8..92 and the outer one 7..93.
        float outCircleRadius = 0.84f * canvas.getWidth() / 2;
        float[] outCircle = new float[] {outCircleRadius, outCircleRadius, outCircleRadius,
            outCircleRadius, outCircleRadius, outCircleRadius, outCircleRadius, outCircleRadius};
        // The outer radii are one pixel larger to match the grown rectangle, keeping the ring an
        // even 1px wide.
        float[] outCircle2 = new float[] {outCircleRadius + 1, outCircleRadius + 1,
            outCircleRadius + 1, outCircleRadius + 1, outCircleRadius + 1, outCircleRadius + 1,
            outCircleRadius + 1, outCircleRadius + 1};
        // canvas.getWidth() / 2 is integer division, so an odd width shifts the centre half a
        // pixel to the left.
        RectF rectInner = new RectF(canvas.getWidth() / 2 - outCircleRadius,
            canvas.getHeight() / 2 - outCircleRadius, canvas.getWidth() / 2 + outCircleRadius,
            canvas.getHeight() / 2 + outCircleRadius);
        RectF rectOut = new RectF(rectInner);
        rectOut.inset(NEG_ONE, NEG_ONE);
        canvas.drawDoubleRoundRect(rectOut, outCircle2, rectInner, outCircle, paint);

        canvas.restore();

        // The content is drawn after the ring, so it covers the ring where they overlap.
        super.dispatchDraw(canvas);
    }
}
