/*
 * Shared behaviour for the photo recommendation scenes. Updating a scene's switches also
 * recomputes a group switch from its member switches. Static helpers turn a stored switch state
 * into reply data maps. The display check picks a support test by the subclass's scene name, while
 * subclasses supply keys, names and reply texts.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch;

import android.text.TextUtils;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.mcp.util.SceneUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.bus.SceneBusSwitchHelper;
import com.hihonor.assistant.scene.setting.moment.MomentBusinessHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 智慧图影-共通
 */
public abstract class SmartPhotoSwitchBase extends BaseMcpFunction {

    @Override
    public void updateSceneSwitchStatus(String functionType, boolean isOpen) {
        new SceneBusSwitchHelper().initSwitchData();
        final List<ListTypeItem> homeAllSwitchList
                = new ArrayList<>(SceneSettingGlobalHelper.getBusinessSwitchInfo(functionType));
        // Receives a fresh copy of the business switch list, loaded only after the switch data was
        // reinitialised.
        updateSceneSwitchStatusV2(homeAllSwitchList);
        // Runs after the member switches are written, so the group switch follows their new
        // states.
        linkageBelongGroupKey();
    }

    /**
     * 主开关跟随子开关：任一所属子开关打开时主开关打开
     */
    public void linkageBelongGroupKey() {
        try {
            MomentBusinessHelper.initSwitchData("linkageBelongGroupKey");
            final List<ListTypeItem> homeAllSwitchList = MomentBusinessHelper.getHomeAllSwitch();
            // Starts false, so the group ends off unless a member is on; for member states off,
            // on, off it ends true.
            boolean groupKey = false;
            for (ListTypeItem item : homeAllSwitchList) {
                // Only items naming a parent business switch count as members.
                if (!TextUtils.isEmpty(item.getSwitchInfo().getBelongBusinessSwitch())) {
                    boolean switchStatus = SceneUtils.querySwitchState(item.getSwitchInfo().getName());
                    groupKey = switchStatus || groupKey;
                }
            }
            // The first list entry is taken as the group switch; an empty list throws here, is
            // caught below and leaves the switch unchanged.
            SwitchAbilityUtils.setSwitchStatusByKey(homeAllSwitchList.get(0).getSwitchInfo().getName(), groupKey);
        } catch (Exception e) {
            LogUtil.warn(TAG, "linkageBelongGroupKey:", e.getMessage());
        }
    }

    /**
     * 构造功能开关数据
     *
     * @param businessName 业务名称
     * @param switchName 开关名字
     * @return 开关数据Map
     */
    public static Map<String, Object> createSwitchDataMap(String businessName, String switchName) {
        final Map<String, Object> switchInfo = new HashMap<>();
        switchInfo.put("switchName", businessName);
        // On maps to 0 and off to -1; the map's switchName field holds the business name, not the
        // lookup key.
        switchInfo.put("isOpen", SwitchAbilityUtils.getSwitchStates(switchName) ? 0 : -1);
        return switchInfo;
    }

    /**
     * 构造功能开关状态数据
     *
     * @param switchName 开关名字
     * @return 开关状态数据Map
     */
    public static Map<String, Object> createSwitchStateDataMap(String switchName) {
        final Map<String, Object> state = new HashMap<>();
        // The state is given as the string 1 or 0.
        state.put("state", SwitchAbilityUtils.getSwitchStates(switchName) ? "1" : "0");
        return state;
    }

    @Override
    public boolean checkSceneSwitchDisplay() {
        boolean isMonthSummaryDisplay = false;
        // Matched by display name, so only these two scenes can yield true; any other subclass
        // gets false.
        if (Objects.equals(getSceneName(), "精彩时刻")) {
            MomentBusinessHelper.initSwitchData("checkSceneSwitchExist");
            isMonthSummaryDisplay = MomentBusinessHelper.controlMainKeyDisplay()
                    && MomentBusinessHelper.isWonderfulMomentSupport();
        }
        if (Objects.equals(getSceneName(), "往年今日")) {
            MomentBusinessHelper.initSwitchData("checkSceneSwitchExist");
            isMonthSummaryDisplay = MomentBusinessHelper.controlMainKeyDisplay()
                    && MomentBusinessHelper.isPreviousYearTodaySupport();
        }
        return isMonthSummaryDisplay;
    }
}
