/*
 * Drives a floating capsule for the flashback business. It shows an animated placeholder, then
 * swaps in the business icon, and it updates two flipping title and subtitle lines.
 * setFloatBallIcon keeps the first drawable and gives the sub image a frame-animation background.
 * capsuleAppearEnd runs onAppearEnd once, which starts that animation and cross-fades to the real
 * icon after a delay. setFloatBallInfo and updateFloatBallInfo both pass FlashbackFbEvent messages
 * to refreshFloatBall, which only acts on display type 1. Hiding, and dragging in half-hide mode,
 * refresh the position through FloatBallPositionManager.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.flashback.R;
import com.hihonor.assistant.flashback.business.floatball.guide.FlashbackDeleteGuideView;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.floatball.base.AbsFloatBallView;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class FlashbackFloatBallView extends AbsFloatBallView {
    public static final String TAG = "FlashbackFloatBallView";
    public static final int MINUS_ONE = -1;
    public static final long DURATION_ANIM = 350L;
    public static final long DURATION_BUSINESS = 250L;
    public static final long DURATION_YOYO = 200L;
    public static final long ICON_DELAY_TIME = 600L;
    public static final long DELAY_TIME_HUNDRED = 100L;

    public final HwImageView imageViewIcon;
    public HwImageView subImageView;

    /**
     * Guards capsuleAppearEnd so the icon animation in onAppearEnd starts at most once per view.
     */
    public volatile boolean isAppearEnd;
    /**
     * Set after the first event with isChangeAnim, so each flipper advances at most once; later
     * change events only rewrite the text.
     */
    public boolean isFlipperFinish;
    /**
     * Stays null until setFloatBallIcon receives a non-empty array; capsuleAppearEnd hands it to
     * onAppearEnd as the icon to reveal.
     */
    public Drawable drawableBusiness = null;
    public final ViewFlipper titleViewFlipper;
    public final ViewFlipper subTitleViewFlipper;
    public final HwTextView titleTv;
    public final HwTextView countDownTitleTv;
    public final HwTextView subtitleTv;
    public final HwTextView countDownSubtitleTv;

    public FlashbackFloatBallView(@NonNull Context context, EventCallBack eventCallBack, String business) {
        super(context, eventCallBack, business);
        // Reads innerView and mContext right after super returns, so the base constructor must
        // already have set them.
        final RelativeLayout container = innerView.findViewById(R.id.view_container);
        titleViewFlipper  = container.findViewById(R.id.capsule_title_viewFlipper);
        subTitleViewFlipper  = container.findViewById(R.id.capsule_subtitle_viewFlipper);
        titleTv = titleViewFlipper.findViewById(R.id.capsule_title_tv);
        countDownTitleTv = titleViewFlipper.findViewById(R.id.count_down_title_tv);
        // Title views use the duration font family and subtitle views use the number font family;
        // both are resolved from string resources.
        titleTv.setTypeface(Typeface.create(mContext.getString(R.string.font_family_duration), Typeface.NORMAL));
        countDownTitleTv.setTypeface(Typeface.create(mContext.getString(R.string.font_family_duration),
            Typeface.NORMAL));

        subtitleTv = subTitleViewFlipper.findViewById(R.id.capsule_subtitle_tv);
        countDownSubtitleTv = subTitleViewFlipper.findViewById(R.id.count_down_subtitle_tv);
        subtitleTv.setTypeface(Typeface.create(mContext.getString(R.string.font_family_number),
            Typeface.NORMAL));
        countDownSubtitleTv.setTypeface(Typeface.create(mContext.getString(R.string.font_family_number),
            Typeface.NORMAL));
        imageViewIcon = innerView.findViewById(R.id.img_view_icon);

        LogUtil.info(TAG, "FlashbackFloatBallView Start end");
    }

    @Override
    public View inflateView(Context context) {
        LogUtil.info(TAG, "inflateView");
        return View.inflate(context, R.layout.flashback_view_flash_ball, null);
    }

    @Override
    public void setFloatBallIcon(Drawable[] drawables, FloatBallMsgEvent info) {
        LogUtil.info(TAG, "setFloatBallIcon start");
        // 更换浮球图标
        if (drawables == null || drawables.length == 0) {
            LogUtil.err(TAG, "setFloatBallIcon Top App Icon is null");
            return;
        }
        subImageView = capsulePatterView.findViewById(R.id.sub_image_view);
        // The frame-animation background is what onAppearEnd later starts; it only animates if
        // this resource inflates to an AnimationDrawable.
        subImageView.setBackgroundResource(R.drawable.rhombus_anim_one);
        // Only the first drawable is kept; any others reach the base class only.
        drawableBusiness = drawables[0];
        super.setFloatBallIcon(drawables, mFloatBallMsgEvent);
    }

    @Override
    public void setFloatBallInfo(FloatBallMsgEvent info) {
        super.setFloatBallInfo(info);
        if (info instanceof FlashbackFbEvent) {
            LogUtil.info(TAG, "setFloatBallInfo");
            // A display type of 5 is replaced by the zygote display type unless that is -1. For
            // example, type 5 with zygote 1 refreshes the text, type 5 with zygote -1 stays 5 and
            // changes nothing, and type 1 passes through unchanged.
            int lastDisplayType = info.getDisplayType();
            refreshFloatBall(lastDisplayType == 5
                && info.getZygoteDisplayType() != MINUS_ONE
                ? info.getZygoteDisplayType()
                : lastDisplayType, (FlashbackFbEvent) info);
        } else {
            LogUtil.info(TAG, "info can not instanceof FlashbackFbEvent");
        }
    }

    @Override
    public void capsuleAppearEnd() {
        if (!isAppearEnd) {
            LogUtil.info(TAG, "capsuleAppearEnd");
            onAppearEnd(drawableBusiness, subImageView);
            isAppearEnd = true;
        }
    }

    /**
     * Left empty, so the icon set by onAppearEnd is never replaced through this path.
     */
    @Override
    public void refreshFloatBallIcon(Drawable floatBallIcon) {
        // 不刷新图标
    }

    @Override
    public void capsuleRemoved() {
    }

    @Override
    public boolean onClickEvent() {
        // Returns true so the click counts as handled after it is forwarded with the current
        // message event.
        mEventCallBack.handleClickEvent(mFloatBallMsgEvent);
        return true;
    }

    @Override
    public void hand2Hide() {
        super.hand2Hide();
        LogUtil.info(TAG, "hand2Hide");
        mEventCallBack.hideCallBack();
        // Location is refreshed before the temporary-ball check, which may then remove the window.
        HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
        handleTempBallLifeCycle();
    }

    @Override
    public void capsuleDragComplete() {
        super.capsuleDragComplete();
        LogUtil.info(TAG, "capsuleDragComplete");
        // In half-hide mode the location refresh and guide check wait 100 ms. Otherwise the
        // location is refreshed at once and no guide is checked.
        if (HwDependency.get(FloatBallPositionManager.class).isHalfHideMode()) {
            innerView.postDelayed(() -> {
                HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
                checkGuideShow();
            }, DELAY_TIME_HUNDRED);
        } else {
            HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
        }
    }

    @Override
    public void hand2Whole() {
        super.hand2Whole();
    }

    @Override
    public IfloatBallGuideView provideGuideView(Context context, EventCallBack mEventCallBack) {
        return new FlashbackDeleteGuideView(context, mEventCallBack);
    }

    public final void onAppearEnd(Drawable icon, HwImageView hwImageView) {
        // The animation state comes from the subImageView field, while the fade-out targets the
        // hwImageView argument; capsuleAppearEnd passes the same view for both.
        Drawable bg = subImageView.getBackground();
        if (bg instanceof AnimationDrawable) {
            ((AnimationDrawable) bg).start();
            // 600 ms after the frame animation starts, the real icon is loaded into imageViewIcon
            // with clipping, center-crop and a rhombus background.
            imageViewIcon.postDelayed(() -> {
                imageViewIcon.setClipToOutline(true);
                imageViewIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewIcon.setImageDrawable(icon);
                imageViewIcon.setParallaxStyle(1);
                final Drawable bgDrawable = mContext.getResources().getDrawable(R.drawable.rhombus_bg, null);
                imageViewIcon.setBackground(bgDrawable);
                //终止动画效果
                final ObjectAnimator oldAlpha = ObjectAnimator.ofFloat(hwImageView, View.ALPHA, 0f);
                final ObjectAnimator oldScaleX = ObjectAnimator.ofFloat(hwImageView, View.SCALE_X, 0.85f);
                final ObjectAnimator oldScaleY = ObjectAnimator.ofFloat(hwImageView, View.SCALE_Y, 0.85f);

                oldAlpha.setDuration(DURATION_YOYO);
                oldScaleX.setDuration(DURATION_YOYO);
                oldScaleY.setDuration(DURATION_YOYO);

                //显示真实图标
                final ObjectAnimator alpha = ObjectAnimator.ofFloat(imageViewIcon, View.ALPHA, 1f);
                final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageViewIcon, View.SCALE_X, 0.9f, 1f);
                final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageViewIcon, View.SCALE_Y, 0.9f, 1f);

                alpha.setDuration(DURATION_BUSINESS);
                scaleX.setDuration(DURATION_BUSINESS);
                scaleY.setDuration(DURATION_BUSINESS);

                //延时
                alpha.setStartDelay(DELAY_TIME_HUNDRED);
                scaleX.setStartDelay(DELAY_TIME_HUNDRED);
                scaleY.setStartDelay(DELAY_TIME_HUNDRED);
                final AnimatorSet set = new AnimatorSet();
                // AnimatorSet.setDuration gives every child 350 ms, in place of the 200 and 250 ms
                // set above. The 100 ms start delays still hold, so the icon animators run from
                // 100 to 450 ms.
                set.setDuration(DURATION_ANIM);
                set.playTogether(oldAlpha, oldScaleX, oldScaleY, alpha, scaleX, scaleY);
                set.start();
                // The listener is added after start but before the set can end. When it does end,
                // light_view is shown.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                        innerView.findViewById(R.id.light_view).setVisibility(View.VISIBLE);
                    }
                });
            }, ICON_DELAY_TIME);
        }
    }

    // 只针对临时浮球生命周期进行处理
    public final void handleTempBallLifeCycle() {
        // Does nothing without a current event; otherwise it removes the window only when the
        // event marks a temporary ball.
        LogUtil.info(TAG, "handleTempBallLifeCycle ");
        if (mFloatBallMsgEvent == null) {
            LogUtil.info(TAG, "handleTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
        if (mFloatBallMsgEvent.isTempBall()) {
            removeFloatBallWindow();
        }
    }

    @Override
    public void updateFloatBallInfo(FloatBallMsgEvent msgEvent) {
        // Unlike setFloatBallInfo, this path uses the display type as given, without remapping 5
        // to the zygote type.
        if (msgEvent instanceof FlashbackFbEvent) {
            int displayType = msgEvent.getDisplayType();
            LogUtil.info(TAG, "updateFloatBallInfo displayType=" + displayType);
            refreshFloatBall(displayType, (FlashbackFbEvent) msgEvent);
        } else {
            LogUtil.info(TAG, "msgEvent can not instanceof FlashbackFbEvent");
        }
    }

    public final void refreshFloatBall(int displayType, FlashbackFbEvent info) {
        // Any display type other than 1 is ignored.
        if (displayType == 1) {
            // 更新文字
            LogUtil.info(TAG, "addText2Relative");
            final List<String> titles = info.getTitles();
            final List<String> subTitles = info.getSubTitles();
            // Only the first element of each list is shown. With isChangeAnim the main text view
            // is written and the flipper advances; without it only the count-down view is updated,
            // with no flip.
            if (isListNotNull(titles)) {
                if (info.isChangeAnim()) {
                    titleTv.setText(titles.get(0));
                    if (!isFlipperFinish) {
                        showNext(titleViewFlipper);
                    }
                } else {
                    countDownTitleTv.setText(titles.get(0));
                }
            }
            if (isListNotNull(subTitles)) {
                if (info.isChangeAnim()) {
                    subtitleTv.setText(subTitles.get(0));
                    if (!isFlipperFinish) {
                        showNext(subTitleViewFlipper);
                    }
                } else {
                    countDownSubtitleTv.setText(subTitles.get(0));
                }
            }
            // Set after both lists are handled, so title and subtitle can flip in the same event.
            // If a list was empty, its flipper never flips later.
            if (info.isChangeAnim()) {
                isFlipperFinish = true;
            }
            // Popping happens after the text is updated, so the capsule appears with the new
            // content.
            if (info.isPop()) {
                pop();
            }
        }
    }

    public final void pop() {
        // The capsule pops only when floatStatus equals 2; any other status is just logged.
        if (floatStatus == 2) {
            LogUtil.info(TAG, "floatBall pop");
            capsule.pop();
        } else {
            LogUtil.info(TAG, "floatStatus is not hide");
        }
    }

    public final void showNext(ViewFlipper viewFlipper) {
        // The in and out animations are set before showNext so that this transition uses the flip
        // animations.
        viewFlipper.setInAnimation(mContext, R.anim.flip_next_in);
        viewFlipper.setOutAnimation(mContext, R.anim.flip_next_out);
        viewFlipper.showNext();
    }

    public final boolean isListNotNull(List<?> list) {
        // True only for a non-null list with at least one element, which makes get(0) in
        // refreshFloatBall safe to call.
        return list != null && !list.isEmpty();
    }
}
