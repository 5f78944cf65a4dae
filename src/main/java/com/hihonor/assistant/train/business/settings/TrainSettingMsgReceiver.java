/*
 * Handles settings messages for the "yoyo_train" key. It makes sure the business switches exist,
 * loads them, and acts by event type: 1 changes all switches, 2 goes to the AI plugin engine
 * disabled handling, and 3 changes the switch named by the event key.
 */
package com.hihonor.assistant.train.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.train.utils.LogUtil;

import java.util.List;

public class TrainSettingMsgReceiver extends SettingProfileMsgReceiver {

    public static final String TAG = "TrainSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_train";
    }


    @Override
    public void handleMsg(SettingProfileMsgEvent event) {

        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        // 创建业务开关
        TrainSwitchHelper.createBusinessSwitch();
        // 获取业务开关
        List<ListTypeItem> allSwitch = TrainSwitchHelper.getAllSwitch();
        // A new helper is built for each message and passed only to types 1 and 2.
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // 判断开关是否存在
        if (allSwitch.size() <= 0) {
            return;
        } else {
            switch (event.getType()) {
                case 1:
                    changeAllSwitch(event, allSwitch, switchAbilityUtils);
                    break;
                case 2:
                    extractedAiPluginEngineDisabled(event, allSwitch, switchAbilityUtils);
                    break;
                case 3:
                    String businessKey = event.getKey();
                    // Type 3 needs a key; a null or empty key is logged and the message is
                    // dropped.
                    if (TextUtils.isEmpty(businessKey)) {
                        LogUtil.err(TAG, "business key is null");
                        return;
                    }
                    changeSwitchByKey(event, allSwitch, businessKey);
                    break;
                default:
                    // Any other type is ignored without logging.
                    break;
            }
        }
    }
}
