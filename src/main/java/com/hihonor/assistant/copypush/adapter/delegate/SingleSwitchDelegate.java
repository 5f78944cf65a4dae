/*
 * Binds one switch row in the settings list. It reads the row key's boolean from the
 * "com.hihonor.assistant_preferences" store in "main_process", shows that value on the switch and
 * puts the item's title on the row. It then enables or greys out both the switch and the title
 * depending on the user type and the item's switch info. The switch carries the key as its tag and
 * uses the view holder as its change listener, so toggles go back through the holder.
 */
package com.hihonor.assistant.copypush.adapter.delegate;

import android.widget.TextView;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 开关按钮
 *
 */
public class SingleSwitchDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "SingleSwitchDelegate";
    public int mViewType;

    public SingleSwitchDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder viewHolder, ListTypeItem data, int position) {
        TextView title = (HwTextView) viewHolder.itemView.findViewById(android.R.id.title);
        HwSwitch hwSwitch = (HwSwitch) viewHolder.itemView.findViewById(2131297414);

        boolean status = SharePreferenceUtil
                .getBoolean(viewHolder.itemView.getContext(),
                        "com.hihonor.assistant_preferences", data.getKey(),
                        "main_process");
        LogUtil.info(TAG, "Switch key: " + data.getKey() + ", status: " + status);
        // The listener is removed before the stored value is applied, so syncing the switch does
        // not fire a change event as if the user had toggled it. It is attached again only after
        // the tag is set.
        hwSwitch.setOnCheckedChangeListener(null);
        if (hwSwitch.isChecked() != status) {
            hwSwitch.setChecked(status);
        }
        // The tag and the listener are both reset on every bind, so a rebound switch always
        // carries the current row's key.
        hwSwitch.setTag(data.getKey());
        hwSwitch.setOnCheckedChangeListener(viewHolder);
        title.setText(SettingViewHolder.getString(viewHolder, data.getTitle()));
        // 子用户下，不支持子用户或关注能力等级为2的开关置灰
        if (IaUtils.isMainUser() || (data.getSwitchInfo().getAttentionAbilityLevel() != 2
            && data.getSwitchInfo().isSupportSubUser())) {
            // The switch is enabled for the main user, or for a sub-user only when the level is
            // not 2 and sub-users are supported. For example, a sub-user with level 2 gets a
            // disabled switch and the second text color, even if the item supports sub-users.
            hwSwitch.setEnabled(true);
            title.setTextColor(SettingViewHolder.getInt(viewHolder, 2131101367));
        } else {
            hwSwitch.setEnabled(false);
            title.setTextColor(SettingViewHolder.getInt(viewHolder, 2131101374));
        }
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493799;
    }
}
