/*
 * Draws a bitmap cut to a rounded rectangle by filling an anti-aliased round rect with a clamped
 * BitmapShader of that bitmap. The shader places bitmap pixels from the canvas origin without
 * scaling them to the bounds. setBounds must run before draw, because bounds is only created
 * there. setRound sets the corner radius, which is zero until then.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Round rect image drawable.
 */
public class RoundImageDrawable extends Drawable {
    private RectF bounds;

    private int roundRadius;

    private Bitmap bitmap;

    private Paint paint;

    public RoundImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP repeats the bitmap's edge pixels wherever the bounds extend past the bitmap.
        BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // A float copy is kept because drawRoundRect takes a RectF.
        bounds = new RectF(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    public void setRound(int round) {
        roundRadius = round;
    }
}
