/*
 * Lays out a list of RepaymentSetInfoData rows. Non-bank entries are drawn as plain labels with no
 * arrow, background, divider or click action. Each bank entry gets a background and divider chosen
 * by where it sits within a run of consecutive bank entries. The last row gets a 24dp bottom
 * margin. Taps on bank rows are passed to the listener by position.
 */
package com.hihonor.assistant.repayment.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.repayment.model.RepaymentSetInfoData;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * DefaultRepayAppAdapter
 */
public class DefaultRepayAppAdapter extends RecyclerView.Adapter<DefaultRepayAppAdapter.RepayAppViewHolder> {
    public final static String TAG = "DefaultRepayAppAdapter";
    /**
     * These values are dp paddings converted with dp2px. PADDING_SIZE_14 is also used as an sp
     * text size for label rows.
     */
    public static final int PADDING_SIZE_20 = 20;
    public static final int PADDING_SIZE_16 = 16;
    public static final int PADDING_SIZE_14 = 14;
    public static final int PADDING_SIZE_12 = 12;
    public static final int PADDING_SIZE_8 = 8;
    public List<RepaymentSetInfoData> mDataList;
    public Context mContext;
    public OnItemClickListener mListener;

    public DefaultRepayAppAdapter(Context mContext, List<RepaymentSetInfoData> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public RepayAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(2131493474, parent, false);
        return new RepayAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RepayAppViewHolder holder, int position) {
        if (mDataList.size() <= position) {
            LogUtil.info(TAG, "pos is not in range");
            return;
        }
        RepaymentSetInfoData data = mDataList.get(position);
        // Text, colour, size, padding and arrow are reset to the bank-row defaults on every bind.
        // Holders are recycled, so a row last bound as a label would otherwise keep the label
        // styling.
        holder.bankName.setText(data.getBankName());
        holder.bankName.setTextColor(ContextCompat.getColor(mContext, 2131101367));
        holder.bankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.repayBankName.setText(data.getRepayBankName());
        holder.llContent.setPadding(CommonLibTools.dp2px(PADDING_SIZE_12), CommonLibTools.dp2px(PADDING_SIZE_12),
            CommonLibTools.dp2px(PADDING_SIZE_12), CommonLibTools.dp2px(PADDING_SIZE_12));
        holder.arrow.setImageResource(2131232509);

        holder.repayBankName.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        // A non-bank row is styled as a label. Its background is cleared and it gets 20dp top and
        // 8dp bottom padding.
        if (!data.isBank()) {
            holder.repayBankName.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.bankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, PADDING_SIZE_14);
            holder.bankName.setTextColor(ContextCompat.getColor(mContext, 2131101371));
            holder.itemView.setBackground(null);
            holder.llContent.setPadding(CommonLibTools.dp2px(PADDING_SIZE_12),
                CommonLibTools.dp2px(PADDING_SIZE_20), CommonLibTools.dp2px(PADDING_SIZE_12),
                CommonLibTools.dp2px(PADDING_SIZE_8));
        } else if (position == mDataList.size() - 1 && (position == 0 || !mDataList.get(position - 1).isBank())) {
            holder.divider.setVisibility(View.GONE);
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, 2131234533));
        } else if ((position >= 1 && mDataList.get(position - 1).isBank()) || mDataList.get(position + 1).isBank()) {
            // Here the previous row is a label and the next row is a bank, so this is the top of a
            // run and a divider is shown.
            if (position >= 1 && !mDataList.get(position - 1).isBank()) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, 2131234541));
            } else if (position == mDataList.size() - 1 || (position >= 1
                && !mDataList.get(position + 1).isBank())) {
                holder.divider.setVisibility(View.GONE);
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, 2131234538));
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, 2131234540));
            }
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, 2131234533));
        }

        // The bottom margin is set on every bind, including back to 0. Otherwise a recycled holder
        // that was once the last row would keep its 24dp gap.
        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)
                 holder.itemView.getLayoutParams();
            if (position == mDataList.size() - 1) {
                layoutParams.bottomMargin = CommonLibTools.dp2px(24);
            } else {
                layoutParams.bottomMargin = CommonLibTools.dp2px(0);
            }
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Only bank rows react to taps. The position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (data.isBank()) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class RepayAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContent;
        public HwTextView bankName;
        public HwTextView repayBankName;
        public ImageView arrow;
        public View divider;

        public RepayAppViewHolder(@NonNull View itemView) {
            super(itemView);
            bankName = itemView.findViewById(2131296465);
            repayBankName = itemView.findViewById(2131298367);
            arrow = itemView.findViewById(2131297703);
            llContent = itemView.findViewById(2131297860);
            divider = itemView.findViewById(2131299333);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
