/*
 * Makes a span of text that, when tapped, opens ExpandBusinessActivity from the tapped view's
 * context. It draws in a fixed primary text color and has no underline.
 */
package com.hihonor.assistant.setting.views.spanablestring;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.activities.ExpandBusinessActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class YoYoExpandBusinessClickableSpan extends ClickableSpan {

    public static final String TAG = "YoYoUserAgreementClickableSpan";

    /**
     * The color is resolved once in the constructor from the passed context, so later theme
     * changes do not reach an existing span.
     */
    public int mTxtColor;

    public YoYoExpandBusinessClickableSpan(Context mContext) {
        this.mTxtColor = mContext.getColor(R.color.honor_emui_text_color_primary);
    }

    @Override
    public void onClick(@NonNull View widget) {
        LogUtil.info(TAG, "YoYoExpandBusinessClickableSpan clicked");
        // Nothing starts when the widget has no context; only the log line runs.
        Optional.ofNullable(widget.getContext()).ifPresent(e -> {
            Intent intent = new Intent(e, ExpandBusinessActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(e, intent);
        });
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(mTxtColor);
    }
}
