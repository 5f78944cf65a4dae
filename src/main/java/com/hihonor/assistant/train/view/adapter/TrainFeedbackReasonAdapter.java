/*
 * Shows feedback reason buttons whose labels come from four fixed string resources, while the item
 * count follows localDataSet. A tap records the tapped row in layoutPosition, asks for a full
 * redraw, notifies the listener and marks the matching model entry as chosen. Binding styles the
 * tapped row from its model flag and clears the flag of every other row while styling it as
 * normal, so at most one reason ends up chosen.
 */
package com.hihonor.assistant.train.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.model.TrainFeedbackReason;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedbackReasonAdapter extends RecyclerView.Adapter<TrainFeedbackReasonAdapter.ViewHolder>{
    public Context mContext;
    public static final String TAG = "ExpressFeedbackReasonAdapter";

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public HwTextView reasonBt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonBt = itemView.findViewById(R.id.bt_feedback_confirm);
        }

        public HwTextView getButtonView(){
            return reasonBt;
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not reset layoutPosition.
     */
    public void setData(List localList){
        localDataSet = localList;
        notifyDataSetChanged();
    }
    public List<TrainFeedbackReason> localDataSet = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet.
     */
    public int layoutPosition = -1;

    public OnReasonItemClickListener listener;
    public TrainFeedbackReasonAdapter(Context context){
        mContext = context;
    }

    public interface OnReasonItemClickListener{
        void onItemClick(View v, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_express_index_button,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only four labels exist, so rows at position 4 or beyond are left unbound.
        String[] reasons = {mContext.getString(R.string.train_finish_feedback_reason_1),
                mContext.getString(R.string.train_finish_feedback_reason_2),
                mContext.getString(R.string.train_finish_feedback_reason_3),
                mContext.getString(R.string.train_finish_feedback_reason_4)};
        if (position >= 4){
            return;
        }
        holder.getButtonView().setText(reasons[position]);
        LogUtil.info(TAG,"reason: " + reasons[position]);
        holder.getButtonView().setOnClickListener(v -> {
            // The holder's current layout position decides which row is styled as tapped on the
            // next bind.
            layoutPosition = holder.getLayoutPosition();
            // The rebind scheduled here happens after this handler returns, so it sees the chosen
            // flag set below.
            notifyDataSetChanged();
            // The listener is notified before the model bounds check, so it fires even when no
            // model entry matches.
            if (listener != null){
                listener.onItemClick(v, position);
            }
            if (null == localDataSet || position >= localDataSet.size()) {
                return;
            }
            TrainFeedbackReason reason = localDataSet.get(position);
            if (null != reason) {
                // Both branches leave the flag true, so a tapped reason always ends up chosen.
                if (reason.isChoose()) {
                    reason.setChoose(reason.isChoose());
                } else {
                    reason.setChoose(!reason.isChoose());
                }
            }
        });

        // The tapped row takes its style from its model flag, which the click handler has set to
        // chosen.
        if(position == layoutPosition){
            if (position >= localDataSet.size()) {
                return;
            }
            TrainFeedbackReason reason = localDataSet.get(position);
            if (null != reason) {
            holder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (reason.isChoose()){
                holder.getButtonView().setBackground(mContext.getDrawable(R.drawable.train_feedback_reason_choosed));
                holder.getButtonView().setTextColor(mContext.getResources().getColor(R.color.train_text_color_choosed, mContext.getTheme()));
            }else {
            holder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getButtonView().setBackground(mContext.getDrawable(R.drawable.train_feedback_reason_noraml));
            holder.getButtonView().setTextColor(mContext.getResources().getColor(R.color.train_text_color_normal, mContext.getTheme()));
            }
            }
        }else{
            // Every row except the tapped one is reset here, which is what keeps the choice
            // single.
            localDataSet.get(position).setChoose(false);
            holder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getButtonView().setBackground(mContext.getDrawable(R.drawable.train_feedback_reason_noraml));
            holder.getButtonView().setTextColor(mContext.getResources().getColor(R.color.train_text_color_normal, mContext.getTheme()));
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the data set, even though only the first four rows have labels.
        return localDataSet.size();
    }

    public void setOnItemClickListener(OnReasonItemClickListener listener){
        this.listener = listener;
    }
}
