/*
 * Provides a span that, when tapped, opens a local HTML notice file in a separate HTML viewer
 * package, with a title taken from string resources. How the viewer is launched depends on whether
 * the hosting Activity is in split mode. The link is drawn in a fixed primary text color with no
 * underline.
 */
package com.hihonor.assistant.setting.views.spanablestring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;

/**
 * open source clickable span
 *
 */
public class YoYoOpenSourceClickableSpan extends ClickableSpan {
    public static final String TAG = "YoYoOpenSourceClickableSpan";

    public int mTxtColor;

    public YoYoOpenSourceClickableSpan(Context mContext) {
        this.mTxtColor = mContext.getColor(R.color.honor_emui_text_color_primary);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Builds a file URI for a fixed path on the system partition; nothing here checks that the
        // file exists.
        Uri install_uri = Uri.fromFile(new File("/system/etc/noticeFile/HihonorAssistant.html"));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(install_uri, "text/html");
        intent.addFlags(1);
        intent.putExtra("android.intent.extra.TITLE", widget.getContext().getString(R.string.ih_opensource_title));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            intent.setPackage("com.android.htmlviewer");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        Context context = widget.getContext();
        // In split mode the intent also gets NEW_TASK and starts with the system animation. Any
        // other case, including a context that is not an Activity, goes through safeStartActivity.
        if ((context instanceof Activity) && IaUtils.isSplitMode((Activity) context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.startActivityWithSystemAnimation(context, intent);

        } else {
            ActivityUtil.safeStartActivity(context, intent);

        }
        // Logged after the launch attempt on both branches.
        LogUtil.info(TAG, "YoYoOpenSourceClickableSpan clicked");


    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(mTxtColor);
    }
}
