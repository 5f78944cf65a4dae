/*
 * Html.TagHandler that turns two custom tags in agreement text into spans while the HTML is
 * parsed. An opening tag records the current output length. A closing "b1" styles the text from
 * that point to the end with the given text appearance. A closing "a1" attaches the next
 * ClickableSpan from the supplied list in order and falls back to bold styling when none is
 * usable.
 */
package com.hihonor.assistant.setting.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;

import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * agreement txt handler
 *
 */
public class AgreementTxtHandler implements Html.TagHandler {

    public static final String TAG = "AgreementTxtHandler";

    public static final String TAG_LINK = "a1";

    public static final String TAG_BOLD = "b1";

    /**
     * Index of the next link span in mList. It advances on every closing a1, including fallbacks,
     * so the nth link always takes the nth span; it is never reset, so a reused handler carries on
     * from the previous text.
     */
    public int linkIndex = 0;

    /**
     * A single slot, so a tag opened inside another overwrites the outer start position.
     */
    public int mStartTagPosition;

    public Context mContext;

    public int mTextStyle;

    public List<ClickableSpan> mList;

    public AgreementTxtHandler(Context context, int textStyle, List<ClickableSpan> clickableSpans) {
        mContext = context;
        mTextStyle = textStyle;
        mList = clickableSpans;
    }

    @Override
    public void handleTag(boolean opening, String tag,
        Editable output, XMLReader xmlReader) {
        if (TextUtils.isEmpty(tag) || output == null) {
            return;
        }
        if (opening) {
            // Any opening tag records a position, not only a1 and b1.
            handleStartTag(output);
        } else {
            handleEndTag(tag, output);
        }
    }

    public final void handleStartTag(Editable output) {
        // With nothing emitted yet the position is left unchanged, which is 0 on a fresh handler,
        // the same value length() would give.
        if (TextUtils.isEmpty(output)) {
            return;
        }
        //记录当前标签开始的位置
        mStartTagPosition = output.length();
    }

    public final void handleEndTag(String tag, Editable output) {
        // Closing on empty output adds no span because there is no text to cover.
        if (TextUtils.isEmpty(output)) {
            return;
        }
        //根据tag分别处理
        if (tag.equalsIgnoreCase(TAG_BOLD)) {
            handleBoldTag(output);
        }
        if (tag.equalsIgnoreCase(TAG_LINK)) {
            handleLinkTag(output);
        }
    }

    public final void handleBoldTag(Editable output) {
        // For "Read <a1>terms</a1>" the start is 5 and the end is 10, so the span covers "terms";
        // exclusive bounds keep later text at either edge unstyled.
        output.setSpan(new TextAppearanceSpan(mContext, mTextStyle), mStartTagPosition,
            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void handleLinkTag(Editable output) {
        if (mList == null) {
            handleBoldTag(output);
            return;
        }
        ClickableSpan clickableSpan = null;
        // When there are more links than spans, the missing span stays null and the link is styled
        // as bold instead.
        if (mList.size() > linkIndex) {
            clickableSpan = mList.get(linkIndex);
        }
        if (clickableSpan == null || TextUtils.isEmpty(clickableSpan.toString())) {
            LogUtil.info(TAG, "link className is empty");
            handleBoldTag(output);
        } else {
            output.setSpan(clickableSpan, mStartTagPosition, output.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sets the font family named by a string resource over the link text, on top of the
            // click span.
            TypefaceSpan typefaceSpan = new TypefaceSpan(mContext.getString(2131821496));
            output.setSpan(typefaceSpan, mStartTagPosition, output.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        linkIndex++;
    }
}
