/*
 * Configures the metro ride-code scene on the shared MCP scene base. It supplies the scene's keys,
 * display name, four reply texts and the checks to run, and uses the inherited switch update.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

public class MetroCodeMcpFunction extends BaseMcpFunction {
    public static final String METRO_CODE_REPLY_0000 = "好的，YOYO已为你开启地铁乘车码提醒。"
            + "开启后，YOYO会根据你的乘车习惯，在进出地铁站时主动提供服务，点击即可一步直达乘车码页面。";
    public static final String METRO_CODE_REPLY_0001 = "好的，YOYO已为你开启地铁乘车码提醒。"
            + "会根据你的乘车习惯，进出地铁站点时提供服务，点击一步直达乘车码页面。";
    public static final String METRO_CODE_REPLY_0011 = "地铁乘车码提醒服务已开启，"
            + "YOYO会根据你的乘车习惯，在你进出地铁站点时提供服务。";
    public static final String METRO_CODE_REPLY_0010 = "好的，已为你添卡到桌面。地铁乘车码提醒服务已开启，"
            + "YOYO会根据你的乘车习惯，在进出地铁站时快速提供服务。";

    @Override
    public Map<Integer, String> msgContent() {
        // Builds a new map on each call, keyed 0 to 3. Each key is the last two digits of the
        // constant's suffix read as binary, so METRO_CODE_REPLY_0010 sits under key 2.
        Map<Integer, String> contents = new HashMap<>();
        contents.put(1, METRO_CODE_REPLY_0001);
        contents.put(3, METRO_CODE_REPLY_0011);
        contents.put(0, METRO_CODE_REPLY_0000);
        contents.put(2, METRO_CODE_REPLY_0010);
        return contents;
    }

    /**
     * Of the three check flags here, only the card-set check returns true.
     */
    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public String getBusinessKey() {
        return "QRCodeMetro";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_QRCodeMetro";
    }

    @Override
    public String getSceneName() {
        return "地铁乘车码";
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
