/*
 * Shows a list of supported app types in a two-column vertical grid inside a dialog with a single
 * "got it" button. The constructor builds the list and the button. showDialog creates and shows
 * the dialog and keeps it in a private mDialog field, which has the same name as the base class
 * field and hides it; the base create() still sets its own field. The button handler dismisses the
 * dialog and clears this private field.
 */
package com.hihonor.assistant.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.model.SupportAppType;
import com.hihonor.assistant.pdk.setting.adapter.SupportAppAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

/**
 * Support App Dialog
 */
public class SupportAppDialog extends AlertDialogBuilder {
    private static final int SHOW_COLUMNS = 2;
    private HwRecyclerView mRecycleView;
    private AlertDialog mDialog;

    public SupportAppDialog(Context context, List<SupportAppType> supportAppTypeList) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, supportAppTypeList);
    }

    private void initDialog(Context context, List<SupportAppType> supportAppTypeList) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_support_app, null);
        mRecycleView = view.findViewById(R.id.rv_support_app_list);
        // Turns off physical fling and overscroll on the list.
        mRecycleView.enablePhysicalFling(false);
        mRecycleView.enableOverScroll(false);
        GridLayoutManager manager = new GridLayoutManager(context, SHOW_COLUMNS, GridLayoutManager.VERTICAL,
                false);
        mRecycleView.setLayoutManager(manager);
        SupportAppAdapter adapter = new SupportAppAdapter(context, supportAppTypeList);
        mRecycleView.setAdapter(adapter);
        // The button text comes from the context returned by ContextUtils, not from the context
        // passed in.
        setPositiveButton(ContextUtils.getContext().getString(R.string.setting_got_it),
                (dialog, which) -> disLoading());
        setView(view);
    }

    /**
     * result dialog to show
     *
     * @return AlertDialog
     */
    public AlertDialog showDialog() {
        mDialog = this.create();
        // Unlike the download dialog, this one also closes on back or on an outside touch.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    private void disLoading() {
        // The null check makes a second call harmless once the field has been cleared, and
        // clearing it lets a later showDialog store a new dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
