/*
 * Builds an alert dialog whose content is a two-column grid of the supported apps, with a single
 * positive button that closes it. The constructor wraps the context in the dialog theme and
 * assembles the view. showDialog then creates and shows the dialog and keeps it in mDialog, which
 * the button handler uses to dismiss it.
 */
package com.hihonor.assistant.recommend.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class SupportDialog extends AlertDialogBuilder {
    public AlertDialog mDialog;

    public HwRecyclerView mRecyclerView;

    public SupportDialog(Context context) {
        // The builder uses the themed wrapper so the dialog picks up DeleteCollectDialogTheme.
        super(new ContextThemeWrapper(context, R.style.DeleteCollectDialogTheme));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.support_app_dialog, null);
        mRecyclerView = dialogView.findViewById(R.id.rl_support_apps);
        // Fling and overscroll are turned off for this short, fixed grid.
        mRecyclerView.enablePhysicalFling(false);
        mRecyclerView.enableOverScroll(false);
        // Two columns, so the adapter's two entries sit side by side in one row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        SupportAppAdapter dialogAdapter = new SupportAppAdapter(context);
        mRecyclerView.setAdapter(dialogAdapter);
        // The handler reads mDialog, which is set only once showDialog has run.
        setPositiveButton(ContextUtils.getContext()
                .getString(R.string.exist_shortcut_positive), (dialog, which) -> disLoading());
        setView(dialogView);
    }

    /**
     * Creates and shows the dialog, cancelable and closable by touching outside.
     *
     * @return the shown dialog
     */
    public AlertDialog showDialog() {
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    public void setDialogTitle(String titleMsg) {
        if (TextUtils.isEmpty(titleMsg)) {
            return;
        }
        setTitle(titleMsg);
    }

    /**
     * Clearing mDialog makes a second call do nothing.
     */
    private void disLoading() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
