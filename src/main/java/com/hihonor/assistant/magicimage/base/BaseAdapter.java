/*
 * Generic RecyclerView adapter that inflates one layout for every item and hands each item view,
 * its data and its position to the subclass's bindView. setDataList replaces the contents and
 * refreshes the whole list. An optional ItemClick listener receives the position and the item when
 * a row is tapped.
 */
package com.hihonor.assistant.magicimage.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter基类
 *
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {
    private Context mContext;

    private List<T> mDataList;

    @LayoutRes
    private int mItemLayoutRes;

    private ItemClick<T> itemClick;

    /**
     * mContext is stored, but item views are inflated from the parent's context.
     */
    public BaseAdapter(Context context, @LayoutRes int itemLayout) {
        mContext = context;
        this.mItemLayoutRes = itemLayout;
    }

    public void setDataList(List<T> dataList) {
        // The list is created on first use, so before any data is set getItemCount returns 0 and
        // getData returns null.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The elements are copied into the adapter's own list, so later changes to the passed list
        // are not seen; a null argument throws.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 绑定View
     *
     * @param view 当前view
     * @param data 数据
     * @param position 索引下标
     */
    public abstract void bindView(View view, T data, int position);

    /**
     * RecyclerView.Adapter create ViewHolder for item
     *
     * @param parent parent ViewGroup
     * @param viewType defines the different view types that the adapter encounters
     * @return BaseViewHolder
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses mItemLayoutRes. attachToRoot is false, so the
        // parent supplies only layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutRes, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T data = mDataList.get(position);
        bindView(holder.bind, data, position);
        // The listener captures the position and item at bind time. setDataList's full refresh
        // rebinds the rows, so they stay current after a replacement. Checking itemClick at click
        // time lets a listener set after binding still work.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onItemClick(position, data);
            }
        });
    }

    /**
     * Returns the internal list itself; changing it does not notify the adapter.
     */
    public List<T> getData() {
        return mDataList;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public View bind;

        private BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            bind = itemView;
        }
    }

    public interface ItemClick<T> {
        void onItemClick(int location, T t);
    }

    public void setItemClick(ItemClick<T> itemClick) {
        this.itemClick = itemClick;
    }
}
