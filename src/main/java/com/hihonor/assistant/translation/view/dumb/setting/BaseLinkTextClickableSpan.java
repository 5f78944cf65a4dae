/*
 * A ClickableSpan for link text that draws without underline, in a colour fixed at construction by
 * the enable flag. It forwards clicks to its ClickListener only when enabled and a listener is
 * set.
 */
package com.hihonor.assistant.translation.view.dumb.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * textView setClickSpan
 *
 */
public class BaseLinkTextClickableSpan extends ClickableSpan {
    private static final String TAG = "BaseLinkTextClickableSpan";
    private ClickListener mListener;
    private int mTxtColor;
    private boolean enable;

    public BaseLinkTextClickableSpan(Context context, ClickListener listener,
                                     boolean enable) {
        this.mListener = listener;
        this.enable = enable;
        // The colour is chosen once here, and enable has no setter, so a disabled span keeps the
        // disabled colour and ignores clicks for its whole life.
        if (enable) {
            mTxtColor = context.getColor(2131101474);
        } else {
            mTxtColor = context.getColor(2131102385);
        }
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mListener != null && enable) {
            mListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // update text style
        ds.setUnderlineText(false);
        ds.setColor(mTxtColor);
        // The typeface family name is read from a string resource through the application context
        // on every draw pass.
        ds.setTypeface(Typeface.create(ContextUtils.getContext()
            .getString(2131821496), Typeface.NORMAL));
    }

    /**
     * setListener
     *
     * @param listener listener
     */
    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    /**
     * click listener
     */
    public interface ClickListener {
        /**
         * is clicked
         *
         * @param widget textView
         */
        void onClick(@NonNull View widget);
    }
}
