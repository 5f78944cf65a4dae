/*
 * Makes a span that, when tapped, opens a dialog with one row for each description string. Under
 * each description sits a privacy text whose embedded link opens that address in a viewer. Callers
 * fill title, link and tvDes through the setters before any click, and onClick needs link and
 * tvDes to be the same length, because index i of both arrays feeds the same row. The built dialog
 * is kept in mAlertDialog, so the positive button and a tapped inner link both close it through
 * dismissDialog. updateDrawState styles the span text itself with a fixed color, no underline and
 * a named typeface.
 */
package com.hihonor.assistant.takeout.business.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Takeout module ClickableSpan implementation class. Used to set ClickableSpan properties.
 */
public class TakeOutThirdPartyClickableSpan extends ClickableSpan {
    public static final String TAG = "ThirdPartyClickableSpan";
    /**
     * Read from the color resource once, in the constructor, so that updateDrawState, which runs
     * on every redraw, does not look it up again.
     */
    public final int mTextColor;
    /**
     * Replaced on each onClick and read by dismissDialog; it stays null until the first click.
     */
    public AlertDialog mAlertDialog;
    public Context mContext;
    /**
     * Runs parallel to tvDes: link[i] is placed into the privacy text shown under tvDes[i].
     */
    public String[] link;
    public String[] tvDes;
    /**
     * Stays null unless setTitle receives a non-empty value, in which case the dialog is built
     * with a null title.
     */
    public String title;

    /**
     * constructor
     *
     * @param context Context
     */
    public TakeOutThirdPartyClickableSpan(Context context) {
        mContext = context;
        mTextColor = mContext.getColor(2131101474);
    }

    @Override
    public void onClick(@NonNull View widget) {
        LogUtil.info(TAG, "ThirdPartyClickableSpan clicked");
        // Both arrays must be present and equal in length, otherwise the click does nothing; two
        // empty arrays pass this check and give a dialog with no rows.
        if (tvDes == null || link == null || tvDes.length != link.length) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialogBuilder(mContext,
                33947691);
        builder.setTitle(title);
        LayoutInflater layoutInflater =
                LayoutInflater.from(ContextUtils.getContext());
        // Inflated with no parent; the result becomes the dialog's content view once the loop has
        // filled it.
        ViewGroup dialogView =
                (ViewGroup) layoutInflater.inflate(
                        2131493923, null);
        for (int i = 0; i < tvDes.length; i++) {
            View itemView =
                    layoutInflater.inflate(2131493969, dialogView, false);
            // Looked up on every pass; if the container is missing, the row is still filled in but
            // is never shown.
            LinearLayout linearLayout = dialogView.findViewById(R.id.ll_third_party_dialog_content);
            if (linearLayout != null) {
                linearLayout.addView(itemView);
            }
            // Only rows after the first get a top margin, so with three descriptions rows 1 and 2
            // are pushed down and row 0 sits flush at the top.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView
                        .getLayoutParams();
                layoutParams.topMargin =
                        mContext.getResources()
                                .getDimensionPixelSize(2131166867);
            }
            HwTextView tvText = itemView.findViewById(R.id.text);
            tvText.setText(tvDes[i]);
            HwTextView tvPrivacy = itemView.findViewById(R.id.third_party_privacy_and_protocal);
            // The privacy text for row i holds the clickable link for the same index i.
            tvPrivacy.setText(getPrivacySpannableString(i));
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan
            // inside its text.
            tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        }
        builder.setCancelable(true).setView(dialogView);
        // The positive button closes the dialog through the same method an inner link uses.
        builder.setPositiveButton(ContextUtils.getContext().getString(2131821295),
                (dialog, which) -> dismissDialog());
        mAlertDialog = builder.create();
        // 点击弹窗外部时，弹窗不消失，保持现状
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Formats the string template with link[index], then makes the first occurrence of that link
     * in the result clickable. For example, if the result is "See X here" and the link is X, then
     * textStart is 4 and textEnd is 5. Tapping that range parses the link as a URI, opens it with
     * ACTION_VIEW and then closes the dialog. Locale.ENGLISH keeps the formatting independent of
     * the device locale.
     */
    public final SpannableString getPrivacySpannableString(int index) {
        final String privacyText = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getString(2131822601),
                link[index]);
        SpannableString spannableString = new SpannableString(privacyText);
        int textStart = privacyText.indexOf(link[index]);
        int textEnd = textStart + link[index].length();
        spannableString.setSpan(
                new BaseLinkTextClickableSpan(ContextUtils.getContext(),
                        (View view) -> {
                            Uri uri = Uri.parse(link[index]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK lets the activity start even when the view's context is not
                            // an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
                            dismissDialog();
                        },
                        true),
                textStart, textEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Does nothing before the first click or once the dialog is already closed, so both the button
     * and a link callback can call it.
     */
    public final void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Drops the underline and the link color that ClickableSpan applies by default, using
        // instead the color cached in the constructor; the typeface is built from a family name
        // held in a string resource.
        textPaint.setUnderlineText(false);
        textPaint.setColor(mTextColor);
        textPaint.setTypeface(Typeface.create(
                ContextUtils.getContext().getString(2131821496), Typeface.NORMAL));
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so an earlier non-empty title stays in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
    }

    public void setLink(String[] link) {
        // The array reference is stored without a copy, so later changes to the caller's array
        // show up in the next dialog.
        this.link = link;
    }

    public void setTvDes(String[] tvDes) {
        // When onClick runs, this array's length must equal that of link or no dialog appears.
        this.tvDes = tvDes;
    }
}
