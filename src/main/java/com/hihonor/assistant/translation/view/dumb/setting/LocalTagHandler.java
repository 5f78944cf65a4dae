/*
 * Turns the b1 and a1 tags into spans. An opening tag records the current output length, and a
 * closing tag spans from that offset to the end of the output. b1 gets a text appearance style.
 * The n-th a1 gets a clickable span that starts the activity named by the n-th class name with the
 * n-th action, and falls back to the bold style when no class name is available.
 */
package com.hihonor.assistant.translation.view.dumb.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.StyleRes;

import com.hihonor.assistant.copypush.utils.LogUtil;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * localTag Handler
 *
 */

public class LocalTagHandler implements Html.TagHandler {
    private static final String TAG = "LocalTagHandler";
    private static final String TAG_BOLD = "b1";
    private static final String TAG_LINK = "a1";
    private int mTextStyle;
    private Context mContext;
    private IntelliUsePermissionSrcBean mSrcBean;
    /**
     * Only one open offset is held, so each closing tag spans from the most recent opening tag of
     * any kind.
     */
    private int startTagPositin;
    /**
     * Advanced for every a1 closing tag, including those that fall back to bold, so list indexes
     * follow the order of links in the text.
     */
    private int linkIndex = 0;

    public LocalTagHandler(Context context, @StyleRes int textStyle,
                           IntelliUsePermissionSrcBean srcBean) {
        this.mContext = context;
        this.mTextStyle = textStyle;
        this.mSrcBean = srcBean;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (TextUtils.isEmpty(tag) || output == null) {
            return;
        }
        if (opening) {
            handleStartTag(output);
        } else {
            handleEndTag(tag, output);
        }
    }

    private void handleStartTag(Editable output) {
        // At the very start the output is empty and the offset keeps its initial 0, which is the
        // correct start for text that opens with a tag.
        if (TextUtils.isEmpty(output)) {
            return;
        }
        startTagPositin = output.length();
    }

    private void handleEndTag(String tag, Editable output) {
        if (TextUtils.isEmpty(output)) {
            return;
        }
        if (tag.equalsIgnoreCase(TAG_BOLD)) {
            handleBoldTag(output);
        }
        if (tag.equalsIgnoreCase(TAG_LINK)) {
            handleLinkTag(output);
        }
    }

    private void handleBoldTag(Editable output) {
        output.setSpan(new TextAppearanceSpan(mContext, 2131887736), startTagPositin,
            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void handleLinkTag(Editable output) {
        // Without a bean there is no link target, so the text is only styled like b1.
        if (mSrcBean == null) {
            handleBoldTag(output);
            return;
        }
        List<String> actions = mSrcBean.getActions();
        List<String> className = mSrcBean.getClassNames();
        String action = null;
        String name = null;
        // Each list is bounded separately. A missing action stays null and is passed to setAction
        // as is, while a missing class name falls back to bold.
        if (actions != null && actions.size() > linkIndex) {
            action = actions.get(linkIndex);
        }
        if (className != null && className.size() > linkIndex) {
            name = className.get(linkIndex);
        }
        if (TextUtils.isEmpty(name)) {
            LogUtil.info(TAG, "link className is empty");
            handleBoldTag(output);
        } else {
            String finalName = name;
            String finalAction = action;
            output.setSpan(new BaseLinkTextClickableSpan(mContext, v -> {
                Intent intent = new Intent();
                // The target package is fixed. If no activity matches, the click only logs.
                intent.setClassName("com.hihonor.aipluginengine", finalName);
                intent.setAction(finalAction);
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.info(TAG, "link target activity not found");
                }
            }, true), startTagPositin, output.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        linkIndex++;
    }
}
