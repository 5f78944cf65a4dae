/*
 * Builds a capsule-style floating ball from a fixed layout and fills it with an icon and rotating
 * title and subtitle text taken from a FloatBallMsgEvent. The constructor finds the text container
 * and main icon in innerView. setFloatBallIcon then prepares optional top and bottom pattern
 * images and the animated sub-icon, and stores the business drawable. The first capsuleAppearEnd
 * plays the sub-icon animation, swaps in that drawable and starts text flipping. setFloatBallInfo
 * and updateFloatBallInfo turn event text into views through addText2Relative. Hide and drag hooks
 * refresh the stored position through FloatBallPositionManager, and temporary balls destroy their
 * window once hidden.
 */
package com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.AbsFloatBallView;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.guide.DeleteGuideView;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.CapsuleRoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Objects;

public class FloatBallView extends AbsFloatBallView {

    private static final String TAG = "FloatBallView";

    private static final int TITLE_TEXT_SIZE = 14;

    private static final int SUB_TITLE_TEXT_SIZE = 12;

    /**
     * Set after the first capsuleAppearEnd so later calls skip the appear animation; volatile so a
     * write on one thread is seen by readers on others.
     */
    private volatile boolean isAppearEnd;

    /**
     * First drawable passed to setFloatBallIcon, which the delayed step in onAppearEnd puts into
     * imageViewIcon.
     */
    private Drawable drawableBusiness = null;

    private TextRelativeLayout mTextRelativeLayout;

    private CapsuleRoundRectImageView imageViewIcon;

    /**
     * Assigned only in setFloatBallIcon, so capsuleAppearEnd expects setFloatBallIcon to have run
     * first.
     */
    private CapsuleRoundRectImageView subImageVIew;


    /**
     * innerView is prepared by the base constructor; when it is null both fields stay null, and
     * later methods check them before use.
     */
    public FloatBallView(Context context, EventCallBack eventCallBack, String viewType) {
        super(context, eventCallBack, viewType);
        if (innerView != null) {
            mTextRelativeLayout = innerView.findViewById(R.id.text_relativeLayout);
            imageViewIcon = innerView.findViewById(R.id.capsule_image_view_icon);
        } else {
            LogUtil.error(TAG,"FloatBallView innerView = null");
        }
        LogUtil.info(TAG,"FloatBallView Start end");
    }

    @Override
    public boolean onClickEvent() {
        return false;
    }


    @Override
    public void capsuleAppearEnd() {
        if(!isAppearEnd) {
            onAppearEnd(drawableBusiness, subImageVIew);
            isAppearEnd = true;
        }
    }

    @Override
    public void setFloatBallIcon(Drawable[] drawables, FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "setFloatBallIcon start");
        // A null or empty array returns before the pattern images, the sub-icon and
        // drawableBusiness are set up.
        if (drawables == null || drawables.length == 0) {
            LogUtil.error(TAG, "setFloatBallIcon Top App Icon is null");
            return;
        }

