/*
 * Declares the takeout scene for the MCP flow. Unlike the other shopping scenes, it writes its
 * switch directly and only re-links the group switch, sending no state notifications, and it
 * answers false to needCheckSceneExist.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping;

import com.hihonor.assistant.mcp.util.SceneUtils;

import java.util.HashMap;
import java.util.Map;

public class TakeoutMcpFunction extends LifeInstantShoppingBase {
    public static final String TAKEOUT_REPLY_0000 =
            "好的，YOYO已为你开启外卖提醒。开启后即可根据订单信息，在桌面实时跟踪外卖配送进度。";
    public static final String TAKEOUT_REPLY_0001 =
            "好的，YOYO已为你开启外卖提醒且会根据你的外卖订单信息，提供配送进度实时提醒。";
    public static final String TAKEOUT_REPLY_0010 =
            "好的，已为你添卡到桌面。外卖提醒服务已开启，YOYO会根据你的订单信息，在桌面实时跟踪配送进度。";
    public static final String TAKEOUT_REPLY_0011 =
            "YOYO了解到，目前外卖提醒仅在饿了么App、美团App、美团外卖App、淘宝App上购买的订单支持。";

    @Override
    public String getSceneKey() {
        return "yoyo_takeout";
    }

    @Override
    public String getBusinessKey() {
        return "takeout";
    }

    @Override
    public String getSceneName() {
        return "外卖提醒";
    }

    /**
     * Sets the switch for businessKey first, so the group recomputation that follows sees the new
     * state. If businessKey is a child of the group, turning it on while the other children are
     * off turns the group on.
     */
    @Override
    public void updateSceneSwitchStatus(String businessKey, boolean isOpen) {
        SceneUtils.setSwitchStatusByKey(businessKey, isOpen);
        linkageBelongGroupKey();
    }

    /**
     * Both result handlers only delegate to the base class and add no behaviour.
     */
    @Override
    public void handleNoPrivacyPolicyResult(String businessKey, int retCode) {
        super.handleNoPrivacyPolicyResult(businessKey, retCode);
    }

    @Override
    public void handleMcpResult(String languageCode, int status) {
        super.handleMcpResult(languageCode, status);
    }

    /**
     * The keys cover all four two-bit values; no key outside 0b00 to 0b11 has a reply.
     */
    @Override
    public Map<Integer, String> msgContent() {
        Map<Integer, String> msgContentMap = new HashMap<>();
        msgContentMap.put(0b01, TAKEOUT_REPLY_0001);
        msgContentMap.put(0b11, TAKEOUT_REPLY_0011);
        msgContentMap.put(0b00, TAKEOUT_REPLY_0000);
        msgContentMap.put(0b10, TAKEOUT_REPLY_0010);
        return msgContentMap;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }
}
