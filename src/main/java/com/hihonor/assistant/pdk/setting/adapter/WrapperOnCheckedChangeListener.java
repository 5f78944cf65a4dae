/*
 * Callback that SettingViewHolder prefers over a plain OnCheckedChangeListener when forwarding
 * switch changes.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.widget.CompoundButton;

public interface WrapperOnCheckedChangeListener {
    /**
     * wrapperOnCheckedChange
     */
    void wrapperOnCheckedChange(CompoundButton buttonView, boolean isChecked);
}
