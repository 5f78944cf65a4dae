/*
 * Adapter delegate for the express description row. It inflates item_express_describe and shows
 * the item's spannable summary in a text view with link movement, so embedded links can be
 * clicked.
 */
package com.hihonor.assistant.express.setting;

import android.text.method.LinkMovementMethod;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExpressDescribeDelegate
 *
 **/
public class ExpressDescribeDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getViewType() {
        return ExpressSettingsAdapter.TYPE_EXPRESS_DESCRIBE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_express_describe;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView textView = holder.itemView.findViewById(R.id.summary);
        // The summary is expected to carry clickable spans, such as the list link attached to the
        // master switch item.
        textView.setText(item.getSpannableStrSummary());
        // Without LinkMovementMethod the clickable spans would show their styling but would not
        // receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
