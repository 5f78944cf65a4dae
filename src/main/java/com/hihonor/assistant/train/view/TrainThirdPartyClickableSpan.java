/*
 * Shows a dialog listing third-party entries when the span is tapped. Each entry has a description
 * and a tappable link. Callers fill tvDes, link and title through the setters before the tap.
 * onClick ignores shaky repeat taps, checks that the two arrays pair up, inflates one row per
 * entry and shows the dialog. Each row's link text is built by getPrivacySpannableString. Its
 * inner span opens the URL and closes the dialog through dismissDialog, while updateDrawState
 * styles the text this span itself covers.
 */
package com.hihonor.assistant.train.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

public class TrainThirdPartyClickableSpan extends ClickableSpan {
    public static final String TAG = "TrainThirdPartyClickableSpan";
    public Context mContext;
    /**
     * Resolved once in the constructor and applied to the span text in updateDrawState.
     */
    public final int mTextColor;
    /**
     * tvDes and link are parallel arrays: entry i pairs tvDes[i] with link[i], and onClick relies
     * on both having the same length.
     */
    public String[] tvDes;
    public String[] link;
    public String title;
    /**
     * Static and created lazily on the first click, then reused by every instance of this span.
     */
    public static QuickClickPrevention QUICK_CLICK_PREVENTION;
    /**
     * Holds the dialog from the most recent click so that dismissDialog can close it; each click
     * replaces it.
     */
    public AlertDialog mAlertDialog;

    public TrainThirdPartyClickableSpan(Context context) {
        this.mContext = context;
        mTextColor = context.getColor(R.color.train_orange_brown);
    }

    @Override
    public void onClick(View widget) {
        LogUtil.info(TAG, "TrainThirdPartyClickableSpan clicked");
        if (QUICK_CLICK_PREVENTION == null) {
            QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
        }
        // A true result means this tap came too soon after the previous one, so it is dropped and
        // no dialog opens.
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            LogUtil.info(TAG, "click too fast");
            return;
        }
        // The row loop reads link with tvDes's indices, so null or mismatched arrays make the
        // click do nothing; two empty arrays pass and give a dialog with no rows.
        if (null == tvDes || null == link || tvDes.length != link.length) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialogBuilder(mContext,
                33947691);
        alertBuilder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(ContextUtils.getContext());
        View layout = inflater.inflate(R.layout.layout_express_third_party_access, null);
        ViewGroup container = layout.findViewById(R.id.third_party_container);
        Drawable drawable = mContext.getDrawable(R.drawable.ic_train_bullet_point);
        // Without the bullet drawable no dialog is shown at all.
        if (drawable == null) {
            LogUtil.warn(TAG, "can't find drawable");
            return;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set to
        // the intrinsic size first or the bullet would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // The same bullet drawable instance is given to every row.
        for (int i = 0; i < tvDes.length; i++) {
            View itemView = inflater.inflate(R.layout.layout_express_third_party_access_item,
                    null);
            container.addView(itemView);
            // The layout params come from addView into the container, which must be a LinearLayout
            // for the cast; rows after the first get a top margin so that only the first sits
            // flush.
            if (i > 0) {
                ((LinearLayout.LayoutParams) itemView.getLayoutParams())
                        .topMargin =
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.margin_s);
            }
            HwTextView tvTitle = itemView.findViewById(R.id.third_party_message);
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setText(tvDes[i]);
            HwTextView tvLink = itemView.findViewById(R.id.third_party_link);
            tvLink.setText(getPrivacySpannableString(i));
            // Without LinkMovementMethod the ClickableSpan inside the link text would not receive
            // taps.
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        }

        alertBuilder.setCancelable(true).setView(layout);
        alertBuilder.setPositiveButton(
                ContextUtils.getContext().getString(R.string.train_i_know),
                (dialog, which) -> dismissDialog());
        mAlertDialog = alertBuilder.create();
        // The dialog closes through the button, Back (it is cancelable) or a link tap, but not
        // through touches outside it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Builds entry index's link line by formatting train_input_third_party_details with the URL,
     * then spanning the URL's first occurrence; for example, "See x here" with link "x" gets a
     * span over 4..5. The format string must contain the URL's placeholder so that indexOf finds
     * it.
     */
    public final SpannableString getPrivacySpannableString(int index) {
        CharSequence policy = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getString(R.string.train_input_third_party_details), link[index]);
        SpannableString policySpannableString = new SpannableString(policy);
        int linkStart = String.valueOf(policy).indexOf(link[index]);
        policySpannableString.setSpan(
            new BaseLinkTextClickableSpan(
                    ContextUtils.getContext(),
                    v -> {
                        Uri uri = Uri.parse(link[index]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets the view intent start from a context that is not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityUtil.startActivityWithSystemAnimation(
                                v.getContext(), intent);
                        // Once the link has been launched, the dialog is closed.
                        dismissDialog();
                    },
                    true),
            linkStart,
            linkStart + link[index].length(),
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return policySpannableString;
    }

    /**
     * Does nothing if no dialog was ever created or the dialog is already gone, so both the button
     * and the link handler can call it.
     */
    public final void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The span text is drawn in mTextColor with no underline, using the typeface family named
        // by a string resource in normal style.
        ds.setUnderlineText(false);
        ds.setColor(mTextColor);
        ds.setTypeface(
                Typeface.create(
                        ContextUtils.getContext().getString(R.string.train_text_medium), Typeface.NORMAL));
    }

    public void setTvDes(String[] tvDes) {
        this.tvDes = tvDes;
    }

    public void setLink(String[] link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
