/*
 * Base RecyclerView adapter that keeps its items in its own list. Subclasses create and bind the
 * view holders, read items through getItem and replace all contents through fillList, which always
 * triggers a full refresh.
 */
package com.hihonor.assistant.train.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.intelligent.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter
 */
public abstract class BaseAdapter<T, M extends BaseViewHolder> extends RecyclerView.Adapter<M> {
    public static final String TAG = "BaseAdapter";
    /**
     * The adapter owns this list; fillList copies the elements in, so the caller's list object is
     * never kept.
     */
    public final ArrayList<T> dataList = new ArrayList<>();

    @NonNull
    @Override
    public abstract M onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        LogUtil.info(TAG, "getItemCount  " + dataList.size());
        return dataList.size();
    }

    /**
     * 获取数据集合中某一位置的数据
     *
     * @param position 位置
     * @return 获取数据集合中某一位置的数据
     */
    public T getItem(int position) {
        // Throws for a position outside 0..size-1.
        return dataList.get(position);
    }

    /**
     * 填充数据集合
     *
     * @param changedDataList 新的数据集合
     */
    public void fillList(List<T> changedDataList) {
        // Clearing first means a null or empty input leaves the adapter empty rather than keeping
        // old rows.
        dataList.clear();
        if (changedDataList != null && changedDataList.size() > 0) {
            dataList.addAll(changedDataList);
        }
        notifyDataSetChanged();
    }
}
