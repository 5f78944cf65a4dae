/*
 * Binds a single-title row: the item's title goes into the text view, and clicks on the
 * describe_item view go to the view holder, with the row index set as that view's tag.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * DescribeDelegate
 */
public class DescribeDelegate implements AdapterDelegate<ListTypeItem> {

    /**
     * Registers under TOP_FUNCTION_ENTRANCE (14), so this delegate handles rows of that type
     * rather than TYPE_DESCRIBE.
     */
    @Override
    public int getViewType() {
        return DelegateType.TOP_FUNCTION_ENTRANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_describe_text;
    }

    /**
     * 显示标题，并绑定单击事件
     *
     * @param holder holder
     * @param item   item
     * @param index  index
     */
    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int index) {
        View view = holder.itemView;
        HwTextView titleTv = view.findViewById(R.id.tv_detail_title);
        titleTv.setText(item.getTitle());
        View describeView = view.findViewById(R.id.describe_item);
        describeView.setOnClickListener(holder);
        describeView.setTag(index);
    }
}
