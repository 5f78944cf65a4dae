/*
 * Base class for the driving-service scenes, run when a scene switch is turned on. It first sets
 * up the business switch data. It then updates every switch tied to the given key and sets the
 * group parent switch from its child switches. Finally it sends the traffic-light switch states to
 * the brain. Subclasses supply the scene keys, names, reply texts and check flags. Linkage runs
 * after the per-key update, so it reads the child states as they stand after that update.
 */
package com.hihonor.assistant.mcp.scene.travelScene.drivingService;

import android.text.TextUtils;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.mcp.util.SceneUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.bus.SceneBusSwitchHelper;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车服务的 base 类
 */
public abstract class DrivingServiceBase extends BaseMcpFunction {
    /**
     * 车服务 独有的打开开关逻辑
     *
     * @param currentSwitchKey 当前开关的开关
     * @param currentStatus 当前开关的状态
     */
    @Override
    public void updateSceneSwitchStatus(String currentSwitchKey, boolean currentStatus) {
        // 初始化业务开关数据
        new SceneBusSwitchHelper().initSwitchData();

        // The business switch info for currentSwitchKey is copied into a new ArrayList, so
        // updateSceneSwitchStatusV2 works on its own list and not on the one the global helper
        // returned.
        updateSceneSwitchStatusV2(new ArrayList<>(SceneSettingGlobalHelper.getBusinessSwitchInfo(currentSwitchKey)));

        // 添加联动组开关父开关的状态更新逻辑
        linkageBelongGroupKey();

        // Whichever subclass calls this, the notified map always describes the trafficLightRemind
        // switches.
        SceneUtil.notifyBrainIfNeed(createSwitchDataMap(), "SceneAsm");
    }

    // 联动同步所属组 key 状态
    public void linkageBelongGroupKey() {
        // If the switch data is empty, get(0) throws, and so does a null switch info. Both cases
        // are caught below, so the parent switch is left unchanged.
        try {
            // Items with a non-empty belongBusinessSwitch count as children. The parent's state is
            // the OR of the children's states.
            List<ListTypeItem> switchData = SceneDrivingServiceSwitchHelper.getSwitchData();
            boolean isAnyOpen = false;
            for (ListTypeItem listTypeItem : switchData) {
                if (!TextUtils.isEmpty(listTypeItem.getSwitchInfo().getBelongBusinessSwitch())) {
                    // 任何子开关开就设为开
                    isAnyOpen |=
                            SceneUtils.querySwitchState(listTypeItem.getSwitchInfo().getName());
                }
            }
            // 设置联动组的开关
            ListTypeItem listTypeItem = switchData.get(0);
            // The first item is taken as the group parent. It is set to isAnyOpen both ways, so
            // when every child is off the parent is turned off.
            SwitchAbilityUtils.setSwitchStatusByKey(listTypeItem.getSwitchInfo().getName(), isAnyOpen);
        } catch (Exception exception) {
            LogUtil.warn(TAG, "linkageBelongGroupKey:", exception.getMessage());
        }
    }

    // 透出红绿灯开关数据
    public Map<String, Object> createSwitchDataMap() {
        Map<String, Object> dataMap = new HashMap<>();
        // 对应关系: -1 未开, 0 开
        dataMap.put("switchName", "trafficLightRemind");
        // isOpen, launcher and notification all follow trafficLightRemind.
        // For example, all three on gives 0, 0, 0.
        boolean isSceneSwitchOpen = SwitchAbilityUtils.getSwitchStates("trafficLightRemind");
        // The launcher and notification switch names are derived from the business key through the
        // driving-service helper.
        boolean launcherIsSwitchOpen = SwitchAbilityUtils.getSwitchStates(SceneDrivingServiceSwitchHelper.getLauncherNameByBusiness("trafficLightRemind"));
        boolean notifyCationIsSwitchOpen = SwitchAbilityUtils.getSwitchStates(SceneDrivingServiceSwitchHelper.getNotifyCationNameByBusiness("trafficLightRemind"));
        // For example, scene on, launcher off and notification on gives isOpen 0, launcher -1 and
        // notification 0.
        dataMap.put("isOpen", isSceneSwitchOpen ? 0 : -1);
        dataMap.put("launcher", launcherIsSwitchOpen ? 0 : -1);
        dataMap.put("notification", notifyCationIsSwitchOpen ? 0 : -1);
        return dataMap;
    }
}
