/*
 * Builds a download prompt from a custom layout holding content text, an optional safety tips
 * line, and cancel and confirm buttons, each click forwarded to the listener field set at that
 * moment. create() stores the dialog that dismissDialog() closes, so the buttons dismiss nothing
 * until create() has run. The two buttons differ in order: cancel runs its listener before
 * dismissing, while confirm dismisses first and then runs its listener.
 */
package com.hihonor.assistant.parking.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 下载提示框
 *
 */
public class DownloadDialogBuilder extends AlertDialogBuilder {
    public HwTextView mTvContent;

    public HwTextView mTvSafeTips;

    public HwButton mTvConfirm;

    public View.OnClickListener mOnClickListener;

    public View.OnClickListener mOnCancelListener;

    public DownloadDialogBuilder(Context context) {
        // The builder uses a themed wrapper, but initDialog inflates with the original context.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(2131493048, null);

        mTvContent = contentView.findViewById(2131299122);
        mTvContent.setHighlightColor(Color.WHITE);

        mTvSafeTips = contentView.findViewById(2131299190);
        mTvSafeTips.setHighlightColor(Color.WHITE);

        View cancelButton = contentView.findViewById(2131296556);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and the dialog is dismissed
                // only afterwards.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
                dismissDialog();
            }
        });
        mTvConfirm = contentView.findViewById(2131296559);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        setView(contentView);
    }

    /**
     * Only toggles visibility and leaves the tips text as it is; setSafeTips sets text and
     * visibility together.
     */
    public void showSafeTips(boolean showTipsText) {
        if (mTvSafeTips != null) {
            mTvSafeTips.setVisibility(showTipsText ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置确定按钮文本
     */
    public void setConfirmText(@StringRes int resId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(resId);
    }

    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        mDialog = super.create();
        // Without a window, the dialog is returned without the outside-touch and cutout settings.
        if (mDialog.getWindow() == null) {
            return mDialog;
        }

        // Tapping outside does not close the dialog, and the window may extend into the short-edge
        // display cutout.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    public void setContent(String context) {
        // Empty text keeps the content already in the layout.
        if (TextUtils.isEmpty(context)) {
            return;
        }
        mTvContent.setText(context);
    }

    public void setSafeTips(String safeTips) {
        // Unlike the other setters, empty input hides the tips view instead of leaving it
        // unchanged.
        if (TextUtils.isEmpty(safeTips)) {
            mTvSafeTips.setVisibility(View.GONE);
            return;
        }
        mTvSafeTips.setText(safeTips);
        mTvSafeTips.setVisibility(View.VISIBLE);
    }

    /**
     * 确定按钮监听方法.
     * 自动dismiss,不要在方法中手动dismiss
     */
    public void setConfirmListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mOnCancelListener = listener;
    }
}
