/*
 * Builds a recover prompt from a custom layout with content text, an optional safety tip and
 * cancel and confirm buttons, and shows it as an overlay window. Cancel forwards its click and
 * closes the dialog. Confirm only forwards its click and leaves the dialog open, so the caller can
 * put the button into its waiting state with setWaitingEnable and call dismissDialog later. create
 * stops the dialog from closing on an outside touch and lets it lay out into the display cutout on
 * the short edges.
 */
package com.hihonor.assistant.magictext.view;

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
 * 恢复弹窗，建造者模式，含弹窗显示的基本属性设置
 */
public class RecoverDialogBuilder extends AlertDialogBuilder {
    private View.OnClickListener mOnClickListener;

    private View.OnClickListener mOnCancelListener;

    private HwButton mTvConfirm;

    private HwTextView mTvContent;

    private HwTextView mTvSafeTips;

    public RecoverDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(2131493461, null);
        mTvContent = view.findViewById(2131299122);
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(2131299190);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        HwButton cancelBtn = view.findViewById(2131296556);
        // The cancel label comes from a fixed string resource, replacing the layout's text.
        cancelBtn.setText(2131820778);
        cancelBtn.setOnClickListener(view1 -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(view1);
            }
            dismissDialog();
        });
        mTvConfirm = view.findViewById(2131296559);
        // In the waiting state the icon takes this colour while the waiting text is drawn
        // transparent.
        mTvConfirm.setWaitIconColor(context.getColor(2131101902));
        mTvConfirm.setWaitTextColor(Color.TRANSPARENT);
        // Follows the locale's layout direction, so the button's content order flips in
        // right-to-left languages.
        mTvConfirm.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mTvConfirm.setOnClickListener(view12 -> {
            // There is no dismiss here; the dialog stays open until the caller closes it.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view12);
            }
        });
        setView(view);
    }

    /**
     * 设置安全提示是否展示
     *
     * @param show 是否展示
     */
    public void showSafeTips(boolean show) {
        if (mTvSafeTips != null) {
            mTvSafeTips.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置确认按钮文本
     *
     * @param textResId 按钮文本ID
     */
    public void setConfirmText(@StringRes int textResId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(textResId);
    }

    /**
     * 设置加载弹窗
     *
     * @param isShowLoading 是否设置加载
     * @param loadingText   加载提示
     */
    public void setWaitingEnable(boolean isShowLoading, String loadingText) {
        if (mTvConfirm == null) {
            return;
        }
        // Turns the button's waiting state on or off with the given text; it can be called while
        // the dialog is showing.
        mTvConfirm.setWaitingEnable(isShowLoading, loadingText);
    }

    /**
     * 取消弹窗显示
     */
    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        mDialog = super.create();
        // Outside touches do not close this dialog, unlike the download dialog.
        mDialog.setCanceledOnTouchOutside(false);
        if (mDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // Lets the window extend into a cutout on the screen's short edges.
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mDialog.getWindow().setAttributes(layoutParams);
        }
        return mDialog;
    }

    /**
     * 设置弹窗标题
     *
     * @param title 标题文本
     */
    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * 设置弹窗内容
     *
     * @param content 弹窗内容
     */
    public void setContent(String content) {
        // Empty content is ignored, and the view keeps its existing text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    /**
     * 设置安全提示
     *
     * @param content 安全提示
     */
    public void setSafeTips(String content) {
        // Empty text hides the tip instead of clearing it.
        if (TextUtils.isEmpty(content)) {
            mTvSafeTips.setVisibility(View.GONE);
            return;
        }
        mTvSafeTips.setText(content);
        mTvSafeTips.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        // Goes through the overridden create, so every shown dialog gets the settings above; each
        // call makes a new dialog.
        mDialog = create();
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        mDialog.show();
    }

    public void setConfirmListener(View.OnClickListener confirmClick) {
        this.mOnClickListener = confirmClick;
    }

    public void setOnCancelListener(View.OnClickListener cancelListener) {
        this.mOnCancelListener = cancelListener;
    }
}
