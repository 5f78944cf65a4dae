/*
 * Handles setting-profile events for the function2crowd business key. Type 1 events may close
 * outdoor mode, type 3 events route a switch change by the event's key, and all other types are
 * ignored.
 */
package com.hihonor.assistant.function2crowd.setting;

import android.text.TextUtils;

import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 设置页面消息接受处理
 */
public class OutdoorSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "OutdoorSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "function2crowd";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        int eventType = event.getType();
        switch (eventType) {
            case 1:
                // YOYO协议未同意、开关关闭且户外模式已开启时，关闭户外模式
                if (SharePreferenceUtil.isAgreementEnabled()
                        || event.isOpen()
                        || !OutdoorUtils.isModeStateEnabled(ContextUtils.getContext())) {
                    return;
                }
                LogUtil.info(TAG, "YOYO agreement disable, close Outdoor.");
                OutdoorUtils.handleCloseOperation("YOYO agreement disable");
                break;
            case 3:
                String businessKey = event.getKey();
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                boolean isSwitchOpen = event.isOpen();
                // The function2crowd key changes the outdoor mode itself, while
                // function2crowd_service only stores the yoyo_function2crowd switch value. Any
                // other key does nothing.
                if ("function2crowd".equals(businessKey)) {
                    OutdoorUtils.changeModeStateByYOYOAss(isSwitchOpen);
                } else if ("function2crowd_service".equals(businessKey)) {
                    // 仅更新yoyo_function2crowd的值
                    SwitchAbilityUtils.setSwitchStatusByKey("yoyo_function2crowd", isSwitchOpen);
                }
                break;
            default:
                break;
        }
    }
}
