/*
 * Shows a floating service capsule in one of two forms, chosen when the view is inflated. The
 * expand form puts an app icon, service icon and label on each side and is used when both the
 * display and the split-screen manager support split screen. Otherwise the fold form shows a
 * single service icon with flipping title text. guideType records the choice, and the constructor,
 * icon filling, appear handling and guide checks all branch on it. In fold form, setFloatBallIcon
 * stores a drawable and an animated view that capsuleAppearEnd later uses for a one-time icon
 * swap. Each form checks its own shared-preference flag on a pool thread before asking the
 * callback to create the delete guide, and dragging or hiding asks the callback to remove it.
 */
package com.hihonor.assistant.splitscreen.floatball;

import com.hihonor.assistant.split.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.AbsFloatBallView;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.splitscreen.business.SplitScreenManager;
import com.hihonor.assistant.splitscreen.support.DrawableUtil;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleRoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

public class MultipleIconServiceFloatBallView extends AbsFloatBallView {
    public static final String TAG = "MultipleIconServiceFloatBallView";

    // 引导图类型为1的时候代表分屏引导，2代表合屏引导类型
    public int guideType;

    /**
     * Cached result of the expand guide preference read, written from the pool thread in
     * checkExpandSplitGuideShow.
     */
    public boolean isExpandShow = false;

    /**
     * Cached result of the fold guide preference read, written from the pool thread in
     * checkFoldSplitGuideShow.
     */
    public boolean isFoldShow = false;

    /**
     * Guards capsuleAppearEnd so the appear animation and guide check run only once per instance.
     */
    public volatile boolean isAppearEnd;

    /**
     * 分屏双icon类型左边的icon
     */
    public HwImageView imageViewLeft;

    /**
     * 分屏双icon类型右边的icon
     */
    public HwImageView imageViewRight;

    /**
     * 分屏双icon类型左边的应用图标
     */
    public CapsuleRoundRectImageView viewLeft;

    /**
     * 分屏双icon类型右边的应用图标
     */
    public CapsuleRoundRectImageView viewRight;

    /**
     * 合屏类型的服务icon
     */
    public CapsuleRoundRectImageView imageViewIcon;

    /**
     * 分屏双icon类型左边的服务名称
     */
    public HwTextView textViewLeft;

    /**
     * 分屏双icon类型右边的服务名称
     */
    public HwTextView textViewRight;

    /**
     * Fold form only: holds the title and subtitle views added in setFloatBallIcon and flips them
     * once when the capsule has appeared.
     */
    public TextRelativeLayout textRelativeLayout;

    /**
     * Fold form only: the service drawable saved by setFloatBallIcon and placed in imageViewIcon
     * at appear end.
     */
    public Drawable drawableBusiness = null;

    /**
     * Fold form only: the view with the frame-animation background, looked up in setFloatBallIcon.
     * onAppearEnd dereferences it, so setFloatBallIcon must run before the first appear end.
     */
    public CapsuleRoundRectImageView subImageView;

    public MultipleIconServiceFloatBallView(Context context, EventCallBack eventCallBack,
            String model) {
        super(context, eventCallBack, model);
        // guideType has no field initializer, so a value written to it while super runs is not
        // reset afterwards. Only 1 selects the expand lookups; any other value, including the
        // default 0, selects the fold lookups.
        if (guideType == 1) {
            floatBallShow();
        } else {
            floatBallFoldShow();
        }
    }

