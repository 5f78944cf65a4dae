/*
 * Shows a card list of setting items, each drawn by a delegate chosen by the item's type. The
 * constructor registers a SwitchDelegate. onCreateViewHolder looks up the delegate by view type,
 * inflates its layout and wraps the view in a SettingViewHolder, giving it the item click listener
 * and this adapter. Binding looks the delegate up again and passes it the holder and the item.
 * Switch toggles come back through wrapperOnCheckedChange, which forwards them to the listener set
 * with setOnCheckedChangeListener.
 */
package com.hihonor.assistant.recommend.activity;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.WrapperOnCheckedChangeListener;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷服务list
 */
public class ShortCutServiceAdapter extends HnAbsCardAdapter implements
        WrapperOnCheckedChangeListener {
    public static final int TYPE_SWITCH = 0;
    public static final String TAG = "ShortCutServiceAdapter";

    public View.OnClickListener mOnItemClickListener;

    public CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Delegates are keyed by the view type each one reports. Registering another delegate with the
     * same type replaces the earlier one, because SparseArray.put overwrites.
     */
    public SparseArray<AdapterDelegate<? extends ListTypeItem>> mDelegates = new SparseArray<>();

    public ArrayList<ListTypeItem> mList = new ArrayList<>();

    public ShortCutServiceAdapter() {
        addDelegate(new SwitchDelegate());
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the delegate, so every item type in mList must match a
        // registered delegate's getViewType. The constructor registers only TYPE_SWITCH (0).
        return mList.get(position).getType();
    }

    @Nullable
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unregistered view type writes a log entry and produces no view holder.
        AdapterDelegate delegate = mDelegates.get(viewType);
        if (delegate == null) {
            LogUtil.info(TAG, "load layout failed, viewType: " + viewType);
            return null;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(delegate.getLayoutId(), parent, false);
        // Each holder gets the click listener that is set at creation time. It also gets this
        // adapter as the wrapper that forwards switch toggles.
        return new SettingViewHolder(view, mOnItemClickListener, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        bindData(holder, position);
    }

    /**
     * Looks the delegate up again from the position's type and checks the position against mList
     * before binding. The cast holds because onCreateViewHolder only creates SettingViewHolder
     * instances.
     */
    public final void bindData(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        AdapterDelegate delegate = mDelegates.get(viewType);
        if (delegate == null) {
            LogUtil.info(TAG, "get delegate failed, viewType ： " + viewType
                    + ", mDelegates list is empty ");
            return;
        }
        if (mList.size() <= position) {
            LogUtil.info(TAG, "position: " + position + ", data list size :" + mList.size());
            return;
        }
        delegate.bind((SettingViewHolder) holder, mList.get(position), position);
    }

    /**
     * Both branches end in bindData. An empty payload list goes through the two-argument overload,
     * which also runs that overload's superclass binding first.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addDelegate(AdapterDelegate<? extends ListTypeItem> itemDelegate) {
        mDelegates.put(itemDelegate.getViewType(), itemDelegate);
        LogUtil.error(TAG, "add delegate, viewType : " + itemDelegate.getViewType());
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each item twice.
     * No change notification is sent here.
     */
    public void setList(List<? extends ListTypeItem> list) {
        mList.addAll(list);
    }

    @Override
    public int getGroupId(int position) {
        // Out-of-range positions report group -1. For example, position 3 in a three-item list
        // returns -1 without reading mList.
        if (position < 0 || position >= mList.size()) {
            return -1;
        }
        ListTypeItem item = mList.get(position);
        LogUtil.info(TAG, "position  " + position + " getGroupId " + item.getGroupId());
        return item.getGroupId();
    }

    @Override
    public void wrapperOnCheckedChange(CompoundButton compoundButton, boolean isChecked) {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter shows.
     */
    public ArrayList<ListTypeItem> getList() {
        return mList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
