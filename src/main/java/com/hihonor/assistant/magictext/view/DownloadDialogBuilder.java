/*
 * Builds a download prompt from a custom layout with content text, an optional safety tip and
 * cancel and confirm buttons, and shows it as an overlay window. showDialog creates the dialog and
 * then registers a broadcast receiver that dismisses it on a motion-change notification or a
 * home-key press. The dismiss listener unregisters that receiver again, so each show pairs one
 * registration with one release. Both buttons dismiss the dialog and forward the click to the
 * listener the caller set, if any.
 */
package com.hihonor.assistant.magictext.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.magictext.receiver.MagicAbstractRecentTaskChangeReceiver;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 通用下载弹窗，建造者模式，含弹窗显示的基本属性设置
 */
public class DownloadDialogBuilder extends AlertDialogBuilder {
    private static final String TAG = "DownloadDialogBuilder";

    /**
     * Confirm listener; when it is null, confirm only dismisses.
     */
    private View.OnClickListener mOnClickListener;

    private View.OnClickListener mOnCancelListener;

    private HwButton mTvConfirm;

    private HwTextView mTvContent;

    private HwTextView mTvSafeTips;

    /**
     * Created anew by each showDialog and released from the dialog's dismiss listener.
     */
    private MagicAbstractRecentTaskChangeReceiver taskChangeReceiver;

    public DownloadDialogBuilder(Context context) {
        // Wraps the context in a fixed theme before the base builder uses it.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        // Inflated without a parent; setView below attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(2131493048, null);
        mTvContent = view.findViewById(2131299122);
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(2131299190);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        view.findViewById(2131296556).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel forwards the click first and then dismisses.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(view);
                }
                dismissDialog();
            }
        });
        mTvConfirm = view.findViewById(2131296559);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dismisses before the listener runs, so the listener's work happens while
                // the dialog is already closing.
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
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
     * 取消弹窗显示
     */
    public void dismissDialog() {
        // Does nothing when no dialog has been created yet.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public void showDialog() {
        // Each call creates a new dialog from the builder's current settings.
        mDialog = create();
        if (mDialog.getWindow() != null) {
            // The overlay type lets the dialog appear above other apps; Android requires the
            // draw-over-other-apps permission for this window type.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Releasing the receiver here covers every way the dialog closes: the buttons, an
                // outside touch and the broadcasts handled below.
                unRegisterTaskChange();
            }
        });
        mDialog.show();
        registerRecentTaskReceiver();
    }

    /**
     * 设置弹窗标题
     *
     * @param title 标题文本
     */
    public void setDialogTitle(String title) {
        // Empty titles are ignored, leaving any earlier title in place.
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
        // Unlike setContent, empty text hides the tip rather than leaving it unchanged.
        if (TextUtils.isEmpty(content)) {
            mTvSafeTips.setVisibility(View.GONE);
            return;
        }
        mTvSafeTips.setText(content);
        mTvSafeTips.setVisibility(View.VISIBLE);
    }

    private void registerRecentTaskReceiver() {
        LogUtil.debug(TAG, "registerRecentTaskReceiver");
        taskChangeReceiver = new MagicAbstractRecentTaskChangeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing intent or action is logged and ignored.
                if (intent == null || intent.getAction() == null) {
                    LogUtil.error(TAG, "Receive intent is null");
                    return;
                }
                // Motion-change broadcast: the dialog is dismissed whatever its category extra
                // holds, which is only logged.
                if ("com.hihonor.motion.change.noification".equals(intent.getAction())) {
                    LogUtil.info(TAG, "category:" + intent.getStringExtra("category"));
                    dismissDialog();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())
                        && "homekey".equals(intent.getStringExtra("reason"))) {
                    // System dialogs closed with reason homekey mean the Home key was pressed;
                    // other reasons are ignored.
                    LogUtil.info(TAG, "home key click");
                    dismissDialog();
                }
            }
        };
        taskChangeReceiver.register();
    }

    private void unRegisterTaskChange() {
        LogUtil.debug(TAG, "unRegisterTaskChange");
        // Null until the first showDialog.
        if (null != taskChangeReceiver) {
            taskChangeReceiver.unRegister();
        }
    }

    public void setConfirmListener(View.OnClickListener confirmClick) {
        this.mOnClickListener = confirmClick;
    }

    public void setOnCancelListener(View.OnClickListener cancelListener) {
        this.mOnCancelListener = cancelListener;
    }
}
