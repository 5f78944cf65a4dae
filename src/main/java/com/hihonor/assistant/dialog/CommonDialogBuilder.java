/*
 * Builder that defers button setup until create(): the button setters only record text, color and
 * listener for the positive and negative buttons. create() then wraps stored text in a color span
 * when a color was given and passes it to AlertDialog.Builder. Title and message setters forward
 * to the parent but return this type, so chained calls keep the subclass. The button values are
 * applied only inside create(), so the last setter call before create() wins, and later setter
 * calls do not change a dialog already built.
 */
package com.hihonor.assistant.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Common Dialog Builder
 */
public class CommonDialogBuilder extends AlertDialogBuilder {
    /**
     * Only an initial value; the separate ...TextColorSet flags decide whether a span is applied,
     * and this value is never compared against.
     */
    private static final int COLOR_NOT_SET = -1;

    private CharSequence mPositiveText;
    private int mPositiveTextColor = COLOR_NOT_SET;
    /**
     * Becomes true once a positive color is given and is never reset, so that color is also
     * applied to any text set later.
     */
    private boolean mPositiveTextColorSet;
    private DialogInterface.OnClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private int mNegativeTextColor = COLOR_NOT_SET;
    private boolean mNegativeTextColorSet;
    private DialogInterface.OnClickListener mNegativeListener;

    /**
     * Wraps the context in a fixed theme resource before the parent sees it, so the dialog uses
     * that theme unless the style-id constructor or the ContextThemeWrapper constructor is used.
     */
    public CommonDialogBuilder(Activity activity) {
        super(new ContextThemeWrapper(activity, 33947691));
    }

    public CommonDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, 33947691));
    }

    public CommonDialogBuilder(Context context, @StyleRes int id) {
        super(new ContextThemeWrapper(context, id));
    }

    /**
     * Uses the given wrapper as it is, without adding a theme.
     */
    public CommonDialogBuilder(ContextThemeWrapper context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // A button is added when either its text or its listener is set; with only a listener,
        // initPositiveButton returns null text.
        if (mPositiveText != null || mPositiveListener != null) {
            super.setPositiveButton(initPositiveButton(), mPositiveListener);
        }

        if (mNegativeText != null || mNegativeListener != null) {
            super.setNegativeButton(initNegativeButton(), mNegativeListener);
        }

        // The parent create() builds the dialog and then applies the cutout layout mode.
        return super.create();
    }

    private CharSequence initPositiveButton() {
        CharSequence text = mPositiveText;
        // Null or empty text is returned as it is even when a color was set, because there is
        // nothing to span.
        if (mPositiveTextColorSet && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mPositiveTextColor);
            // The span covers the whole text from 0 to its length; for example, "OK" with a color
            // set gets one span over both characters.
            spannableString.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return text;
        }
    }

    /**
     * Same steps as initPositiveButton, using the negative button's fields.
     */
    private CharSequence initNegativeButton() {
        CharSequence text = mNegativeText;
        if (mNegativeTextColorSet && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mNegativeTextColor);
            spannableString.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return text;
        }
    }

    /**
     * These overrides only narrow the return type to CommonDialogBuilder, so a chain can still
     * reach the button setters below.
     */
    @Override
    public CommonDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonDialogBuilder setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public CommonDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public CommonDialogBuilder setMessage(@StringRes int messageId) {
        super.setMessage(messageId);
        return this;
    }

    /**
     * Set the text and text color of the negative button, as well as the click listener
     *
     * @param text negative button text
     * @param textColor negative button text color
     * @param listener negative button click event
     * @return CommonDialogBuilder
     */
    public CommonDialogBuilder setNegativeButton(CharSequence text, @ColorInt int textColor,
            DialogInterface.OnClickListener listener) {
        // Only stores the values; nothing reaches the parent builder until create().
        this.mNegativeText = text;
        this.mNegativeTextColor = textColor;
        this.mNegativeTextColorSet = true;
        this.mNegativeListener = listener;
        return this;
    }

    @Override
    public CommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Leaves the color flag untouched, so a color given earlier is still applied to this text.
        this.mNegativeText = text;
        this.mNegativeListener = listener;
        return this;
    }

    /**
     * Replaces only the listener; the text and color stay as set before.
     */
    public CommonDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        this.mNegativeListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeText(CharSequence text) {
        this.mNegativeText = text;
        return this;
    }

    /**
     * Can be called before or after the text is set, since the text and color are combined only in
     * create().
     */
    public CommonDialogBuilder setNegativeTextColor(@ColorInt int textColor) {
        this.mNegativeTextColor = textColor;
        this.mNegativeTextColorSet = true;
        return this;
    }

    /**
     * Set the text and text color of the positive button, as well as the click listener
     *
     * @param text positive button text
     * @param textColor positive button text color
     * @param listener positive button click event
     * @return CommonDialogBuilder
     */
    public CommonDialogBuilder setPositiveButton(CharSequence text, @ColorInt int textColor,
            DialogInterface.OnClickListener listener) {
        // Same storage as the negative form; the parent sees these values only in create().
        this.mPositiveText = text;
        this.mPositiveTextColor = textColor;
        this.mPositiveTextColorSet = true;
        this.mPositiveListener = listener;
        return this;
    }

    @Override
    public CommonDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.mPositiveText = text;
        this.mPositiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        this.mPositiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setPositiveText(CharSequence text) {
        this.mPositiveText = text;
        return this;
    }

    public CommonDialogBuilder setPositiveTextColor(@ColorInt int textColor) {
        this.mPositiveTextColor = textColor;
        this.mPositiveTextColorSet = true;
        return this;
    }
}
