/*
 * Root layout of the delete guide, caching its three child groups after inflation and letting its
 * owner take over key handling. FlashbackDeleteGuideView installs a listener through
 * setDispatchKeyEventListener to close the guide on Back. It reads the cached groups through the
 * getters and calls hideNextAndShowDeleteGuide.
 */
package com.hihonor.assistant.flashback.business.floatball.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 悬浮球删除操作引导View
 * 悬浮球删除操作引导
 */
public class FloatBallDeleteGuideRelativeLayout extends RelativeLayout {

    public RelativeLayout mTextAndButton;

    public RelativeLayout mBucketAndArrow;

    public RelativeLayout mClickView;

    public DispatchKeyEventListener mDispatchKeyEventListener;

    public FloatBallDeleteGuideRelativeLayout(Context context) {
        super(context);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    /**
     * Runs once the XML children exist. The three lookups assume those ids are RelativeLayouts in
     * this layout; a missing id leaves the field null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTextAndButton = (RelativeLayout) findViewById(R.id.float_ball_text_and_button_view);
        mBucketAndArrow = (RelativeLayout) findViewById(R.id.float_ball_arrow_and_bucket_view);
        mClickView = (RelativeLayout) findViewById(R.id.next_text_and_bucket);
    }

    /**
     * With a listener set, its result fully replaces default dispatch, so keys it rejects never
     * reach child views. Without one, normal RelativeLayout dispatch applies.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mDispatchKeyEventListener != null ? mDispatchKeyEventListener.dispatchKeyEvent(event) :
                super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Must be called after onFinishInflate, since it uses the cached groups. GONE, unlike
     * INVISIBLE, also frees the next-step group's space in the layout.
     */
    public void hideNextAndShowDeleteGuide() {
        mTextAndButton.setVisibility(View.VISIBLE);
        mBucketAndArrow.setVisibility(View.VISIBLE);
        mClickView.setVisibility(View.GONE);
    }

    public RelativeLayout getBucketAndArrowView() {
        return mBucketAndArrow;
    }

    public DispatchKeyEventListener getDispatchKeyEventListener() {
        return mDispatchKeyEventListener;
    }

    public RelativeLayout getTextAndButtonView() {
        return mTextAndButton;
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener dispatchKeyEventListener) {
        mDispatchKeyEventListener = dispatchKeyEventListener;
    }

    /**
     * Return true when the event is consumed; the value is returned directly from
     * dispatchKeyEvent.
     */
    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent keyEvent);
    }
}
