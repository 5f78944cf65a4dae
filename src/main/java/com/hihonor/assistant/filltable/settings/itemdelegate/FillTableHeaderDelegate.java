/*
 * Binds the header row that shows an image above a line of text, registered as
 * TYPE_HEADER_TOP_IMG_BOTTOM_TEXT. Only the text is filled in, from the item's title resolved
 * through SettingViewHolder.getString.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * FillTableHeaderDelegate
 */
public class FillTableHeaderDelegate implements AdapterDelegate<ListTypeItem> {

    public static final String TAG = "FillTableHeaderDelegate";

    @Override
    public int getViewType() {
        return DelegateType.TYPE_HEADER_TOP_IMG_BOTTOM_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int index) {
        // The image view is looked up but never changed, so it shows whatever the layout itself
        // sets.
        HwImageView headImage = holder.itemView.findViewById(R.id.hiddenspace_top_img);
        HwTextView openTextView = holder.itemView.findViewById(R.id.open_textview);
        openTextView.setText(SettingViewHolder.getString(holder, item.getTitle()));
    }
}
