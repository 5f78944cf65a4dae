/*
 * Declares the travel-reminder scene for the MCP flow with the business key "travelReminder" and
 * scene key "yoyo_travelReminder". It rebuilds the business switches when asked for a status
 * update and supplies four fixed replies. Only the card-set check is switched on. With no
 * authorization step, none of the replies mentions binding.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.travel.setting.TravelBusinessHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 出行关联服务
 * 出行 mcp
 */
public class TravelReminderMcpFunction extends BaseMcpFunction {
    public static final String REPLY_0000 = "好的，YOYO已为你开启出行关联服务并添卡到桌面。开启后提供通勤路况、一键打车等便捷服务。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启出行关联服务。将综合你的日程、位置和习惯，为你提供通勤路况、一键打车等便捷服务。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，出行关联服务已开启，会综合你的信息为你提供通勤路况、一键打车等便捷服务。";
    public static final String REPLY_0011 = "出行关联服务已开启，正在综合你的信息为你提供通勤路况、一键打车等便捷服务。";

    /**
     * The switch is created before getAllSwitch is read, so the status passed on is read after
     * creation.
     */
    @Override
    public void updateSceneSwitchStatus(String sceneKey, boolean switchOn) {
        TravelBusinessHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(TravelBusinessHelper.getAllSwitch());
    }

    @Override
    public String getBusinessKey() {
        return "travelReminder";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_travelReminder";
    }

    @Override
    public String getSceneName() {
        return "出行关联服务";
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    /**
     * Authorization is off here, unlike the train scene.
     */
    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public Map<Integer, String> msgContent() {
        Map<Integer, String> contentMap = new HashMap<>();
        contentMap.put(0, REPLY_0000);
        contentMap.put(1, REPLY_0001);
        contentMap.put(2, REPLY_0010);
        contentMap.put(3, REPLY_0011);
        return contentMap;
    }
}
