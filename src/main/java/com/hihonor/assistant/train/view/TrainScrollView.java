/*
 * Reports each change of its own vertical scroll position to a
 * TrainScrollLayout.OnScrollChangedListener through onChildScroll; it calls no other listener
 * method and never calls the layout itself.
 */
package com.hihonor.assistant.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of the destination sheet: it tells the enclosing TrainScrollLayout's
 * listener where it has scrolled to.
 */
public class TrainScrollView extends ScrollView {
    private TrainScrollLayout.OnScrollChangedListener listener;

    public TrainScrollView(Context context) {
        super(context);
    }

    public TrainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(TrainScrollLayout.OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null) {
            // top is this view's new scrollY, so a view scrolled 120 pixels down reports 120.
            listener.onChildScroll(top);
        }
    }
}
