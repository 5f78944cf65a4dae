/*
 * Builds a download confirmation dialog from an inflated custom layout that has a content text, an
 * optional safety-tips text, and cancel and confirm buttons. The constructor wires both buttons
 * straight away, while callers set the texts and listeners and then call showDialog. showDialog
 * creates the dialog through the base create(), makes its window an application overlay and turns
 * off dismissal by outside touch. Both buttons dismiss through mDialog, which exists only after
 * showDialog has run.
 */
package com.hihonor.assistant.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.hihonor.assistant.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Download Dialog Builder.
 */
public class DownloadDialogBuilder extends AlertDialogBuilder {
    private HwTextView mTvContent;
    private HwButton mTvConfirm;
    private HwTextView mTvSafeTips;
    private View.OnClickListener mOnCancelListener;
    private View.OnClickListener mOnClickListener;

    public DownloadDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, 33947691));
        // Inflation runs in the constructor, so the setters below can touch the views at once.
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(R.id.tv_safe_tips);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel runs the caller's listener first and dismisses afterwards, whereas
                // confirm dismisses first and then calls its listener.
                if(mOnCancelListener != null) {
                    mOnCancelListener.onClick(view);
                }
                dismissDialog();
            }
        });
        mTvConfirm = view.findViewById(R.id.btn_confirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });
        // The custom view takes the place of the default message area.
        setView(view);
    }

    /**
     * whether to show safety tips
     *
     * @param show show safety control
     */
    public void showSafeTips(boolean show) {
        // The check returns early when mTvSafeTips is null.
        if (mTvSafeTips == null) {
            return;
        }
        mTvSafeTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(@StringRes int textId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(textId);
    }

    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public void showDialog() {
        mDialog = create();
        Window window = mDialog.getWindow();
        if (window != null) {
            // The overlay window type lets the dialog show outside an activity; the platform needs
            // the app to hold the overlay permission for this.
            window.setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        }
        // Only the buttons close the dialog; a touch outside it does nothing.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void setDialogTitle(String title) {
        // A null or empty title is ignored and leaves any earlier title in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    public void setContent(String content) {
        // A null or empty content string is ignored and leaves the layout's current text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    public void setSafeTips(String tips) {
        // Empty tips hide the view instead of showing a blank line, and non-empty tips force it
        // visible, overriding an earlier showSafeTips(false).
        if (TextUtils.isEmpty(tips)) {
            mTvSafeTips.setVisibility(View.GONE);
        } else {
            mTvSafeTips.setText(tips);
            mTvSafeTips.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        this.mOnCancelListener = listener;
    }
}
