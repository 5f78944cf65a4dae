/*
 * Reacts to setting changes for the business key "yoyo_third_business" by updating the business
 * switch states. It asks ThirdBusinessBusinessHelper to create the switches and then reads them
 * all back. A type 3 event changes one switch named by the event's key. Any other event builds
 * change info from the event and applies it through SwitchAbilityUtils for every switch.
 */
package com.hihonor.assistant.third;

import android.text.TextUtils;

import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.third.utils.LogUtil;

import java.util.List;

public class ThirdBusinessSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "ThirdBusinessSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());

        // The switches are created before getAllSwitch reads them. When the list comes back empty,
        // nothing is changed.
        ThirdBusinessBusinessHelper.createBusinessSwitch();
        final List<ListTypeItem> listTypeItems = ThirdBusinessBusinessHelper.getAllSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();

        if (listTypeItems.size() <= 0) {
            return;
        }

        // type 3: a single business switch changed
        if (event.getType() == 3) {
            if (TextUtils.isEmpty(event.getKey())) {
                LogUtil.err(TAG, "business key is null");
                return;
            }
            changeSwitchByKey(event, listTypeItems, event.getKey());
        } else {
            SwitchChangeInfo changeInfo = getChangeInfo(event);
            // handleAllSwitchStates runs once per switch, each time with the full list, so N
            // switches mean N calls.
            listTypeItems.forEach(listTypeItem -> utils.handleAllSwitchStates(
                listTypeItems, listTypeItem.getSwitchInfo(), changeInfo, false, true));
        }
    }

    @Override
    public String getBusinessKey() {
        // Same key as ThirdBusinessSettingProfile.getBusinessKey, which ties these messages to
        // that settings entry.
        return "yoyo_third_business";
    }
}
