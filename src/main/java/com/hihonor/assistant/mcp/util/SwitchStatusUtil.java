/*
 * Builds small maps that describe a switch's current state, read from SwitchAbilityUtils. Unlike
 * SceneUtils.createSwitchDataMap, this version takes the type name first and the key second, and
 * has no appRecommend entry.
 */
package com.hihonor.assistant.mcp.util;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.HashMap;
import java.util.Map;

public class SwitchStatusUtil {
    /**
     * Example: with the key on, the map is switchName set to the given name and isOpen 0. With the
     * key off, isOpen is -1.
     */
    public static Map<String, Object> createSwitchDataMap(String appSuggestionTypeName,
        String sceneSwitchKey) {
        Map<String, Object> switchDataMap = new HashMap<>();
        switchDataMap.put("switchName", appSuggestionTypeName);
        boolean switchState = SwitchAbilityUtils.getSwitchStates(sceneSwitchKey);
        switchDataMap.put("isOpen",
            switchState
                ? 0
                : -1);
        return switchDataMap;
    }

    public static Map<String, Object> createSwitchStateDataMap(String sceneSwitchKey) {
        Map<String, Object> stateDataMap = new HashMap<>();
        boolean switchStates = SwitchAbilityUtils.getSwitchStates(sceneSwitchKey);
        // The state is stored as the string "1" or "0", not as a number, unlike isOpen above.
        stateDataMap.put("state",
                switchStates ? "1" : "0");
        return stateDataMap;
    }
}
