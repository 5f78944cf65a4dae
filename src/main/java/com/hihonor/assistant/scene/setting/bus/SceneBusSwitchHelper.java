/*
 * Supplies the bus scene's brain call identifiers, switch names and title resources to
 * AbsSwitchHelper. It also replaces the channel switches with exactly two entries. The switch and
 * card names are the same ones used by the bus profile and activity.
 */
package com.hihonor.assistant.scene.setting.bus;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class SceneBusSwitchHelper extends AbsSwitchHelper {

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_bus";
    }

    @Override
    public String getBusinessName() {
        return "bus";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_bus";
    }

    @Override
    public int getTitleRes() {
        return R.string.home_care_service_bus_cap;
    }

    @Override
    public int getSummaryRes() {
        return R.string.home_care_service_bus_jump;
    }

    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> listTypeItems) {
        // Discards whatever channel items were passed in and returns the same list object, now
        // holding two entries: the hiboard booth switch for "bus" and then the app recommendation
        // switch. The caller's list is changed in place.
        listTypeItems.clear();
        listTypeItems.add(createHiBoardSwitch(SwitchUtils.getChildBoothSwitchName(getBusinessName(), "hiboard")));
        listTypeItems.add(createAppRecommendSwitch());
        return listTypeItems;
    }
}
