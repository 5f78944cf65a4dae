/*
 * Shows a dialog with one confirm button that lists supported apps in a grid, with an adapter
 * built from the business type. The constructor wraps the context in a theme, inflates the list
 * layout and sets up the builder. showDialog then creates and shows the dialog and keeps it in
 * mDialog, which the confirm button closes and clears.
 */
package com.hihonor.assistant.scene.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.scene.dialog.adapter.SupportAppAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 支持应用展示对话框
 *
 */
public class SupportAppDialog extends AlertDialogBuilder {
    public AlertDialog mDialog;

    public HwRecyclerView mRecyclerView;

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param businessType 业务类型
     */
    public SupportAppDialog(Context context, String businessType) {
        // The theme wrapper applies to the builder, while initDialog inflates the content from the
        // unwrapped context.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, businessType);
    }

    private void initDialog(Context context, String businessType) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_app_dialog, null);
        mRecyclerView = view.findViewById(R.id.support_app_rv);
        // Physical fling and overscroll effects are turned off for the list.
        mRecyclerView.enablePhysicalFling(false);
        mRecyclerView.enableOverScroll(false);
        int spanByBusiness = setSpanByBusiness(businessType);
        LinearLayoutManager layoutManager = new GridLayoutManager(context, spanByBusiness);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        SupportAppAdapter adapter = new SupportAppAdapter(context, businessType);
        mRecyclerView.setAdapter(adapter);
        // The confirm button only closes the dialog through disLoading; its label is read through
        // the global context.
        setPositiveButton(ContextUtils.getContext().getString(R.string.confirm),
                (dialog, which) -> disLoading()
        );
        setView(view);
    }

    /**
     * 显示支持应用对话框
     *
     * @return 支持应用对话框
     */
    public AlertDialog showDialog() {
        // Each call builds a new dialog and overwrites mDialog, so the dismiss in disLoading
        // reaches only the latest one.
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setDialogTitle(String title) {
        // A null or empty title leaves any earlier title in place.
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

    /**
     * 根据业务类型选择列数
     *
     * @param businessType businessType
     * @return 列数
     */
    public int setSpanByBusiness(String businessType) {
        // "classReminder" gives a single column; any other type, null included, gives two.
        int spanCount = TextUtils.equals(businessType, "classReminder")
                ? 1
                : 2;
        return spanCount;
    }
}
