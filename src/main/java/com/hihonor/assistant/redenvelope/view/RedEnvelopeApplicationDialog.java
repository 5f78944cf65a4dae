/*
 * Shows a dialog that lists the entries of RedEnvelopeApplicationAdapter in a two-column grid. The
 * constructor inflates the content view, sets up the grid and adds a positive button. showDialog
 * creates and shows the dialog and keeps it in mDialog. The positive button's handler, disLoading,
 * dismisses that dialog and clears the field again.
 */
package com.hihonor.assistant.redenvelope.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.redenvelope.adapter.RedEnvelopeApplicationAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 抢红包 app 应用选择弹窗
 *
 */
public class RedEnvelopeApplicationDialog extends AlertDialogBuilder {
    /**
     * Set only by showDialog and cleared by disLoading, so it is null before the first show and
     * after the positive button has closed the dialog.
     */
    public AlertDialog mDialog;
    public HwRecyclerView mRecycleView;

    public RedEnvelopeApplicationDialog(Context context) {
        // The builder gets a theme-wrapped context, while initDialog inflates the layout and
        // creates the adapter with the unwrapped context passed in.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context)
            .inflate(2131493464, null);
        mRecycleView = view.findViewById(2131298355);
        mRecycleView.enablePhysicalFling(false);
        mRecycleView.enableOverScroll(false);
        // Two columns that scroll vertically, in non-reversed order.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        RedEnvelopeApplicationAdapter redAdapter = new RedEnvelopeApplicationAdapter(context);
        mRecycleView.setAdapter(redAdapter);
        // The button label is resolved through ContextUtils' context, not through the
        // constructor's context.
        setPositiveButton(ContextUtils.getContext().getString(2131821295),
            (dialog, which) -> disLoading());
        setView(view);
    }

    /**
     * 展示抢红包 app 应用选择弹窗
     */
    public AlertDialog showDialog() {
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    /**
     * 设置 title 文字
     *
     * @param title title 文字
     */
    public void setDialogTitle(String title) {
        // A null or empty title leaves the current title untouched.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    private void disLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
