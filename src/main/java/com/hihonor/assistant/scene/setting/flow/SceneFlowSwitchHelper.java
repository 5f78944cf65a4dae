/*
 * Supplies the switch definitions for the data traffic summary scene: titles, business and card
 * switch names, and one notification channel switch tied to the yoyo_dataTrafficSum business
 * switch. The channel switch is appended to whatever channel list the caller passes in. On the
 * first run after an upgrade, its state is copied from the business switch, guarded by a stored
 * time so the copy happens once.
 */
package com.hihonor.assistant.scene.setting.flow;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;

public class SceneFlowSwitchHelper extends AbsSwitchHelper {
    private static final String TAG = "SceneFlowSwitchHelper";

    private static final String SCENE_FLOW_OTC = "scene_flow_otc";

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> channelSwitch) {
        ListTypeItem notificationSwitch = createNotificationSwitch();
        channelSwitch.add(notificationSwitch);
        return channelSwitch;
    }

    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {
        /*ignore*/
    }

    @Override
    public ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        // The switch is a channel switch owned by the business switch; its report and business
        // fields name dataTrafficSum, and its name must match the notification_dataTrafficSum key
        // used by the activity and profile.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("notification_dataTrafficSum");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_dataTrafficSum");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("dataTrafficSum");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("dataTrafficSum");
        switchInfo.setBusinessProType("notification");
        ListTypeItem notificationSwitchItem = new ListTypeItem(
                4, "notification_dataTrafficSum",
                R.string.scene_flowtips_title,
                R.string.scene_flowtips_summary, false);
        notificationSwitchItem.setSwitchInfo(switchInfo);
        // Group 1 keeps this switch apart from the header, which the activity gives group id -1.
        notificationSwitchItem.setGroupId(1);
        return notificationSwitchItem;
    }

    @Override
    public void synSwitchStatusWithUpgrade() {
        LogUtil.info(TAG, "synSwitchStatusWithUpgrade");
        long uploadGrayTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                SCENE_FLOW_OTC + "_recordTime",
                "main_process");
        // A nonzero stored time means the sync already ran, so later calls return without touching
        // the notification switch.
        if (uploadGrayTime != 0) {
            return;
        }
        // 升级后首次进入时，通知开关同步业务开关状态
        String businessPitchName = "yoyo_dataTrafficSum";
        SwitchAbilityUtils.setSwitchStatusByKey("notification_dataTrafficSum",
                SwitchAbilityUtils.getSwitchStates(businessPitchName));
        // The time is saved only after the copy, so the guard closes once the notification switch
        // holds the business switch state, for example off when yoyo_dataTrafficSum is off.
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                SCENE_FLOW_OTC + "_recordTime",
                System.currentTimeMillis(),
                "main_process");
    }

    @Override
    public int getTitleRes() {
        return R.string.scene_flow_scene_manager;
    }

    @Override
    public int getSummaryRes() {
        return R.string.scene_flow_scene_manager_sub_title;
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_dataTrafficSum";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_dataTrafficSum";
    }

    @Override
    public String getBusinessName() {
        return "dataTrafficSum";
    }
}
