/*
 * Supplies AbsSwitchHelper with the music services switch names, title and summary resources, and
 * the brain call type and assemble. The title and summary resources match SceneMusicProfile's
 * title and subtitle.
 */
package com.hihonor.assistant.scene.setting.music;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class SceneMusicSwitchHelper extends AbsSwitchHelper {

    @Override
    public void adjustTypeItem(ListTypeItem listTypeItem) {
    }

    /**
     * Appends the switch from createAppRecommendSwitch to the caller's list and returns that same
     * list rather than a copy, so the caller sees the extra item either way.
     */
    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> appChannelSwitchList) {
        appChannelSwitchList.add(createAppRecommendSwitch());
        return appChannelSwitchList;
    }

    @Override
    public int getSummaryRes() {
        return 2131822360;
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_musicServices";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_musicServices";
    }

    @Override
    public String getBusinessName() {
        return "musicServices";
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
    public int getTitleRes() {
        return 2131822359;
    }
}
