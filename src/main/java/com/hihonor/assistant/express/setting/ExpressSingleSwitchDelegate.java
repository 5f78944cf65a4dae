/*
 * Adapter delegate for a single authorization switch row, keyed by the item's key. It reads the
 * on/off state from ExpressMmkvManager and shows the item's image and title. The switch itself is
 * not clickable, and taps on its surrounding container go to the view holder, which receives both
 * the container's clicks and the switch's checked changes.
 */
package com.hihonor.assistant.express.setting;

import android.widget.FrameLayout;

import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExpressSingleSwitchDelegate
 *
 **/
public class ExpressSingleSwitchDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "ExpressSingleSwitchDelegate";

    @Override
    public int getViewType() {
        return ExpressSettingsAdapter.TYPE_SWITCH_SINGLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_s_switch;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView tvTitle = holder.itemView.findViewById(android.R.id.title);
        HwSwitch aSwitch = holder.itemView.findViewById(R.id.switchWidget);
        HwImageView ivSwitch = holder.itemView.findViewById(R.id.ivSwitch);
        FrameLayout flContainer = holder.itemView.findViewById(R.id.switchContainer);
        ivSwitch.setImageResource(item.getImg());
        String key = item.getKey();
        // Blocking direct taps means the switch only changes state through the container click
        // path handled by the holder.
        aSwitch.setClickable(false);
        // The key is stored as a tag on both the switch and its container, so the holder's shared
        // listeners can tell which authorization a callback refers to.
        aSwitch.setTag(key);
        aSwitch.setOnCheckedChangeListener(holder);
        // The checked state comes from persisted authorization for this key, not from the item, so
        // a rebound row always reflects the stored value.
        boolean isOpen = ExpressMmkvManager.getInstance().isAuthorize(key);
        aSwitch.setChecked(isOpen);
        flContainer.setTag(item.getKey());
        flContainer.setOnClickListener(holder);
        String title = SettingViewHolder.getString(holder, item.getTitle());
        tvTitle.setText(title);
    }
}
