/*
 * Violation reminder scene. It keeps the switch update and notification from DrivingServiceBase,
 * and supplies fixed keys, a name and four reply texts. The authorization and scene-existence
 * checks are off, and the card-set check is on.
 */
package com.hihonor.assistant.mcp.scene.travelScene.drivingService;

import java.util.HashMap;
import java.util.Map;

/**
 * 违章提醒场景
 *
 */
public class ViolationRemindMcpFunction extends DrivingServiceBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启违章提醒并添加桌面卡片。服务开启后将主动推送车辆违章信息提醒。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启违章提醒服务。开启后将持续为你提供车辆违章查询与提醒。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，违章提醒服务已开启，正在实时提供车辆违章信息提醒。";
    public static final String REPLY_0011 = "违章提醒服务已开启，正在为你实时监控并提供车辆违章信息提醒。";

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
        // The scene-existence check is off here, the same as in the parking scene.
        return false;
    }

    @Override
    public Map<Integer, String> msgContent() {
        // Each key n maps to the reply whose suffix is n in binary, so key 2 gives REPLY_0010.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, REPLY_0000);
        map.put(1, REPLY_0001);
        map.put(2, REPLY_0010);
        map.put(3, REPLY_0011);

        return map;
    }

    @Override

    public String getSceneKey() {
        return "yoyo_violationRemind";
    }

    @Override
    public String getSceneName() {
        return "违章提醒";
    }

    @Override
    public String getBusinessKey() {
        return "violationRemind";
    }
}
