/*
 * Binds a banner row that pages through either Lottie animation files or images and bitmaps, with
 * a dots page indicator. With animation files, the indicator's auto-play is stopped and each
 * selected page starts its own animation. With images, the indicator auto-plays; when there is
 * only one banner, the pager instead gets a bottom margin, the card background is hidden and the
 * indicator is not attached. The pager, indicator and page listener from the latest bind are kept
 * in fields so startAutoPlay and stopAutoPlay can act on them later.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.LottieBannerAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingBannerAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.BaseViewPager;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.List;

public class BannerDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "BannerDelegate";
    /**
     * Bottom margin, in pixels, applied to the pager when only one banner is shown.
     */
    private static final int BANNER_MARGIN = 48;
    private BaseViewPager viewPagerBanner;
    private HwDotsPageIndicator mIndicatorBanner;
    private HwViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * This is set on the first touch-down and never cleared in this class, so later startAutoPlay
     * calls do nothing; a rebind with images still starts auto-play directly.
     */
    private boolean isTouchBanner;

    @Override
    public int getLayoutId() {
        return 2131493785;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        List<Integer> imgList = item.getBannerResourceList();
        viewPagerBanner = (BaseViewPager) holder.itemView.findViewById(2131299379);
        mIndicatorBanner = (HwDotsPageIndicator) holder.itemView.findViewById(2131297665);
        View cardBg = (FrameLayout) holder.itemView.findViewById(2131297135);
        // The delegate keeps only one page listener, so the one from the previous bind is removed
        // first to avoid stacking listeners on a reused pager.
        if (mPageChangeListener != null) {
            viewPagerBanner.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = null;
        }
        // A non-null JSON file list selects the animation path even if image or bitmap lists are
        // also set.
        if (item.getJsonFiles() != null) {
            LottieBannerAdapter adapterDot =
                new LottieBannerAdapter(viewPagerBanner.getContext(), item.getJsonFiles());
            viewPagerBanner.setAdapter(adapterDot);
            mPageChangeListener = new HwViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    adapterDot.startAnimation(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            };
            viewPagerBanner.addOnPageChangeListener(mPageChangeListener);
        } else {
            SettingBannerAdapter adapter = new SettingBannerAdapter(viewPagerBanner.getContext(), imgList,
                item.getBannerBitmapList());
            viewPagerBanner.setAdapter(adapter);
            setRootViewHeight();
            // A single banner has nothing to page through, so the indicator setup is skipped.
            if ((item.getBannerBitmapList().isEmpty() && imgList.size() <= 1)
                || item.getBannerBitmapList().size() == 1) {
                // This branch runs for no bitmaps with at most one image, or for exactly one
                // bitmap. For example, 0 bitmaps with 1 image, or 1 bitmap with 3 images, land
                // here, while 0 bitmaps with 2 images go on to the indicator.
                ViewGroup.LayoutParams layoutParams = viewPagerBanner.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(0, 0, 0, BANNER_MARGIN);
                    viewPagerBanner.setLayoutParams(marginLayoutParams);
                }
                cardBg.setVisibility(View.GONE);
                return;
            }
        }
        initListener();
        // Animations advance only through onPageSelected, so the indicator's auto-play is stopped
        // for them and started for images.
        if (item.getJsonFiles() != null) {
            mIndicatorBanner.stopAutoPlay();
        } else {
            mIndicatorBanner.startAutoPlay();
        }
        mIndicatorBanner.setViewPager(viewPagerBanner);
    }

    private void setRootViewHeight() {
        // Takes one third of the screen height with integer division, so 2400 becomes 800. The
        // value is applied by changing the existing LinearLayout params in place, and nothing is
        // done for any other params type.
        int screenHeight = ScreenUtil.getScreenHeight(ContextUtils.getContext()) / 3;
        if (viewPagerBanner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams)
                viewPagerBanner.getLayoutParams();
            viewPagerParams.height = screenHeight;
        }
    }

    public void startAutoPlay() {
        if (mIndicatorBanner != null && !isTouchBanner) {
            mIndicatorBanner.startAutoPlay();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "startAutoPlay");
            }
        }
    }

    public void stopAutoPlay() {
        if (mIndicatorBanner != null) {
            mIndicatorBanner.stopAutoPlay();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "stopAutoPlay");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        viewPagerBanner.setOnTouchListener(((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isTouchBanner = true;
                stopAutoPlay();
            }
            return false;
        }));
    }
}
