/*
 * Binds a user-info card: the item's title value goes to the title view, its title string to a
 * second text view, and its image resource to an icon. Each bind fills these three views directly
 * from the item.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class UserInfoCardDelegate implements AdapterDelegate<FillTableListItem> {
    public static final String TAG = "UserInfoCardDelegate";

    @Override
    public int getLayoutId() {
        return 2131494138;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {

        HwTextView title = holder.itemView.findViewById(R.id.tv_title);
        // The title view gets getTitle while the second text view gets getTitleStr; these are two
        // separate values of the item.
        title.setText(item.getTitle());

        HwTextView summary = holder.itemView.findViewById(2131296736);
        summary.setText(item.getTitleStr());


        HwImageView imageView = holder.itemView.findViewById(2131297624);
        // The image is set straight from getImg, with no check for a positive value as in the
        // slide row.
        imageView.setImageResource(item.getImg());

    }

    @Override
    public int getViewType() {
        return 2203;
    }

}
