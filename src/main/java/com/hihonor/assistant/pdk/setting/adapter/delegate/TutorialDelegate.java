/*
 * Binds the tutorial row, view type 15, by showing the item's spannable summary in one text view.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

/**
 * Tutorial delegate.
 *
 */

public class TutorialDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getLayoutId() {
        return 2131493821;
    }

    @Override
    public int getViewType() {
        return 15;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem data, int position) {
        TextView summary = holder.itemView.findViewById(2131299431);
        summary.setText(data.getSpannableStrSummary());

        // Without this movement method, clickable spans in the summary would be drawn but would
        // not react to taps.
        summary.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
