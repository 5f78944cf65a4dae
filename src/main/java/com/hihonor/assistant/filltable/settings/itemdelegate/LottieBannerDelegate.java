/*
 * Binds the banner row: a pager of Lottie animation pages built by LottieBannerAdapter, plus a
 * dots indicator that also drives auto-play. Each bind creates a fresh adapter for the item's JSON
 * files and swaps in a new page listener that starts the selected page's animation. The delegate
 * keeps the pager and indicator of the row it bound last, so startAutoPlay, stopAutoPlay and the
 * touch listener act on that row.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.LottieBannerAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.List;

/**
 * LottieBannerDelegate
 */
public class LottieBannerDelegate implements AdapterDelegate<ListTypeItem> {

    public static final String TAG = "LottieBannerDelegate";

    public static final int BANNER_MARGIN = 48;
    public HwViewPager viewPagerBanner;
    /**
     * Stays null until bind runs, which is why the auto-play methods check it.
     */
    public HwDotsPageIndicator mIndicatorBanner;
    /**
     * Set to true when a finger goes down on the banner.
     */
    public boolean isTouchBanner;

    @Override
    public int getViewType() {
        return DelegateType.TYPE_LOTTIE_BANNER;
    }

    @Override
    public int getLayoutId() {
        return 2131493785;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int index) {
        // requireViewById throws if the inflated layout lacks any of these three ids.
        viewPagerBanner = holder.itemView.requireViewById(R.id.viewPager);
        mIndicatorBanner = holder.itemView.requireViewById(R.id.dots_page_indicator);
        mIndicatorBanner.setViewPager(viewPagerBanner);
        FrameLayout flBannerParent = holder.itemView.requireViewById(R.id.gl_banner_parent);

        List<ListTypeItem.JsonFile> jsonFiles = item.getJsonFiles();
        if (jsonFiles != null) {
            // With zero or one file, the banner container is hidden and auto-play is stopped. With
            // two or more, for example three, it is shown and auto-play starts with an interval
            // argument of 9000.
            if (jsonFiles.size() <= 1) {
                flBannerParent.setVisibility(View.GONE);
                mIndicatorBanner.stopAutoPlay();
            } else {
                flBannerParent.setVisibility(View.VISIBLE);
                mIndicatorBanner.startAutoPlay(9000);
            }
            // A new adapter is built on every bind, so the page listener has to be replaced too.
            // Otherwise page selection would keep starting animations in an earlier adapter.
            LottieBannerAdapter adapter = new LottieBannerAdapter(viewPagerBanner.getContext(), jsonFiles);
            viewPagerBanner.setAdapter(adapter);
            viewPagerBanner.setIsDependOnChildrenHeight(true);
            // The current listener is stored as a tag on the pager under its own id. A later bind
            // finds and removes it there, so listeners do not pile up across rebinds.
            Object oldPageListener = viewPagerBanner.getTag(R.id.viewPager);
            if (oldPageListener instanceof HwViewPager.OnPageChangeListener) {
                viewPagerBanner.removeOnPageChangeListener((HwViewPager.OnPageChangeListener) oldPageListener);
            }
            HwViewPager.OnPageChangeListener pageListener = new HwViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adapter.startAnimation(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPagerBanner.addOnPageChangeListener(pageListener);
            viewPagerBanner.setTag(R.id.viewPager, pageListener);
        }
        // Runs even when the item has no JSON files, because the pager was already looked up
        // above.
        initListener();
    }


    /**
     * startAutoPlay
     */
    public void startAutoPlay() {
        if (mIndicatorBanner != null) {
            mIndicatorBanner.startAutoPlay(9000);
            LogUtil.debug(TAG, "startAutoPlay");
        }
    }

    /**
     * stopAutoPlay
     */
    public void stopAutoPlay() {
        if (mIndicatorBanner != null) {
            mIndicatorBanner.stopAutoPlay();
            LogUtil.debug(TAG, "stopAutoPlay");
        }
    }

    /**
     * initListener
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        // Dereferences viewPagerBanner without a check, so this can only run after bind has set
        // it. Returning false leaves the touch unconsumed, so the pager still scrolls. Only
        // ACTION_DOWN has an effect: auto-play stays stopped until startAutoPlay, or a later bind
        // with two or more files, starts it again.
        viewPagerBanner.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouchBanner = true;
                    stopAutoPlay();
                default:
            }
            return false;
        });
    }
}
