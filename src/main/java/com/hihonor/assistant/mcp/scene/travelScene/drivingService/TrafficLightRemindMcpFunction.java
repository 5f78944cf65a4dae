/*
 * Traffic-light reminder scene. It uses the switch update, linkage and brain notification from
 * DrivingServiceBase unchanged, and supplies fixed keys, a name and four reply texts. The
 * authorization check is skipped, and the card-set and scene-existence checks are requested.
 */
package com.hihonor.assistant.mcp.scene.travelScene.drivingService;

import java.util.HashMap;
import java.util.Map;

/**
 * 红绿灯提醒
 *
 */
public class TrafficLightRemindMcpFunction extends DrivingServiceBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启红绿灯提醒并添卡到桌面。开启后提供前方红绿灯状态和倒计时信息。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启红绿灯提醒。在驾车时会提供前方红绿灯状态、倒计时等道路信息。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，红绿灯提醒服务已开启，正在提供前方红绿灯状态和倒计时信息。";
    public static final String REPLY_0011 = "红绿灯提醒服务已开启，在驾车时提供前方红绿灯状态、倒计时等道路信息。";

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean needCheckSceneExist() {
        return true;
    }

    @Override
    public Map<Integer, String> msgContent() {
        // Each key n maps to the reply whose suffix is n in binary, so key 1 gives REPLY_0001.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, REPLY_0000);
        map.put(1, REPLY_0001);
        map.put(2, REPLY_0010);
        map.put(3, REPLY_0011);

        return map;
    }

    @Override

    public String getSceneKey() {
        return "yoyo_trafficLightRemind";
    }

    @Override
    public String getSceneName() {
        return "红绿灯提醒";
    }

    @Override
    public String getBusinessKey() {
        // This is the same business key that createSwitchDataMap reports for every driving scene.
        return "trafficLightRemind";
    }
}
