/*
 * Keeps the life-instant-shopping group switch in line with its child scenes.
 * updateSceneSwitchStatus writes the business switches, then linkageBelongGroupKey recomputes the
 * group switch, and then two notifications report the group state, built by the static map
 * helpers.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping;

import android.text.TextUtils;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.mcp.util.SceneUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.bus.SceneBusSwitchHelper;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LifeInstantShoppingBase extends BaseMcpFunction {
    @Override
    public void updateSceneSwitchStatus(String businessKey, boolean isOpen) {
        SceneBusSwitchHelper switchHelper = new SceneBusSwitchHelper();
        switchHelper.initSwitchData();
        // Applies the switches listed for businessKey, passed as a new ArrayList copy of what the
        // helper returns.
        updateSceneSwitchStatusV2(new ArrayList<>(
                SceneSettingGlobalHelper.getBusinessSwitchInfo(businessKey)));
        linkageBelongGroupKey();
        // 通知生活即时消费开关状态
        Map<String, Object> dataMap = createSwitchDataMap("lifeInstantShopping" , "yoyo_lifeInstantShopping");
        SceneUtil.notifyBrainIfNeed(dataMap, "SceneAsm");
        // YOYO外卖
        SceneUtil.notifyBrainSwitchStatusChange("com.hihonor.assistant.TAKEOUT_SWITCH", "TakeoutAsm",
            createSwitchStateDataMap("yoyo_lifeInstantShopping"));
    }

    /**
     * 生活即时消费分组开关跟随其子开关状态。
     */
    public void linkageBelongGroupKey() {
        // The group switch is on when at least one child, meaning an item with a non-empty belong
        // key, is on: children off, on, off give true, and no children give false. The |= does not
        // short-circuit, so every child is queried. Any exception, such as an empty list reaching
        // get(0), is logged and leaves the group switch unchanged.
        try {
            LifeInstantShoppingSwitchHelper.initSwitchData();
            List<ListTypeItem> switchData = LifeInstantShoppingSwitchHelper.getHomeSwitchData();
            // 检查switchGroup中的子开关是否打开
            boolean isOpenBelongGroupKey = false;
            for (ListTypeItem item : switchData) {
                if (!TextUtils.isEmpty(item.getSwitchInfo().getBelongBusinessSwitch())) {
                    isOpenBelongGroupKey |= SceneUtils.querySwitchState(item.getSwitchInfo().getName());
                }
            }
            // 设置分组开关的状态
            ListTypeItem bean = switchData.get(0);
            SwitchAbilityUtils.setSwitchStatusByKey(bean.getSwitchInfo().getName(), isOpenBelongGroupKey);
        } catch (Exception e) {
            LogUtil.warn(TAG, "linkageBelongGroupKey:", e.getMessage());
        }
    }

    public static Map<String, Object> createSwitchDataMap(String switchName, String sceneKey) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("switchName", switchName);
        // Encodes on as 0 and off as -1, while createSwitchStateDataMap uses the strings "1" and
        // "0".
        dataMap.put("isOpen", (SwitchAbilityUtils.getSwitchStates(sceneKey) ? 0 : -1));
        return dataMap;
    }

    public static Map<String, Object> createSwitchStateDataMap(String sceneKey) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("state", SwitchAbilityUtils.getSwitchStates(sceneKey) ? "1" : "0");
        return dataMap;
    }
}
