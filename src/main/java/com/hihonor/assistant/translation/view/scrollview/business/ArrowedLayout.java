/*
 * Shows the arrow image in a translation window's action bar and switches its drawable and click
 * handling by the window's FULL, MEDIUM or BOTTOM state. Call init once the child views exist,
 * register the callback with setOnClickArrowInHideState, then call refreshActionBar on each state
 * change.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ArrowedLayout extends RelativeLayout {
    private static final String TAG = "ArrowedLayout";

    private HwImageView arrow;
    private OnClickArrowInHideState onClickArrowListener;

    /**
     * constructor
     *
     * @param context context
     */
    public ArrowedLayout(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public ArrowedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public ArrowedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // Must run before refreshActionBar, since setArrowAttributes dereferences arrow and would
        // throw while it is still null.
        arrow = findViewById(R.id.translate_arrow);
    }

    /**
     * 更新 布局的状态
     *
     * @param windowStatus type of {@link TranslationLinearLayout.WindowStatus}.
     */
    public void refreshActionBar(TranslationLinearLayout.WindowStatus windowStatus) {

        // FULL and BOTTOM attach the click handler when a callback is registered; MEDIUM only
        // swaps the drawable.
        if (windowStatus == TranslationLinearLayout.WindowStatus.FULL) { // 全屏状态
            setArrowAttributes(R.drawable.arrow_up, onClickArrowListener);
        } else if (windowStatus == TranslationLinearLayout.WindowStatus.MEDIUM) { // 中屏状态
            // Passing null attaches nothing in this call, so a handler attached by an earlier FULL
            // or BOTTOM refresh stays on the arrow.
            setArrowAttributes(R.drawable.arrow_down, null);
        } else if (windowStatus == TranslationLinearLayout.WindowStatus.BOTTOM) { // 隐藏状态
            setArrowAttributes(R.drawable.arrow_up_shadow, onClickArrowListener);
        } else { // 非预期状态
            LogUtil.debug(TAG, "refreshActionBar unknown state");
        }
    }

    private void setArrowAttributes(int datSrcId, OnClickArrowInHideState clickListener) {
        arrow.setImageDrawable(getContext().getDrawable(datSrcId));
        // The lambda reads the field when the arrow is clicked, so a callback replaced after the
        // refresh is the one invoked.
        if (clickListener != null) {
            arrow.setOnClickListener(v -> onClickArrowListener.onClickArrow());
        }
    }

    /**
     * 箭头点击接口.
     */
    public interface OnClickArrowInHideState {
        /**
         * 点击事件
         */
        void onClickArrow();
    }

    /**
     * setOnClickArrowInHideState
     *
     * @param onClickArrowListener 箭头点击接口. {@link OnClickArrowInHideState}
     */
    public void setOnClickArrowInHideState(
            OnClickArrowInHideState onClickArrowListener) {
        // If this is still null when refreshActionBar runs, no click handler is attached in that
        // call.
        this.onClickArrowListener = onClickArrowListener;
    }

}
