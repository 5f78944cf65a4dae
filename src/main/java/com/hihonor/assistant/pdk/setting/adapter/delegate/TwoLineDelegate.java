/*
 * Binds a two-line settings row, view type 8, with a title, a summary and a trailing image. Row
 * clicks go to the holder, and the row's tag carries the item key. The row is enabled with its
 * normal colours unless an oversea account is signed in and the holder's business is unsupported
 * for it. In that case the row is disabled and both texts share one colour.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.AccountHelper;

/**
 * Dual row three element entry.
 *
 */

public class TwoLineDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getLayoutId() {
        return 2131493801;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        TextView title = holder.itemView.findViewById(android.R.id.title);
        TextView summary = holder.itemView.findViewById(android.R.id.summary);
        AppCompatImageView arrow = holder.itemView.findViewById(2131297806);
        // The holder acts as the row's click listener, and the tag set below lets the clicked view
        // carry the item's key.
        holder.itemView.setOnClickListener(holder);
        title.setText(SettingViewHolder.getString(holder, item.getTitle()));
        summary.setText(SettingViewHolder.getSummary(holder, item, true));
        summary.setText(SettingViewHolder.getSummary(holder, item, true));
        arrow.setImageResource(item.getImg());
        holder.itemView.setTag(item.getKey());
        if (AccountHelper.isLoginOverseaAccount()
            && AccountHelper.isOverseaAccountUnSupportBiz(holder.getBusiness())) {
            // The business is not supported for an oversea account, so disable the controls.
            holder.itemView.setEnabled(false);
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
            summary.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            // Both states are set explicitly so that a view bound again does not keep the enabled
            // state or colours from an earlier bind.
            holder.itemView.setEnabled(true);
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
            summary.setTextColor(SettingViewHolder.getInt(holder, 2131101371));
        }
    }
}
