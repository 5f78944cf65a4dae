/*
 * Binds the hint row, whose title and body come from fixed string resources rather than from the
 * item. The item only decides whether the row is dimmed and clickable. The row view stores its
 * index as a tag and, when enabled, sends its clicks to the view holder.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 *HintDelegate
 */
public class HintDelegate implements AdapterDelegate<FillTableListItem> {
    @Override
    public int getViewType() {
        return DelegateType.TYPE_HINT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_hint_text;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int index) {
        View mainHintView = holder.itemView;

        // Set before the enabled check, so disabled rows carry the index too.
        mainHintView.setTag(index);

        // Both branches set alpha, listener and clickability, so a recycled row never keeps the
        // previous item's state. A disabled item shows at half opacity with no listener.
        if (!item.isEnabled()) {
            mainHintView.setAlpha(0.5F);
            mainHintView.setOnClickListener(null);
            mainHintView.setClickable(false);
        } else {
            mainHintView.setAlpha(1.0F);
            mainHintView.setOnClickListener(holder);
            mainHintView.setClickable(true);
        }

        HwTextView hintTitle = holder.itemView.findViewById(R.id.hint_text_title);
        hintTitle.setText(ContextUtils.getContext().getString(R.string.hint_title));

        HwTextView hintBody = holder.itemView.findViewById(R.id.hint_text_body);
        hintBody.setText(ContextUtils.getContext().getString(R.string.hint_body));
    }

}
