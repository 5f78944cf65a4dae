/*
 * Supplies the nearby-charging scene's brain call identifiers, switch names and title resources to
 * AbsSwitchHelper. Unlike the bus helper, it keeps the channel switch list it is given, and it
 * leaves type items unchanged.
 */
package com.hihonor.assistant.scene.setting.chargenearby;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class SceneChargeNearbySwitchHelper extends AbsSwitchHelper {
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
        return "card_chargeNearby";
    }

    @Override
    public String getBusinessName() {
        return "chargeNearby";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_chargeNearby";
    }

    @Override
    public int getTitleRes() {
        return R.string.home_care_service_charge_nearby_cap;
    }

    @Override
    public int getSummaryRes() {
        return R.string.home_care_service_charge_nearby_jump;
    }

    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> listTypeItems) {
        // Returns the incoming list untouched, so whatever channel switches the base helper
        // assembled appear unchanged.
        return listTypeItems;
    }


}
