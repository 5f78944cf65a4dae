/*
 * Binds a user-info row whose view type is passed in at construction, so one class can serve
 * several row kinds in an adapter. It shows the item's title string and, except for type 2202, the
 * item's image resource.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class UserInfoDelegate implements AdapterDelegate<FillTableListItem> {
    public static final String TAG = "UserInfoDelegate";

    /**
     * Returned as this delegate's view type and compared with 2202 in bind; each row kind needs
     * its own instance.
     */
    public int type;

    public UserInfoDelegate(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return 2131494140;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {

        HwTextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitleStr());

        HwImageView imageView = holder.itemView.findViewById(2131297624);
        // The add-item row keeps the icon space but shows no icon
        if (type == 2202) {
            imageView.setVisibility(View.INVISIBLE);
        }
        else {
            // Any other type shows the item's image resource and makes the icon visible.
            imageView.setImageResource(item.getImg());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewType() {
        return type;
    }

}
