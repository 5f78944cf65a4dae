/*
 * Draws a filled tip bubble across its bounds: a rounded rectangle above a small triangle pointing
 * down from the centre of its bottom edge. Both shapes use one paint, so alpha and colour filter
 * apply to the whole bubble. The radius and arrow size are fixed at construction, scaled by
 * display density.
 */
package com.hihonor.assistant.floatball.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 引导提示气泡：圆角矩形加底部箭头
 */
public class TipsDrawable extends Drawable {
    private static final int TIPS_COLOR = 0xE6256FFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mRadius;

    private final float mArrowSize;

    public TipsDrawable(Context context) {
        // Example: at density 3.0 the corner radius is 24 px and the arrow size 18 px.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 8 * density;
        mArrowSize = 6 * density;
        mPaint.setColor(TIPS_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The body ends mArrowSize above the bottom, leaving that strip for the arrow. The arrow's
        // base lies on the body's bottom edge, spans 2 × mArrowSize, and its tip reaches
        // bounds.bottom.
        RectF body = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom - mArrowSize);
        canvas.drawRoundRect(body, mRadius, mRadius, mPaint);
        Path arrow = new Path();
        float centerX = bounds.exactCenterX();
        arrow.moveTo(centerX - mArrowSize, body.bottom);
        arrow.lineTo(centerX + mArrowSize, body.bottom);
        arrow.lineTo(centerX, bounds.bottom);
        arrow.close();
        canvas.drawPath(arrow, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
