/*
 * Draws the image and then punches a rounded, slightly blurred transparent hole where the float
 * ball currently sits, so whatever lies behind this view shows through there. Every constructor
 * builds the hole paint once through setDrawHolePaint. Each onDraw then reads the ball point and
 * window width from FloatBallPositionManager again, so the hole follows the ball on every redraw.
 */
package com.hihonor.assistant.flashback.business.floatball.guide;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Exposure of the mDrawHolePaint area
 */
public class FloatBallHoleImageView extends HwImageView {
    public static final String TAG = "FloatBallHoleImageView";
    /**
     * Given in dp and converted to pixels in drawHole, where it serves as both the hole height and
     * its corner radius.
     */
    public static final int RADIUS = 48;
    public static final int TEXT_SIZE = 50;
    public static final int STROKE_WIDTH = 40;
    public static final float MASK_FILTER_RATIO = 0.5f;
    public Paint mDrawHolePaint;
    public Context mContext;

    public FloatBallHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setDrawHolePaint();
    }

    public FloatBallHoleImageView(Context context) {
        super(context);
        mContext = context;
        setDrawHolePaint();
    }

    public FloatBallHoleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setDrawHolePaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHole(canvas);
    }

    /**
     * Builds a fresh paint. Every constructor calls it before any draw, so mDrawHolePaint is set
     * by the time onDraw runs.
     */
    public final void setDrawHolePaint() {
        mDrawHolePaint = new Paint();
        mDrawHolePaint.reset();
        mDrawHolePaint.setAntiAlias(true);
        mDrawHolePaint.setDither(true);
        mDrawHolePaint.setColor(Color.WHITE);
        mDrawHolePaint.setStrokeWidth(STROKE_WIDTH);
        // DST_OUT clears whatever lies under the painted shape
        mDrawHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // SOLID keeps the shape fully opaque and adds a soft 0.5-pixel halo outside it, which
        // softens the edge of the hole.
        BlurMaskFilter filter = new BlurMaskFilter(MASK_FILTER_RATIO, BlurMaskFilter.Blur.SOLID);
        mDrawHolePaint.setMaskFilter(filter);
        mDrawHolePaint.setStyle(Paint.Style.FILL);
        mDrawHolePaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawHolePaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawHolePaint.setSubpixelText(true);
        mDrawHolePaint.setTextSize(TEXT_SIZE);
    }

    public final void drawHole(Canvas canvas) {
        // Saving and restoring keeps any canvas state change made here from reaching later
        // drawing.
        canvas.save();
        int radius = DisplayUtil.dp2px(RADIUS);
        int left = HwDependency.get(FloatBallPositionManager.class).getBallPoint().x;
        int top = HwDependency.get(FloatBallPositionManager.class).getBallPoint().y;
        int right;
        // The hole is the ball window width less a margin on each side. For example, a 300 px
        // window with 20 px margins gives a 280 px wide hole.
        int width = HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth() -
                mContext.getResources().getDimensionPixelSize(2131165546) * 2;
        // The hole is one radius tall. For example, 48 dp is 144 px at density 3.
        int bottom = top + radius;

        RectF rect;
        // Landscape with a capsule ball takes the first branch. Otherwise the ball's x against
        // half the screen width only decides which log line is written, since both sub-branches
        // set right to left + width.
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && FloatBallUtils.isCapsuleBall(mContext)) {
            right = left + width;
            rect = new RectF(left, top, right, bottom);
        } else {
            if (HwDependency.get(FloatBallPositionManager.class).getBallPoint().x
                    < ScreenUtil.getScreenWidth(mContext) / 2) {
                right = left + width;
                rect = new RectF(left, top, right, bottom);
                LogUtil.info(TAG, "left position, left = " + left + "; right = " + right);
            } else {
                right = left + width;
                rect = new RectF(left, top, right, bottom);
                LogUtil.info(TAG, "right position, left = " + left + "; right = " + right);
            }
        }
        // With DST_OUT, this erases the image already drawn by super.onDraw inside the rounded
        // rectangle.
        canvas.drawRoundRect(rect, radius, radius, mDrawHolePaint);
        canvas.restore();
    }
}
