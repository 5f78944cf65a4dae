/*
 * Draws a semicircular progress gauge into a new bitmap: first a full upper half-circle as the
 * track, then a second arc over it whose sweep is a fraction of the half-circle. One lazily
 * created instance, obtained through getInstance, owns a stroke Paint six dp wide with round caps.
 * drawProgress sets that Paint's colour before each arc, and the colour pair depends on whether
 * timeMills[0] reaches five hours.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawBitmapHelper {
    public static final String TAG = "DrawBitmapHelper";

    //双重检查单例DrawBitmapHelper对象
    public static volatile DrawBitmapHelper sInstance;

    /**
     * Stroke width in pixels; half of it insets the arc bounds so the stroke is not clipped at the
     * bitmap edge.
     */
    public final int mStokeWidth;
    public final Paint mPaint;

    public DrawBitmapHelper() {
        // Needs ContextUtil's context to be set, because dp2px reads its display metrics.
        mStokeWidth = DisplayUtil.dp2px(6);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStokeWidth);
    }

    public static DrawBitmapHelper getInstance() {
        if (sInstance == null) {
            synchronized (DrawBitmapHelper.class) {
                // The second null check under the lock stops two racing threads from each creating
                // an instance, and volatile makes the finished object visible to readers outside
                // the lock.
                if (sInstance == null) {
                    sInstance = new DrawBitmapHelper();
                }
            }
        }
        return sInstance;
    }

    public Bitmap drawProgress(Context context, int width, int height, long[] timeMills) {
        // Needs two values, timeMills[0] as numerator and timeMills[1] as denominator of the
        // fraction; with fewer it returns null before allocating a bitmap.
        if (timeMills == null || timeMills.length < 2) {
            LogUtil.err(TAG, "drawProgress: timeMills params error");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fraction is capped at 1; for example, 2h over 8h in milliseconds gives 0.25, and 9h
        // over 8h gives 1.
        float per = (float) timeMills[0] / (float) timeMills[1];

        if (per > 1f) {
            per = 1f;
        }

        // colours depend on whether timeMills[0] is at least five hours
        if (timeMills[0] / (1000f * 60f * 60f) >= 5f) {
            mPaint.setColor(context.getColor(2131102199));
        } else {
            mPaint.setColor(context.getColor(2131102208));
        }
        // Both arcs use a square oval with side width, inset by half the stroke, starting at 180
        // degrees (the left) and sweeping clockwise over the top; height only sizes the bitmap.
        canvas.drawArc(mStokeWidth >> 1, mStokeWidth >> 1,
            width - (mStokeWidth >> 1), width - (mStokeWidth >> 1), 180, 180, false, mPaint);

        // Five hours is 18,000,000 ms; dividing by 3,600,000 turns milliseconds into hours for
        // this test.
        if (timeMills[0] / (1000f * 60f * 60f) >= 5f) {
            mPaint.setColor(context.getColor(2131102206));
        } else {
            mPaint.setColor(context.getColor(2131102196));
        }
        // The sweep is 180 times the fraction, so a fraction of 0.25 draws 45 degrees on top of
        // the track.
        canvas.drawArc(mStokeWidth >> 1, mStokeWidth >> 1,
            width - (mStokeWidth >> 1), width - (mStokeWidth >> 1), 180, 180 * per, false,
            mPaint);
        return bitmap;
    }
}
