/*
 * Root layout of the delete guide: it keeps references to three child groups and lets a single
 * listener take over key handling. onFinishInflate looks the groups up, so
 * hideNextAndShowDeleteGuide and the getters work only on an inflated instance. Once a
 * DispatchKeyEventListener is set, every key event goes to it, and its return value replaces the
 * default RelativeLayout dispatch.
 */
package com.hihonor.assistant.floatball.copyguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hihonor.assistant.R;

/**
 * Root layout of the delete guide that forwards key events to a listener.
 */
public class CopyPushFloatBallDeleteGuideRelativeLayout extends RelativeLayout {

    private RelativeLayout mBucketAndArrow;
    private RelativeLayout mTextAndButton;
    private RelativeLayout mClickView;
    private DispatchKeyEventListener mDispatchKeyEventListener;

    public CopyPushFloatBallDeleteGuideRelativeLayout(Context context) {
        super(context);
    }

    public CopyPushFloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CopyPushFloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attributeSet,
        int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // The lookups run once the children exist, so these fields stay null for instances built
        // in code without inflation.
        super.onFinishInflate();
        mTextAndButton = findViewById(R.id.float_window_delete_guide_text_and_button_relativelayout_view);
        mBucketAndArrow = findViewById(R.id.float_window_delete_guide_bucket_arrow_relativelayout_view);
        mClickView = findViewById(R.id.float_window_delete_guide_text_and_image_relativelayout_view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no listener, key events follow the normal RelativeLayout path; with one, super is
        // skipped, so the children receive no key events.
        if (mDispatchKeyEventListener != null) {
            return mDispatchKeyEventListener.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Shows the text/button and bucket/arrow areas and hides the click guide.
     */
    public void hideNextAndShowDeleteGuide() {
        // The click guide is set to GONE rather than INVISIBLE, so it takes no layout space while
        // the delete-guide groups are shown.
        mTextAndButton.setVisibility(VISIBLE);
        mBucketAndArrow.setVisibility(VISIBLE);
        mClickView.setVisibility(GONE);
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
     * Receives the key events dispatched to this layout.
     */
    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
