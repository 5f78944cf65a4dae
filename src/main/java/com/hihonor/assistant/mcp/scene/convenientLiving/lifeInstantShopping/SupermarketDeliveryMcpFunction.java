/*
 * Declares the supermarket delivery scene: its keys and name, four reply texts, and the check
 * flags read by the inherited MCP flow. Switch changes and group linkage are handled by
 * LifeInstantShoppingBase.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping;

import java.util.HashMap;
import java.util.Map;

public class SupermarketDeliveryMcpFunction extends LifeInstantShoppingBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启商超配送提醒并添加桌面卡片。"
        + "开启后可接收订单状态和配送进度提醒。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启商超配送提醒。"
        + "当你订购商超外卖时，将提供订单状态和配送进度提醒。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，商超配送提醒服务已开启，"
        + "正在提供订单状态和配送进度提醒。";
    public static final String REPLY_0011 = "商超配送提醒服务已开启，当你订购商超外卖时，"
        + "会提供订单状态和配送进度提醒。";

    @Override
    public String getSceneKey() {
        return "yoyo_supermarketDelivery";
    }

    @Override
    public String getBusinessKey() {
        return "supermarketDelivery";
    }

    @Override
    public String getSceneName() {
        return "商超配送";
    }

    /**
     * Returns a new map on each call whose keys cover every two-bit value, 0b00 through 0b11, each
     * mapped to one of the four replies above.
     */
    @Override
    public Map<Integer, String> msgContent() {
        Map<Integer, String> content = new HashMap<>();
        content.put(0b01, REPLY_0001);
        content.put(0b11, REPLY_0011);
        content.put(0b00, REPLY_0000);
        content.put(0b10, REPLY_0010);
        return content;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    /**
     * Like the group purchase scene, this answers true here, whereas the takeout scene answers
     * false.
     */
    @Override
    public boolean needCheckSceneExist() {
        return true;
    }
}
