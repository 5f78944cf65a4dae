/*
 * Holds two ViewFlipper rows, a title and a subtitle, and cycles through their children on a
 * timer. onFinishInflate looks up both flippers by id and creates the width property. Callers
 * clear the rows, add views, then call flippingOnce. FlipHandler shows the next child in each row
 * that has more than one, and keeps rescheduling itself until both rows have at most one child or
 * stopFlipping removes the pending message. The handler holds the layout only weakly, so a queued
 * message does not keep the view alive. LpProperty lets an animator drive the layout's width.
 */
package com.hihonor.assistant.splitscreen.floatball;

import com.hihonor.assistant.split.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Layout that flips through its title and subtitle views.
 */
public class TextRelativeLayout extends LinearLayout {
    public static final String TAG = "TextRelativeLayout";

    /**
     * Despite the name, this is the handler's message code, not a duration. The delay is the 2500
     * ms passed when the message is sent.
     */
    public static final int FLIP_DELAY = 1;
    
    public ViewFlipper mTitleView;

    public ViewFlipper mSubTitleView;
    public IntProperty mWidthProp;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * view, and flip messages run on that thread.
     */
    public final Handler mHandler = new FlipHandler(new WeakReference<>(this));

    /**
     * normal construction
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public TextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * one attribute set construction
     *
     * @param context
     * @param attrs
     */
    public TextRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * three attribute initial construction
     *
     * @param context
     * @param attrs
     * @param defStyleAttr defStyleAttr
     */
    public TextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist among the inflated children. Otherwise the fields stay null and
        // every later method that uses them fails.
        mTitleView = findViewById(R.id.view_flipper_title);
        mWidthProp = new LpProperty(LpProperty.WIDTH);
        mSubTitleView = findViewById(R.id.view_desc_flipper);
    }

    /**
     * clear content
     */
    public void clearContent() {
        // Only the children are removed, and visibility is left as it was. The next addTitleView
        // or addSubTitleView call sets it again.
        mTitleView.removeAllViews();
        mSubTitleView.removeAllViews();
    }

    /**
     * add the title view
     *
     * @param views the title views
     */
    public void addTitleView(View[] views) {
        // An empty array hides the title row instead of leaving an empty flipper visible. The
        // array itself must not be null.
        if (views.length > 0) {
            mTitleView.setVisibility(VISIBLE);
            for (View view : views) {
                mTitleView.addView(view);
            }
        } else {
            mTitleView.setVisibility(GONE);
        }
    }

    /**
     * flipping once
     */
    public void flippingOnce() {
        LogUtil.info(TAG, "startFlipping");
        // Clearing any pending message first keeps at most one flip queued. Repeated calls restart
        // the 2500 ms wait instead of stacking flips.
        if (mHandler.hasMessages(FLIP_DELAY)) {
            mHandler.removeMessages(FLIP_DELAY);
        }
        mHandler.sendEmptyMessageDelayed(FLIP_DELAY, 2500L);
    }

    /**
     * stop flipping
     */
    public void stopFlipping() {
        LogUtil.info(TAG, "stopFlipping");
        // Only the queued message is dropped. The flippers stay on whichever child they currently
        // show.
        if (mHandler.hasMessages(FLIP_DELAY)) {
            mHandler.removeMessages(FLIP_DELAY);
        }
    }

    /**
     * add subtitle
     *
     * @param views the title views
     */
    public void addSubTitleView(View[] views) {
        // Works like addTitleView but for the subtitle flipper. An empty array sets it to GONE.
        if (views.length > 0) {
            mSubTitleView.setVisibility(VISIBLE);
            for (View view : views) {
                mSubTitleView.addView(view);
            }
        } else {
            mSubTitleView.setVisibility(GONE);
        }
    }

    /**
     * getWidthAnimProp
     *
     * @return IntProperty
     */
    public IntProperty getWidthAnimProp() {
        // Null until onFinishInflate has run.
        return mWidthProp;
    }

    public static class FlipHandler extends Handler {
        public WeakReference<TextRelativeLayout> reference;

        public FlipHandler(WeakReference<TextRelativeLayout> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLIP_DELAY) {
                // The layout may already have been collected when a delayed message arrives. In
                // that case nothing happens.
                TextRelativeLayout textRelativeLayout = reference.get();
                if (textRelativeLayout == null) {
                    LogUtil.info(TAG, "textRelativeLayout is null");
                    return;
                }
                // Each row advances on its own. For example, with three title children and one
                // subtitle child, only the title moves.
                if (textRelativeLayout.mTitleView.getChildCount() > 1) {
                    textRelativeLayout.mTitleView.showNext();
                }
                if (textRelativeLayout.mSubTitleView.getChildCount() > 1) {
                    textRelativeLayout.mSubTitleView.showNext();
                }
                // Rescheduling continues while either row has something to cycle, so with title 3
                // and subtitle 1 it keeps going every 2500 ms. When both rows have at most one
                // child, the loop ends by itself.
                if (textRelativeLayout.mTitleView.getChildCount() > 1
                        || textRelativeLayout.mSubTitleView.getChildCount() > 1) {
                    textRelativeLayout.flippingOnce();
                }
            }
        }
    }
    /**
     * Property used to animate the layout width.
     */
    public class LpProperty extends IntProperty<TextRelativeLayout> {
        /**
         * The only property name that setValue and get act on. Any other name turns setValue into
         * a no-op and makes get return 0.
         */
        public static final String WIDTH = "w";

        /**
         * Constructor of the class.
         *
         * @param name identify which type of property will be transferred
         */
        public LpProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(TextRelativeLayout object, int value) {
            if (object == null) {
                return;
            }
            if (Objects.equals(getName(), WIDTH)) {
                // The view needs non-null layout params, which it has once it is attached to a
                // parent. Calling setLayoutParams again requests a new layout so the new width
                // takes effect.
                ViewGroup.LayoutParams lp = object.getLayoutParams();
                lp.width = value;
                object.setLayoutParams(lp);
            }
        }

        @Override
        public Integer get(TextRelativeLayout object) {
            if (object == null) {
                return 0;
            }
            if (Objects.equals(getName(), WIDTH)) {
                return object.getLayoutParams().width;
            } else {
                return 0;
            }
        }
    }
}
