/*
 * Listens for messages about the yoyo_permission switch. When an open message arrives, it makes
 * sure the switch item exists and then registers the slide-in fence. Null events and close
 * messages cause no action here.
 */
package com.hihonor.assistant.permission.setting;

import static com.hihonor.assistant.permission.utils.PermissionConstant.YOYO_PERMISSION_SWITCH;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.permission.utils.HiBoardSlideFenceManager;

/**
 * 用于监听所在业务开关的打开和关闭
 */
public class PermissionMsgReceiver extends SettingProfileMsgReceiver {

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        if (event != null && event.isOpen()) {
            PermissionSettingHelper.createBusinessSwitch();
            HiBoardSlideFenceManager.getInstance().registerHiBoardSlideInFence();
        }
    }

    @Override
    public String getBusinessKey() {
        return YOYO_PERMISSION_SWITCH;
    }
}
