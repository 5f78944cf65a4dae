/*
 * Binds a settings row with a title and a switch whose state is read from shared preferences under
 * the item's key. The switch carries the key in its tag and reports changes to the holder, so
 * saving a toggle happens outside this class. For users other than the main user, some switches
 * are disabled and their title gets a different color.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SingleSwitchDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "SingleSwitchDelegate";

    @Override
    public int getLayoutId() {
        return 2131494124;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView title = holder.itemView.findViewById(android.R.id.title);
        HwSwitch hwSwitch = holder.itemView.findViewById(R.id.switchWidget);

        // Read again on every bind, so the switch always shows the stored value for this key
        // rather than a state left from a recycled row.
        boolean status = SharePreferenceUtil.getBoolean(holder
            .itemView.getContext(), "com.hihonor.assistant_preferences", item.getKey(), "main_process");
        LogUtil.info(TAG, "Switch key: " + item.getKey() + ", status: " + status);
        // Only changed when it differs from the stored value, and before the holder is attached as
        // listener below.
        if (hwSwitch.isChecked() != status) {
            hwSwitch.setChecked(status);
        }

        hwSwitch.setTag(item.getKey());
        hwSwitch.setOnCheckedChangeListener(holder);

        // The title is resolved through the holder from the item's title value.
        title.setText(SettingViewHolder.getString(holder, item.getTitle()));

        // A non-main user gets a disabled switch when the attention ability level is 2 or the
        // switch does not support sub users; the main user always gets an enabled one.
        if (!IaUtils.isMainUser() && (item.getSwitchInfo().getAttentionAbilityLevel() == 2 || !item.getSwitchInfo().isSupportSubUser())) {
            hwSwitch.setEnabled(false);
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            hwSwitch.setEnabled(true);
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
    }

    @Override
    public int getViewType() {
        return 2004;
    }
}
