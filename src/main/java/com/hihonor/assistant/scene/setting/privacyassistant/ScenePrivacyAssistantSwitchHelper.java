/*
 * Supplies the privacy assistant's switch names and texts to the shared switch helper base, and
 * narrows its channel switches to one.
 */
package com.hihonor.assistant.scene.setting.privacyassistant;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

/**
 * Privacy assistant switch helper
 */

public class ScenePrivacyAssistantSwitchHelper extends AbsSwitchHelper {
    @Override
    public String getBusinessName() {
        return "privacyAssistant";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_privacyAssistant";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_privacyAssistant";
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> list) {
        // The passed list is changed in place: whatever it held is dropped and replaced by a
        // single hiboard switch, whose key SwitchUtils builds from the business name and
        // "hiboard". The same list object is returned.
        list.clear();
        list.add(createHiBoardSwitch(
                SwitchUtils.getChildBoothSwitchName(getBusinessName(), "hiboard")));

        return list;

    }

    /**
     * Left empty, so items pass through unchanged.
     */
    @Override
    public void adjustTypeItem(ListTypeItem item) {
    }

    @Override
    public int getTitleRes() {
        return 2131822380;
    }

    @Override
    public int getSummaryRes() {
        return 2131822381;
    }
}
