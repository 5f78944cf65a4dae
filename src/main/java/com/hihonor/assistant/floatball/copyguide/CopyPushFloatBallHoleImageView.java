/*
 * Draws the view's image and then erases a rounded-rectangle hole over the image where the float
 * ball sits, so whatever is behind the window shows through that area. onDraw lets the superclass
 * paint first and then calls drawHole. drawHole uses a paint that each constructor builds once
 * through setDrawHolePaint. The hole's rectangle comes from the ball's check position and window
 * width held by FloatBallPositionManager, the ball window padding and two dimension resources, and
 * the rule for placing it depends on orientation, capsule mode and which half of the screen the
 * ball is on.
 */
package com.hihonor.assistant.floatball.copyguide;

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

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * ImageView with holes in floating balls.
 *
 */
public class CopyPushFloatBallHoleImageView extends HwImageView {
    private static final String TAG = "CopyPushFloatBallHoleImageView";

    private static final int TEXT_SIZE = 50;
    private static final int STROKE_WIDTH = 40;
    private static final float MASK_FILTER_RATIO = 0.5f;

    private Paint mDrawHolePaint = null;
    private Context mContext;

    public CopyPushFloatBallHoleImageView(Context context) {
        super(context);
        mContext = context;
        setDrawHolePaint();
    }

    public CopyPushFloatBallHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setDrawHolePaint();
    }

    public CopyPushFloatBallHoleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Builds the erasing paint. DST_OUT makes each drawn pixel remove destination alpha, and
     * opaque white removes it fully. The SOLID blur keeps the shape's inside intact and softens
     * only its edge by MASK_FILTER_RATIO. Fill style means the hole is filled rather than
     * outlined.
     */
    private void setDrawHolePaint() {
        mDrawHolePaint = new Paint();
        mDrawHolePaint.reset();
        mDrawHolePaint.setAntiAlias(true);
        mDrawHolePaint.setDither(true);
        mDrawHolePaint.setColor(Color.WHITE);
        mDrawHolePaint.setStrokeWidth(STROKE_WIDTH);
        mDrawHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        BlurMaskFilter mBlur = new BlurMaskFilter(MASK_FILTER_RATIO, BlurMaskFilter.Blur.SOLID);
        mDrawHolePaint.setMaskFilter(mBlur);
        mDrawHolePaint.setStyle(Paint.Style.FILL);
        mDrawHolePaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawHolePaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawHolePaint.setSubpixelText(true);
        mDrawHolePaint.setTextSize(TEXT_SIZE);
    }


    /**
     * Works out the hole bounds from the current ball position on every draw and erases them.
     * Example for a ball on the left: check x=0, y=100, padding 10, window width 120,
     * hole_width_padding 15 give holeWidth 90 and the rect left 0, top 110, right 100, bottom
     * 110+holeHeight.
     */
    private void drawHole(Canvas canvas) {
        canvas.save();
        int holeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.hole_height);
        int left = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().x;
        int top = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().y;
        int padding = FloatBallUtils.getBallWindowPadding(mContext);
        int holeWidth = HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                - mContext.getResources().getDimensionPixelSize(
                R.dimen.hole_width_padding) * 2;
        int right = 0;
        int bottom = 0;
        // Landscape with a capsule ball shifts both left and top by the padding and adds no
        // padding to the width.
        if (mContext.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT
                && FloatBallUtils.isCapsuleBall(mContext)) {
            left += padding;
            top += padding;
            right = left + holeWidth;
            bottom = top + holeHeight;
        } else {
            // The ball's x is compared with half the screen width to choose the side. On the left
            // the padding goes into the width. On the right it goes into both the left edge and
            // the width, so x=900 with the numbers above gives left 910 and right 1010.
            if (HwDependency.get(FloatBallPositionManager.class)
                    .getCheckPosition().x < ScreenUtil.getScreenWidth(mContext) / 2) {
                top += padding;
                right = left + padding + holeWidth;
                bottom = top + holeHeight;
                LogUtil.info(TAG, "left position, left = " + left +
                        "; right = " + right);
            } else {
                left += padding;
                top += padding;
                right = left + padding + holeWidth;
                bottom = top + holeHeight;
                LogUtil.info(TAG, "right position, left = " + left +
                        "; right = " + right);
            }

        }

        RectF rect = new RectF(left, top, right, bottom);
        // Both corner radii equal the full hole height, which is more than half of it, so the
        // canvas scales them down and the short ends come out as semicircles.
        canvas.drawRoundRect(rect, holeHeight, holeHeight, mDrawHolePaint);
        canvas.restore();
    }

}
