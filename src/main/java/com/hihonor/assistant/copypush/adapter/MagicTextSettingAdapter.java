/*
 * Settings-list adapter for the copy-recommend text options that registers one switch delegate
 * under view type 12 and makes every row holder it creates non-recyclable.
 */
package com.hihonor.assistant.copypush.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.copypush.adapter.delegate.SingleSwitchDelegate;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;

/**
 * 复制推荐-高能文本设置适配器
 *
 */
public class MagicTextSettingAdapter extends SettingAdapter {

    public static final int TYPE_SWITCH_SINGLE = 12;

    public MagicTextSettingAdapter() {
        addDelegate(new SingleSwitchDelegate(TYPE_SWITCH_SINGLE));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // A holder marked non-recyclable is not reused for another position, so each row keeps the
        // switch state and listener it was bound with.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }
}
