/*
 * Supplies the abroad assistant switch identity to AbsSwitchHelper: the title and summary
 * resources, the brain call assemble and type, and the business, switch and widget names. The item
 * and channel-list hooks leave their input as it is.
 */
package com.hihonor.assistant.scene.setting.abroad;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class SceneAbroadAssistantSwitchHelper extends AbsSwitchHelper {

    @Override
    public int getTitleRes() {
        return 2131822221;
    }

    @Override
    public int getSummaryRes() {
        return 2131822222;
    }

    /**
     * Leaves the item unmodified.
     */
    @Override
    public void adjustTypeItem(ListTypeItem item) {

    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> channelSwitch) {
        return channelSwitch;
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getBusinessName() {
        return "abroadAssistant";
    }

    @Override
    public String getBusinessSwitchName() {
        // Must match the profile's and activity's business key "yoyo_abroadAssistant", and the
        // widget name must match the profile's supportCard value.
        return "yoyo_abroadAssistant";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_abroadAssistant";
    }
}
