/*
 * Shows a list of bank entries, each with an app icon looked up by package name and a bank name,
 * and reports taps back through an optional listener. The list given to the constructor is kept by
 * reference. setBankInfoData mutates that same list in place and then rebinds every row. Each
 * entry's selected flag is shown as the enabled state of the icon and the row container.
 */
package com.hihonor.assistant.repayment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * ChooseItemAdapter
 */
public class ChooseItemAdapter extends RecyclerView.Adapter<ChooseItemAdapter.ChooseItemViewHolder> {
    public static final String TAG = "ChooseItemAdapter";

    /**
     * click listener
     */
    public interface OnItemClickListener {
        /**
         * Receives the entry that was bound and the adapter position it had at bind time.
         */
        void onClick(RepaymentBankInfoData data, int position);
    }
    /**
     * This is the caller's own list, not a copy. It must be non-null for getItemCount and mutable
     * for setBankInfoData.
     */
    public final List<RepaymentBankInfoData> bankInfoData;
    /**
     * Stays null until set; taps are ignored while it is null.
     */
    public OnItemClickListener onItemClickListener;
    public ChooseItemAdapter(List<RepaymentBankInfoData> bankInfoData) {
        this.bankInfoData = bankInfoData;
    }

    @NonNull
    @Override
    public ChooseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493478, parent, false);
        return new ChooseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseItemViewHolder holder, int position) {
        if (bankInfoData == null || bankInfoData.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        RepaymentBankInfoData data = bankInfoData.get(position);
        holder.imageView.setImageDrawable(RepaymentHelper.getAppIcon(data.getBankPackageName()));
        holder.textView.setText(data.getBankName());
        // Selection is expressed through setEnabled on both views rather than through a selected
        // state.
        holder.imageView.setEnabled(data.isSelected());
        holder.repaymentBankView.setEnabled(data.isSelected());
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it. The position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bankInfoData.size();
    }

    /**
     * Clearing before adding means that passing the adapter's own list in empties it.
     * notifyDataSetChanged rebinds all rows, so every captured click position is refreshed.
     */
    public final void setBankInfoData(List<RepaymentBankInfoData> bankInfoList) {
        bankInfoData.clear();
        bankInfoData.addAll(bankInfoList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows on its next
     * bind.
     */
    public List<RepaymentBankInfoData> getBankInfoData() {
        return bankInfoData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ChooseItemViewHolder extends RecyclerView.ViewHolder {
        public final View repaymentBankView;
        public final ImageView imageView;
        public final HwTextView textView;

        public ChooseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            repaymentBankView = itemView.findViewById(2131297836);
            imageView = itemView.findViewById(2131298372);
            textView = itemView.findViewById(2131298373);
        }
    }
}
