/*
 * Supplies the hotel-service scene's settings to BaseMcpFunction: reply texts keyed by integer
 * code, a display name, scene and business keys, and three check flags. The flags skip the
 * authorization check but keep the checks on whether the scene and the card set exist. Each call
 * to msgContent builds a new map, so callers may change the returned map without affecting later
 * calls.
 */
package com.hihonor.assistant.mcp.scene.tourismAccommodation;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒店服务功能实现
 */
public class HotelServicesMcpFunction extends BaseMcpFunction {
    public static final String HOTEL_SERVICES_MCP_REPLY_0000 =
            "好的，YOYO已为你开启酒店服务提醒。开启后，YOYO会根据短信解析你的酒店订单，"
                    + "为你提供预订成功、入住及订单取消等提醒。";
    public static final String HOTEL_SERVICES_MCP_REPLY_0001 =
            "好的，YOYO已为你开启酒店服务提醒。会根据短信解析酒店订单信息，"
                    + "为你提供预订成功、入住、订单取消提醒。";
    public static final String HOTEL_SERVICES_MCP_REPLY_0010 =
            "好的，已为你添卡到桌面。酒店提醒服务已开启，YOYO将根据短信解析你的酒店"
                    + "订单，为你提供预订成功、入住及订单取消等提醒。";
    public static final String HOTEL_SERVICES_MCP_REPLY_0011 =
            "酒店提醒服务已开启，YOYO会根据短信解析酒店订单信息，为你提供预订成功、"
                    + "入住、订单取消提醒。";

    @Override
    public Map<Integer, String> msgContent() {
        // Keys 0 to 3 each map to one constant, matched by suffix: key 2 returns
        // HOTEL_SERVICES_MCP_REPLY_0010 and key 3 returns HOTEL_SERVICES_MCP_REPLY_0011. Any other
        // key returns null.
        HashMap<Integer, String> msgMap = new HashMap<>();
        msgMap.put(1, HOTEL_SERVICES_MCP_REPLY_0001);
        msgMap.put(3, HOTEL_SERVICES_MCP_REPLY_0011);
        msgMap.put(0, HOTEL_SERVICES_MCP_REPLY_0000);
        msgMap.put(2, HOTEL_SERVICES_MCP_REPLY_0010);
        return msgMap;
    }

    @Override
    public String getSceneName() {
        return "酒店服务";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_hotelServices";
    }

    @Override
    public String getBusinessKey() {
        return "hotelServices";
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
}
