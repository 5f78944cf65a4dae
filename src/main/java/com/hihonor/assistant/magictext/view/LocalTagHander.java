/*
 * Applies styles to custom tags when Html.fromHtml hands them to this handler. An opening tag
 * records the current end of the output, and the matching closing tag spans the text from there to
 * the new end. b1 gets the style passed to the constructor and c a fixed text appearance. a1 gets
 * either a fixed appearance or, when a listener list was supplied, a clickable span bound to the
 * next listener in order. Other tag names are ignored.
 */
package com.hihonor.assistant.magictext.view;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * 本地标签解析
 */
public class LocalTagHander implements Html.TagHandler {
    private static final String TAG_BOLD = "b1";

    private static final String TAG_LINK = "a1";

    private static final String TAG_PRIMARY_MEDIAM = "c";

    /**
     * Counts the a1 tags seen so that the nth link uses the nth listener; a reused handler keeps
     * counting from where it stopped.
     */
    private int linkIndex = 0;

    private Activity activity;

    private int textStyle;

    /**
     * There is one shared start offset, so tags must not nest: an inner opening tag overwrites the
     * outer one's start.
     */
    private int startTagPositin;

    private List<ClickSpan.OnClickListener> listeners;

    /**
     * 构造方法
     *
     * @param activity  所在Activity
     * @param textStyle 样式id
     */
    public LocalTagHander(Activity activity, int textStyle) {
        this.activity = activity;
        this.textStyle = textStyle;
    }

    public LocalTagHander(Activity activity, int textStyle, List<ClickSpan.OnClickListener> listeners) {
        this.activity = activity;
        this.textStyle = textStyle;
        this.listeners = listeners;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (TextUtils.isEmpty(tag) || output == null) {
            return;
        }

        if (opening) {
            //开始标签
            handleStartTag(output);
        } else {
            //结束标签
            handleEndTag(tag, output);
        }
    }

    private void handleStartTag(Editable output) {
        // With empty output the offset is left unchanged, which is 0 on a fresh handler and thus
        // still the start of the text.
        if (TextUtils.isEmpty(output)) {
            return;
        }

        // For "Tap <a1>here</a1>", the output is "Tap " when the tag opens, so the start is 4. At
        // the close the length is 8, and the span covers "here".
        startTagPositin = output.length();
    }

    private void handleEndTag(String tag, Editable output) {
        if (TextUtils.isEmpty(output)) {
            return;
        }
        //bold标签
        if (tag.equalsIgnoreCase(TAG_BOLD)) {
            handleBoldTag(output);
        }

        if (tag.equalsIgnoreCase(TAG_LINK)) {
            handleLinkTag(output);
        }

        if (tag.equalsIgnoreCase(TAG_PRIMARY_MEDIAM)) {
            handlepPrimaryMediumTag(output);
        }
    }

    private void handleBoldTag(Editable output) {
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
        output.setSpan(new TextAppearanceSpan(activity, textStyle), startTagPositin, output.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void handleLinkTag(Editable output) {
        if (listeners == null) {
            output.setSpan(new TextAppearanceSpan(activity, 2131887717),
                    startTagPositin, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The list needs one listener per a1 tag, in order; an extra tag makes get throw
            // IndexOutOfBoundsException.
            output.setSpan(ClickSpan.createOne(activity, listeners.get(linkIndex)),
                    startTagPositin, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkIndex++;
        }
    }

    private void handlepPrimaryMediumTag(Editable output) {
        output.setSpan(new TextAppearanceSpan(activity, 2131887710),
                startTagPositin, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
