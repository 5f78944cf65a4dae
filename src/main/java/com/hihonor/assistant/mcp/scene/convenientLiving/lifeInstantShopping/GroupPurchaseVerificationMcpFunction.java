/*
 * Declares one shopping scene for the inherited MCP flow: its scene key, business key and display
 * name, a table of four reply texts, and three check flags. The switch update itself comes from
 * LifeInstantShoppingBase.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping;

import java.util.HashMap;
import java.util.Map;

public class GroupPurchaseVerificationMcpFunction extends LifeInstantShoppingBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启到店核销提醒并添加桌面卡片。"
            + "开启后可提前提醒并出示核销二维码。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启到店核销提醒。"
            + "当你购买需到店核销的商品时，将提前提醒并出示核销二维码。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，到店核销提醒服务已开启，"
            + "提前提醒并出示核销二维码。";
    public static final String REPLY_0011 = "到店核销提醒服务已开启，当你购买需到店核销的商品时，会提前提醒并出示核销二维码。";

    @Override
    public String getSceneKey() {
        return "yoyo_groupPurchaseVerification";
    }

    @Override
    public String getBusinessKey() {
        return "groupPurchaseVerification";
    }

    @Override
    public String getSceneName() {
        return "到店核销";
    }

    /**
     * Builds a new map on each call with one reply for every two-bit key from 0b00 to 0b11, so a
     * lookup with any of those four values finds text.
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

    @Override
    public boolean needCheckSceneExist() {
        return true;
    }
}
