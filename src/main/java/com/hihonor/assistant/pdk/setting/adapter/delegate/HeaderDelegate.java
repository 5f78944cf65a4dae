/*
 * Binds a section header row, view type 3, by resolving the item's title through
 * SettingViewHolder.getString and placing it in the row's android.R.id.title text view.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HeaderDelegate implements AdapterDelegate<ListTypeItem> {

    @Override
    public int getLayoutId() {
        return 2131493792;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        HwTextView headerTitle =
            (HwTextView) holder.itemView.findViewById(android.R.id.title);
        headerTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
    }
}
