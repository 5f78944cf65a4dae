/*
 * Draws a centered row of page dots for a HwViewPager, filling the dot of the current page with
 * nowPaint and the rest with paint. setViewPager reads the page count from the pager's adapter
 * once. It also registers a listener that turns each selected page into currentDot and redraws.
 * currentDot is 1-based, so page 0 maps to dot 1, and it stays at 1 until the first page-selection
 * event.
 */
package com.hihonor.assistant.retail.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public class DotsIndicator extends View {
    public static final String TAG = "DotsIndicator";

    public int width;

    public int height;

    /**
     * Defaults to two dots until setViewPager replaces it with the adapter count; a count of 0 or
     * 1 draws nothing.
     */
    public int dotsCount = 2;

    public Paint paint;

    public Paint nowPaint;

    public int currentDot = 1;

    /**
     * A 2dp radius gives 4dp dots; with 6dp gaps, dot centers are 10dp apart.
     */
    public int radius = DisplayUtil.dp2px(2);

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextUtils.getContext().getColor(R.color.retail_dot_color));

        nowPaint = new Paint();
        nowPaint.setStyle(Paint.Style.FILL);
        nowPaint.setColor(ContextUtils.getContext().getColor(R.color.retail_dot_color_nor));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        if (dotsCount <= 1) {
            return;
        }
        // 所有圆点与间距之外的剩余宽度，用于居中
        int temp = width - dotsCount * DisplayUtil.dp2px(4) - (dotsCount - 1) * DisplayUtil.dp2px(6);
        // Example at one pixel per dp: a width of 100 with three dots leaves 100 - 12 - 12 = 76,
        // and half of that, 38, shifts the row. The centers fall at 40, 50 and 60, each at a y
        // equal to the radius along the top edge.
        for (int i = 1; i <= dotsCount; i++) {
            if (i == currentDot) {
                canvas.drawCircle(radius + (temp >> 1)
                                + DisplayUtil.dp2px(10) * (i - 1), radius,
                        radius, nowPaint);
            } else {
                canvas.drawCircle(radius + (temp >> 1)
                                + DisplayUtil.dp2px(10) * (i - 1), radius,
                        radius, paint);
            }
        }
    }


    public void setViewPager(HwViewPager viewPager) {
        HwPagerAdapter viewPagerAdapter = viewPager.getAdapter();
        if (viewPagerAdapter != null) {
            // The count is taken once here; later changes to the adapter are not picked up.
            dotsCount = viewPagerAdapter.getCount();
        } else {
            LogUtil.error(TAG, "viewPagerAdapter is null");
        }
        viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and dots 1-based, so page 2 lights the third dot.
                currentDot = position + 1;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidate();
    }
}
