/*
 * Builds a dialog that offers a choice between a left and a right option, with confirm and cancel
 * buttons. The constructor inflates the choice layout and routes clicks on both options to this
 * builder's onClick. It also sets button handlers that close the dialog held in mDialog and then
 * call the listeners given through setPositiveListener and setNegativeListener. mDialog is set
 * only by create, and the handlers call both listeners directly, so both must be set before the
 * user can press a button.
 */
package com.hihonor.assistant.repayment.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.repayment.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * dialogUtil
 */
public class ChooseDialogBuilder extends AlertDialogBuilder implements View.OnClickListener {
    public static final String TAG = "ChooseDialogBuilder";
    public AlertDialog mDialog;
    public DialogInterface.OnClickListener mPositiveListener;
    public DialogInterface.OnClickListener mNegativeListener;
    public View.OnClickListener mOnClickListener;
    public HwTextView mTvLeft;
    public HwTextView mTvSelectorLeft;
    public HwTextView mTvRight;
    public HwTextView mTvSelectorRight;

    public ChooseDialogBuilder(Context context) {
        // The parent builder gets a themed wrapper, but initDialog inflates the layout with the
        // plain context.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    /**
     * initDialog
     * <p>
     * param context
     */
    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.repayment_dialog_choose, null);
        setPositiveButton(R.string.confirm_title,
                (dialog, which) -> {
                    // The dialog is closed before the caller's listener runs, so the listener sees
                    // a closed dialog.
                    dismissDialog();
                    mPositiveListener.onClick(dialog, which);
                }
        );
        setNegativeButton(R.string.cancel_title,
                (dialog, which) -> {
                    dismissDialog();
                    mNegativeListener.onClick(dialog, which);
                }
        );

        mTvLeft = view.findViewById(R.id.tv_left);
        mTvSelectorLeft = view.findViewById(R.id.tv_selector_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvSelectorRight = view.findViewById(R.id.tv_selector_right);
        // Only the two text options send clicks here. The selector views are only switched on or
        // off in onClick.
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        setView(view);
    }

    /**
     * dismiss
     */
    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * create dialog
     *
     * @return AlertDialog
     */
    @Override
    public AlertDialog create() {
        mDialog = super.create();
        // Without a window, the dialog is returned without disabling outside touches or applying
        // the cutout setting.
        if (mDialog.getWindow() == null) {
            return mDialog;
        }
        mDialog.setCanceledOnTouchOutside(false);
        // 设置兼容挖孔屏
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // SHORT_EDGES lets the dialog window extend into a display cutout on the screen's short
        // edges.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    /**
     * setDialogTitle
     * <p>
     * param title
     */
    public void setDialogTitle(String title) {
        // A null or empty title is ignored, so any title set earlier on the builder stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }


    /**
     * onClick
     * <p>
     * param view
     */
    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: id = " + view.getId());
        // Selector state changes only when a click listener is set. The caller's listener runs
        // first, and then exactly one selector is enabled.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
            if (view.getId() == R.id.tv_left) {
                LogUtil.info(TAG, "onClick: right set false");
                // A left click, for example, enables the left selector and disables the right one.
                // A right click does the reverse.
                mTvSelectorLeft.setEnabled(true);
                mTvSelectorRight.setEnabled(false);
            } else if (view.getId() == R.id.tv_right) {
                LogUtil.info(TAG, "onClick: left set false");
                mTvSelectorLeft.setEnabled(false);
                mTvSelectorRight.setEnabled(true);
            } else {
                LogUtil.error(TAG, "onClick: id error");
            }
        }

    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.mNegativeListener = negativeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.mPositiveListener = positiveListener;
    }
}
