/*
 * Supplies the attraction-services keys, text resources and brain call identifiers to
 * AbsSwitchHelper, and adds an app-recommend switch to the channel switches.
 */
package com.hihonor.assistant.scene.setting.attraction;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class SceneAttractionSwitchHelper extends AbsSwitchHelper {
    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> list) {
        // Appends to and returns the caller's list rather than a copy, so the list passed in must
        // be mutable; the new switch always lands last.
        list.add(createAppRecommendSwitch());
        return list;
    }

    @Override
    public String getBusinessName() {
        return "attractionServices";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_attractionServices";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_attractionServices";
    }

    @Override
    public int getTitleRes() {
        return 2131822386;
    }

    @Override
    public int getSummaryRes() {
        return 2131822387;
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
    public void adjustTypeItem(ListTypeItem item) {
    }
}
