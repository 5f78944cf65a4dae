/*
 * Shows upload-history records in a RecyclerView where each row can be swiped to reveal a delete
 * button. Data is appended through addData. A delete click starts a background server delete for
 * the row's serial, then removes the row locally without waiting for the server's result, and
 * tells the hosting activity if one was set with setActivity.
 */
package com.hihonor.support.module.logList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.hihonor.support.R;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.DateTimeUtil;
import com.hihonor.support.module.logList.bean.LogUploadLog;
import com.hihonor.support.module.logList.task.UploadHistDeleteTask;
import com.hihonor.support.module.logList.ui.LogUpHistActivity;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {
    /**
     * Adapter positions index directly into this list, so it must change only together with the
     * matching notify call.
     */
    public List<LogUploadLog> mData = new ArrayList<>();
    public Context ctx;
    public LogUpHistActivity activity;

    public SwipeRecyclerViewAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * 增加数据
     *
     * @param data 数据list
     */
    public void addData(List<LogUploadLog> data) {
        // A null or empty list is ignored. Otherwise only the newly appended range is announced,
        // starting at the previous size.
        if (data != null && !data.isEmpty()) {
            int count = this.mData.size();
            this.mData.addAll(data);
            this.notifyItemRangeInserted(count, data.size());
        }
    }

    @Override
    public SwipeRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout inflated by this resource id must contain the swipe, bottom_wrapper and row
        // view ids that SimpleViewHolder and onBindViewHolder look up.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131493279, parent, false);
        return new SwipeRecyclerViewAdapter.SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SwipeRecyclerViewAdapter.SimpleViewHolder holder, final int position) {
        LogUploadLog data = mData.get(position);
        if (data == null) {
            return;
        }
        // The record's serial is converted with toString, so a bound record must have a non-null
        // serial.
        holder.serialTv.setText(ctx.getString(2131822757, data.getSerial().toString()));
        holder.timeTv.setText(ctx.getString(2131822758,
                DateTimeUtil.toCurrentTimeZone(ctx, data.getUploadTime())));
        // The delete panel is registered on every bind so a recycled row can always be dragged
        // open from the right edge.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        // The serial is captured at bind time so the click deletes the record this row was bound
        // to.
        final Long serial = mData.get(position).getSerial();
        holder.deleteIv.setOnClickListener(v -> {
                    // The open row is closed first, so it closes even when one of the checks below
                    // stops the delete.
                    mItemManger.removeShownLayouts(holder.swipeLayout);
                    if (CoreManager.config == null || null == serial) {
                        return;
                    }
                    new UploadHistDeleteTask(serial).execute();
                    // The row may already be detached, and a NO_POSITION value would make the list
                    // removal fail.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The list entry is removed before notifying, so getItemCount already reflects
                    // the removal.
                    SwipeRecyclerViewAdapter.this.mData.remove(holder.getAdapterPosition());
                    SwipeRecyclerViewAdapter.this.notifyItemRemoved(holder.getAdapterPosition());
                    notifyActivityItemRemoved();
                }
        );
        // Lets the swipe library restore or close this row's open state when holders are recycled.
        mItemManger.bindView(holder.itemView, position);
    }

    public final void notifyActivityItemRemoved() {
        final LogUpHistActivity upHistActivity = SwipeRecyclerViewAdapter.this.activity;
        if (upHistActivity != null) {
            upHistActivity.displayAfterDelete();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView serialTv;
        public TextView timeTv;
        public ImageView deleteIv;
        public SwipeLayout swipeLayout;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            serialTv = itemView.findViewById(R.id.log_record_serial);
            timeTv = itemView.findViewById(R.id.upload_time);
            deleteIv = itemView.findViewById(R.id.delete_image_bottom);
            swipeLayout = itemView.findViewById(R.id.swipe);
        }
    }

    public void setActivity(LogUpHistActivity activity) {
        this.activity = activity;
    }
}
