/*
 * Builds the pages of a video preview pager, one page per entry in the PageInfo video array.
 * instantiateItem inflates a page, stores its layout and video views in the shared mVideoLayout
 * and mVideo fields, and then sizes and loads the video from those fields. In portrait it also
 * fills the summary and description texts. Each page's video view is kept in a map keyed by
 * position, so callers can reach it through getTargetTextureView. destroyItem releases that video
 * and drops its map entry.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.antidizzy.views.AntiDizzyTextureView;
import com.hihonor.assistant.antidizzy.views.LinkSpan;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter of video preview pager.
 *
 */
public class AntiDizzyPagerAdapter extends HwPagerAdapter {
    private static final String TAG = "AntiDizzyPagerAdapter";
    /**
     * Only the initial capacity of the map; the pager may hold more pages than this.
     */
    private static final int DEFAULT_PAGE_COUNT = 5;
    private final Context mContext;
    private final PageInfo mInfo;
    /**
     * These four views are overwritten on every instantiateItem call, so they always refer to the
     * most recently created page, not to the page currently shown.
     */
    private HwTextView mSummary;
    private HwTextView mDesc;
    private AntiDizzyTextureView mVideo;
    private View mVideoLayout;
    /**
     * Maps a page position to its video view, from instantiateItem until destroyItem for that
     * position.
     */
    private final Map<Integer, AntiDizzyTextureView> mTextureViews = new HashMap<>(DEFAULT_PAGE_COUNT);

    /**
     * Each page information.
     *
     */
    public static class PageInfo {
        /**
         * Each array is indexed by page position; a zero entry in the text arrays means the page
         * has no such text.
         */
        private int[] mVideoRaws;
        private int[] mSummaries;
        private int[] mDescriptions;
        private int[] mLinkDescriptions;
        private boolean mIsSetLand;
        private boolean mIsFixedHeight;

        public int[] getVideoRaws() {
            return mVideoRaws;
        }

        public int[] getSummaries() {
            return mSummaries;
        }

        public int[] getDescriptions() {
            return mDescriptions;
        }

        public int[] getLinkDescriptions() {
            return mLinkDescriptions;
        }

        public boolean getIsSetLand() {
            return mIsSetLand;
        }

        public boolean getIsFixedHeight() {
            return mIsFixedHeight;
        }

        public void setVideoRaws(int[] videoRaws) {
            mVideoRaws = videoRaws;
        }

        public void setSummaries(int[] summaries) {
            mSummaries = summaries;
        }

        public void setDescriptions(int[] descriptions) {
            mDescriptions = descriptions;
        }

        public void setLinkDescriptions(int[] linkDescriptions) {
            mLinkDescriptions = linkDescriptions;
        }

        public void setIsLand(boolean isLand) {
            mIsSetLand = isLand;
        }

        public void setIsFixedHeight(boolean isFixedHeight) {
            mIsFixedHeight = isFixedHeight;
        }
    }

    /**
     * Construction method.
     *
     * @param context the context, it should be not null
     * @param info the PageInfo, it should be not null
     */
    public AntiDizzyPagerAdapter(@NonNull Context context, @NonNull PageInfo info) {
        mInfo = info;
        mContext = context;
    }

    /**
     * Returns null for a position that has not been instantiated yet or was already destroyed.
     */
    public AntiDizzyTextureView getTargetTextureView(int index) {
        return mTextureViews.get(index);
    }

