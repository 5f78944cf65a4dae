package com.hihonor.assistant.retail.show.widget.lineview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 画笔抽象类
 */
public abstract class IPathDraw {
    /**
     * 画笔绘制
     *
     * @param view 画笔绘制依靠的view
     * @param path 画笔路径对象
     * @param canvas 画布对象
     * @param data 需要绘制的数据
     * @param paint 画笔
     */
    public abstract void drawPath(View view, Path path, Canvas canvas, int data, Paint paint);

    /**
     * 获取进度值
     *
     * @param business 业务
     * @return 获取的进度值
     */
    public abstract int getProgress(String business);

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static float dp2px(float dpValue) {
        // ContextUtils must already hold a context when this is called.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                ContextUtils.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 获取真实的数值
     *
     * @param dp 总数值
     * @param progress 当前进度
     * @return 真实数值
     */
    public static float getRealData(int dp, float progress) {
        // Progress counts tenths of one segment, and 10 or more draws it whole. For example, dp 53
        // at progress 4 gives 21.2.
        if (progress >= 10) {
            return dp;
        }
        // Callers skip negative progress, so this path never sees it.
        return dp * progress / 10;
    }
}
