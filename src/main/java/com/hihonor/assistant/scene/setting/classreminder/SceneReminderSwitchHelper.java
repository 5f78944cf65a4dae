/*
 * Supplies the class-reminder switch definition used by SceneReminderSettingActivity. It gives the
 * same title and summary resources as the profile, the brain call type and assemble strings, and
 * the business, switch and card switch names. Both adjust hooks leave their input unchanged.
 */
package com.hihonor.assistant.scene.setting.classreminder;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

/**
 * SceneReminderSwitchHelper
 */
public class SceneReminderSwitchHelper extends AbsSwitchHelper {
    @Override
    public int getTitleRes() {
        return R.string.hiassistant_scene_convenience_reminder_working;
    }

    @Override
    public int getSummaryRes() {
        return R.string.hiassistant_scene_convenience_reminder_sub;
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
    public String getBusinessName() {
        return "classReminder";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_classReminder";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_classReminder";
    }

    /**
     * Intentionally leaves the item as the base helper built it.
     */
    @Override
    public void adjustTypeItem(ListTypeItem listTypeItem) {
    }

    /**
     * Returns the same list instance without filtering or reordering channel switches.
     */
    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> listTypeItems) {
        return listTypeItems;
    }
}
