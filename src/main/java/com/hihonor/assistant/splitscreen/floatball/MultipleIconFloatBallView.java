/*
 * Shows a floating capsule with two app icons, one layer on each side of the capsule content, and
 * manages the one-time delete guide for it. inflateView builds the two icon layers, the
 * constructor looks up their image views, and setFloatBallIcon fills them from the first two
 * drawables. When the capsule first finishes appearing, a pool-thread task reads a
 * shared-preference flag and asks the callback to create the guide. Dragging or hiding asks the
 * callback to remove the guide while the cached flag is still false. Hiding also re-posts the
 * stored event so the ball disappears on a timer.
 */
package com.hihonor.assistant.splitscreen.floatball;

import com.hihonor.assistant.split.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.AbsFloatBallView;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class MultipleIconFloatBallView extends AbsFloatBallView {
    public static final String TAG = "MultipleIconFloatBallView";

    /**
     * Set after the first appear end so the guide check runs at most once per instance; volatile
     * makes the write visible to other threads.
     */
    public volatile boolean isAppearEnd;

    public HwImageView imageViewLeft;

    public HwImageView imageViewRight;

    public MultipleIconFloatBallView(Context context, EventCallBack eventCallBack, String model) {
        super(context, eventCallBack, model);

        // Expects innerView to be the group built by inflateView, with the left layer at index 0
        // and the appended right layer at index 2. With fewer children getChildAt returns null and
        // the lookup below throws.
        if (innerView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) innerView;
            View left = view.getChildAt(0);
            View right = view.getChildAt(2);
            imageViewLeft = left.findViewById(R.id.iv_circle_icon);
            imageViewRight = right.findViewById(R.id.iv_circle_icon);
        } else {
            LogUtil.error(TAG, "innerView must be viewGroup");
        }
    }

    @Override
    public void capsuleAppearEnd() {
        if (isAppearEnd) {
            return;
        }
        checkGuideShow();
        isAppearEnd = true;
    }

    /**
     * 检测引导图显示
     */
    @Override
    public void checkGuideShow() {
        LogUtil.info(TAG, "checkGuideShow");
        // isGuideShow only becomes true once the preference reports the guide as shown; until then
        // every call starts a new background read.
        if (isGuideShow) {
            LogUtil.warn(TAG, "has show!");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            // Runs on a pool thread, so isGuideShow is written off the calling thread. The guide
            // is requested only when it has not been shown and the task-delete flag is not set.
            isGuideShow = SharePreferenceUtil.getBoolean(mContext,
                    "common_service_sp", "short_guide_shown",
                    "service_process");
            if (!isGuideShow && !FloatBallUtils.isTaskDeleteFlag()) {
                LogUtil.info(TAG, "createFloatBallDeleteGuideView");
                // Records guide type 0 before asking the callback to create the guide view.
                SharePreferenceUtil.putInt(mContext, "common_service_sp",
                        "split_short_guide_type", 0, "service_process");
                mEventCallBack.createFloatBallDeleteGuideView();
            }
        }, TAG);
    }

    @Override
    public boolean onClickEvent() {
        return false;
    }

    @Override
    public View inflateView(Context context) {
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_content_view_layout, null);
        ViewGroup left = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_circle_layer_layout, viewGroup, false);
        ViewGroup right = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_circle_layer_layout, viewGroup, false);

        // 左右两个图标层使用相同的宽高
        ViewGroup.LayoutParams params = right.getLayoutParams();
        // Width and height both come from the same width dimension, so each layer is square. The
        // one params object taken from the right layer is passed to both addView calls.
        params.width = context.getResources().getDimensionPixelSize(
                R.dimen.hnfloating_button_default_icon_layer_width);
        params.height = context.getResources().getDimensionPixelSize(
                R.dimen.hnfloating_button_default_icon_layer_width);

        // The left layer goes to index 0, ahead of the content layout's own children, and the
        // right layer is appended; this gives the child order the constructor reads.
        viewGroup.addView(left, 0, params);
        viewGroup.addView(right, params);
        return viewGroup;
    }

    @Override
    public void hand2Whole() {
        super.hand2Whole();
    }

    @Override
    public void hand2Hide() {
        // Order: the base class handles the hide first, then the stored event is re-posted for
        // timed destruction, then the guide is removed if it is not yet marked shown.
        super.hand2Hide();
        handleTempBallLifeCycle();
        checkShortGuideDestroy();
    }

    @Override
    public void refreshFloatBallIcon(Drawable iconDrawable) {

    }

    @Override
    public void setFloatBallIcon(Drawable[] drawables, FloatBallMsgEvent floatBallMsgEvent) {
        // Needs at least two drawables: index 0 fills the left icon and index 1 the right. Later
        // entries are ignored, and nothing changes when fewer are given.
        if (drawables == null || drawables.length < 2) {
            LogUtil.error(TAG, "setFloatBallIcon Top App Icon is null");
            return;
        }
        LogUtil.info(TAG, "setFloatBallIcon start");
        imageViewLeft.setImageDrawable(drawables[0]);
        imageViewRight.setImageDrawable(drawables[1]);
        super.setFloatBallIcon(drawables, floatBallMsgEvent);
    }

    @Override
    public void updateFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
    }

    @Override
    public IfloatBallGuideView provideGuideView(Context context, EventCallBack eventCallBack) {
        // Ignores its parameters and builds the guide from the inherited mContext and
        // mEventCallBack fields.
        return new ShortDeleteGuideView(mContext, mEventCallBack);
    }

    @Override
    public void setFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
        super.setFloatBallInfo(floatBallMsgEvent);
    }

    @Override
    public void capsuleDragBegin() {
        checkShortGuideDestroy();
    }

    @Override
    public void capsuleRemoved() {
    }

    public final void checkShortGuideDestroy() {
        LogUtil.debug(TAG, "checkShortGuideDestroy");
        // Removal is requested only while the cached flag is false, that is, while this instance
        // has not read the preference as shown.
        if (!isGuideShow) {
            mEventCallBack.removeFloatBallDeleteGuideView();
        }
    }

    /**
     * 隐藏时通知临时球按定时销毁方式消失
     */
    private void handleTempBallLifeCycle() {
        if (mFloatBallMsgEvent == null) {
            LogUtil.error(TAG, "handleTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
        // Mutates the stored event in place, switching it to a disappear action with display type
        // 4 and timer-based destruction, then posts that same object on the event bus.
        mFloatBallMsgEvent.setAction("disappear");
        mFloatBallMsgEvent.setDisplayType(4);
        mFloatBallMsgEvent.setDestroyByTimer(true);
        EventBusInstance.getInstance().post(mFloatBallMsgEvent);
    }
}
