/*
 * Builds an overlay dialog around an inflated layout that holds a content text, a safety-tips text
 * and three buttons: cancel, confirm and open-browser. Each button dismisses the dialog and
 * forwards the click to the listener set through the matching setter. The cancel listener runs
 * before the dismiss, while the other two dismiss first. showDialog creates the dialog as an
 * application overlay. While it is shown, a broadcast receiver dismisses it on a motion-change
 * notification or a home-key press, and any dismissal unregisters that receiver.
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

public class ThreeButtonDialogBuilder extends AlertDialogBuilder {
    private static final String TAG = "ThreeButtonDialogBuilder";

    /**
     * The three listeners are read when a button is clicked, so they may be set before or after
     * showDialog; a null listener leaves the button only dismissing the dialog.
     */
    private View.OnClickListener mDownLoadOnClickListener;

    private View.OnClickListener mOpenBrowserOnClickListener;

    private View.OnClickListener mOnCancelListener;

    private HwTextView mTvContent;

    private HwTextView mTvSafeTips;

    private HwButton mTvConfirm;

    private HwButton mTvOpenBrowser;

    /**
     * Replaced on every showDialog and unregistered from the dialog's dismiss listener.
     */
    private MagicAbstractRecentTaskChangeReceiver taskChangeReceiver;

    public ThreeButtonDialogBuilder(Context context) {
        // The parent builder gets the themed wrapper, while initDialog inflates the layout from
        // the unwrapped context passed in.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(2131493970, null);
        mTvContent = view.findViewById(2131299122);
        // Both text views use white as their highlight colour.
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(2131299190);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        view.findViewById(2131296556).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm and open-browser below, the cancel listener runs before
                // dismissDialog rather than after it.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
                dismissDialog();
            }
        });
        mTvConfirm = view.findViewById(2131296559);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mDownLoadOnClickListener != null) {
                    mDownLoadOnClickListener.onClick(v);
                }
            }
        });
        mTvOpenBrowser = view.findViewById(2131296564);
        mTvOpenBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOpenBrowserOnClickListener != null) {
                    mOpenBrowserOnClickListener.onClick(v);
                }
            }
        });
        // Hands the layout to the parent builder; the dialog itself is only built later by
        // create() in showDialog.
        setView(view);
    }

    public void showSafeTips(boolean isShow) {
        // Null-guarded, whereas setSafeTips relies on initDialog having found mTvSafeTips.
        if (mTvSafeTips != null) {
            mTvSafeTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfirmText(@StringRes int resId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(resId);
    }

    public void dismissDialog() {
        // Before the first showDialog mDialog is null, so the buttons and the receiver then do
        // nothing here.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }


    public void showDialog() {
        // Each call builds a fresh dialog from the builder state and replaces mDialog.
        mDialog = create();
        if (mDialog.getWindow() != null) {
            // The window type is set before show() adds the window, so the dialog is placed as an
            // application overlay and needs no activity window.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // Dismissal by any path, whether a button, an outside touch or the receiver, unregisters
        // the receiver.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                unRegisterTaskChange();
            }
        });
        mDialog.show();
        // Registering after show() ties the receiver to the visible dialog, from here until
        // onDismiss.
        registerRecentTaskReceiver();
    }

    public void setDialogTitle(String title) {
        // A null or empty title is ignored and leaves any title already set.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    public void setContent(String content) {
        // A null or empty content keeps the previous text; mTvContent is expected to be set by
        // initDialog.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    public void setSafeTips(String txt) {
        // Unlike setContent, empty text hides the tips view instead of keeping the old text.
        if (TextUtils.isEmpty(txt)) {
            mTvSafeTips.setVisibility(View.GONE);
            return;
        }
        mTvSafeTips.setText(txt);
        mTvSafeTips.setVisibility(View.VISIBLE);
    }

    private void registerRecentTaskReceiver() {
        LogUtil.debug(TAG, "registerRecentTaskReceiver");
        taskChangeReceiver = new MagicAbstractRecentTaskChangeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without an intent or an action is logged and ignored.
                if (intent == null || intent.getAction() == null) {
                    LogUtil.error(TAG, "Receive intent is null");
                    return;
                }
                // Any broadcast with this action dismisses the dialog; the category extra is only
                // logged.
                if ("com.hihonor.motion.change.noification".equals(intent.getAction())) {
                    String category = intent.getStringExtra("category");
                    LogUtil.info(TAG, "category:" + category);
                    dismissDialog();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                    String reason = intent.getStringExtra("reason");
                    // Only the homekey reason dismisses; other close-system-dialogs reasons leave
                    // the dialog open.
                    if ("homekey".equals(reason)) {
                        LogUtil.info(TAG, "home key click");
                        dismissDialog();
                    }
                }
            }
        };
        taskChangeReceiver.register();
    }

    private void unRegisterTaskChange() {
        LogUtil.debug(TAG, "unRegisterTaskChange");
        // Null until showDialog registers a receiver.
        if (taskChangeReceiver != null) {
            taskChangeReceiver.unRegister();
        }
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        // Stored as mDownLoadOnClickListener and run by the confirm button after the dialog is
        // dismissed.
        this.mDownLoadOnClickListener = onClickListener;
    }

    public void setOnCancelListener(View.OnClickListener onClickListener) {
        this.mOnCancelListener = onClickListener;
    }

    public void setOpenBrowserListener(View.OnClickListener onClickListener) {
        this.mOpenBrowserOnClickListener = onClickListener;
    }
}
