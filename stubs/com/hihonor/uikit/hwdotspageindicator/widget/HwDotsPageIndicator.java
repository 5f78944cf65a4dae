package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/** Stand-in for the device maker's UI-kit widget HwDotsPageIndicator: page dots bound to a ViewPager, which it can also page on a timer. */
public class HwDotsPageIndicator extends HwDotsIndicator {
    private static final int DEFAULT_AUTO_PLAY_INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager mViewPager;
    private int mAutoPlayInterval = DEFAULT_AUTO_PLAY_INTERVAL;
    private boolean mAutoPlaying;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (!mAutoPlaying || mViewPager == null) {
                return;
            }
            PagerAdapter adapter = adapterOf(mViewPager);
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, mAutoPlayInterval);
        }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelectedPage(position);
        }
    };

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnDotsPageIndicatorStyle);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the indicator's paints and sizes come from its attributes
        initData(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = adapterOf(viewPager);
        setPageCount(adapter == null ? 0 : adapter.getCount());
        setSelectedPage(viewPager.getCurrentItem());
    }

    private static PagerAdapter adapterOf(ViewPager viewPager) {
        return viewPager instanceof HwViewPager ? ((HwViewPager) viewPager).getPagerAdapter() : viewPager.getAdapter();
    }

    public void startAutoPlay() {
        startAutoPlay(mAutoPlayInterval);
    }

    public void startAutoPlay(int interval) {
        mAutoPlayInterval = interval > 0 ? interval : DEFAULT_AUTO_PLAY_INTERVAL;
        mAutoPlaying = true;
        mHandler.removeCallbacks(mAutoPlay);
        mHandler.postDelayed(mAutoPlay, mAutoPlayInterval);
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoPlay);
    }
}
