/*
 * Binds the description row, view type 7: the item's spannable summary goes into the subtitle, and
 * LinkMovementMethod makes any clickable spans in it respond to taps.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class DescribeDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getLayoutId() {
        return 2131492905;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        TextView subTitle = (HwTextView) holder.itemView.findViewById(2131299429);
        subTitle.setText(item.getSpannableStrSummary());
        subTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
