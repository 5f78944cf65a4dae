/*
 * Turns a plain text view into a search-result style label. At the first draw after a highlight
 * string is set, it takes the current text and keeps the first case-insensitive match visible
 * within the max width by ellipsizing the text before and after it. It then colors the matches and
 * can put an icon span on the first character. onDraw gates this work with mIsTextGenerated,
 * genarateText does the fitting, addColorSpan builds the spans, and setRegex clears the flag so
 * the next draw rebuilds.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 *
 * highlight text's color
 *
 */
public class HighlightTextView extends HwTextView {
    public static final String TAG = "HighlightTextView";

    public static final int DEFAULT_HALF_NUM = 2;

    public CharSequence mText = "";
    public String mRegex = "";

    public boolean mIsTextGenerated = false;

    public Context mContext ;

    /**
     * Read once at construction; zero means no color came back, and addColorSpan then swaps in the
     * functional yellow resource on first use.
     */
    public int mColor = CommonUtils.getControlColor(TAG ,this.getContext());

    public HighlightTextView(Context context, AttributeSet attrss) {
        super(context, attrss);
        this.mContext = context;
    }

    public HighlightTextView(Context context) {
        this(context,null);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Must draw new text in onDraw method. Because before onDraw method,
        // the MaxWidth attribute of the TextView is not measured and can't get correctly.
        if (!mIsTextGenerated) {
            mText = getText();
            // A highlight string of only whitespace counts as none, so the text is shown unchanged
            // and no spans are built.
            if (!"".equals(mRegex.trim())) {
                setText(genarateText());
                // Set after setText so the later draws that the text change triggers skip
                // regeneration; only setRegex clears it again.
                mIsTextGenerated = true;
            } else {
                setText(mText);
                mIsTextGenerated = true;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * set highlight text
     *
     * @param regex: highlight text
     */
    public void setRegex(String regex) {
        mIsTextGenerated = false;
        if (regex == null) {
            LogUtil.debug(TAG, "setRegex, regex is null.");
            return;
        }
        this.mRegex = regex;
    }

    public String getRegex() {
        return mRegex;
    }

    @NonNull
    public final SpannableString addColorSpan(String text, boolean isWholeTextHighLight, boolean isShowOnlineIcon) {
        SpannableString spannableString = new SpannableString(text);

        if(mColor == 0){
            LogUtil.info(TAG , "the system is magic10+");
            mColor = mContext.getResources().getColor(R.color.emui_functional_yellow);
        }

        if (isWholeTextHighLight) {
            spannableString.setSpan(new ForegroundColorSpan(mColor), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Each search restarts right after the previous match, so matches never overlap: for
            // text "abxAB" and highlight "ab", spans cover 0–2 and 3–5.
            int highlightStartIndex = indexOfIgnoreCase(text, mRegex, 0);
            int highlightCount = mRegex.length();
            while(highlightStartIndex >= 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(mColor),
                        highlightStartIndex, highlightStartIndex + highlightCount,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightStartIndex = indexOfIgnoreCase(text, mRegex,
                        highlightStartIndex + highlightCount);
            }
        }

        if (isShowOnlineIcon) {
            Drawable d = mContext.getDrawable(R.drawable.ai_icon_oline);
            if (d == null) {
                return spannableString;
            }
            // The icon is square, sized to the larger of 48 px and the font's ascent-to-descent
            // height; with ascent -40 and descent 12 it becomes 52 px.
            int defaultSize = 48; // minimum icon size in px
            TextPaint tv = getPaint();
            if (tv != null) {
                Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
                int textHeight = fm.descent - fm.ascent;
                if (textHeight > defaultSize) {
                    defaultSize = textHeight;
                }
            }
            d.setBounds(0, 0, defaultSize, defaultSize);
            spannableString.setSpan(new CenterAlignImageSpan(d), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @NonNull
    public final SpannableString genarateText (){
        boolean isShowOnlineIcon = false;
        // The icon is kept only if the incoming text already had an icon span over its first
        // character and that character is '+'.
        if (mText instanceof Spanned) {
            Spanned text = (Spanned) mText;
            CenterAlignImageSpan[] spans = text.getSpans(0, 1, CenterAlignImageSpan.class);
            if (spans.length > 0 && mText.charAt(0) == '+') {
                isShowOnlineIcon = true;
            }
        }

        String originText = mText.toString();
        String regex = mRegex.toUpperCase(Locale.ENGLISH);
        // Only the first match drives the fitting; when there is none, the view is given an empty
        // text.
        int highlightStartIndex = indexOfIgnoreCase(originText, mRegex, 0);

        if (highlightStartIndex < 0 || highlightStartIndex > originText.length()) {
            LogUtil.warn(TAG , "genarateText, the orign index is illegal.");
            return new SpannableString("");
        }

        TextPaint tp = getPaint();
        String textHead = originText.substring(0, highlightStartIndex);
        String textTail = originText.substring(highlightStartIndex + mRegex.length());
        // The highlight is measured in upper case, and the width left for the text before and
        // after it is the max width minus that.
        float highlightTextWidth = tp.measureText(regex);
        float headTailTextMaxWidth = getMaxWidth() - highlightTextWidth;
        // Judge whether the header and footer is greater than the half of the remaining width.
        float headTextWidth = tp.measureText(textHead);
        float tailTextWidth = tp.measureText(textTail);
        // Each side is compared with half the remaining width. Example: max width 300 and
        // highlight 100 leave 200; a 180-wide head and a 40-wide tail make only the head too
        // large, so it is cut from its start to 200 - 40 = 160.
        boolean isHeadTextTooLarge = headTextWidth > headTailTextMaxWidth / DEFAULT_HALF_NUM;
        boolean isTailTextTooLarge = tailTextWidth > headTailTextMaxWidth / DEFAULT_HALF_NUM;
        boolean isWholeTextHighLight = true;
        String showText = "";
        // When the highlight alone fills the max width, only the matched text is shown, fully
        // colored, with the view's own ellipsizing turned off.
        if (headTailTextMaxWidth <= 0) {
            // only show highlight text , no ellipsize
            setEllipsize(null);

            showText = originText.substring(highlightStartIndex, highlightStartIndex + mRegex.length());
        } else { // can show other text besides highlight text
            if (isHeadTextTooLarge && isTailTextTooLarge) {
                textHead = TextUtils.ellipsize(textHead, getPaint(),
                        headTailTextMaxWidth / DEFAULT_HALF_NUM, TextUtils.TruncateAt.START).toString();
                textTail = TextUtils.ellipsize(textTail, getPaint(),
                        headTailTextMaxWidth / DEFAULT_HALF_NUM, TextUtils.TruncateAt.END).toString();
            } else if (isHeadTextTooLarge) {
                textHead = TextUtils.ellipsize(textHead, getPaint(),
                        headTailTextMaxWidth - tailTextWidth, TextUtils.TruncateAt.START).toString();
            } else if (isTailTextTooLarge) {
                textTail = TextUtils.ellipsize(textTail, getPaint(),
                        headTailTextMaxWidth - headTextWidth, TextUtils.TruncateAt.END).toString();
            } else {
                LogUtil.debug(TAG, "This branch does not need to be processed.");
            }
            // The match itself comes from the original text, so its case is kept.
            showText = textHead + originText.substring(highlightStartIndex,
                    highlightStartIndex + mRegex.length()) + textTail;
            isWholeTextHighLight = false;
        }

        return addColorSpan(showText, isWholeTextHighLight, isShowOnlineIcon);
    }

    /**
     * Scans each start position with a case-insensitive regionMatches and returns the first hit or
     * -1; a negative start is treated as 0.
     */
    private static int indexOfIgnoreCase(String text, String pattern, int fromIndex) {
        for (int i = Math.max(fromIndex, 0); i + pattern.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, pattern, 0, pattern.length())) {
                return i;
            }
        }
        return -1;
    }



}
