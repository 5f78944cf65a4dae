/*
 * Binds the rows of the map setting list. The title comes from the item. For view type 1000, a
 * status text is picked from the global "authAmap" value, and every other type instead gets its
 * title colour from whether the current user is the main user. Each row is tagged with its item
 * key and uses the holder as its click listener, the same pattern PreferenceDelegate follows with
 * the same layout id.
 */
package com.hihonor.assistant.scene.setting.drivingservice.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 地图生效设置列表样式工具
 *
 */
public class BindPreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private int mViewType;

    /**
     * BindPreferenceDelegate 构造器
     *
     * @param viewType viewType
     */
    public BindPreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem data, int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        HwTextView statusView = holder.itemView.findViewById(2131299211);
        titleView.setText(SettingViewHolder.getString(holder, data.getTitle()));
        // Type 1000 matches MapSettingAdapter.TYPE_PREFERENCE. The status view is made visible and
        // shows the first text when authAmap equals 1, and the second text otherwise.
        if (mViewType == 1000) {
            statusView.setVisibility(View.VISIBLE);
            if (GlobalValuesUtils.getMapAuthFromGlobal("authAmap") == 1) {
                statusView.setText(2131822247);
            } else {
                statusView.setText(2131822420);
            }
        } else {
            // For non-1000 types the status view's visibility and text are never touched here, so
            // a row shows whatever the layout gives it.
            if (!IaUtils.isMainUser()) {
                titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
            } else {
                titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
            }
        }
        // The item key is stored as the view's tag, so it travels with the view to the holder that
        // is registered as the click listener.
        holder.itemView.setTag(data.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

}