    @Override
    public int getCount() {
        // A null video array gives zero pages, so the other arrays are only read for positions
        // below the video count.
        int[] videos = mInfo.getVideoRaws();
        if (videos == null) {
            return 0;
        }
        return videos.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached to the container later, and only if a
        // container is given.
        View contentView = inflater.inflate(R.layout.anti_dizzy_viewpager_item, null);
        mVideoLayout = contentView.findViewById(R.id.video_layout);
        mVideo = mVideoLayout.findViewById(R.id.video_view);
        // Must run after mVideoLayout and mVideo are assigned, because the sizing and video setup
        // read those fields rather than taking parameters.
        initVideoAndLayoutSize(position);
        View navigationArea = contentView.findViewById(R.id.description_layout);
        if (mInfo.getIsSetLand()) {
            // 横屏不需要文字描述
            navigationArea.setVisibility(View.GONE);
        } else {
            navigationArea.setVisibility(View.VISIBLE);
            mSummary = contentView.findViewById(R.id.summary);
            initSummary(position);
            mDesc = contentView.findViewById(R.id.description);
            initDescription(position);
        }
        // The page view is the key object returned to the pager, which isViewFromObject compares
        // by identity.
        contentView.setTag(position);
        if (container != null) {
            container.addView(contentView);
        }
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void initVideoAndLayoutSize(int position) {
        resizeTextureViewAndLayout();
        // Stops and rewinds before the source is swapped.
        mVideo.pause();
        mVideo.seekTo(0);
        Uri defaultUri = AntiDizzyUtils.getVideoUri(mContext, R.raw.default_style);
        Uri currentStyleUri = defaultUri;
        // Falls back to the default style video when the position is outside the video array.
        if (AntiDizzyUtils.isValidIndex(mInfo.getVideoRaws(), position)) {
            currentStyleUri = AntiDizzyUtils.getVideoUri(mContext,
                mInfo.getVideoRaws()[position]);
        }
        mVideo.setVideoUri(currentStyleUri);
        // Recorded so getTargetTextureView and destroyItem can find this page's video later.
        mTextureViews.put(position, mVideo);
        // Only the first page loads its first frame and plays at once; other pages stay paused
        // until a caller starts them.
        if (position == 0) {
            mVideo.preloadFirstFrame(mContext);
            mVideo.start();
        }
    }

    private void resizeTextureViewAndLayout() {
        // Screen metrics need an Activity; with any other context both views keep their sizes from
        // the layout file.
        if (!(mContext instanceof Activity)) {
            return;
        }
        adjustScreenHeight((Activity) mContext,
            mVideoLayout, mVideo);
    }

    private void adjustScreenHeight(Activity activity, final View spotView, final View view) {
        if (activity == null) {
            return;
        }
        int windowWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        // Integer.MIN_VALUE from either size query is treated as an unknown size, and nothing is
        // resized.
        if ((Integer.MIN_VALUE == windowWidth) || (Integer.MIN_VALUE == screenHeight)) {
            LogUtil.info(TAG, "adjustScreenHeight, invalid size!");
            return;
        }
        int resMaxSize = activity.getResources().getDimensionPixelSize(R.dimen.anti_dizzy_spot_max_size);
        // The dimension resource is the default height; portrait pages with a fixed height keep it
        // unchanged.
        int contentScreenHeight = resMaxSize;
        if (mInfo.getIsSetLand()) {
            int tipsHeight = 0;
            // When the display_indicator secure setting is 1, room for the tips bar is also
            // subtracted; any other value, or a missing setting, subtracts nothing.
            if (Settings.Secure.getInt(activity.getContentResolver(),
                "display_indicator", 0) == 1) {
                if (activity.getResources() != null) {
                    tipsHeight = activity.getResources().getDimensionPixelSize(
                        R.dimen.anti_dizzy_property_myscreen_tips_browser_height);
                }
            }
            int actionBarHeight = 0;
            int navSpotViewHeight = 0;
            int navSpotViewMarginBottom = 0;
            if (activity.getResources() != null) {
                actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.hwappbar_main_toolbar_height);
                navSpotViewHeight = activity.getResources().getDimensionPixelSize(R.dimen.anti_dizzy_nav_spot_view_height);
                navSpotViewMarginBottom = activity.getResources().getDimensionPixelSize(R.dimen.anti_dizzy_spot_size_padding);
            }
            // For example, screenHeight 1080 minus action bar 168, spot view 24, margin 48 and
            // tips 0 gives 840, which is then capped at the maximum size.
            contentScreenHeight = screenHeight - actionBarHeight - navSpotViewHeight - navSpotViewMarginBottom - tipsHeight;
            LogUtil.info(TAG, " screenHeight:" + screenHeight + " actionBarHeight:" + actionBarHeight
                + " navSpotViewHeight:" + navSpotViewHeight + " navSpotViewMarginBottom:" + navSpotViewMarginBottom
                + " tipsHeight:" + tipsHeight + " contentScreenHeight:" + contentScreenHeight);
            if (contentScreenHeight > resMaxSize) {
                contentScreenHeight = resMaxSize;
            }
        } else if (!mInfo.getIsFixedHeight()) {
            // Portrait pages without a fixed height use a third of the screen height and are not
            // capped; for example, 2400 gives 800.
            contentScreenHeight = screenHeight / 3;
        }
        if (spotView != null) {
            ViewGroup.LayoutParams layoutParams = spotView.getLayoutParams();
            if (layoutParams != null) {
                // The container always spans the full width, and only its height follows the
                // computed value.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = contentScreenHeight;
                spotView.setLayoutParams(layoutParams);
            }
        }
        if (view == null) {
            LogUtil.info(TAG, "adjustScreenHeight, imageView is null!");
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }

        // The video is a square whose side is the smaller of the window width and the content
        // height; for example, width 1080 and height 800 give an 800 by 800 view.
        int minSize = windowWidth < contentScreenHeight ? windowWidth : contentScreenHeight;
        lp.width = minSize;
        lp.height = minSize;
        view.setLayoutParams(lp);

        LogUtil.info(TAG, "minSize:" + minSize + " windowWidth:" + windowWidth
            + " contentScreenHeight:" + contentScreenHeight);
    }

