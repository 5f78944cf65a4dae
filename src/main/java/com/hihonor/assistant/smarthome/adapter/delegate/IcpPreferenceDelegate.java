/*
 * Binds the ICP link row. The clickable area carries the item's key as its tag and forwards clicks
 * to the view holder. The title comes from the item's title resource, and the indicator image
 * switches between two drawables depending on IaUtils.isTextBold().
 */
package com.hihonor.assistant.smarthome.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * IcpPreferenceDelegate
 *
 */
public class IcpPreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public int mViewType;

    public IcpPreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem listTypeItem, int position) {
        // A null holder, item view or item leaves the row unbound. The child views looked up below
        // are expected to exist in this layout.
        if (holder == null || holder.itemView == null || listTypeItem == null) {
            return;
        }
        View item = holder.itemView.findViewById(2131298611);
        // A click handler that reads this tag gets the item key. For "item_icp",
        // SmartHomeSettingActivity.onClick opens a web page.
        item.setTag(listTypeItem.getKey());
        item.setOnClickListener(holder);
        HwTextView title = holder.itemView.findViewById(2131298612);
        title.setText(SettingViewHolder.getString(holder, listTypeItem.getTitle()));
        HwImageView indicatorView = holder.itemView.findViewById(2131298610);
        indicatorView.setImageResource(IaUtils.isTextBold()
                ? 2131234842 : 2131234841);
    }

    @Override
    public int getLayoutId() {
        return 2131493843;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }
}
