package com.hihonor.assistant.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Content layout of the feedback dialog: key events reaching it go to a listener first (the dialog
 * closes on them), then to the normal handling.
 */
public class FeedbackLayout extends LinearLayout {
    private DispatchKeyEventListener dispatchKeyEventListener;

    public FeedbackLayout(Context context) {
        super(context);
    }

    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener listener) {
        this.dispatchKeyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dispatchKeyEventListener != null && dispatchKeyEventListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Receives the key events of a {@link FeedbackLayout}.
     */
    public interface DispatchKeyEventListener {
        /**
         * A key event reached the layout.
         *
         * @param event key event
         * @return true when the event was handled
         */
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
