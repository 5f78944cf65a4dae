/*
 * Lists uncategorized items in a plain RecyclerView adapter with two row kinds. Type 100 is bound
 * by the empty delegate, and every other type by SlideLeftUncategorizedDelegate. As in the
 * slide-item adapter, listeners set on the adapter are copied into each ViewHolder at creation
 * time. The holder forwards clicks, long clicks and check changes to those copies. There is no
 * card grouping, no divider offset, no rounded-corner logic and no touch listener here.
 */
package com.hihonor.assistant.filltable.settings.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.filltable.settings.itemdelegate.SlideLeftUncategorizedDelegate;
import com.hihonor.assistant.filltable.widget.SlideLayout;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.WrapperOnCheckedChangeListener;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 未分类适配器
 */
public class FillTableUncategorizedInfoAdapter
        extends RecyclerView.Adapter<FillTableUncategorizedInfoAdapter.ViewHolder> {
    public static final String TAG = "FillTableUncategorizedInfoAdapter";
    /**
     * These are the rows in display order. getItemViewType, bindData and getItem all index into
     * them.
     */
    public final ArrayList<FillTableListItem> list = new ArrayList<>();
    /**
     * These listeners are only read when a holder is created. Setting one afterwards does not
     * reach existing holders.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    public View.OnClickListener onClickListener;
    public View.OnClickListener onDeleteClickListener;
    public View.OnLongClickListener onLongClickListener;
    /**
     * A single slide delegate instance binds every non-empty row, so its check-view flag applies
     * to all of them.
     */
    public final SlideLeftUncategorizedDelegate slideLeftDelegate = new SlideLeftUncategorizedDelegate();
    public final EmptyDelegate emptyDelegate = new EmptyDelegate();

    public FillTableUncategorizedInfoAdapter() {
        super();
        // The empty rows' height is fixed once, before any binding.
        emptyDelegate.setEmptyHeight(12);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Any type other than 100 uses the slide layout. Binding has to route the same types to
        // the same delegate.
        if (viewType == 100) {
            layoutId = emptyDelegate.getLayoutId();
        } else {
            layoutId = slideLeftDelegate.getLayoutId();
        }
        return new FillTableUncategorizedInfoAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false),
                onClickListener, onLongClickListener,
                onCheckedChangeListener, onDeleteClickListener);
    }

    public void setList(ArrayList<FillTableListItem> list) {
        // Rows are appended, existing ones are kept, and no change notification is sent.
        this.list.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 根据位置获取Item
     *
     * @param position 位置
     * @return Item
     */
    public FillTableListItem getItem(int position) {
        // Out-of-range positions, negative ones included, are logged and give null.
        if (position < 0 || position >= list.size()) {
            LogUtil.info(TAG,
                    "position: " + position + ", data list size :" + list.size());
            return null;
        }
        return list.get(position);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding goes straight to bindData. Unlike the slide-item adapter, there is no base
        // per-position step afterwards.
        bindData(holder, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void bindData(ViewHolder holder, int position) {
        // This guard only covers positions at or past the end of the list.
        if (list.size() <= position) {
            LogUtil.info(TAG, "position: " + position + ", data list size :" + list.size());
            return;
        }

        int viewType = getItemViewType(position);
        // The empty row type is matched through the delegate's own getViewType(). Everything else
        // falls to the slide delegate.
        if (viewType == emptyDelegate.getViewType()) {
            emptyDelegate.bind(holder, list.get(position), position);
        } else {
            slideLeftDelegate.bind(holder, list.get(position), position);
        }
    }

    /**
     * 显示checkbox
     */
    public void showCheckView(boolean show) {
        // The flag lives on the shared delegate and only shows on rows bound after the call.
        slideLeftDelegate.setShowCheckView(show);
    }

    public ArrayList<FillTableListItem> getList() {
        // This returns the live list, so changes made through it bypass the adapter's
        // notifications.
        return list;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public static class ViewHolder extends SettingViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

        public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        public final View.OnClickListener onClickListener;
        public final View.OnLongClickListener onLongClickListener;
        public final View.OnClickListener onDeleteClickListener;

        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener,
                          View.OnLongClickListener onLongClickListener,
                          CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                          View.OnClickListener onDeleteClickListener) {
            // The base holder gets null listeners. Events go through the fields below, any of
            // which may be null.
            super(itemView, (View.OnClickListener) null,
                    (WrapperOnCheckedChangeListener) null);
            this.onClickListener = onClickListener;
            this.onLongClickListener = onLongClickListener;
            this.onCheckedChangeListener = onCheckedChangeListener;
            this.onDeleteClickListener = onDeleteClickListener;
        }

        /**
         * 隐藏删除按钮
         */
        public void hideDeleteView() {
            // A row without this view, such as an empty row, returns without doing anything.
            SlideLayout slideLayout = (SlideLayout) itemView.findViewById(2131297127);
            if (slideLayout == null) {
                return;
            }
            slideLayout.hideDeleteButton();
        }

        @Override
        public void onClick(View view) {
            LogUtil.error(TAG, "onClick");
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false when no listener is set leaves the long press unconsumed.
            LogUtil.error(TAG, "onLongClick");
            if (onLongClickListener != null) {
                return onLongClickListener.onLongClick(view);
            }
            return false;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Check changes are dropped silently when no listener was set at creation time.
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
            }
        }

        public View.OnClickListener getOnDeleteClickListener() {
            // The delete listener is only exposed here, for other code to fetch and attach.
            return onDeleteClickListener;
        }
    }
}
