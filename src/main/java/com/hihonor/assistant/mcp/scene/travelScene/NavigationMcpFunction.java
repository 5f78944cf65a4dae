/*
 * Configures the walking-navigation scene on the shared MCP scene base with its keys, display
 * name, reply texts and check flags. Switch updates go through NavigationSwitchHelper.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.navigation.business.settings.NavigationSwitchHelper;

import java.util.HashMap;
import java.util.Map;

public class NavigationMcpFunction extends BaseMcpFunction {
    public static final String REPLY_0000 = "好的，YOYO已为你开启步行导航提醒并添卡到桌面。开启后提供步行路线指引和到达时间提示。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启步行导航提醒。在你步行时会提供路线指引、预计到达时间等提示信息。";
    public static final String REPLY_0011 = "步行导航提醒服务已开启，在你步行时会提供路线指引、预计到达时间等提示信息。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，步行导航提醒服务已开启，正在提供路线指引和到达时间提示。";

    @Override
    public Map<Integer, String> msgContent() {
        // Uses the same key layout as the other travel scenes: the key is the last two suffix
        // digits read as binary, so REPLY_0011 maps to 3.
        HashMap<Integer, String> content = new HashMap<>();
        content.put(1, REPLY_0001);
        content.put(3, REPLY_0011);
        content.put(0, REPLY_0000);
        content.put(2, REPLY_0010);
        return content;
    }

    @Override
    public void updateSceneSwitchStatus(String pkgName, boolean enable) {
        // The business switch is created first, so the switch set passed to
        // updateSceneSwitchStatusV2 is read after it exists.
        NavigationSwitchHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(NavigationSwitchHelper.getAllSwitch());
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    /**
     * The business key and the scene key differ only by the yoyo_ prefix.
     */
    @Override
    public String getBusinessKey() {
        return "navigation";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_navigation";
    }

    @Override
    public String getSceneName() {
        return "步骑行导航";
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
