/*
 * Provides a link-styled span that, when tapped, opens a dialog listing third-party privacy
 * entries collected through addRes, under a title set by setTitle. Each entry shows a name and a
 * URL, and the URL is wrapped in its own clickable span. Tapping that inner link opens the URL in
 * a new task and closes the dialog. The dialog is kept in mAlertDialog so that both the positive
 * button and the links can dismiss it through dismissDialog.
 */
package com.hihonor.assistant.navigation.business.settings;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.navigation.model.NavigationPrivacyBean;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigationThirdPartyClickableSpan extends ClickableSpan {
    public static final String TAG = "NavigationThirdPartyClickableSpan";
    /**
     * The throttle is static, so rapid taps are suppressed across all instances together.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    public final int mTextColor;
    public String title;
    public List<NavigationPrivacyBean> navigationPrivacyBeanList;
    public static final int DEFAULT_NUMBER = 0;
    public Context mContext;
    public AlertDialog mAlertDialog;

    public NavigationThirdPartyClickableSpan(Context pContext) {
        mContext = pContext;
        // The color is resolved once here and reused by every updateDrawState call.
        mTextColor = mContext.getColor(2131101474);
        navigationPrivacyBeanList = new ArrayList<>();
    }

    @Override
    public void onClick(@NonNull View view) {
        LogUtil.info(TAG, "ThirdPartyClickableSpan clicked");
        // Taps that preventShake reports as too quick are dropped before any dialog is built.
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialogBuilder(mContext, 33947691);

        builder.setTitle(title);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        int topPadding = mContext.getResources().getDimensionPixelSize(2131166867);
        // The counter gives every entry except the first a top padding; with an empty list, the
        // dialog shows only the title and the button.
        int index = DEFAULT_NUMBER;
        for (NavigationPrivacyBean thirdPartyPermissionBean : navigationPrivacyBeanList) {
            View item = getPrivacyItem(thirdPartyPermissionBean);
            if (index != DEFAULT_NUMBER) {
                item.setPadding(DEFAULT_NUMBER, topPadding, DEFAULT_NUMBER, DEFAULT_NUMBER);
            }
            linearLayout.addView(item);
            index++;
        }
        builder.setCancelable(true).setView(linearLayout);

        builder.setPositiveButton(ContextUtils.getContext().getString(2131821295),
                (dialog, which) -> dismissDialog());
        // The dialog is stored for dismissDialog; each accepted tap builds a new dialog and
        // replaces this reference.
        mAlertDialog = builder.create();
        // Back press still cancels the dialog, but touches outside it do not.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    public void setTitle(String pTitle) {
        // A null or empty title is ignored and the previous title kept, so the title stays null
        // until a non-empty one is set.
        if (TextUtils.isEmpty(pTitle)) {
            return;
        }
        title = pTitle;
    }

    public void addRes(String pTitle, String pUrl) {

        // Entries are shown in the order they were added, and duplicates are kept.
        navigationPrivacyBeanList
                .add(new NavigationPrivacyBean(pTitle, pUrl));
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
        tp.setColor(mTextColor);
        tp.setTypeface(Typeface.create(ContextUtils.getContext().getString(2131821496), Typeface.NORMAL));
    }

    public final View getPrivacyItem(NavigationPrivacyBean thirdPartyPermissionBean) {
        // The item is inflated from the app context given by ContextUtils, with no parent.
        View privacyPolicy = LayoutInflater.from(ContextUtils.getContext())
                .inflate(2131493372, null);
        HwTextView privacyName = (HwTextView) privacyPolicy.findViewById(2131299119);
        HwTextView privacyUrl = (HwTextView) privacyPolicy.findViewById(2131298299);

        // Each view is set only if found, so a layout lacking one still yields an item.
        if (privacyName != null) {
            privacyName.setText(thirdPartyPermissionBean.getTitle());
        }

        if (privacyUrl != null) {
            privacyUrl.setText(getPrivacySpannableString(thirdPartyPermissionBean.getUrl()));
            privacyUrl.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return privacyPolicy;
    }

    public final SpannableString getPrivacySpannableString(String url) {
        String title = String.format(Locale.ENGLISH,
            ContextUtils.getContext().getString(2131822601), url);
        SpannableString urlString = new SpannableString(title);
        // The span covers the first occurrence of url inside the formatted text, so the format
        // must contain it; for example, a 20-character url found at index 5 gets span [5, 25).
        int index = title.indexOf(url);
        urlString.setSpan(new BaseLinkTextClickableSpan(ContextUtils.getContext(), v -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK allows the start even when the view's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.startActivityWithSystemAnimation(v.getContext(), intent);
            dismissDialog();
        }, true), index, index + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return urlString;
    }

    public final void dismissDialog() {
        // Does nothing before the first dialog exists or once it is already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
