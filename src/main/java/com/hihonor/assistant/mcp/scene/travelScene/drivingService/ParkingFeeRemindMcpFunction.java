/*
 * Parking-fee reminder scene. It relies on DrivingServiceBase for switch updates and linkage, and
 * supplies only fixed keys, a name and four reply texts. The authorization check is skipped, and
 * both the card-set and scene-existence checks are requested.
 */
package com.hihonor.assistant.mcp.scene.travelScene.drivingService;

import java.util.HashMap;
import java.util.Map;

/**
 * 停车费用提醒场景
 *
 */
public class ParkingFeeRemindMcpFunction extends DrivingServiceBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启停车费用提醒并添加桌面卡片。开启后可接收附近停车场价格信息和费用提醒。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启停车费用提醒。开启后将提供附近停车场价格信息和费用提醒。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，停车费用提醒服务已开启，正在提供附近停车场价格信息和费用提醒。";
    public static final String REPLY_0011 = "停车费用提醒服务已开启，正在提供附近停车场价格信息和费用提醒。";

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
        // Each key n maps to the reply whose suffix is n written in binary: 0 to REPLY_0000, 1 to
        // REPLY_0001, 2 to REPLY_0010 and 3 to REPLY_0011.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, REPLY_0000);
        map.put(1, REPLY_0001);
        map.put(2, REPLY_0010);
        map.put(3, REPLY_0011);

        return map;
    }

    @Override

    public String getSceneKey() {
        return "yoyo_parkingFeeRemind";
    }

    @Override
    public String getSceneName() {
        return "停车费用提醒";
    }

    @Override
    public String getBusinessKey() {
        return "parkingFeeRemind";
    }
}
