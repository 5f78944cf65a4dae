/*
 * An image view that draws a centred, stroke-only ring over its image while its own selected flag
 * is set. The ring's size and centre are computed on the first selected draw and cached in fields.
 * setSelectedState only stores the flag, so the caller has to invalidate the view for the change
 * to show.
 */
package com.hihonor.assistant.antidizzy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 可设置选中状态的图片控件，选中时绘制圆环
 */
public class SelectableImageView extends HwImageView {
    /**
     * Kept separately from View's built-in selected state; only setSelectedState changes it.
     */
    public boolean isSelected = false;
    public Paint ringPaint;
    /**
     * Zero width and height mean the ring geometry has not been computed yet.
     */
    public int mWidth = 0, mHeight = 0, mRadius = 0;
    public float mCx = 0, mCy = 0;

    public SelectableImageView(Context context) {
        super(context);
        init(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextCompat.getColor(context, 2131100629));
        // The same dimension resource is used in onDraw to pull the radius inward.
        ringPaint.setStrokeWidth(getResources()
                .getDimensionPixelSize(2131165518));
        ringPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected) {
            // The geometry is computed once; later draws reuse the cached values even if the view
            // is resized.
            if (mWidth == 0 && mHeight == 0) {
                mWidth = getWidth();
                mHeight = getHeight();
                // For a 100 x 80 view with a 4 px stroke, the radius is 40 - 8 = 32 and the centre
                // is (50, 40), so the stroke, which straddles the circle path, stays inside the
                // view.
                mRadius = Math.min(mWidth, mHeight) / 2
                        - getResources().getDimensionPixelSize(2131165518)
                        * 2;
                mCx = mWidth / 2f;
                mCy = mHeight / 2f;
            }
            canvas.drawCircle(mCx, mCy, mRadius, ringPaint);
        }
    }

    public boolean getSelectedState() {
        return isSelected;
    }

    public void setSelectedState(boolean selectedState) {
        // Does not invalidate, so the ring appears or disappears only on the next redraw.
        isSelected = selectedState;
    }
}
