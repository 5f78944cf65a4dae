/*
 * Handles a setting message for the business key returned by getBusinessKey. It first makes sure
 * the business switch exists, then reads all of its switches. If there are none, it does nothing.
 * Otherwise event type 1 changes all switches, type 2 applies the engine-disabled handling, and
 * type 3 changes the one switch named by the event key.
 */
package com.hihonor.assistant.qrcode.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.qrcode.constant.MetroConstants;
import com.hihonor.assistant.qrcode.utils.LogUtil;

import java.util.List;

/**
 * Setting messages of the metro code business: switches all, the engine-disabled state or one switch by key.
 */
public class QrcodeSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "QrcodeSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        // Runs before getAllSwitch so that the switch list is built for this business before it is
        // read.
        SubwaySwitchHelper.createBusinessSwitch();
        List<ListTypeItem> list = SubwaySwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Stops here when there are no switches, so none of the three handlers is called with an
        // empty list.
        if (list.size() <= 0) {
            return;
        }
        // Any type other than 1, 2 or 3 falls to default and is ignored.
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, list, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, list, switchAbilityUtils);
                break;
            case 3:
                String key = event.getKey();
                // Type 3 needs a key. A null or empty key is only logged and nothing changes.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.err(TAG, "business key is null");
                } else {
                    changeSwitchByKey(event, list, key);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        // The receiver's business key is the subway switch constant.
        return MetroConstants.YOYO_SUBWAY_SWITCH;
    }
}
