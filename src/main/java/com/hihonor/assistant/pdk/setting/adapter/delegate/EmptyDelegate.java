/*
 * Binds a blank spacer row, view type 100, whose height is set in dp through setEmptyHeight and
 * converted to pixels on each bind.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

public class EmptyDelegate implements AdapterDelegate<ListTypeItem> {
    /**
     * Defaults to 0 until setEmptyHeight is called, and rows already bound keep their old height
     * until they are bound again.
     */
    private int mEmptyHeight;

    @Override
    public int getLayoutId() {
        return 2131493789;
    }

    @Override
    public int getViewType() {
        return 100;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        View emptyView = holder.itemView.findViewById(2131296900);
        ViewGroup.LayoutParams viewParams = emptyView.getLayoutParams();
        viewParams.height = DisplayUtil.dp2px(mEmptyHeight);
        emptyView.setLayoutParams(viewParams);
    }

    public void setEmptyHeight(int height) {
        mEmptyHeight = height;
    }
}
