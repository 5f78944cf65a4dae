/*
 * Draws one blurred circular glow in the averaged light colours, clipped to a circle of the effect
 * radius around the rect centre.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 光效-圆形
 *
 */
public class CircleVisualEffect extends AbstractVisualEffect {

    private Paint mPaint = new Paint();

    private MaskFilter mBlurMaskFilter = new BlurMaskFilter(LIGHT_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL);

    private Path mPath = new Path();

    public CircleVisualEffect(EffectParams params) {
        super(params);
        int avgColor = Utils.averageColor(getLightColors());
        mPaint.setColor(avgColor);
        mPaint.setMaskFilter(mBlurMaskFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        // Example: clip bounds starting at (10, 20) shift drawing by (10, 20) here and by (-10,
        // -20) after restore. The shift sits outside save and restore, so it has to be undone by
        // hand.
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(clipBounds.left, clipBounds.top);
        }
        canvas.save();

        drawLight(canvas);

        canvas.restore();
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(-clipBounds.left, -clipBounds.top);
        }
    }

    private void drawLight(Canvas canvas) {
        float radius = getRadius();
        mPath.reset();
        mPath.addCircle(getRect().centerX(), getRect().centerY(), radius, Path.Direction.CCW);
        // The glow has the same radius but is centred on the bottom edge. With a 100 by 100 rect
        // and radius 50, only the lower part of the clip circle is lit.
        canvas.clipPath(mPath);
        canvas.drawCircle(getRect().centerX(), getRect().height(), radius, mPaint);
    }
}
