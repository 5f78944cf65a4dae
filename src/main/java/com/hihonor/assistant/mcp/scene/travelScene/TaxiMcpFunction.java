/*
 * Configures the taxi scene on the shared MCP scene base with its keys, display name, four replies
 * and check flags. Switch updates are handed to TaxiSwitchHelper in the same way as navigation.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.taxi.business.settings.TaxiSwitchHelper;

import java.util.HashMap;
import java.util.Map;

public class TaxiMcpFunction extends BaseMcpFunction {
    public static final String REPLY_0000 = "好的，YOYO已为你开启打车提醒并添卡到桌面。当你使用打车服务时提供实时车辆位置和订单状态提醒。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启打车提醒。当你使用滴滴等出行服务时，会为你提供车辆位置、订单状态等实时提醒。";
    public static final String REPLY_0011 = "打车提醒服务已开启，当你使用合作打车服务时，会为你提供车辆位置、订单状态等实时提醒。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，打车提醒服务已开启，正在提供车辆位置和订单状态等实时提醒。";

    @Override
    public Map<Integer, String> msgContent() {
        // Builds a fresh map on each call, so a caller that changes it affects no later call. Keys
        // 0 to 3 follow the binary suffix rule, for example REPLY_0001 goes under 1.
        HashMap<Integer, String> content = new HashMap<>();
        content.put(1, REPLY_0001);
        content.put(3, REPLY_0011);
        content.put(0, REPLY_0000);
        content.put(2, REPLY_0010);
        return content;
    }

    @Override
    public void updateSceneSwitchStatus(String pkgName, boolean enable) {
        // Creates the business switch before reading all switches, so the read happens after
        // creation.
        TaxiSwitchHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(TaxiSwitchHelper.getAllSwitch());
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public String getBusinessKey() {
        return "taxi";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_taxi";
    }

    @Override
    public String getSceneName() {
        return "打车出行";
    }

    /**
     * The authorization and scene-existence checks are off; only the card-set check is on.
     */
    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }
}
