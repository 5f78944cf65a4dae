package com.hihonor.assistant.pdk.setting.views.spanablestring;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * A basic clickable link text style
 *
 */
public class BaseLinkTextClickableSpan extends ClickableSpan {
    private static final String TAG = "BaseLinkTextClickableSpan";

    private ClickListener mListener;

    private int mTxtColor;

    private boolean enable;

    /**
     * A constructor to get context
     *
     * @param context Activity Information
     * @param listener A reference that listens for link clicks
     * @param enable Whether the link text is clickable; also selects the enabled or disabled text color
     */
    public BaseLinkTextClickableSpan(Context context, ClickListener listener, boolean enable) {
        mListener = listener;
        this.enable = enable;
        if (this.enable) {
            // The color is chosen once from enable, and enable cannot change later.
            mTxtColor = context.getColor(2131101474);
        } else {
            mTxtColor = context.getColor(2131102240);
        }
    }

    @Override
    public void onClick(@NonNull  View widget) {
        LogUtil.info(TAG, "BaseLinkTextClickableSpan clicked");
        // A disabled span still logs the click but never calls the listener. A null listener makes
        // the click a no-op.
        if (mListener != null && enable) {
            mListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Turns off ClickableSpan's default underline. The fixed color and typeface replace the
        // TextView's own link styling.
        ds.setUnderlineText(false);
        ds.setColor(mTxtColor);
        ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(2131821496), Typeface.NORMAL));
    }

    /**
     * Sets the listener triggered when the link text is clicked
     *
     * @param listener listener
     */
    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Listener for link text click events
     *
     */
    public interface ClickListener {
        /**
         * Callback method when the link text is clicked
         *
         * @param widget view
         */
        void onClick(@NonNull View widget);
    }
}
