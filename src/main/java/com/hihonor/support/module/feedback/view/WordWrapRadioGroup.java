/*
 * A RadioGroup that places its children in rows and starts a new row when the next child, with its
 * margins and the group's horizontal padding, would no longer fit. onMeasure and onLayout apply
 * the same wrap test, so the measured size matches where children are later placed, and a change
 * to one must be mirrored in the other. Both read each child's layout params as
 * MarginLayoutParams, which RadioGroup's own layout params extend. In a right-to-left locale,
 * onLayout walks the children from last to first, so they appear in reverse order.
 */
package com.hihonor.support.module.feedback.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

/**
 * 实现可以换行的RG
 */
public class WordWrapRadioGroup extends RadioGroup {
    public static final String TAG = "RadioGroupEx";

    public WordWrapRadioGroup(Context context) {
        super(context);
    }

    public WordWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children must be measured before the loop, because every row calculation below reads
        // getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;
        // tempWidth and tempHeight hold the current, still open row. width keeps the widest
        // finished row, and height is the sum of the finished rows' heights.
        int tempWidth = 0;
        int tempHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // Example: with widthSize 300, 10px padding on each side and three 120px children
            // without margins, the rows are 0+120+20=140 (fits), 120+120+20=260 (fits), then
            // 240+120+20=380 (wraps). That gives a 240-wide first row and a 120-wide second row.
            if (tempWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // Closing a row records its width and adds its height. The child that did not fit
                // opens the next row.
                width = Math.max(tempWidth, width);
                height += tempHeight;
                tempWidth = childWidth;
                tempHeight = childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                Log.v(TAG, "maxHeight:" + height + "---maxWidth:" + width);
            } else {
                tempWidth += childWidth;
                tempHeight = Math.max(tempHeight, childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            // The last row is never closed by a wrap, so it is added after the last child. With no
            // children the loop does not run, and the size is padding only.
            if (i == childCount - 1) {
                height += tempHeight;
                width = Math.max(tempWidth, width);
            }
        }

        // Row widths exclude padding, even though the wrap test above includes it, so padding is
        // added once here.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED report the content size
        // computed above.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View childAt;
        ViewGroup.MarginLayoutParams params;
        int mLines = this.getChildCount();
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();

        int usedHeight = 0;
        Context context = getContext();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Direction comes from the configuration locale, not from the view's own layout direction.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        if (direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // RTL still fills rows from the left edge. Only the child order is reversed, starting
            // with the last child.
            int i = mLines - 1;
            while (i >= 0) {
                childAt = this.getChildAt(i);
                params = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                // r - l is the group's own width. The test matches the one in onMeasure, with left
                // already including the left padding.
                if (left + params.leftMargin + childAt.getMeasuredWidth() + params.rightMargin + getPaddingRight() > r - l) {
                    left = getPaddingLeft();
                    top += usedHeight;
                    // A wrapped row starts its height at this child. Non-wrapping children raise
                    // it to the tallest one in the row.
                    usedHeight = getChildAt(i).getMeasuredHeight()
                            + params.topMargin + params.bottomMargin;
                } else {
                    usedHeight = Math.max(usedHeight, childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin);
                }
                // Margins shift the child inside its slot, so the slot spans leftMargin + width +
                // rightMargin.
                int left2 = left + params.leftMargin;
                int top2 = top + params.topMargin;
                int right = left2 + childAt.getMeasuredWidth();
                int bottom = top2 + childAt.getMeasuredHeight();
                Log.d(TAG, "left:" + left2 + "---top:" + top2 + "---right:" + right + "---bottom:" + bottom);
                childAt.layout(left2, top2, right, bottom);
                // The cursor moves past the whole slot, including the right margin, ready for the
                // next child.
                left += params.leftMargin + childAt.getMeasuredWidth() + params.rightMargin;
                i--;
            }
        } else {
            for (int i = 0; i < mLines; i++) {
                childAt = this.getChildAt(i);
                params = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                // Same wrap test as the RTL branch, applied to the children in index order.
                if (left + params.leftMargin + childAt.getMeasuredWidth() + params.rightMargin + getPaddingRight() > r - l) {
                    left = getPaddingLeft();
                    top += usedHeight;
                    usedHeight = getChildAt(i).getMeasuredHeight()
                            + params.topMargin + params.bottomMargin;
                } else {
                    usedHeight = Math.max(usedHeight, childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin);
                }
                int left2 = left + params.leftMargin;
                int top2 = top + params.topMargin;
                int right = left2 + childAt.getMeasuredWidth();
                int bottom = top2 + childAt.getMeasuredHeight();
                Log.d(TAG, "left:" + left2 + "---top:" + top2 + "---right:" + right + "---bottom:" + bottom);
                childAt.layout(left2, top2, right, bottom);
                left += params.leftMargin + childAt.getMeasuredWidth() + params.rightMargin;
            }
        }
    }
}
