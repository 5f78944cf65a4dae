/*
 * Applies a settings message to the red-envelope switches. It builds the switch list if needed and
 * then acts by message type. Type 1 changes all switches. Type 2 does the same but skips the
 * level-2 switches when turning them on. Type 3 changes only the switch that matches the message
 * key.
 */
package com.hihonor.assistant.redenvelope.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 接收setting传递过来的消息
 */
public class RedEnvelopeSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "RedEnvelopeSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        RedEnvelopeBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> itemList = RedEnvelopeBusinessHelper.getAllSwitch();
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // The list is built just above, so this return only covers a list that stayed empty.
        if (itemList.size() <= 0) {
            return;
        }
        int type = event.getType();
        switch (type) {
            case 1:
                changeAllSwitch(event, itemList, abilityUtils);
                break;
            case 2:
                // 打开时跳过关注等级为2的开关
                if (event.isOpen()) {
                    List<ListTypeItem> switchItems = itemList.stream()
                        .filter(item -> item.getSwitchInfo().getAttentionAbilityLevel() != 2)
                        .collect(Collectors.toList());
                    changeAllSwitch(event, switchItems, abilityUtils);
                } else {
                    // Closing uses the full list, so this message type can turn a level-2 switch
                    // off but never on.
                    changeAllSwitch(event, itemList, abilityUtils);
                }
                break;
            case 3:
                String businessKey = event.getKey();
                // A null or empty key ends handling with an error log, and no switch is changed.
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                LogUtil.info(TAG, "businessKey:" + businessKey);
                changeSwitchByKey(event, itemList, businessKey);
                break;
            default:
                break;
        }
    }

    /**
     * Ties the receiver to the master switch key, which the settings profile also returns.
     */
    @Override
    public String getBusinessKey() {
        return RedEnvelopeBusinessHelper.YOYO_REDENVELOPE_KEY;
    }
}
