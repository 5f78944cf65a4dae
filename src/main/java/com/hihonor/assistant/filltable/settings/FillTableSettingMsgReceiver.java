/*
 * Handles setting-profile messages for the fill-table business key. Type 1 gathers all switches
 * from FillTableSwitchHelper, finds the one under the yoyo_filltable key, and passes the list,
 * that switch and the change info of the event to handleAllSwitchStates. Type 3 opens the
 * collection switch, and any other type is ignored.
 */
package com.hihonor.assistant.filltable.settings;

import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 处理设置消息：类型1同步全部开关状态，类型3打开收集开关
 */

public class FillTableSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "FillTableSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent pEvent) {
        LogUtil.info(TAG, "handleMsg event:" + pEvent.toString());
        SwitchAbilityUtils switchUtil = new SwitchAbilityUtils();

        switch (pEvent.getType()) {
            case 1:
                // The helper's switches are added to a new local list, so the lookup and the state
                // handling both work on this list.
                List<ListTypeItem> switchList = new ArrayList<>();
                switchList.addAll(FillTableSwitchHelper.getAllSwitch());
                Optional<SwitchInfo> optionalSwitch =
                        SwitchAbilityUtils.getSwitchInfoByKey(switchList, "yoyo_filltable");
                // When no switch matches the key, the message is logged and dropped without
                // changing any switch state.
                if (!optionalSwitch.isPresent()) {
                    LogUtil.error(TAG, "switchInfo object get failed!");
                    return;
                }
                SwitchChangeInfo switchChange = getChangeInfo(pEvent);

                switchUtil.handleAllSwitchStates(switchList, optionalSwitch.get(), switchChange,
                        true, true);
                break;
            case 3:
                FillTableSwitchHelper.openCollectionSwitch();
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_filltable_collection";
    }
}