        Bitmap erosionBitmap = msgEvent.getTopBitmap();
        // Each pattern layer is made visible only when its bitmap is present; with no bitmap its
        // visibility is left unchanged.
        if (erosionBitmap != null) {
            capsulePatterView.findViewById(R.id.capsule_pattern_top_layout).setVisibility(View.VISIBLE);
            ((HwImageView)capsulePatterView.findViewById(R.id.capsule_pattern_top_image)).setImageBitmap(erosionBitmap);
        }
        Bitmap bottomBitmap = msgEvent.getBottomBitmap();
        if (bottomBitmap != null) {
            capsulePatterView.findViewById(R.id.capsule_pattern_bottom_Layout).setVisibility(View.VISIBLE);
            ((HwImageView)capsulePatterView.findViewById(R.id.capsule_pattern_bottom_image)).setImageBitmap(bottomBitmap);
        }
        subImageVIew = capsulePatterView.findViewById(R.id.capsule_image_view_subicon);
        // onAppearEnd animates only when this background is an AnimationDrawable, so this resource
        // drives the whole appear sequence.
        subImageVIew.setBackgroundResource(R.drawable.capsule_sub_icon_anim_layer_list);
        drawableBusiness = drawables[0];
        // The base call comes after the local fields are set, so they are ready before the base
        // logic runs.
        super.setFloatBallIcon(drawables, msgEvent);
    }

    /**
     * When the sub-icon background is not an AnimationDrawable, nothing happens, including no icon
     * swap and no text flipping.
     */
    private  void onAppearEnd(final Drawable drawableBusiness, final HwImageView imageViewSubIcon) {
        Drawable backGroundDrawable = imageViewSubIcon.getBackground();
        if(backGroundDrawable instanceof AnimationDrawable){
            ((AnimationDrawable)backGroundDrawable).start();
            if (imageViewIcon != null) {
                // The main icon is swapped 600 ms after the sub-icon frame animation starts.
                imageViewIcon.postDelayed(() -> {
                    imageViewIcon.setImageDrawable(drawableBusiness);
                    // Sub-icon fades to 0 and shrinks to 0.85 while the main icon fades in and
                    // grows from 0.9 to 1.
                    ObjectAnimator alphaAnimatorSub = ObjectAnimator.ofFloat(imageViewSubIcon, View.ALPHA, 0f);
                    ObjectAnimator scaleXAnimatorSub = ObjectAnimator.ofFloat(imageViewSubIcon, View.SCALE_X, 0.85f);
                    ObjectAnimator scaleYAnimatorSub = ObjectAnimator.ofFloat(imageViewSubIcon, View.SCALE_Y, 0.85f);
                    alphaAnimatorSub.setDuration(200);
                    scaleXAnimatorSub.setDuration(200);
                    scaleYAnimatorSub.setDuration(200);
                    ObjectAnimator alphaAnimatorMain = ObjectAnimator.ofFloat(imageViewIcon, View.ALPHA, 1f);
                    ObjectAnimator scaleXAnimatorMain = ObjectAnimator.ofFloat(imageViewIcon, View.SCALE_X, 0.9f,1f);
                    ObjectAnimator scaleYAnimatorMain = ObjectAnimator.ofFloat(imageViewIcon, View.SCALE_Y, 0.9f,1f);
                    alphaAnimatorMain.setDuration(250);
                    scaleXAnimatorMain.setDuration(250);
                    scaleYAnimatorMain.setDuration(250);
                    alphaAnimatorMain.setStartDelay(100);
                    scaleXAnimatorMain.setStartDelay(100);
                    scaleYAnimatorMain.setStartDelay(100);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The set's duration replaces the 200 and 250 ms child durations, so the
                    // sub-icon runs from 0 to 350 ms and the main icon, delayed 100 ms, from 100
                    // to 450 ms.
                    animatorSet.setDuration(350);
                    animatorSet.playTogether(alphaAnimatorSub,scaleXAnimatorSub,scaleYAnimatorSub,
                    alphaAnimatorMain,scaleXAnimatorMain,scaleYAnimatorMain);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                            // The description root appears only after the icon cross-fade ends.
                            if (innerView != null) {
                                innerView.findViewById(R.id.capsule_show_desc_root).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }, 600);
            }
            if (mTextRelativeLayout != null) {
                // Flipping is scheduled right away, not after the 600 ms icon delay.
                mTextRelativeLayout.flippingOnce();
            }
        }
    }


    @Override
    public View inflateView(Context context) {
        return View.inflate(context, R.layout.layout_face_capsule_button_white, null);
    }

    @Override
    public void hand2Whole() {
        super.hand2Whole();
        // A local copy keeps the null check and the lifecycle call on the same event reference.
        FloatBallMsgEvent floatBallMsgEvent = mFloatBallMsgEvent;
        if (floatBallMsgEvent == null) {
            return;
        }
        FloatBallLifeCycle floatBallLifeCycle = floatBallMsgEvent.getLifeCycle();
        if (floatBallLifeCycle != null) {
            floatBallLifeCycle.onAnimationOver();
        }
    }

    /**
     * Only events marked as temporary balls tear down their window, and only after being hidden.
     */
    private void handleTempBallLifeCycle() {
        LogUtil.info(TAG, "handleTempBallLifeCycle ");
        if (mFloatBallMsgEvent == null) {
            LogUtil.info(TAG, "handleTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
        if (mFloatBallMsgEvent.isTempBall()) {
            mEventCallBack.destroyWindow();
        }
    }

    @Override
    public void hand2Hide() {
        // The window may be destroyed only at the end, after the hide callback and the position
        // refresh have used innerView.
        super.hand2Hide();
        mEventCallBack.hideCallBack();
        HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
        handleTempBallLifeCycle();
    }
    @Override
    public void capsuleRemoved() {

    }

    @Override
    public void capsuleDragComplete() {
        super.capsuleDragComplete();
        // In half-hide mode the position refresh waits 100 ms and is followed by a guide check;
        // otherwise it refreshes at once with no guide check.
        if (HwDependency.get(FloatBallPositionManager.class).isHalfHideMode()) {
            if (innerView != null ) {
                innerView.postDelayed(() ->  {
                    HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
                    checkGuideShow();
                },100);
            }
        } else {
            HwDependency.get(FloatBallPositionManager.class).refreshLocation(innerView);
        }
    }

    @Override
    public void updateFloatBallInfo(FloatBallMsgEvent msgEvent) {
        // Old title and subtitle children are removed first, because addText2Relative appends to
        // whatever the flippers already hold.
        if (mTextRelativeLayout != null) {
            mTextRelativeLayout.clearContent();
        }
        // Uses the raw display type, without the type-5 substitution done in setFloatBallInfo.
        int displayType = msgEvent.getDisplayType();
        LogUtil.info(TAG, "updateFloatBallInfo displayType=" + displayType);
        addText2Relative(displayType, msgEvent);
    }

    @Override
    public IfloatBallGuideView provideGuideView(Context context, EventCallBack eventCallBack) {
        // Ignores both parameters and builds the guide from the instance's mContext and
        // mEventCallBack.
        return new DeleteGuideView(mContext, mEventCallBack);
    }

    @Override
    public void refreshFloatBallIcon(Drawable icon){
    }


    @Override
    public void setFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
        super.setFloatBallInfo(floatBallMsgEvent);
        int displayType = floatBallMsgEvent.getDisplayType();
        // Type 5 is replaced by the zygote type unless that is -1. For example, 5 with zygote 2
        // takes the RemoteViews path, while 5 with -1 stays 5, matches no case and adds no views.
        if (displayType == 5 && floatBallMsgEvent.getZygoteDisplayType() != -1) {
            displayType = floatBallMsgEvent.getZygoteDisplayType();
        }
        addText2Relative(displayType, floatBallMsgEvent);
    }

    /**
     * Type 1 builds styled HwTextViews from string lists; type 2 inflates RemoteViews; any other
     * type adds nothing. Every path ends by refreshing the content description.
     */
    private void addText2Relative(int displayType, FloatBallMsgEvent floatBallMsgEvent) {
        LogUtil.info(TAG, "addText2Relative:" + displayType);
        switch (displayType) {
            case 1:
                List<String> titles = floatBallMsgEvent.getTitles();
                List<String> subTitles = floatBallMsgEvent.getSubTitles();
                // Whether titles exist also decides which style the subtitles get.
                boolean isTitlesNotNull = isListNotNull(titles);
                if (isTitlesNotNull) {
                    HwTextView[] titleTextViews = new HwTextView[titles.size()];
                    for (int i = 0; i < titles.size(); i++) {
                        HwTextView titleText = new HwTextView(mContext);
                        titleText.setText(titles.get(i));
                        formatTitleTextView(titleText);
                        titleTextViews[i] = titleText;
                    }
                    if (mTextRelativeLayout != null) {
                        mTextRelativeLayout.addTitleView(titleTextViews);
                    }
                }
                if (isListNotNull(subTitles)) {
                    HwTextView[] subTitleTextViews = new HwTextView[subTitles.size()];
                    for (int i = 0;i < subTitles.size();i++) {
                        HwTextView subTitleText = new HwTextView(mContext);
                        subTitleText.setText(subTitles.get(i));
                        // With titles present, subtitles use the status color and medium font;
                        // without titles they take the title color and font at the smaller size.
                        if (isTitlesNotNull) {
                            formatSubTextView(subTitleText);
                        } else {
                            formatSubTextViewIfHasNoTitle(subTitleText);
                        }
                        subTitleTextViews[i] = subTitleText;
                    }
                    if (mTextRelativeLayout != null) {
                        mTextRelativeLayout.addSubTitleView(subTitleTextViews);
                    }
                }
                break;
            case 2:
                List<RemoteViews> titleRemoteViews = floatBallMsgEvent.getTitleRemoteViews();
                List<RemoteViews> subTitleRemoteViews = floatBallMsgEvent.getSubTitleRemoteViews();
                if (isListNotNull(titleRemoteViews)) {
                    // Nulls are removed from the event's own list before the array is sized. If
                    // every entry was null, an empty array reaches addTitleView, which hides the
                    // title flipper.
                    titleRemoteViews.removeIf(Objects::isNull);
                    LogUtil.info(TAG, "addText2Relative titleRemoteViews size:" + titleRemoteViews.size());
                    View[] titleViews = new View[titleRemoteViews.size()];
                    for (int i = 0;i<titleRemoteViews.size(); i++) {
                        RemoteViews remoteView = titleRemoteViews.get(i);
                        // A null parent makes apply inflate a standalone view in this context.
                        titleViews[i] = remoteView.apply(mContext, null);
                    }
                    if (mTextRelativeLayout != null) {
                        mTextRelativeLayout.addTitleView(titleViews);
                    }
                }
                if (isListNotNull(subTitleRemoteViews)) {
                    subTitleRemoteViews.removeIf(Objects::isNull);
                    LogUtil.info(TAG, "addText2Relative subTitleRemoteViews size:" + subTitleRemoteViews.size());
                    View[] subTitleViews = new View[subTitleRemoteViews.size()];
                    for (int i = 0; i < subTitleRemoteViews.size(); i++) {
                        RemoteViews remoteView = subTitleRemoteViews.get(i);
                        subTitleViews[i] = remoteView.apply(mContext, null);
                    }
                    if (mTextRelativeLayout != null) {
                        mTextRelativeLayout.addSubTitleView(subTitleViews);
                    }
                }
                break;
        }
        if (mTextRelativeLayout != null) {
            // Only HwTextView children add text, so a view inflated from RemoteViews adds nothing
            // unless its root is an HwTextView.
            innerView.setContentDescription(mTextRelativeLayout.getTextViewString());
        }
    }

    /**
     * Subtitle style used when titles are present: single line, middle ellipsis, status color,
     * medium font, 12 dp.
     */
    private void formatSubTextView(HwTextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int subTitleColor = ContextCompat.getColor(mContext, R.color.color_textview_status);
        textView.setTextColor(subTitleColor);
        // The font family name comes from a string resource.
        Typeface font = Typeface.create(mContext.getString(R.string.capsule_text_medium_number), Typeface.NORMAL);
        textView.setTypeface(font);
        textView.setFallbackLineSpacing(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SUB_TITLE_TEXT_SIZE);
    }

    /**
     * Same settings as formatTitleTextView except for the 12 dp size.
     */
    private void formatSubTextViewIfHasNoTitle(HwTextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int subTitleColor = ContextCompat.getColor(mContext, R.color.capsule_inner_background);
        textView.setTextColor(subTitleColor);
        Typeface font = Typeface.create(mContext.getString(R.string.capsule_text_regular_both), Typeface.NORMAL);
        textView.setTypeface(font);
        textView.setFallbackLineSpacing(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SUB_TITLE_TEXT_SIZE);
    }

    private void formatTitleTextView(HwTextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int titleColor = ContextCompat.getColor(mContext, R.color.capsule_inner_background);
        textView.setTextColor(titleColor);
        Typeface font = Typeface.create(mContext.getString(R.string.capsule_text_regular_both), Typeface.NORMAL);
        textView.setTypeface(font);
        textView.setFallbackLineSpacing(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
    }

    /**
     * True only for a non-null list with at least one element.
     */
    private boolean isListNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
