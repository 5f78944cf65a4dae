/*
 * Shows a text on one ellipsized line, with an expand button that appears only when the full text
 * is wider than the text view. setContentText collapses the view, sets the text and measures it
 * after layout through post. Tapping the button switches to multi-line text, hides the button and
 * forwards the click to the listener stored by setOnClickListener. resetExpandStatus collapses the
 * view again, but only if it is expanded.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 自动展开布局.
 */
public class AutoExpandLayout extends RelativeLayout {

    private static final String TAG = "AutoExpandLayout";

    private HwTextView mContentText;

    private View openSwitch;

    /**
     * Becomes true when the expand button is tapped, and false again after reset or
     * resetExpandStatus.
     */
    private boolean mIsExpand;

    /**
     * Runs only from the expand button's click handler and is never registered as this layout's
     * own click listener.
     */
    private View.OnClickListener mClickListener;

    public AutoExpandLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoExpandLayout(@NonNull Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AutoExpandLayout(@NonNull Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(context);
    }

    /**
     * 设置文本到view
     */
    public void setContentText(String content) {
        if (mContentText != null) {
            // Resetting first means the width check measures against the collapsed single-line
            // layout with its 52dp end margin.
            reset();
            mContentText.setText(content);
            // Deferred until after the next layout pass so that getMeasuredWidth reflects the new
            // text and margins.
            openSwitch.post(() -> {
                judgeVisibilityMoreBtn();
            });
        }
    }

    private void judgeVisibilityMoreBtn() {
        Paint paint = mContentText.getPaint();
        paint.setTextSize(mContentText.getTextSize());
        // Measures the whole string with the view's own paint; for example, 400px of text in a
        // 300px view shows the button. Before the first measure the width is 0, so any text with
        // nonzero width shows the button.
        float textWidth = paint.measureText(mContentText.getText().toString());

        openSwitch.setVisibility(textWidth > mContentText.getMeasuredWidth() ? VISIBLE : GONE);
    }

    /**
     * 重置展开状态.
     */
    public void resetExpandStatus() {
        // Does nothing when the view is already collapsed.
        if (mIsExpand) {
            mContentText.setEllipsize(TextUtils.TruncateAt.END);
            mContentText.setSingleLine(true);
            setMargins(mContentText, 0, 0, CommonLibTools.dp2px(52), 0);
            post(() -> {
                judgeVisibilityMoreBtn();
            });
            mIsExpand = false;
        }
    }

    private void reset() {
        LogUtil.info(TAG, "reset current view state");
        mContentText.setEllipsize(TextUtils.TruncateAt.END);
        mContentText.setSingleLine(true);
        // Clears the previous text.
        mContentText.setText(null);
        setMargins(mContentText, 0, 0, CommonLibTools.dp2px(52), 0);
        mIsExpand = false;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.auto_expand_layout, this, true);
        mContentText = findViewById(R.id.auto_expand_layout_text);
        openSwitch = findViewById(R.id.auto_expand_layout_open);
        reset();
        // Expands in place: no ellipsis, multiple lines, and the end margin removed so the text
        // uses the full width.
        openSwitch.setOnClickListener(v -> {
            mIsExpand = true;
            mContentText.setEllipsize(null);
            mContentText.setSingleLine(false);
            setMargins(mContentText, 0, 0, 0, 0);
            openSwitch.setVisibility(GONE);
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        });
    }

    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            // Start and end are set as relative margins after zeroing left and right, so l and r
            // follow the layout direction. If the params are not MarginLayoutParams, nothing
            // changes.
            p.setMargins(0, t, 0, b);
            p.setMarginEnd(r);
            p.setMarginStart(l);
            v.requestLayout();
        }
    }

    /**
     * Because this override only stores the listener, taps on the layout itself never fire it; it
     * runs only from the expand button.
     */
    @Override
    @Nullable
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        mClickListener = listener;
    }
}
