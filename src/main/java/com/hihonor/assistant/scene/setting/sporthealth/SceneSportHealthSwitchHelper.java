/*
 * Supplies the sport health switch names and texts to the shared switch helper base; it uses the
 * same brain business type and assemble as the privacy assistant helper.
 */
package com.hihonor.assistant.scene.setting.sporthealth;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

/**
 * Sport health switch helper
 */

public class SceneSportHealthSwitchHelper extends AbsSwitchHelper {

    @Override
    public String getBusinessName() {
        return "sportsHealth";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_sportsHealth";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_sportsHealth";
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
        // Unlike the privacy assistant helper, the channel list is returned as given, without
        // change.
        return list;
    }

    /**
     * Empty, so items are not adjusted.
     */
    @Override
    public void adjustTypeItem(ListTypeItem item) {
    }

    @Override
    public int getTitleRes() {
        return 2131822393;
    }

    @Override
    public int getSummaryRes() {
        return 2131822394;
    }
}
