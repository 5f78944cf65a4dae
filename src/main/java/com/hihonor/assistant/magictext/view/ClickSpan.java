/*
 * Clickable text span that forwards taps to a no-argument listener and draws its text in a themed
 * color, without underline, in a named medium typeface. Instances come only from createOne,
 * because the constructor is private.
 */
package com.hihonor.assistant.magictext.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;

public class ClickSpan extends ClickableSpan {
    private static final String TAG = "ClickSpan";

    private static final String FONT_NAME = "HwChinese-medium";

    private final Activity activity;

    private OnClickListener listener;

    private ClickSpan(Activity activity, OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Create one ClickSpan
     *
     * @param activity activity used to resolve the text color
     * @param listener listener called on click
     * @return ClickSpan
     */
    public static ClickSpan createOne(Activity activity, OnClickListener listener) {
        return new ClickSpan(activity, listener);
    }

    @Override
    public void onClick(@NonNull View view) {
        // The listener is called without a null check, so createOne must receive a non-null
        // listener.
        listener.onClick();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint drawState) {
        // Logs and leaves the paint untouched if a null paint still arrives despite the
        // annotation.
        if (drawState == null) {
            LogUtil.error(TAG, "updateDrawState: drawState is null.");
            return;
        }
        // The default link styling is applied first, then its color and underline are replaced.
        super.updateDrawState(drawState);
        drawState.setColor(activity.getColor(R.color.magic_text_clickable_text));
        drawState.setUnderlineText(false);
        // Typeface.create with a family name falls back to the default font when that family isn't
        // installed.
        drawState.setTypeface(Typeface.create(FONT_NAME, Typeface.NORMAL));
    }

    public interface OnClickListener {
        void onClick();
    }
}
