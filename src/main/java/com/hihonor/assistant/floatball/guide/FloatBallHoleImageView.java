/*
 * Draws its image, then erases a rounded, capsule-shaped hole from it at the float ball's current
 * position, so whatever lies behind the view shows through there. Each constructor builds the one
 * Paint the view keeps. Each onDraw reads the ball's point and window width from the
 * FloatBallPositionManager held by HwDependency to place the hole.
 */
package com.hihonor.assistant.floatball.guide;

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

public class FloatBallHoleImageView extends HwImageView {
    private static final String TAG = "FloatBallHoleImageView";

    // Model Mask滤镜的半径比率
    private static final float MASK_FILTER_RATIO = 0.5F;

    // Model 绘制直线时的线宽
    private static final int STROKE_WIDTH = 40;

    // Model 绘制文字时的文本大小
    private static final int TEXT_SIZE = 50;

    private Paint mDrawHolePaint;

    private Context mContext;


    public FloatBallHoleImageView(Context context) {
        super(context);
        mContext = context;
        setDrawHolePaint();
    }

    public FloatBallHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    private void setDrawHolePaint() {
        mDrawHolePaint = new Paint();
        mDrawHolePaint.reset();
        mDrawHolePaint.setAntiAlias(true);
        mDrawHolePaint.setDither(true);
        mDrawHolePaint.setColor(Color.WHITE);
        mDrawHolePaint.setStrokeWidth(STROKE_WIDTH);
        // DST_OUT makes the shape remove pixels already painted by super.onDraw instead of adding
        // colour, which is what cuts the hole; the white colour only supplies full alpha.
        mDrawHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // A SOLID blur keeps the shape fully opaque inside and adds a soft fringe half a pixel
        // wide outside it, which softens the hole's edge.
        BlurMaskFilter blur = new BlurMaskFilter(MASK_FILTER_RATIO, BlurMaskFilter.Blur.SOLID);
        mDrawHolePaint.setMaskFilter(blur);
        mDrawHolePaint.setStyle(Paint.Style.FILL);
        mDrawHolePaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawHolePaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawHolePaint.setSubpixelText(true);
        mDrawHolePaint.setTextSize(TEXT_SIZE);
    }

    private void drawHole(Canvas canvas) {
        canvas.save();
        int height = DisplayUtil.dp2px(48);
        int left = HwDependency.get(FloatBallPositionManager.class).getBallPoint().x;
        int top = HwDependency.get(FloatBallPositionManager.class).getBallPoint().y;
        // The hole is narrower than the ball window by a resource dimension on each side. For
        // example, a 200px window with a 16px dimension gives 168px, so a ball at x = 10 yields
        // right = 178.
        int width = HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                - 2 * mContext.getResources().getDimensionPixelSize(2131165327);
        int right;
        int bottom;
        // Each branch builds the same rectangle from the ball's top-left point; the landscape
        // capsule case and the left or right screen half differ only in the log line written.
        if(mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && FloatBallUtils.isCapsuleBall(mContext)) {
            right = left + width;
            bottom = top + height;
        }else if(HwDependency.get(FloatBallPositionManager.class).getBallPoint().x < ScreenUtil.getScreenWidth(mContext) / 2) {
            right = left + width;
            bottom = top + height;
            LogUtil.info(TAG, "left position, left = " + left +"; right = " + right);
        }else{
            right = left + width;
            bottom = top + height;
            LogUtil.info(TAG, "right position, left = " + left +"; right = " + right);
        }
        RectF rectF = new RectF(left, top, right, bottom);
        // The full height is used as the corner radius, and Canvas scales radii down to fit. Both
        // ends therefore become semicircles, giving a capsule shape.
        canvas.drawRoundRect(rectF, height, height, mDrawHolePaint);
        canvas.restore();
    }
}
