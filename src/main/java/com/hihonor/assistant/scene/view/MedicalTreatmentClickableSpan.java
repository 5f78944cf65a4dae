/*
 * Clickable text span that, when tapped, opens a dialog listing privacy entries, each a title plus
 * a line whose embedded URL is itself a link. Callers fill the dialog through setTitle and addRes
 * before the tap, since both are read only in onClick. The dialog built there is kept in
 * mAlertDialog. Both the close button and a tap on any entry's link dismiss it through
 * dismissDialog, and a link tap also starts a view intent for its URL.
 */
package com.hihonor.assistant.scene.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.scene.bean.PrivacyBean;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Medical treatment clickable span.
 */
public class MedicalTreatmentClickableSpan extends ClickableSpan {
    public static final String TAG = "MedicalTreatmentClickableSpan";
    /**
     * Resolved once from the constructor's context and reused by every draw.
     */
    public final int mTextColor;
    public Context mContext;
    /**
     * Set on each click to the newly created dialog; null until the first click.
     */
    public AlertDialog mAlertDialog;
    /**
     * Stays null until setTitle receives a non-empty value.
     */
    public String title;
    /**
     * Kept in insertion order; each entry becomes one row of the dialog.
     */
    public List<PrivacyBean> mPrivacyBeanList;

    /**
     * Medical treatment clickable span construction method.
     *
     * @param context Context
     */
    public MedicalTreatmentClickableSpan(Context context) {
        mContext = context;
        mTextColor = context.getColor(R.color.dangerous_function_toast_text_color);
        mPrivacyBeanList = new ArrayList<>();
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Taps that come too soon after the previous one are dropped without building a dialog.
        if (QuickClickPrevention.get().preventShake()) {
            LogUtil.info("MedicalTreatmentClickableSpan", "click too fast");
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext, 33947691);
        builder.setTitle(title);
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (PrivacyBean bean : mPrivacyBeanList) {
            View view = getPrivacyItem(bean);
            layout.addView(view);
        }
        // The back key can cancel the dialog, but the setting below stops outside touches from
        // closing it.
        builder.setCancelable(true).setView(layout);
        builder.setPositiveButton(ContextUtils.getContext().getString(R.string.company_community_dialog_close),
            (dialogInterface, i) -> dismissDialog());
        // Each tap builds a new dialog and overwrites this reference, so dismissDialog reaches
        // only the latest one.
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Null or empty values are ignored, keeping any earlier title.
     */
    public void setTitle(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        title = value;
    }

    /**
     * Add res.
     *
     * @param title String
     * @param url   String
     */
    public void addRes(String title, String url) {
        // There is no duplicate check, so the same pair added twice shows twice.
        mPrivacyBeanList.add(new PrivacyBean(title, url));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(mTextColor);
        // The typeface is created from a font family name held in a string resource.
        ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(R.string.emui_text_font_medium),
            Typeface.NORMAL));
    }

    public final View getPrivacyItem(PrivacyBean element) {
        LayoutInflater layoutInflater = LayoutInflater.from(ContextUtils.getContext());
        View view = layoutInflater.inflate(R.layout.item_medical_treatment_privacy_layout, null);
        TextView title = (HwTextView) view.findViewById(R.id.content_title);
        TextView content = (HwTextView) view.findViewById(R.id.content_text);
        // Views missing from the inflated layout are skipped instead of failing.
        if (title != null) {
            title.setText(element.getTitle());
        }
        if (content != null) {
            content.setText(getPrivacySpannableString(element.getUrl()));
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    /**
     * The URL is substituted into a format string resource, and only the URL's own text is made
     * clickable.
     */
    public final SpannableString getPrivacySpannableString(String url) {
        String formatStr = ContextUtils.getContext().getString(R.string.sos_sdk_terms_dialog_content_privacy_step3);
        formatStr = String.format(Locale.ENGLISH, formatStr, url);
        SpannableString spannableString = new SpannableString(formatStr);
        BaseLinkTextClickableSpan continueSpan = new BaseLinkTextClickableSpan(ContextUtils.getContext(), view -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed when the view's context is not an activity, since the system then requires a
            // new task for the start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
            // Opening a link also closes the dialog.
            dismissDialog();
        }, true);
        // The span covers the first occurrence of the URL. In a 30-character text with a
        // 10-character URL at index 12, it spans 12 to 22. The inclusive start means text inserted
        // right before it joins the link.
        spannableString.setSpan(continueSpan, formatStr.indexOf(url),
            formatStr.indexOf(url) + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void dismissDialog() {
        // Skips a dialog that was never created or is already hidden, since both the close button
        // and link taps call this.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
