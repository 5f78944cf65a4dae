/*
 * A clickable text span that opens one of two targets, chosen by the action code given at
 * construction. One target is a forum page, opened by deep link in an installed service app or
 * otherwise in a browser from a string resource URL. The other is a feature page in a tips app,
 * opened as a semi-modal. The span also recolours the link, sets its font family from resources
 * and removes the underline.
 */
package com.hihonor.assistant.antidizzy.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

/**
 * 点击文字链接(发帖/了解详情)跳转到目标页面(社区页面/tips智能眩晕状态页面)
 */
public class LinkSpan extends ClickableSpan {
    /**
     * Action codes accepted by the constructor; any other value only logs an error when the link
     * is clicked.
     */
    public static final int JUMP_TO_COMMUNITY_PAGE = 0;
    public static final int JUMP_TO_TIPS_PAGE = 1;
    public static final String TAG = "LinkSpan";
    public static final String TIPS_APP_ACTION = "com.hihonor.android.tips.ACTION_FEATURE_ID";
    public static final String FEATURE_ID = "SF-10044766_f013";
    public static final String STR_SEMI_MODAL = "semiModal";
    public Context mContext;
    public int mAction;

    public LinkSpan(Context context, int action) {
        mContext = context;
        mAction = action;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mAction == JUMP_TO_COMMUNITY_PAGE) {
            jumpToCommunityPage(mContext);
        } else if (mAction == JUMP_TO_TIPS_PAGE) {
            jumpToTips(mContext);
        } else {
            LogUtil.error(TAG, "LinkSpan onClick action is invalid.");
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link colour and underline; the overrides below replace them
        // only when a context exists.
        super.updateDrawState(ds);

        if (mContext != null) {
            ds.setColor(mContext.getColor(2131101365));
            // Creates the typeface by the family name held in a string resource, in normal style.
            ds.setTypeface(Typeface.create(mContext.getString(2131821496), Typeface.NORMAL));
            ds.setUnderlineText(false);
        }
    }

    public final void jumpToCommunityPage(Context ctx) {
        if (ctx == null) {
            LogUtil.error(TAG, "jumpToCommunityPage context is null.");
            return;
        }

        // If the service app is installed its deep link is used; otherwise the method falls back
        // to a browser URL from a string resource.
        if (PackageUtil.isAppInstalled("com.hihonor.phoneservice")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("honorphoneservice://externalapp/forum?docId=29019163"));
            ctx.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ctx.getString(2131820648)));
                // FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity to start the
                // browser.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checks that some app can handle the URL before launching, so a device without a
                // browser only logs an error.
                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(intent);
                } else {
                    LogUtil.error(TAG, "no enable browser app.");
                }
            } catch (ActivityNotFoundException e) {
                LogUtil.error(TAG, "startBrowser ActivityNotFoundException.");
            }
        }
    }

    public final void jumpToTips(Context ctx) {
        if (ctx == null) {
            LogUtil.error(TAG, "jumpToTips context is null");
            return;
        }

        if (!PackageUtil.isAppInstalled("com.hihonor.tips")) {
            LogUtil.error(TAG, "jumpToTips app is not installed");
            return;
        }

        // The intent is implicit and identified only by its action; featureId selects the page and
        // semiModal is passed as true.
        Intent intent = new Intent();
        intent.setAction(TIPS_APP_ACTION)
                .putExtra("featureId", FEATURE_ID)
                .putExtra(STR_SEMI_MODAL, true);
        ctx.startActivity(intent);
        // With an Activity context, overridePendingTransition(0, 0) turns off the transition
        // animation; other contexts skip this step.
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(0, 0);
        }
    }
}
