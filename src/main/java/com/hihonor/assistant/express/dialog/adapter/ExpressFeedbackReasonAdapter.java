/*
 * Shows a single-choice list of express feedback reasons. Each row's label comes from the
 * express_feed_back string array at the row's position, and its chosen state lives in the matching
 * ExpressFeedbackReason bean. A click toggles that bean and records the row in layoutPosition,
 * then rebinds every row. While rebinding, any row other than layoutPosition has its flag cleared,
 * which keeps at most one reason chosen.
 */
package com.hihonor.assistant.express.dialog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.express.R;
import com.hihonor.assistant.express.dialog.bean.ExpressFeedbackReason;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递反馈弹框列表展示适配器类
 */
public class ExpressFeedbackReasonAdapter extends RecyclerView.Adapter<ExpressFeedbackReasonAdapter.ViewHolder> {
    public static final String TAG = "ExpressFeedbackReasonAdapter";

    /**
     * Replaced wholesale by setData. Rows past the end of either this list or the string array are
     * left unbound.
     */
    public List<ExpressFeedbackReason> localDataSet = new ArrayList<>();

    public OnReasonItemClickListener listener;

    /**
     * Position of the currently chosen row, or -1 when nothing is chosen.
     */
    public int layoutPosition = -1;

    public Context mContext;

    public ExpressFeedbackReasonAdapter(Context context) {
        mContext = context;
    }

    /**
     * The {@link HwTextView} button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public HwTextView reasonBt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonBt = itemView.findViewById(R.id.dialog_reason_bt);
        }

        public HwTextView getButtonView() {
            return reasonBt;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.express_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The label array is re-read on every bind, and a position beyond it is skipped so
        // reasons[position] cannot overflow.
        String[] reasons = mContext.getResources().getStringArray(R.array.express_feed_back);
        if (position >= reasons.length) {
            LogUtil.info(TAG, "position is not in range");
            return;
        }
        if (position >= localDataSet.size()) {
            LogUtil.info(TAG, "position is not in range");
            return;
        }
        ExpressFeedbackReason reasonItemBean = localDataSet.get(position);
        if (reasonItemBean == null) {
            LogUtil.info(TAG, "reasonItemBean is null");
            return;
        }
        holder.getButtonView().setText(reasons[position]);
        LogUtil.info(TAG, "reason: " + reasons[position]);
        holder.getButtonView().setOnClickListener(v -> {
            // If the row is already chosen, layoutPosition becomes -1 and the flag goes false.
            // Otherwise this row becomes layoutPosition and its flag goes true. For example, with
            // row 1 chosen, tapping row 3 sets layoutPosition to 3. On rebind, row 1 fails the
            // check at the next condition, so it is cleared and turned grey.
            layoutPosition = reasonItemBean.isChoose() ? -1 : holder.getLayoutPosition();
            reasonItemBean.setChoose(!reasonItemBean.isChoose());
            // Full rebinding is needed because clearing the previous choice happens only inside
            // onBindViewHolder.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener receives the position captured at bind time, not the holder's
                // current layout position.
                listener.onItemClick(v, position);
            }
        });
        holder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // A row is highlighted only when it is both the recorded position and flagged as chosen.
        if (position == layoutPosition && reasonItemBean.isChoose()) {
            holder.getButtonView().setBackground(mContext.getDrawable(R.drawable.button_select_background));
            holder.getButtonView().setTextColor(mContext.getResources().getColor(R.color.text_color_blue,
                    mContext.getTheme()));
        } else {
            // Clears the bean's flag so a stale choice outside layoutPosition cannot survive a
            // rebind.
            localDataSet.get(position).setChoose(false);
            holder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getButtonView().setBackground(mContext.getDrawable(R.drawable.button_unselect_background));
            holder.getButtonView().setTextColor(mContext.getResources().getColor(R.color.text_color_gray,
                    mContext.getTheme()));
        }
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }

    /**
     * Keeps the passed list itself and does not call any notify method, so the caller must trigger
     * a refresh.
     */
    public void setData(List list) {
        this.localDataSet = list;
    }

    public void setOnItemClickListener(OnReasonItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器
     */
    public interface OnReasonItemClickListener {
        void onItemClick(View v, int position);
    }
}
