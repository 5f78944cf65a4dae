/*
 * Switch helper for the device skills screen. It supplies the business, switch and card key names,
 * the title and summary resources, and the brain call identifiers. adjustChannelSwitch builds the
 * channel rows: a launcher booth switch followed by an app recommendation switch.
 */
package com.hihonor.assistant.scene.setting.playskill;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.ArrayList;
import java.util.List;

public class ScenePlaySkillSwitchHelper extends AbsSwitchHelper {
    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> channelSwitch) {
        List<ListTypeItem> resultList = new ArrayList<>();
        ListTypeItem launcherSwitch = createLauncherSwitch(getPageBoothSwitchName("launcher",getBusinessName()));

        // 业务开关关闭时, 渠道开关需要置灰
        if (!SwitchAbilityUtils.getSwitchStates(getBusinessSwitchName()) &&
            !SwitchAbilityUtils.isSwitchKeyExist(getPageBoothSwitchName("launcher",getBusinessName()))){
            launcherSwitch.setEnabled(false);

            // 端侧直接把业务卡片和主页/负一屏的开关设置为false
            SwitchAbilityUtils.setSwitchStatusByKey(getBusinessWidgetSwitchName(), false);
            SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName("launcher",getBusinessName()), false);
        }

        // The launcher row comes first and app recommendation comes second, whichever branch ran.
        resultList.add(launcherSwitch);
        resultList.add(createAppRecommendSwitch());
        return resultList;
    }

    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {
    }

    @Override
    public int getSummaryRes() {
        return 2131822375;
    }

    @Override
    public int getTitleRes() {
        return 2131822374;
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
        return "deviceSkills";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_deviceSkills";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_deviceSkills";
    }
}
