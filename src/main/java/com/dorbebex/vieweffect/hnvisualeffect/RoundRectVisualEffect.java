/*
 * Draws up to three layers inside a rounded rectangle, in a fixed order so later layers paint over
 * earlier ones: a blurred shadow set lower, a diagonal gradient fill, and one or two blurred light
 * ovals clipped to the rounded outline. EffectType decides from the effect flags which layers run
 * on each draw. Every layer is sized as fractions of the current rect, so resize needs no rebuild.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundRectVisualEffect extends AbstractVisualEffect {

    /**
     * 光圈模糊半径，单位：px
     */
    private static final int ROUND_LIGHT_BLUR_RADIUS = 120;

    private static final int SHADOW_BLUR_RADIUS = 50;

    private static final float HEIGHT_SCALE = 0.5f;

    private static final float RADIUS_SCALE = 1.2F;

    private static final float DEFAULT_DENSITY = 3.5F;

    private static final int VERTICAL_HEIGHT = 40;

    private static final int OVERLAP_SIZE = 1;

    private MaskFilter mLightMaskFilter;

    private MaskFilter mShadowMaskFilter;

    private Paint mShadowPaint;

    private Paint mGradientPaint;

    /**
     * Shared by both light ovals. drawLight sets its mask filter at the start and clears it at the
     * end.
     */
    private Paint mPaint = new Paint();

    private Path mPath;

    public RoundRectVisualEffect(EffectParams params) {
        super(params);
        mLightMaskFilter = new BlurMaskFilter(ROUND_LIGHT_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL);
        mShadowMaskFilter = new BlurMaskFilter(SHADOW_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL);
        mPath = new Path();
        mShadowPaint = new Paint();
        mGradientPaint = new Paint();
        adaptBlurRadius(params.getResources());
    }

    private void adaptBlurRadius(Resources resources) {
        if (resources == null || null == resources.getDisplayMetrics()) {
            return;
        }

        float density = resources.getDisplayMetrics().density;
        // Screens at density 3.5 or above keep the 50 px shadow blur. Below that, the blur scales
        // as density / 4.5 * 50, so density 2.25 gives 25 px.
        if (Float.compare(density, DEFAULT_DENSITY) >= 0) {
            return;
        }
        mShadowMaskFilter = new BlurMaskFilter(density / 4.5F * SHADOW_BLUR_RADIUS,
                BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(clipBounds.left, clipBounds.top);
        }
        canvas.save();

        if (EffectType.hasShadow(getEffect())) {
            drawShadow(canvas);
        }
        if (EffectType.hasGradient(getEffect())) {
            drawGradient(canvas);
        }
        if (EffectType.hasLight(getEffect())) {
            drawLight(canvas);
        }

        canvas.restore();
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(-clipBounds.left, -clipBounds.top);
        }
    }

    private void drawShadow(Canvas canvas) {
        // Example for a 200 by 100 rect: left 8, top 28, right 192, bottom 114. The shadow
        // therefore extends below the rect.
        float left = getRect().width() * 0.04F;
        float top = getRect().height() * 0.28F;
        float right = left + getRect().width() * 0.92F;
        float bottom = top + getRect().height() * 0.86F;

        RectF rectF = new RectF(left, top, right, bottom);
        mShadowPaint.setColor(getShadowColor());
        mShadowPaint.setMaskFilter(mShadowMaskFilter);
        canvas.drawRoundRect(rectF, 20.0F, 20.0F, mShadowPaint);

        mShadowPaint.setShader(null);
        mShadowPaint.setMaskFilter(null);
    }

    private void drawGradient(Canvas canvas) {
        // The gradient is rebuilt on each draw so it tracks the current size, and it runs from
        // bottom-left to top-right. LinearGradient needs the positions array to be null or the
        // same length as the colours.
        LinearGradient linearGradient = new LinearGradient(0, getRect().height(), getRect().width(), 0,
                getGradientColors(), getGradientPositions(), Shader.TileMode.CLAMP);
        mGradientPaint.setShader(linearGradient);
        canvas.drawRoundRect(getRect(), getRadius(), getRadius(), mGradientPaint);
        mGradientPaint.setShader(null);
    }

    private void drawLight(Canvas canvas) {
        // The clip set below stays in force only until draw calls restore.
        mPath.rewind();
        mPath.addRoundRect(getRect(), getRadius(), getRadius(), Path.Direction.CCW);
        canvas.clipPath(mPath);
        mPaint.setMaskFilter(mLightMaskFilter);

        RectF calcRect = calcBottomRect(getRect());
        // The light colour array must hold at least one entry. The first colour fills the bottom
        // oval, the second, if present, fills the top-right oval, and further colours are ignored.
        mPaint.setColor(getLightColors()[0]);
        canvas.drawOval(calcRect, mPaint);

        int length = getLightColors().length;
        if (length > 1) {
            RectF calcRect2 = caclcRightTopRect(getRect());
            mPaint.setColor(getLightColors()[1]);
            canvas.drawOval(calcRect2, mPaint);
        }
        mPaint.setMaskFilter(null);
    }

    /**
     * 逆推光圈圆形的边界尺寸
     * @param rect 圆角矩形外接矩形尺寸
     * @return Rectf 光圈圆形的外接矩形尺寸
     */
    private RectF calcBottomRect(RectF rect) {
        // Example for a 200 by 100 rect at the origin: left 30, top 32, right 140, bottom 145. The
        // oval runs past the bottom edge, where the clip cuts it off.
        RectF newRect = new RectF();
        newRect.left = rect.left + rect.width() * 0.15F;
        newRect.top = rect.top + rect.height() * 0.32F;
        newRect.right = newRect.left + rect.width() * 0.55F;
        newRect.bottom = newRect.top + rect.height() * 1.13F;
        return newRect;
    }

    /**
     * 逆推光圈圆形的边界尺寸
     * @param rect 圆角矩形外接矩形尺寸
     * @return Rectf 光圈圆形的外接矩形尺寸
     */
    private RectF caclcRightTopRect(RectF rect) {
        // Example for the same rect: left 90, top -92, right 200, bottom 38, so only the oval's
        // lower part lies inside the clip.
        RectF newRect = new RectF();
        newRect.left = rect.left + rect.width() * 0.45F;
        newRect.top = rect.top - rect.height() * 0.92F;
        newRect.right = newRect.left + rect.width() * 0.55F;
        newRect.bottom = newRect.top + rect.height() * 1.30F;
        return newRect;
    }
}
