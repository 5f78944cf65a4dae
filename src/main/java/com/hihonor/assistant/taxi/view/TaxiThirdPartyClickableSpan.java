/*
 * A clickable text span that, when tapped, opens a dialog listing third-party entries: each
 * description tvDes[i] is shown with a "more info" line that carries link[i] as a tappable link.
 * The setters must supply arrays of equal length before a click; otherwise the click does nothing.
 * Tapping a link opens it with a VIEW intent in a new task and closes the dialog, and the positive
 * button closes it too. mAlertDialog holds the most recently shown dialog for dismissDialog.
 */
package com.hihonor.assistant.taxi.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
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
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * 打车行程 第三方个人信息点击效果
 *
 */
public class TaxiThirdPartyClickableSpan extends ClickableSpan {
    public static final String TAG = "TaxiThirdPartyClickableSpan";

    /**
     * The color is resolved once in the constructor and reused every time the span is drawn.
     */
    public final int mTextColor;
    public Context mContext;
    public String[] link;
    /**
     * Each click replaces this reference, so dismissDialog only acts on the latest dialog.
     */
    public AlertDialog mAlertDialog;
    public String[] tvDes;
    public String title;

    public TaxiThirdPartyClickableSpan(Context context) {
        mContext = context;
        mTextColor = context.getColor(2131101474);
    }

    @Override
    public void onClick(View widget) {
        LogUtil.info(TAG, "TaxiThirdPartyClickableSpan clicked");
        if (tvDes == null || link == null) {
            return;
        }
        // The two arrays are read by the same index i, so they must be the same length.
        if (tvDes.length != link.length) {
            return;
        }
        AlertDialog.Builder builder =
                new AlertDialogBuilder(mContext, 33947691);
        builder.setTitle(title);
        // This inflater uses the app-wide context from ContextUtils, not mContext.
        LayoutInflater inflater = LayoutInflater.from(ContextUtils.getContext());
        ViewGroup viewGroup =
                (ViewGroup) inflater.inflate(2131493948, null);
        Drawable icon1 = mContext.getDrawable(2131232432);
        // If the icon is missing, the method returns before any dialog is built or shown.
        if (icon1 == null) {
            LogUtil.warn(TAG, "can't find drawable");
            return;
        }
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have zero size.
        icon1.setBounds(0, 0, icon1.getIntrinsicWidth(), icon1.getIntrinsicHeight());
        //循环添加item来展示第三方机构信息
        for (int i = 0; i < tvDes.length; i++) {
            View child = inflater.inflate(2131493969, viewGroup, false);
            // If the container is not found, the child is still inflated and filled in, but it is
            // never attached to the dialog.
            LinearLayout scrollViewLayout = viewGroup.findViewById(2131297825);
            if (scrollViewLayout != null) {
                scrollViewLayout.addView(child);
            }
            //除第一个item外，其余item添加垂直方向的外边距
            if (i > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams)
                        child.getLayoutParams();
                layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(
                        2131166867);
            }
            //更新机构名称TextView的文字内容
            HwTextView tvDes = child.findViewById(2131299119);
            tvDes.setCompoundDrawables(icon1, null, null, null);
            tvDes.setText(this.tvDes[i]);
            //更新更多信息请参考的更多信息 TextView的文字内容
            HwTextView tvLink = child.findViewById(2131298299);
            tvLink.setText(getPrivacySpannableString(i));
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
        builder.setCancelable(true).setView(viewGroup);
        //设置一个关闭按钮，点击后关闭dialog
        builder.setPositiveButton(
                ContextUtils.getContext().getString(2131821295),
                (dialogInterface, i) -> dismissDialog());
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * build the more-info text with a clickable link
     *
     * @param index :the index of tvDes and link
     * @return SpannableString
     */
    public final SpannableString getPrivacySpannableString(int index) {
        // The format string from resources receives the link as its argument, and Locale.ENGLISH
        // keeps the formatting independent of the device locale.
        String linkMoreInfo =
                String.format(Locale.ENGLISH,
                        ContextUtils.getContext().getString(2131822601),
                        link[index]);
        SpannableString spannableString = new SpannableString(linkMoreInfo);
        // The span covers the first place the link appears in the formatted text; if it did not
        // appear, start would be -1 and setSpan would reject the range.
        int start = linkMoreInfo.indexOf(link[index]);
        int end = start + link[index].length();

        BaseLinkTextClickableSpan clickableSpan =
                new BaseLinkTextClickableSpan(ContextUtils.getContext(), view -> {
                    // The lambda captures index, so each line opens its own link[index].
                    Uri uri = Uri.parse(link[index]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtil.startActivityWithSystemAnimation(view.getContext(), intent);
                    dismissDialog();
                }, true);
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not to text
        // inserted at its end.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public final void dismissDialog() {
        // The check lets this be called when no dialog exists yet or it is already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 去除下划线
        ds.setUnderlineText(false);
        ds.setColor(mTextColor);
        // The font family name is read from a string resource on every draw.
        ds.setTypeface(Typeface.create(ContextUtils.getContext()
                .getString(2131821496), Typeface.NORMAL));
    }

    /**
     * Must be given the same length as the array passed to setTvDes, or onClick shows nothing.
     */
    public void setLink(String[] link) {
        this.link = link;
    }

    /**
     * 设置"标题"
     *
     * @param s 标题
     */
    public void setTitle(String s) {
        this.title = s;
    }

    /**
     * 设置"详情"
     *
     * @param s 详情
     */
    public void setTvDes(String[] s) {
        this.tvDes = s;
    }
}