    private void initSummary(int position) {
        int[] summarys = mInfo.getSummaries();
        if (mSummary == null || summarys == null) {
            return;
        }

        // Hides the summary when the position is past the array or its entry is zero.
        if ((position < summarys.length) && (summarys[position] != 0)) {
            mSummary.setText(summarys[position]);
        } else {
            mSummary.setVisibility(View.GONE);
        }
    }

    private void initDescription(int position) {
        // 已安装玩机技巧时使用带链接的描述
        if (PackageUtil.isAppInstalled("com.hihonor.tips")) {
            int[] desc = mInfo.getLinkDescriptions();
            if (mDesc == null || desc == null) {
                return;
            }

            if ((position < desc.length) && (desc[position] != 0)) {
                String key = mContext.getString(R.string.anti_dizzy_assistant_inter);
                // The description string has a format placeholder that is filled with the key
                // text, and that key text is then made clickable with a LinkSpan.
                String fullText = String.format(mContext.getString(desc[position]), key);
                AntiDizzyUtils.setClickableSpanForTextView(mDesc, key, fullText,
                        new LinkSpan(mContext, 1));
            } else {
                mDesc.setVisibility(View.GONE);
            }
        } else {
            int[] desc = mInfo.getDescriptions();
            if (mDesc == null || desc == null) {
                return;
            }
            if ((position < desc.length) && (desc[position] != 0)) {
                mDesc.setText(desc[position]);
            } else {
                mDesc.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Releases the video of the destroyed page and drops its map entry.
        AntiDizzyTextureView video = mTextureViews.remove(position);
        if (video != null) {
            video.release();
            // Clears the shared field so it no longer points to a released view.
            if (video == mVideo) {
                mVideo = null;
            }
        }
        if (container != null && object instanceof View) {
            // The page view is detached only when the container is an HwViewPager; other
            // containers keep it.
            if (container instanceof HwViewPager) {
                ((HwViewPager) container).removeView((View) object);
            }
        }
    }
}
