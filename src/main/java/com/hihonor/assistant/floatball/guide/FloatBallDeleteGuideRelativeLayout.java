/*
 * Hosts the float ball delete guide: after inflation it looks up three child sections (text and
 * button, bucket and arrow, and a click view) and switches their visibility when the delete guide
 * is shown. Key events can be routed to an outside listener instead of the normal view tree.
 */
package com.hihonor.assistant.floatball.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FloatBallDeleteGuideRelativeLayout extends RelativeLayout {
    private RelativeLayout mTextAndButton;

    private RelativeLayout mBucketAndArrow;

    private RelativeLayout mClickView;

    private DispatchKeyEventListener mDispatchKeyEventListener;

    public FloatBallDeleteGuideRelativeLayout(Context context) {
        super(context);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only once the XML children are inflated, so the three sections are null until then;
        // hideNextAndShowDeleteGuide and the getters depend on this having run.
        mTextAndButton = findViewById(2131296787);
        mBucketAndArrow = findViewById(2131296793);
        mClickView = findViewById(2131298120);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a listener is set, it alone decides whether the key is consumed, and super is
        // skipped, so child views get no key events through this layout.
        if (mDispatchKeyEventListener != null) {
            return mDispatchKeyEventListener.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }

    /**
     * Shows both guide sections and sets the click view to GONE, so it also stops taking space in
     * the layout.
     */
    public void hideNextAndShowDeleteGuide() {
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
}
