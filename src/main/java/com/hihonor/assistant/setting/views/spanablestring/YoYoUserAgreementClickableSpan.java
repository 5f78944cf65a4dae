/*
 * Provides a span that, when tapped, opens UserAgreementActivity, with the same split-mode choice
 * as the other statement spans here. The link is drawn in a fixed primary color with no underline.
 */
package com.hihonor.assistant.setting.views.spanablestring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.activities.UserAgreementActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * user agreement clickable span
 *
 */
public class YoYoUserAgreementClickableSpan extends ClickableSpan {

    public static final String TAG = "YoYoUserAgreementClickableSpan";

    /**
     * Taken once from the constructor's context, so a span built before a theme change keeps the
     * old color.
     */
    public int mTxtColor;

    public YoYoUserAgreementClickableSpan(Context mContext) {
        this.mTxtColor = mContext.getColor(R.color.honor_emui_text_color_primary);
    }

    @Override
    public void onClick(@NonNull View widget) {
        LogUtil.info(TAG, "YoYoUserAgreementClickableSpan clicked");
        // Skipped entirely when the widget has no context.
        Optional.ofNullable(widget.getContext()).ifPresent(e -> {
            // Split mode starts through ContextUtils' context with the system animation, and
            // setFlags makes NEW_TASK the only flag. Other contexts use safeStartActivity.
            if (e instanceof Activity && IaUtils.isSplitMode((Activity) e)) {
                Intent intent = new Intent(ContextUtils.getContext(), UserAgreementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.startActivityWithSystemAnimation(ContextUtils.getContext(), intent);
            } else {
                ActivityUtil.safeStartActivity(e, new Intent(e, UserAgreementActivity.class));
            }
        });
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(mTxtColor);
    }
}
