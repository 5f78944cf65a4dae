/*
 * Provides a mask view whose background is a filled rounded rectangle in the zoom_table_alpha_bg
 * color, with every corner rounded by 25 dp. The background is built in onFinishInflate, so it
 * appears only when the view is inflated from layout.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.assistant.floatball.util.DisplayUtil;

import java.util.Arrays;

/**
 * MagicFloatBallMaskView
 */
public class MagicFloatBallMaskView extends View {
    private static final String TAG_CLASS_NAME = MagicFloatBallMaskView.class.getSimpleName();

    private GradientDrawable mDrawable;

    private int mRadius = 0;

    public MagicFloatBallMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFloatBallMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The radius must be set before the drawable is created, because the default radius of 0
        // would give square corners.
        mRadius = DisplayUtil.dp2px(25);
        mDrawable = createFloatBallBackground();
        setBackground(mDrawable);
    }

    private GradientDrawable createFloatBallBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getContext().getColor(R.color.zoom_table_alpha_bg));

        // GradientDrawable takes eight values, an x and a y radius for each of the four corners.
        float[] roundRadius = new float[8];
        Arrays.fill(roundRadius, mRadius);
        gradientDrawable.setCornerRadii(roundRadius);
        return gradientDrawable;
    }
}
