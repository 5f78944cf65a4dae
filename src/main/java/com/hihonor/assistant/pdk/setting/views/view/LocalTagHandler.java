package com.hihonor.assistant.pdk.setting.views.view;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;

import java.util.List;

import org.xml.sax.XMLReader;

/**
 * TagHandler inserts link text and sets the click effect for link text
 *
 */
public class LocalTagHandler implements Html.TagHandler {
    /**
     * Html passes only the tags it does not handle itself to a TagHandler. These custom names
     * therefore reach handleTag, where the standard a and b tags would not.
     */
    private static final String TAG_LINK = "a1";

    private static final String TAG_BOLD = "b1";

    private List<BaseLinkTextClickableSpan.ClickListener> listeners;

    private Activity activity;

    private int textStyle;

    private int linkIndex = 0;

    private int startTagPositin;

    /**
     * The constructor gets the current Activity instance, the style applied;
     * the list of listeners bound to the text click event
     *
     * @param activity Activity instance
     * @param textStyle Text style
     * @param listeners Listeners for click events
     */
    public LocalTagHandler(Activity activity, int textStyle, List<BaseLinkTextClickableSpan.ClickListener> listeners) {
        this.activity = activity;
        this.textStyle = textStyle;
        this.listeners = listeners;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TextUtils.isEmpty(tag) && output != null) {
            if (opening) {
                // Every opening tag overwrites the single start position, so nested custom tags
                // are not supported: an inner tag's start replaces the outer one's.
                handleStartTag(output);
            } else {
                handleEndTag(tag, output);
            }
        }
    }

    private void handleStartTag(Editable output) {
        // If output is still empty, the start position keeps its previous value, which is 0 on
        // first use.
        if (TextUtils.isEmpty(output)) {
            return;
        }
        startTagPositin = output.length();
    }

    private void handleEndTag(String tag, Editable output) {
        // A closing tag with nothing before it adds no span.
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
        // Apply the text style to the tagged range
        output.setSpan(new TextAppearanceSpan(activity, textStyle), startTagPositin, output.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void handleLinkTag(Editable output) {
        // Without listeners, links get the same style as bold text and are not clickable.
        if (listeners == null) {
            output.setSpan(new TextAppearanceSpan(activity, textStyle), startTagPositin, output.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Listeners are matched to link tags in document order: the n-th a1 tag uses
            // listeners.get(n). The list needs at least as many entries as there are links, or get
            // throws. linkIndex never resets, so one instance serves one parse.
            output.setSpan(new BaseLinkTextClickableSpan(activity, listeners.get(linkIndex), true), startTagPositin,
                    output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkIndex++;
        }
    }

}
