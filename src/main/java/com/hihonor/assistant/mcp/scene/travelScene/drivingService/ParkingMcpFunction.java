/*
 * Parking-location reminder scene. Unlike its sibling scenes, it replaces the base switch update.
 * It creates the parking business switches through ParkingSwitchHelper, updates all of them and
 * then syncs the group parent switch. It does not send the traffic-light notification to the
 * brain. The authorization and scene-existence checks are off, and only the card-set check is on.
 */
package com.hihonor.assistant.mcp.scene.travelScene.drivingService;

import com.hihonor.assistant.parking.setting.ParkingSwitchHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 停车 mcp  我的停车位
 *
 */
public class ParkingMcpFunction extends DrivingServiceBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启停车位置提醒并添加桌面卡片。停车后将自动记录停车位置。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启停车位置提醒。停车后将自动记录停车位置，方便您返回时查找。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，停车位置提醒服务已开启，正在自动记录您的停车位置。";
    public static final String REPLY_0011 = "停车位置提醒服务已开启，正在自动记录您的停车位置。";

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
        // The scene-existence check is off, while the parking-fee and traffic-light scenes turn it
        // on.
        return false;
    }

    @Override
    public Map<Integer, String> msgContent() {
        // Each key n maps to the reply whose suffix is n in binary, so key 3 gives REPLY_0011.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, REPLY_0000);
        map.put(1, REPLY_0001);
        map.put(2, REPLY_0010);
        map.put(3, REPLY_0011);

        return map;
    }

    /**
     * 停车场景单独处理开关状态更新
     *
     * @param switchName switchName
     * @param status status
     */
    @Override
    public void updateSceneSwitchStatus(String switchName, boolean status) {
        // 创建业务开关
        ParkingSwitchHelper.createBusinessSwitch();
        // 按全部开关更新状态
        updateSceneSwitchStatusV2(ParkingSwitchHelper.getAllSwitch());
        // 添加联动组开关父开关的状态更新逻辑
        linkageBelongGroupKey();
    }

    @Override
    public String getSceneKey() {
        return "yoyo_parking";
    }

    @Override
    public String getSceneName() {
        return "停车位置提醒";
    }

    @Override
    public String getBusinessKey() {
        return "parking";
    }
}
