package com.hihonor.assistant.pdk.setting.views.spanablestring;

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

import androidx.annotation.NonNull;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * 3rd-party access instruction dialog box.
 *
 */
public class ThirdPartyClickableSpan extends ClickableSpan {
    private static final String TAG = "ThirdPartyClickableSpan";

    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    private final int mTextColor;

    private String tvDes;
    private String title;
    private String link;

    private Context mContext;
    private AlertDialog mAlertDialog;

    /**
     * A constructor to get context
     *
     * @param context Activity Information
     */
    public ThirdPartyClickableSpan(Context context) {
        mContext = context;
        mTextColor = context.getColor(2131101474);
    }

    @Override
    public void onClick(@NonNull View widget) {
        LogUtil.info(TAG, "ThirdPartyClickableSpan clicked");
        // Taps that repeat within the prevention window are dropped, so a fast double tap opens
        // only one dialog.
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            LogUtil.info(TAG, "click too fast");
            return;
        }
        // Set the pop-up dialog theme.
        AlertDialog.Builder builder = new AlertDialogBuilder(mContext, 33947691);
        // Stays null unless setTitle received a non-empty value before the click.
        builder.setTitle(title);
        // Reference to the customized layout
        View view = LayoutInflater.from(ContextUtils.getContext()).inflate(2131493969, null);
        // privacy policy
        HwTextView tvTitle = (HwTextView) view.findViewById(2131298299);
        HwTextView tvInfo = (HwTextView) view.findViewById(2131299119);
        tvInfo.setText(tvDes);
        tvTitle.setText(getPrivacySpannableString());
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan in
        // the text.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // Set up a custom layout and set it in the dialog box
        builder.setCancelable(true).setView(view);
        // Set the OK button and click events of the dialog box
        builder.setPositiveButton(ContextUtils.getContext().getString(2131821295), (dialog, which) -> {
            dismissDialog();
        });
        // Each click replaces the reference, so dismissDialog only closes the most recently
        // created dialog.
        mAlertDialog = builder.create();
        // The dialog is cancelable, but touches outside it do not close it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    // Privacy policy text.
    private SpannableString getPrivacySpannableString() {
        // Precondition: setLink must have stored a non-empty link before a click, because
        // indexOf(null) throws. The format string must also place link in the text, or indexOf
        // returns -1 and setSpan throws.
        String str = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(2131822601), link);
        SpannableString ss = new SpannableString(str);
        int privacyMore = str.indexOf(link);
        BaseLinkTextClickableSpan privacyDialog = new BaseLinkTextClickableSpan(ContextUtils.getContext(), view -> {
            // Go to the intent jump privacy policy page.
            Uri data = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, data);
            // The view's context need not be an Activity, and starting an activity from a
            // non-Activity context requires NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
            // Intent pop-up window disappears
            dismissDialog();
        }, true);
        ss.setSpan(privacyDialog, privacyMore, privacyMore + link.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Hide dialog boxes
     */
    private void dismissDialog() {
        // Does nothing if no dialog was created yet or it is already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(mTextColor);
        ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(2131821496), Typeface.NORMAL));
    }

    /**
     * Sets the content of the dialog box
     *
     * @param tvDes The target content
     */
    public void setTvDes(String tvDes) {
        // Null or empty values are ignored, so the previous value is kept. The same rule applies
        // to setTitle and setLink.
        if (TextUtils.isEmpty(tvDes)) {
            return;
        }
        this.tvDes = tvDes;
    }

    /**
     * Sets the title of the dialog box
     *
     * @param title title
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
    }

    /**
     * Sets the link address
     *
     * @param link Target link
     */
    public void setLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        this.link = link;
    }

}
