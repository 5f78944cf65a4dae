/*
 * Binds a header row holding two buttons. Both forward their clicks to the view holder's onClick
 * with the clicked view, so the view passed in is the only thing that tells the two buttons apart.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

/**
 * HeaderDelegate
 */
public class HeaderDelegate implements AdapterDelegate<ListTypeItem> {

    public static final String TAG = "HeaderDelegate";

    @Override
    public int getViewType() {
        return DelegateType.TYPE_HEADER_DOUBLE_ITEM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.head_items_double_item;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int index) {
         // No tag or text is set on either button, so everything they show comes from the layout.
         View openBtn = holder.itemView.findViewById(R.id.open_begin_btn);
        openBtn.setOnClickListener(view -> holder.onClick(view));
        View docBtn = holder.itemView.findViewById(R.id.open_docs_btn);
        docBtn.setOnClickListener(view -> holder.onClick(view));
    }
}
