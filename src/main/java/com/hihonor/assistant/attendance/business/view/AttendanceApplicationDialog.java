/*
 * Builds a cancelable alert dialog whose content is a two-column, vertically scrolling grid filled
 * by an attendance application adapter, with one positive button that dismisses it. The
 * constructor does all view setup. showDialog then creates and shows the dialog and keeps it in
 * mDialog. The button handler reads mDialog to dismiss the dialog and then clears it, so the
 * button only acts on a dialog shown through showDialog.
 */
package com.hihonor.assistant.attendance.business.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.attendance.business.adapter.AttendanceApplicationAdapter;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * dialog for attendance application
 */
public class AttendanceApplicationDialog extends AlertDialogBuilder {
    public AlertDialog mDialog;
    public HwRecyclerView mRecycleView;

    public AttendanceApplicationDialog(Context context) {
        // The theme wrapper is given only to the builder; the content view below is inflated with
        // the caller's unwrapped context.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(2131492928, null);
        mRecycleView = (HwRecyclerView) contentView.findViewById(2131298355);
        mRecycleView.enablePhysicalFling(false);
        mRecycleView.enableOverScroll(false);
        // Two columns per row, with rows added downward.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(gridLayoutManager);
        AttendanceApplicationAdapter adapter = new AttendanceApplicationAdapter(context);
        mRecycleView.setAdapter(adapter);
        // set click listener
        setPositiveButton(ContextUtils.getContext().getString(2131821295),
            (dialog, which) -> disLoading());
        setView(contentView);
    }

    /**
     * show attendance application dialog
     *
     * @return AlertDialog
     */
    public AlertDialog showDialog() {
        // Each call builds a new dialog and overwrites mDialog, so only the latest one is
        // reachable by disLoading.
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    /**
     * set dialog title
     *
     * @param title dialog title, ignored if empty
     */
    public void setDialogTitle(String title) {
        // Null and "" both leave any earlier title in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * dismiss the dialog
     */
    private void disLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field makes repeated clicks or calls a no-op until showDialog runs
            // again.
            mDialog = null;
        }
    }

}
