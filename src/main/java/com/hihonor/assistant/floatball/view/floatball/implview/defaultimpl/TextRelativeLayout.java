/*
 * A horizontal container that holds two ViewFlippers, one for titles and one for subtitles, and
 * rotates their children over time. onFinishInflate binds the flippers and creates the width
 * property, so every other method needs inflation to have finished. Callers clear and then add
 * views. flippingOnce posts a delayed message that FlipHandler handles by advancing each flipper
 * with more than one child, then posting again while either still has more than one. Rotation
 * therefore repeats every 2500 ms until stopFlipping runs or both flippers are down to one child.
 * LpProperty exposes the layout width as an IntProperty for animators.
 */
package com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl;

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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class TextRelativeLayout extends LinearLayout {

    private static final String TAG = "TextRelativeLayout";

    private static final int FLIP_DELAY = 1;

    /**
     * Created during field initialization with the current thread's Looper, so the layout must be
     * constructed on a thread that has one, normally the UI thread.
     */
    private final Handler mHandler = new FlipHandler(new WeakReference<>(this));

    private ViewFlipper mTitleView;

    private ViewFlipper mSubTitleView;

    /**
     * Null until onFinishInflate runs.
     */
    private IntProperty mWidthProp;

    public TextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public static class FlipHandler extends Handler {

        /**
         * A weak reference, so pending flip messages do not keep a detached layout in memory.
         */
        WeakReference<TextRelativeLayout> reference;

        public FlipHandler(WeakReference<TextRelativeLayout> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLIP_DELAY:
                    TextRelativeLayout textRelativeLayout = reference.get();
                    if (textRelativeLayout == null) {
                        LogUtil.info(TAG, "textRelativeLayout is null");
                        return;
                    }
                    // For example, with 3 titles and 1 subtitle only the title advances, and the
                    // message is posted again.
                    if (textRelativeLayout.mTitleView.getChildCount() > 1) {
                        textRelativeLayout.mTitleView.showNext();
                    }
                    if (textRelativeLayout.mSubTitleView.getChildCount() > 1) {
                        textRelativeLayout.mSubTitleView.showNext();
                    }
                    // Re-posting here keeps the rotation going without further calls from outside.
                    if (textRelativeLayout.mTitleView.getChildCount() > 1 || textRelativeLayout.mSubTitleView.getChildCount() > 1) {
                        textRelativeLayout.flippingOnce();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = findViewById(R.id.title);
        mWidthProp = new LpProperty(LpProperty.WIDTH);
        mSubTitleView = findViewById(R.id.sub_title);
    }

    public void clearContent() {
        // Clearing does not cancel a pending flip; with no children left, the next message
        // advances nothing and does not post again.
        mTitleView.removeAllViews();
        mSubTitleView.removeAllViews();
    }

    public void addTitleView(View[] view) {
        // An empty array hides the flipper; a non-empty one is appended after any existing
        // children.
        if (view.length > 0) {
            mTitleView.setVisibility(View.VISIBLE);
            for (View view1 : view) {
                mTitleView.addView(view1);
            }

        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    public void flippingOnce() {
        LogUtil.info(TAG, "startFlipping");
        // Dropping the pending message means repeated calls restart the 2500 ms wait instead of
        // adding extra flips.
        if (mHandler.hasMessages(FLIP_DELAY)) {
            mHandler.removeMessages(FLIP_DELAY);
        }
        mHandler.sendEmptyMessageDelayed(FLIP_DELAY, 2500);
    }

    public void stopFlipping() {
        LogUtil.info(TAG, "stopFlipping");
        if (mHandler.hasMessages(FLIP_DELAY)) {
            mHandler.removeMessages(FLIP_DELAY);
        }
    }

    public void addSubTitleView(View[] view) {
        if (view.length > 0) {
            mSubTitleView.setVisibility(View.VISIBLE);
            for (View view1 : view) {
                mSubTitleView.addView(view1);
            }
        } else {
            mSubTitleView.setVisibility(View.GONE);
        }

    }

    /**
     * Title text is followed by subtitle text with no separator, and only HwTextView children
     * contribute.
     */
    public String getTextViewString() {
        StringBuilder textBuilder = new StringBuilder();
        int titleChildCount = mTitleView.getChildCount();
        for (int i = 0; i < titleChildCount; i++) {
            View view = mTitleView.getChildAt(i);
            if (view instanceof HwTextView) {
                textBuilder.append(((HwTextView) view).getText());
            }
        }
        int subTitleChildCount = mSubTitleView.getChildCount();
        for (int i = 0; i < subTitleChildCount; i++) {
            View view = mSubTitleView.getChildAt(i);
            if (view instanceof HwTextView) {
                textBuilder.append(((HwTextView) view).getText());
            }
        }
        return textBuilder.toString();
    }

    public IntProperty getWidthAnimProp() {
        return mWidthProp;
    }

    public class LpProperty extends IntProperty<TextRelativeLayout> {
        /**
         * Only a property built with this name reads or writes anything; for any other name,
         * setValue does nothing and get returns 0.
         */
        private static final String WIDTH = "w";
        /**
         * Creates a property with the given name that reads and writes the layout width.
         *
         * @param name the name of the property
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
                ViewGroup.LayoutParams layoutParams = object.getLayoutParams();
                // Reassigning the params asks the view to lay itself out again with the new width.
                layoutParams.width = value;
                object.setLayoutParams(layoutParams);
            }
        }

        @Override
        public Integer get(TextRelativeLayout object) {
            Integer num = 0;
            if (object == null) {
                return num;
            }
            if (Objects.equals(getName(), WIDTH)) {
                // Returns the raw width from the layout params, for example -1 for MATCH_PARENT.
                return object.getLayoutParams().width;
            }
            return num;
        }
    }

}
