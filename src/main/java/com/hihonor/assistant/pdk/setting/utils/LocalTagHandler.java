/*
 * Handles the custom b1 and a1 tags met while Html parses a string. Each opening tag records the
 * current text length, and each closing tag puts a span from that point to the end. b1 text gets a
 * fixed text appearance. a1 text becomes a link that starts an activity named by the bean's
 * parallel action and class-name lists, matched by the order in which links appear. When no bean
 * or class name is available, the link text gets the b1 style instead. The link counter is never
 * reset, so reusing one instance for a second string continues numbering where the first stopped.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.hihonor.assistant.pdk.setting.bean.IntelliUsePermissionSrcBean;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * LocalTagHandler.
 */
public class LocalTagHandler implements Html.TagHandler {
    private static final String TAG_BOLD = "b1";

    private static final String TAG_LINK = "a1";
    private static final String TAG = "LocalTagHandler";
    /**
     * Start offset of the most recent opening tag; a nested custom tag overwrites it, so only the
     * innermost start is kept.
     */
    private int startTagPositin;
    private Context mContext;
    private int mTextStyle;
    private IntelliUsePermissionSrcBean mSrcBean;
    /**
     * Index into both bean lists, advanced once per closing a1 tag.
     */
    private int linkIndex = 0;

    /**
     * LocalTagHandler.
     *
     * @param context   Context
     * @param textStyle textStyle
     * @param objBean   objBean
     */
    public LocalTagHandler(Context context, int textStyle, IntelliUsePermissionSrcBean objBean) {
        this.mContext = context;
        this.mTextStyle = textStyle;
        this.mSrcBean = objBean;
    }

    @Override
    public void handleTag(boolean isOpen, String tag, Editable output, XMLReader xmlReader) {
        if (TextUtils.isEmpty(tag) || output == null) {
            return;
        }
        if (isOpen) {
            handleStartTag(output);
        } else {
            handleEndTag(tag, output);
        }
    }

    private void handleStartTag(Editable output) {
        if (TextUtils.isEmpty(output)) {
            return;
        }
        startTagPositin = output.length();
    }

    private void handleEndTag(String tag, Editable output) {
        // Nothing precedes the tag, so there is no text to span.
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
        // The span covers the text from the last opening tag to the current end.
        // Exclusive-exclusive means text inserted later at either edge is not styled.
        output.setSpan(new TextAppearanceSpan(mContext, 2131887697), startTagPositin,
                output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void handleLinkTag(Editable output) {
        if (mSrcBean == null) {
            handleBoldTag(output);
        } else {

            // Links are matched to the mSrcBean entries in the order they appear in the text.
            List<String> action = mSrcBean.getActions();
            List<String> className = mSrcBean.getClassNames();
            String actionStr = null;
            String classNameStr = null;
            // With classNames ["A"], the second link (index 1) finds no class name, falls back to
            // bold, and still advances the index to 2.
            if (action != null && action.size() > linkIndex) {
                actionStr = action.get(linkIndex);
            }
            if (className != null && className.size() > linkIndex) {
                classNameStr = className.get(linkIndex);
            }

            if (TextUtils.isEmpty(classNameStr)) {
                LogUtil.info(TAG, "link className is empty");
                handleBoldTag(output);
            } else {
                final String destClassName = classNameStr;
                final String destAction = actionStr;
                BaseLinkTextClickableSpan intelliUseClickable = new BaseLinkTextClickableSpan(mContext, view -> {
                    Intent intent = new Intent();
                    // Builds an explicit intent for a component in a fixed package; the action is
                    // null when the actions list is shorter than the class-name list.
                    intent.setClassName("com.hihonor.aipluginengine", destClassName);
                    intent.setAction(destAction);
                    ActivityUtil.safeStartActivity(view.getContext(), intent);
                }, true);
                output.setSpan(intelliUseClickable, startTagPositin, output.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Advanced even when the link fell back to bold, so later links stay matched to their
            // own positions in the lists.
            linkIndex++;

        }
    }
}
