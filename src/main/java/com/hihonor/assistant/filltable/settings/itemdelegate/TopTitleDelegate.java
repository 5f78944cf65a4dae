/*
 * Fills a header row's two text views with the item's title and summary strings, and reports view
 * type 1 so the adapter can tell it apart from the list rows.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TopTitleDelegate implements AdapterDelegate<FillTableListItem> {
    @Override
    public int getLayoutId() {
        return 2131493775;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {
        HwTextView title = holder.itemView.findViewById(2131299430);
        title.setText(item.getTitleStr());

        HwTextView summary = holder.itemView.findViewById(2131299428);
        // The summary is set with no visibility change, so an empty summary leaves an empty text
        // view in place.
        summary.setText(item.getSummaryStr());
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
