/*
 * Sets up the sports health scene on top of BaseMcpFunction, with its keys and four replies keyed
 * 0x00 to 0x03. It skips the authorization check but keeps the scene-existence and card-set
 * checks. When the switch status changes, it rebuilds switch data and then hands a list of the
 * business's switch info to updateSceneSwitchStatusV2.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.bus.SceneBusSwitchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SportsHealthMcpFunction extends BaseMcpFunction {
    public static final String REPLY_0000 = "好的，YOYO已为你开启运动健康提醒并添加桌面卡片。开启后可接收运动建议和健康提醒。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启运动健康提醒。将根据你的活动数据提供运动建议和健康提醒。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，运动健康提醒服务已开启，正在根据活动数据提供运动建议和健康提醒。";
    public static final String REPLY_0011 = "运动健康提醒服务已开启，正在根据你的活动数据提供运动建议和健康提醒。";



    @Override
    public String getBusinessKey() {
        return "sportsHealth";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_sportsHealth";
    }

    @Override
    public String getSceneName() {
        return "运动健康";
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }
    @Override
    public boolean needCheckSceneExist() {
        return true;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public void updateSceneSwitchStatus(String bussinessKey, boolean isOpen) {
        // Runs before the lookup on the next line, so getBusinessSwitchInfo reads after the switch
        // data is initialized. isOpen is not used, so the stored switch info alone decides the
        // update.
        new SceneBusSwitchHelper().initSwitchData();
        // new ArrayList passes V2 a separate list holding the same elements, so changes V2 makes
        // to the list itself leave the source untouched.
        updateSceneSwitchStatusV2(new ArrayList<>(SceneSettingGlobalHelper.getBusinessSwitchInfo(bussinessKey)));
    }

    @Override
    public Map<Integer, String> msgContent() {
        // Only two bits are used here. The suffix is the key in binary, for example 0x02 is 0010,
        // which selects REPLY_0010.
        Map<Integer, String> replyMap = new HashMap<>();
        replyMap.put(0x01,REPLY_0001);
        replyMap.put(0x03,REPLY_0011);
        replyMap.put(0x00,REPLY_0000);
        replyMap.put(0x02,REPLY_0010);
        return replyMap;
    }
}
