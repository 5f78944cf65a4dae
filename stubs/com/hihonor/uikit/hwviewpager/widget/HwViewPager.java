package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Stand-in for the device maker's UI-kit widget HwViewPager: a ViewPager that can be locked and can take its height from its pages. */
public class HwViewPager extends ViewPager {
    private boolean mScrollable = true;
    private boolean mDependOnChildrenHeight;
    private boolean mDynamicSpringAnimationEnabled;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter when it is an HwPagerAdapter, else null. */
    @Override
    public HwPagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof HwPagerAdapter ? (HwPagerAdapter) adapter : null;
    }

    /** The adapter, whatever its class. */
    public PagerAdapter getPagerAdapter() {
        return super.getAdapter();
    }

    /** A pager that is not scrollable ignores swipes; setCurrentItem still works. */
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }

    /** With this set, a wrap_content pager is as tall as its tallest page. */
    public void setIsDependOnChildrenHeight(boolean depend) {
        mDependOnChildrenHeight = depend;
        requestLayout();
    }

    public void setDynamicSpringAnimaitionEnabled(boolean enabled) {
        mDynamicSpringAnimationEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDependOnChildrenHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Page change listener of HwViewPager (the ViewPager one). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
