/*
 * Draws a progress line whose shape comes from a drawer chosen by display mode: NormalPathDraw for
 * modes 0 and 2, LargePathDraw otherwise. switchTo animates progress toward the drawer's target
 * for a business name, and each setProgress invalidates the view. onDraw rebuilds the path through
 * the drawer and strokes it. setScreenType swaps the drawer and replays the current business.
 */
package com.hihonor.assistant.retail.show.widget.lineview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.retail.R;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 线条绘制
 */
public class LineView extends View {
    /**
     * logTAG
     */
    public static final String TAG = "LineView";

    public final Path path = new Path();

    public final Paint paint = new Paint();

    public int progress = 0;

    public ObjectAnimator objectAnimator;

    public IPathDraw pathDraw;

    public int screenType;

    public String business;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置画笔宽度为6dp
        paint.setStrokeWidth(dp2px(6));
        // 设置画笔端点样式为平头
        paint.setStrokeCap(Paint.Cap.BUTT);

        paint.setStrokeJoin(Paint.Join.MITER);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(getResources().getColor(R.color.assistant_progress_color));

        screenType = HwFoldScreenManagerEx.getDisplayMode();
        // 显示模式为0或2时使用常规绘制，其余使用大屏绘制
        if (0 == screenType || 2 == screenType) {
            pathDraw = new NormalPathDraw();
        } else {
            pathDraw = new LargePathDraw();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path object is reused across frames, so it is cleared before the drawer appends
        // segments for the current progress.
        path.reset();
        pathDraw.drawPath(this, path, canvas, getProgress(), paint);
        canvas.drawPath(path, paint);
        // Balances the canvas.save() that each drawer calls before any early return. Every drawer
        // must save exactly once.
        canvas.restore();
    }

    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                ContextUtils.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 获取当前的进度
     *
     * @return 当前的进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置需要绘制的进度
     *
     * @param progress 绘制的进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 切换动画
     *
     * @param business 需要执行的业务
     */
    public void switchTo(String business) {
        this.business = business;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        // ObjectAnimator reaches the "progress" property by name through setProgress and
        // getProgress. With one value it starts from the current progress, for example 30 to 100
        // over 250 ms. business must be non-null, since the drawers switch on it.
        objectAnimator = ObjectAnimator.ofInt(this, "progress", pathDraw.getProgress(business));
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }

    /**
     * 设置当前屏幕类型
     *
     * @param type 当前的屏幕类型
     */
    public void setScreenType(int type) {
        this.screenType = type;
        if (0 == screenType || 2 == screenType) {
            pathDraw = new NormalPathDraw();
        } else {
            pathDraw = new LargePathDraw();
        }
        // Replaying re-targets the animation to the new drawer's value. For example, "pay" moves
        // from 30 on the large drawer to 60 on the normal one.
        if (!TextUtils.isEmpty(business)) {
            switchTo(business);
        }
    }
}
