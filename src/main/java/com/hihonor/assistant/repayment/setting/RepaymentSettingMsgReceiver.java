/*
 * Reacts to settings-profile change events for the repayment business: it builds the repayment
 * switch items and passes them to the inherited handlers. Types 1 and 2 go straight to those
 * handlers. Type 3 is handled only when the event key names the business switch, and all other
 * types are ignored.
 */
package com.hihonor.assistant.repayment.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 收到设置变更通知后进行开关状态的处理
 */
public class RepaymentSettingMsgReceiver extends SettingProfileMsgReceiver {

    private static final String TAG = "RepaymentSettingMsgReceiver";

    /**
     * 处理消息
     *
     * @param settingProfileMsgEvent 消息体对象
     */
    @Override
    public void handleMsg(SettingProfileMsgEvent settingProfileMsgEvent) {
        LogUtil.info(TAG, "handleMsg: event = " + settingProfileMsgEvent.toString());
        SwitchAbilityUtils switchAbilityUtil = new SwitchAbilityUtils();
        // The items must exist before they are read, because getAllSwitch returns the list this
        // call fills.
        RepaymentBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> allList = RepaymentBusinessHelper.getAllSwitch();
        switch (settingProfileMsgEvent.getType()) {
            case 1:
                changeAllSwitch(settingProfileMsgEvent, allList, switchAbilityUtil);
                break;
            case 2:
                extractedAiPluginEngineDisabled(settingProfileMsgEvent, allList, switchAbilityUtil);
                break;
            case 3:
                // 业务总开关
                String businessKey = settingProfileMsgEvent.getKey();
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "handleMsg: business key is null");
                    return;
                }
                // Index 0 is the business switch, so the event is handled only when its key is
                // yoyo_repayment. Any other key changes nothing.
                if (!allList.isEmpty() && businessKey.equals(allList.get(0).getKey())) {
                    changeAllSwitch(settingProfileMsgEvent, allList, switchAbilityUtil);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订阅哪个业务的变化
     *
     * @return 业务key
     */
    @Override
    public String getBusinessKey() {
        // Same key as the business switch built in RepaymentBusinessHelper.
        return "yoyo_repayment";
    }
}
