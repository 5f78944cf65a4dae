/*
 * Binds a settings row made of an icon, a title and a switch whose checked state is read from
 * shared preferences under the item's key. The switch carries that key as its tag and reports
 * changes to the view holder, which serves as the checked-change listener.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

/**
 * LeftIconSwitchDelegate
 */
public class LeftIconSwitchDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "LeftIconSwitchDelegate";

    @Override
    public int getViewType() {
        return DelegateType.TYPE_LEFT_ICON_SWITCH;
    }

    @Override
    public int getLayoutId() {
        return R.layout.icon_switch_view;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int index) {
        // 从布局中获取各个view对象
        HwImageView iconView = holder.itemView.findViewById(R.id.icon_view);
        HwTextView title = holder.itemView.findViewById(R.id.text_title);
        HwSwitch btnSwitch = holder.itemView.findViewById(R.id.btn_switch);

        // 加载并设置图标
        try {
            // getDrawable throws NotFoundException for an id with no resource, which is caught
            // below and only logged. A null drawable skips the block, so in either case the icon
            // view keeps its earlier visibility and image.
            Optional.ofNullable(ContextCompat.getDrawable(holder.itemView.getContext(), item.getImg()))
                .ifPresent(it -> {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(it);
                });
        } catch (Resources.NotFoundException e) {
            LogUtil.error(TAG, "Switch key: " + item.getKey() + ", icon id is not found: " + item.getImg());
        }

        // title
        title.setText(item.getTitle());
        // 开关状态（设置前必须先解绑回调，否则会导致无限执行回调）
        boolean status = SharePreferenceUtil.getBoolean(holder.itemView.getContext(),
            "com.hihonor.assistant_preferences", item.getKey(), "main_process");
        // Logs at error level on every bind, not only when something fails.
        LogUtil.error(TAG, "Switch key: " + item.getKey() + ", status: " + status);
        btnSwitch.setOnCheckedChangeListener(null);
        btnSwitch.setChecked(status);
        // The key tag is set before the listener is reattached, so the holder's callback always
        // sees the key of the item now bound.
        btnSwitch.setTag(item.getKey());
        btnSwitch.setOnCheckedChangeListener(holder);
    }
}
