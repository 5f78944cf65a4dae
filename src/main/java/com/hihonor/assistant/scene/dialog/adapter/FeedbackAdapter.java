/*
 * Binds a list of FeedbackReason items to text buttons in a RecyclerView and tracks a single
 * selected row. onBindViewHolder styles the row at selectedPosition with the selected background
 * and text colour, and gives every other row the plain style, writing the matching flag back into
 * each bound item. A click records the clicked position, redraws all rows and then calls the
 * registered listener. setData swaps the list without notifying, so the rows change only after a
 * later notify call.
 */
package com.hihonor.assistant.scene.dialog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.scene.dialog.model.FeedbackReason;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    public static final String TAG = "FeedbackAdapter";

    public final Context mContext;

    public List<FeedbackReason> dataList;

    public OnReasonItemClickListener listener;

    /**
     * -1 means no selection: no bound position can equal it, so every row uses the plain style
     * until the first click.
     */
    public int selectedPosition = -1;

    public FeedbackAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public FeedbackAdapter(Context context, List<FeedbackReason> itemList) {
        mContext = context;
        // A null list is replaced by an empty one, so binding never starts from a null list.
        dataList = itemList == null ? new ArrayList<>() : itemList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns early when the list is empty or the position is past its end, leaving the
        // recycled row's old content in place.
        if (ListUtils.isEmpty(dataList) || position >= dataList.size()) {
            LogUtil.info(TAG, "onBindViewHolder position not in range");
            return;
        }
        final FeedbackReason itemBean = dataList.get(position);
        if (itemBean == null) {
            LogUtil.info(TAG, "onBindViewHolder itemBean is null");
            return;
        }
        Drawable dw;
        int color;
        // Selection comes from selectedPosition, not from the item's own flag. For example, with
        // selectedPosition 2, row 2 gets the selected style and flag true, and rows 0 and 1 are
        // reset to false.
        if (position == selectedPosition) {
            dw = mContext.getDrawable(R.drawable.bg_reason_bt_selected);
            color = mContext.getResources().getColor(R.color.reason_bt_text_selected, mContext.getTheme());
            itemBean.setSelected(true);
        } else {
            dw = mContext.getDrawable(R.drawable.bg_reason_bt);
            color = mContext.getResources().getColor(R.color.reason_bt_text, mContext.getTheme());
            itemBean.setSelected(false);
        }
        holder.reasonBt.setBackground(dw);
        holder.reasonBt.setTextColor(color);
        holder.reasonBt.setText(itemBean.getReasonName());
        // Resets the typeface on every bind, since a recycled view may carry a style from an
        // earlier row.
        holder.reasonBt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.reasonBt.setOnClickListener(
                view -> {
                    // Reads the holder's layout position at click time rather than the captured
                    // bind position, which may be stale once items move.
                    selectedPosition = holder.getLayoutPosition();
                    itemBean.setSelected(true);
                    // A full refresh rebinds the previously selected row, so its style and flag
                    // are cleared.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(holder.getLayoutPosition(), itemBean);
                    }
                });
    }

    /**
     * A null argument is ignored and the current list is kept.
     */
    public void setData(List<FeedbackReason> data) {
        if (data != null) {
            dataList = data;
        }
    }

    public void setOnItemClickListener(OnReasonItemClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Receives the clicked layout position and the reason, which has already been flagged
     * selected.
     */
    public interface OnReasonItemClickListener {
        /**
         * on feedback reason item click
         *
         * @param position position
         * @param feedbackReason feedbackReason
         */
        void onItemClick(int position, FeedbackReason feedbackReason);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HwTextView reasonBt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonBt = itemView.findViewById(R.id.reason_bt);
        }
    }
}