    public final void floatBallShow() {
        // The left side is child 0 and the right side child 2 of the group built by
        // inflateExpandView. Each side must contain the app icon, service icon and label ids
        // looked up below.
        if (innerView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) innerView;
            // 初始化左侧capsuleInnerView
            View leftView = view.getChildAt(0);
            imageViewLeft = leftView.findViewById(R.id.iv_capsule_app);
            viewLeft = leftView.findViewById(R.id.iv_capsule);
            textViewLeft = leftView.findViewById(R.id.tv_capsule);
            // 初始化右侧capsuleInnerView
            View rightView = view.getChildAt(2);
            imageViewRight = rightView.findViewById(R.id.iv_capsule_app);
            viewRight = rightView.findViewById(R.id.iv_capsule);
            textViewRight = rightView.findViewById(R.id.tv_capsule);
        } else {
            LogUtil.error(TAG, "innerView must be viewGroup");
        }
    }

    public final void floatBallFoldShow() {
        textRelativeLayout = innerView.findViewById(R.id.text_relative_layout);
        imageViewIcon = innerView.findViewById(R.id.iv_service_icon);
    }

    @Override
    public View inflateView(Context context) {
        View innerView;
        // Split screen must be supported by both the display and SplitScreenManager; if either
        // check fails, the fold form (type 2) is used.
        if (CommonLibTools.isDisplaySupportSplit() && SplitScreenManager.getInstance().isSupportSplit()) {
            guideType = 1;
            innerView = inflateExpandView(context);
        } else {
            guideType = 2;
            innerView = inflateFlodView(context);
        }
        return innerView;
    }

    public final View inflateExpandView(Context context) {
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_content_view_layout, null);
        ViewGroup left = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_content_expand_left_layout, viewGroup, false);
        ViewGroup right = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.capsule_content_expand_right_layout, viewGroup, false);

        // Each side is 52 dp wide, converted to pixels, and uses the two-line capsule text height.
        // The same params object from the right layer is passed to both addView calls.
        ViewGroup.LayoutParams params = right.getLayoutParams();
        params.width = DisplayUtil.dp2px(52);
        params.height = context.getResources().getDimensionPixelSize(
                R.dimen.hnfloating_button_capsule_text_layer_height_two);

        // The left side goes to index 0, ahead of the content layout's own children, and the right
        // side is appended; this gives the indexes floatBallShow reads.
        viewGroup.addView(left, 0, params);
        viewGroup.addView(right, params);
        return viewGroup;
    }

    public final View inflateFlodView(Context context) {
        return View.inflate(context, R.layout.capsule_content_fold_layout, null);
    }

    @Override
    public void capsuleRemoved() {
        LogUtil.info(TAG, "capsuleRemoved");
        SplitScreenManager.getInstance().unRegister();
    }

    @Override
    public boolean onClickEvent() {
        return false;
    }

    @Override
    public void capsuleAppearEnd() {
        LogUtil.info(TAG, "capsuleAppearEnd");
        // Only the first appear end runs the animation and guide check, but the needAnim flag
        // below is set on every call.
        if (!isAppearEnd) {
            onAppearEnd(drawableBusiness, subImageView);
            checkGuideShow();
            isAppearEnd = true;
        }
        // This is set after onAppearEnd has already read it, so this call's animation choice
        // depends on the value the manager held before.
        SplitScreenManager.getInstance().setNeedAnim(true);
    }

    private void onAppearEnd(Drawable businessDrawable, HwImageView imageIconBusiness) {
        // The expand form has nothing to animate here.
        if (guideType != 2) {
            return;
        }
        // With needAnim set, the business view is shown and any frame animation on it plays before
        // the swap; otherwise the final state is shown at once.
        if (SplitScreenManager.getInstance().isNeedAnim()) {
            Drawable background = imageIconBusiness.getBackground();
            imageIconBusiness.setVisibility(View.VISIBLE);
            // If the background is not an AnimationDrawable, only the visibility change above
            // takes effect: the icon is not swapped, the splint is not shown and the text does not
            // flip.
            if (background instanceof AnimationDrawable) {
                AnimationDrawable frameAnimation = (AnimationDrawable) background;
                frameAnimation.start();
                // After 600 ms the service icon takes businessDrawable, and the business view and
                // service icon cross-fade.
                imageViewIcon.postDelayed(() -> {
                    imageViewIcon.setImageDrawable(businessDrawable);
                    // 业务动效图标淡出并缩小
                    final ObjectAnimator animatorOut = ObjectAnimator.ofFloat(imageIconBusiness,
                            View.ALPHA, 0);
                    final ObjectAnimator animatorOutScaleX = ObjectAnimator.ofFloat(imageIconBusiness,
                            View.SCALE_X, 0.85f);
                    final ObjectAnimator animatorOutScaleY = ObjectAnimator.ofFloat(imageIconBusiness,
                            View.SCALE_Y, 0.85f);
                    animatorOut.setDuration(200L);
                    animatorOutScaleX.setDuration(200L);
                    animatorOutScaleY.setDuration(200L);
                    // 服务图标延迟淡入并放大
                    final ObjectAnimator animatorIn = ObjectAnimator.ofFloat(imageViewIcon,
                            View.ALPHA, 1f);
                    final ObjectAnimator animatorInScaleX = ObjectAnimator.ofFloat(imageViewIcon,
                            View.SCALE_X,0.9f, 1f);
                    final ObjectAnimator animatorInScaleY = ObjectAnimator.ofFloat(imageViewIcon,
                            View.SCALE_Y, 0.9f, 1f);
                    animatorIn.setDuration(250L);
                    animatorInScaleX.setDuration(250L);
                    animatorInScaleY.setDuration(250L);
                    animatorIn.setStartDelay(100L);
                    animatorInScaleX.setStartDelay(100L);
                    animatorInScaleY.setStartDelay(100L);
                    AnimatorSet animators = new AnimatorSet();
                    // setDuration on the set applies 350 ms to every child, replacing the 200 and
                    // 250 ms values. The 100 ms start delays still hold, so the fade-in runs from
                    // 100 to 450 ms.
                    animators.setDuration(350L);
                    animators.playTogether(animatorOut, animatorOutScaleX, animatorOutScaleY,
                            animatorIn, animatorInScaleX, animatorInScaleY);
                    animators.start();
                    // The listener is added after start but before any end callback can fire, so
                    // the splint still appears once all six animations finish.
                    animators.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                            innerView.findViewById(R.id.iv_guide_splint).setVisibility(View.VISIBLE);
                        }
                    });
                }, 600L);
                // The text flips as soon as the frame animation starts, not after the 600 ms
                // delay.
                textRelativeLayout.flippingOnce();
            }
        } else {
            // No-animation path: hide the business view and show the opaque service icon, splint
            // and text flip directly.
            imageIconBusiness.setVisibility(View.GONE);
            imageViewIcon.setAlpha(1.0f);
            imageViewIcon.setImageDrawable(businessDrawable);
            innerView.findViewById(R.id.iv_guide_splint).setVisibility(View.VISIBLE);
            textRelativeLayout.flippingOnce();
        }
    }
    /**
     * 检测引导图显示
     */
    @Override
    public void checkGuideShow() {
        LogUtil.info(TAG, "checkGuideShow");
        // Any guideType other than 1 or 2 only logs, so no guide is requested.
        if (guideType == 1) {
            checkExpandSplitGuideShow();
        } else if (guideType == 2) {
            checkFoldSplitGuideShow();
        } else {
            LogUtil.warn(TAG, "other");
        }
    }

    /**
     * 检测分屏引导图显示
     */
    public final void checkExpandSplitGuideShow() {
        // Returns without a read once the preference has been seen as shown; while the flag is
        // false, each call starts a fresh pool-thread read.
        if (isExpandShow) {
            LogUtil.warn(TAG, "expand has show!");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            isExpandShow = SharePreferenceUtil.getBoolean(mContext, "common_service_sp",
                    "split_expand_short_guide_shown", "service_process");
            if (!isExpandShow) {
                LogUtil.info(TAG, "createExpandDeleteGuideView");
                // Stores guideType, here 1, as the guide type before asking the callback to create
                // the guide view.
                SharePreferenceUtil.putInt(mContext, "common_service_sp",
                        "split_short_guide_type", guideType, "service_process");
                mEventCallBack.createFloatBallDeleteGuideView();
            }
        }, TAG);
    }

    /**
     * 检测合屏引导图显示
     */
    public final void checkFoldSplitGuideShow() {
        if (isFoldShow) {
            LogUtil.warn(TAG, "fold has show!");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            isFoldShow = SharePreferenceUtil.getBoolean(mContext, "common_service_sp",
                    "split_fold_short_guide_shown", "service_process");
            if (!isFoldShow) {
                LogUtil.info(TAG, "createFoldBallDeleteGuideView");
                // Stores guideType, here 2, before requesting the guide view, in the same order as
                // the expand check.
                SharePreferenceUtil.putInt(mContext, "common_service_sp",
                        "split_short_guide_type", guideType, "service_process");
                mEventCallBack.createFloatBallDeleteGuideView();
            }
        }, TAG);
    }

    @Override
    public void capsuleDragBegin() {
        checkShortGuideDestroy();
    }

    @Override
    public void hand2Hide() {
        // Runs the base hide handling first, then the guide removal check. Unlike the two-icon
        // view, this view does not re-post the event for timed destruction.
        super.hand2Hide();
        checkShortGuideDestroy();
    }

    @Override
    public void hand2Whole() {
        super.hand2Whole();
    }

    @Override
    public void refreshFloatBallIcon(Drawable iconDrawable) {

    }

    @Override
    public void setFloatBallIcon(Drawable[] drawables, FloatBallMsgEvent floatBallMsgEvent) {
        // Both forms need at least two drawables, even though the fold form only uses index 1.
        // Fewer or null leaves the views unchanged.
        if (drawables == null || drawables.length < 2) {
            LogUtil.error(TAG, "setFloatBallIcon Top App Icon is null");
            return;
        }
        LogUtil.info(TAG, "setFloatBallIcon start");
        // floatBallMsgEvent and its extra bundle are read without a null check, so both must be
        // present.
        Bundle bundle = floatBallMsgEvent.getExtra();
        if (guideType == 1) {
            imageViewLeft.setImageDrawable(drawables[0]);
            imageViewRight.setImageDrawable(drawables[1]);
            // Each side's app info JSON and service type come from the extras. A missing key gives
            // an empty string, and an empty type gives a blank label.
            String appInfoLeft = bundle.getString("firstAppInfo", "");
            String typeLeft = bundle.getString("firstServiceType", "");
            String appInfoRight = bundle.getString("secondAppInfo", "");
            String typeRight = bundle.getString("secondServiceType", "");
            setExtentInfo(appInfoLeft, typeLeft, true);
            setExtentInfo(appInfoRight, typeRight, false);
        } else {
            // The fold form shows drawables[1]; drawables[0] is not used in this form.
            imageViewIcon.setImageDrawable(drawables[1]);

            String title = bundle.getString("title", "");
            // With a title extra, the title line shows that title and a subtitle carries the
            // service name. Without one, the service name becomes the only title line.
            if (!TextUtils.isEmpty(title)) {
                final HwTextView titleTextView = new HwTextView(mContext);
                titleTextView.setText(title);
                formatTitleTextView(titleTextView);
                HwTextView[] titleViews = {titleTextView};
                textRelativeLayout.addTitleView(titleViews);

                HwTextView[] subTitleViews = new HwTextView[1];
                HwTextView subTitleTextView = new HwTextView(mContext);
                subTitleTextView.setText(getServiceTitle(bundle));
                formatSubTextView(subTitleTextView);
                subTitleViews[0] = subTitleTextView;
                textRelativeLayout.addSubTitleView(subTitleViews);
            } else {
                final HwTextView titleTextView = new HwTextView(mContext);
                titleTextView.setText(getServiceTitle(bundle));
                formatTitleTextView(titleTextView);
                HwTextView[] titleViews = {titleTextView};
                textRelativeLayout.addTitleView(titleViews);
            }

            // Saves the animated view and the service drawable for onAppearEnd, which swaps them
            // in when the capsule first finishes appearing.
            subImageView = capsulePatterView.findViewById(R.id.sub_capsule);
            subImageView.setBackgroundResource(R.drawable.business_effect_image_anim);
            drawableBusiness = drawables[1];
        }
        super.setFloatBallIcon(drawables, floatBallMsgEvent);
    }

    public final String getServiceTitle(Bundle bundle) {
        // Maps the second service type to a title; for example, "attendance" gives my_attendance.
        // Any other value, including a missing key, falls back to my_itinerary.
        String secondType = bundle.getString("secondServiceType", "");
        String title;
        if ("ticketCode".equals(secondType)) {
            title = ContextUtils.getContext().getString(R.string.my_ticket);
        } else if ("attendance".equals(secondType)) {
            title = ContextUtils.getContext().getString(R.string.my_attendance);
        } else if ("healthCode".equals(secondType)) {
            title = ContextUtils.getContext().getString(R.string.my_health_code);
        } else {
            title = ContextUtils.getContext().getString(R.string.my_itinerary);
        }
        return title;
    }

    public final void formatTitleTextView(HwTextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.hnc_magic_textcolor_fuseline_large_primary));
        textView.setTypeface(Typeface.create(
                mContext.getString(R.string.hnc_textview_title_regular), Typeface.NORMAL));
        textView.setFallbackLineSpacing(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }

    /**
     * Same single-line, middle-ellipsis setup as formatTitleTextView, but with 12 dip text, the
     * tips color and the body font for the secondary line.
     */
    public final void formatSubTextView(HwTextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.hnc_magic_textcolor_dilline_tiny_tips));
        textView.setTypeface(Typeface.create(
                mContext.getString(R.string.hnc_textview_body_regular), Typeface.NORMAL));
        textView.setFallbackLineSpacing(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
    }

    public final void setExtentInfo(String appInfo, String type, boolean isLeft) {
        // The package name is taken from body.nativeApp first and body.sdk second. An empty
        // Optional or a null at any step yields an empty string through Optional.map.
        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(appInfo, AppInfo.class);
        String pkgName = appInfoOptional
                .map(AppInfo::getBody)
                .map(JumpAppInfo::getNativeApp)
                .map(JumpAppInfo.NativeApp::getPkgName)
                .orElse("");
        Drawable drawable;
        String mPkgName;
        if (TextUtils.isEmpty(pkgName)) {
            mPkgName = appInfoOptional
                    .map(AppInfo::getBody)
                    .map(JumpAppInfo::getSdk)
                    .map(JumpAppInfo.Sdk::getPkgName)
                    .orElse("");
            drawable = DrawableUtil.getDrawableByPkgName(mPkgName, false);
        } else {
            drawable = DrawableUtil.getDrawableByPkgName(pkgName, false);
        }
        // This label mapping differs from getServiceTitle: ticketCode gives take_code, attendance
        // gives attendance, and an unknown type gives an empty label instead of a fallback.
        int resId = getResId(type);
        String viewString = "";
        if (resId != -1) {
            viewString = ContextUtils.getContext().getString(resId);
        }
        LogUtil.error(TAG, "view：" + viewString);
        // isLeft picks which label and service icon pair is written; the app icon views filled in
        // setFloatBallIcon are separate.
        if (isLeft) {
            textViewLeft.setText(viewString);
            viewLeft.setImageDrawable(drawable);
        } else {
            textViewRight.setText(viewString);
            viewRight.setImageDrawable(drawable);
        }
    }

    public final int getResId(String type) {
        int resId;
        // Calling equals on the literal lets a null type fall through to -1, which the caller
        // treats as having no label.
        if ("ticketCode".equals(type)) {
            resId = R.string.take_code;
        } else if ("healthCode".equals(type)) {
            resId = R.string.my_health_code;
        } else if ("attendance".equals(type)) {
            resId = R.string.attendance;
        } else if ("itinerary".equals(type)) {
            resId = R.string.my_itinerary;
        } else {
            resId = -1;
        }
        return resId;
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

    /**
     * 拖动或隐藏胶囊时移除短引导图
     */
    private void checkShortGuideDestroy() {
        LogUtil.debug(TAG, "checkShortGuideDestroy:" + guideType);
        // Removal is requested unless both flags are true. Each instance only updates the flag for
        // its own guideType, and nothing in this class sets the other flag, so removal is
        // requested on every drag and hide.
        if (!isExpandShow || !isFoldShow) {
            mEventCallBack.removeFloatBallDeleteGuideView();
        }
    }
}
