package com.hihonor.uikit.hwrecyclerview.card.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;

/** Stand-in for the device maker's UI-kit drawable HnCardDrawable: a card background whose corners are rounded by card shape (first, middle, last, single). */
public class HnCardDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private int mCardType;

    public HnCardDrawable(int color, float radius, int cardType) {
        mPaint.setColor(color);
        mRadius = radius;
        mCardType = cardType;
    }

    public int getCardType() {
        return mCardType;
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
        invalidateSelf();
    }

    public int getColor() {
        return mPaint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mRect.set(bounds);
        boolean roundTop = mCardType == HnCardTypeCallBack.CARD_TYPE_SINGLE || mCardType == HnCardTypeCallBack.CARD_TYPE_FIRST;
        boolean roundBottom = mCardType == HnCardTypeCallBack.CARD_TYPE_SINGLE || mCardType == HnCardTypeCallBack.CARD_TYPE_LAST;
        float top = roundTop ? mRadius : 0;
        float bottom = roundBottom ? mRadius : 0;
        mPath.reset();
        mPath.addRoundRect(mRect, new float[] {top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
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
