/*
 * Binds the header of a user-info page: a round avatar with one letter and the user's name. When
 * the item has no title, the avatar is blanked with a fixed background and the title shows a fixed
 * string resource. Otherwise the avatar shows the first character of the name on a filled circle
 * whose color comes from the item's extra value.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.widget.CircleShape;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class UserInfoHeaderDelegate implements AdapterDelegate<FillTableListItem> {
    public static final String TAG = "UserInfoHeaderDelegate";

    @Override
    public int getLayoutId() {
        return 2131494141;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {

        HwTextView avatar = holder.itemView.findViewById(R.id.hwTextView_avatar);
        HwTextView title = holder.itemView.findViewById(2131298083);
        String userName = item.getTitleStr();
        // 未维护概览名称显示
        if (TextUtils.isEmpty(userName)) {
            // The avatar text is cleared and its background reset, because a reused view may still
            // show a letter and circle from an earlier bind.
            avatar.setText("");
            avatar.setBackgroundResource(2131231486);
            title.setText(ContextUtils.getContext().getString(2131821129));
            // Returning here skips the circle drawing, so this branch keeps the fixed background.
            return;
        }
        String firstChar = "";
        if (!TextUtils.isEmpty(userName)) {
            firstChar = userName.substring(0, 1);
        }
        // For example, the name "Home" puts "H" in the avatar.
        avatar.setText(firstChar);
        title.setText(userName);
        Shape shape = new CircleShape();
        shape.resize(avatar.getWidth(), avatar.getHeight());
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // The color helper and its input, the item's extra value, are the same as in the slide
        // row's letter icon.
        drawable.getPaint().setColor(FillTableUtils.getColorForUserId(avatar.getContext(), item.getExtra()));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        // The circle replaces any background set by the empty-name branch on a reused view.
        avatar.setBackground(drawable);
    }

    @Override
    public int getViewType() {
        return 2200;
    }

}
