/*
 * Shows a dialog listing service-provider names through ServiceProviderAdapter, starting from a
 * given selected index. Item clicks reach onAdapterClick, which forwards them to the registered
 * OnDialogListener and then moves the adapter's selection. The builder is configured in the
 * constructor, showDialog creates and shows the dialog, and the positive button dismisses it.
 */
package com.hihonor.assistant.qrcode.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.qrcode.adpter.ServiceProviderAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class ServiceProviderDialog extends AlertDialogBuilder implements
    ServiceProviderAdapter.OnAdapterClick {
    public AlertDialog mDialog;

    public HwRecyclerView mRecycleView;

    /**
     * These names go to the adapter in initDialog, so reassigning the field later does not change
     * the list.
     */
    public List<String> mShowService;

    public OnDialogListener mListener;

    public ServiceProviderAdapter serviceProviderAdapter;

    /**
     * The initial selected position handed to the adapter.
     */
    public int mIndex;

    /**
     * dialog view listener
     */
    public interface OnDialogListener {
        void onDialogClick(View view, int postion);
    }

    /**
     * The fields are assigned before initDialog because it reads them.
     */
    public ServiceProviderDialog(Context context, List<String> showService, int index) {
        super(new ContextThemeWrapper(context, 33947691));
        mShowService = showService;
        mIndex = index;
        initDialog(context);
    }

    public final void initDialog(Context context) {
        View contentLayout = LayoutInflater.from(context)
            .inflate(2131493045, null);
        mRecycleView = (HwRecyclerView) contentLayout.findViewById(R.id.metro_cites_list);
        mRecycleView.enablePhysicalFling(false);
        mRecycleView.enableOverScroll(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(layoutManager);
        serviceProviderAdapter = new ServiceProviderAdapter(context, mShowService, mIndex);
        // The adapter reports item clicks back to this dialog.
        serviceProviderAdapter.setOnAdapterClick(this);
        // Set up the adapter
        mRecycleView.setAdapter(serviceProviderAdapter);
        setPositiveButton(ContextUtils.getContext().getString(2131820778),
            (dialog, which) -> disLoading());
        setView(contentLayout);
    }

    /**
     * Each call creates a new dialog and replaces mDialog, so disLoading dismisses only the latest
     * one.
     */
    public AlertDialog showDialog() {
        mDialog = create();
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

    /**
     * Public, so a listener can also close the dialog.
     */
    public void disLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onAdapterClick(View view, int position) {
        if (mListener != null) {
            mListener.onDialogClick(view, position);
            serviceProviderAdapter.setIndexPosition(position);
        }
    }

    /**
     * set listener
     *
     * @param listener listener
     */
    public void setOnDialogListener(OnDialogListener listener) {
        // The listener can be set or replaced at any time because each click reads the field
        // again.
        mListener = listener;
    }
}
