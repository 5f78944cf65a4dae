/*
 * Lays out a row with title, detail and widget children side by side, and splits the free width
 * between title and detail when both don't fit. addView records the three children by id as they
 * are added. onMeasure first measures title and detail at their natural widths, then lets
 * LinearLayout measure normally to learn the widget width. It then chooses final text widths and
 * passes them to adjustLayoutHeight, which remeasures the children and sets the row height.
 */
package com.hihonor.assistant.setting.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

public class MotionPreferenceLayout extends LinearLayout {
    public static final String LOG = "MotionPreferenceLayout";

    public static final int DEFAULT_WEIGHT = 3;

    public static final int DEFAULT_WEIGHT_END = 2;

    public View mTitleView;

    public View mDetailView;

    public View mWidgetView;

    public MotionPreferenceLayout(@NonNull final Context context) {
        super(context);
    }

    public MotionPreferenceLayout(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionPreferenceLayout(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == null) {
            HnLogger.error(LOG, "Cannot add a null child view to a ViewGroup");
            return;
        }

        super.addView(child, index, params);

        // Each id is looked up after the child is attached, so findViewById can reach it. Children
        // with other ids are added but not tracked.
        int id = child.getId();
        if (id == com.hihonor.assistant.pdk.R.id.touch_area) {
            mTitleView = findViewById(id);
        } else if (id == android.R.id.summary) {
            mDetailView = findViewById(id);
        } else if (id == android.R.id.widget_frame) {
            mWidgetView = findViewById(android.R.id.widget_frame);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isNull()) {
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED keeps the size value but lets the child report its natural, unwrapped width.
        int measureWidth = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);

        mTitleView.measure(measureWidth, heightMeasureSpec);

        // forceLayout makes the next measure run again even if the spec matches a cached one, so
        // the detail's natural width is fresh.
        mDetailView.forceLayout();
        mDetailView.measure(measureWidth, heightMeasureSpec);

        int titleWidth = mTitleView.getMeasuredWidth();
        int detailWidth = mDetailView.getMeasuredWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widgetWidth = mWidgetView.getMeasuredWidth();

        // This is the room shared by title and detail. For example, with width 900, paddings 30
        // each, widget 100 and dimension 20, it is 900 − 60 − 100 − 20 = 720.
        int interimWidth = widthSize - (getPaddingStart() + getPaddingEnd()) - widgetWidth
                - getContext().getResources().getDimensionPixelSize(2131166835);

        // Title gets up to two thirds of the width, detail the remaining third
        int titleExpectWidth = widthSize * DEFAULT_WEIGHT_END / DEFAULT_WEIGHT - getPaddingStart() - getContext()
                .getResources()
                .getDimensionPixelSize(2131166835);

        // With the same numbers, titleExpectWidth is 600 − 30 − 20 = 550 and detailExpectWidth is
        // 300 − 30 − 100 = 170.
        int detailExpectWidth = widthSize / 3 - getPaddingEnd() - widgetWidth;

        // If either text is hidden, the plain LinearLayout measurement above stands.
        if (mTitleView.getVisibility() != VISIBLE || mDetailView.getVisibility() != VISIBLE) {
            return;
        }

        // With interim 720: title 620 and detail 300 both exceed their shares and become 550 and
        // 170. Title 620 and detail 150 reach the second branch and become 550 and 170. Title 400
        // and detail 400 keep the title and give the detail 320. Title 300 and detail 200 fit, and
        // the detail widens to 420.
        if (titleWidth + detailWidth > interimWidth) {
            if (titleWidth >= titleExpectWidth && detailWidth >= detailExpectWidth) {
                titleWidth = titleExpectWidth;
                detailWidth = interimWidth - titleExpectWidth;
            } else if (titleWidth >= titleExpectWidth) {
                titleWidth = interimWidth - detailExpectWidth;
                detailWidth = detailExpectWidth;
            } else {
                detailWidth = interimWidth - titleWidth;
            }
        } else {
            detailWidth = interimWidth - titleWidth;
        }

        adjustLayoutHeight(widthMeasureSpec, titleWidth, detailWidth);
    }

    public final void adjustLayoutHeight(int widthMeasureSpec, int mTitle, int mDetail) {
        // Height spec 0 means UNSPECIFIED, so each text grows to the height its fixed width needs.
        int titleMeasureWidth = MeasureSpec.makeMeasureSpec(mTitle, MeasureSpec.EXACTLY);
        mTitleView.measure(titleMeasureWidth, 0);
        int detailMeasureWidth = MeasureSpec.makeMeasureSpec(mDetail, MeasureSpec.EXACTLY);
        mDetailView.measure(detailMeasureWidth, 0);

        int finalH = (mTitleView.getMeasuredHeight() > mDetailView.getMeasuredHeight() ? mTitleView : mDetailView).getMeasuredHeight();
        int tempH = finalH + getPaddingBottom() + getPaddingTop();
        // The row is as tall as the taller text plus vertical padding, but never below the
        // suggested minimum height.
        finalH = tempH > getSuggestedMinimumHeight() ? tempH : getSuggestedMinimumHeight();
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(mWidgetView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The widget keeps its measured width and gets exactly the row's content height.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalH - getPaddingBottom() - getPaddingTop(),
                MeasureSpec.EXACTLY);
        mWidgetView.measure(widthMeasureSpec1, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalH, MeasureSpec.AT_MOST));

    }

    public final boolean isNull() {
        return mTitleView == null || mDetailView == null || mWidgetView == null;
    }

}
