/*
 * Supplies the switch definitions for the movie ticket rush settings page: business, switch and
 * card names, title and summary resources, and the brain call assemble and type.
 * adjustChannelSwitch discards the channel items it is given and puts four in their place in fixed
 * order: launcher card, hiboard card, notification or capsule, and AOD. The last two are built
 * here with SwitchInfo fields that tie each back to the yoyo_movieTicketRush business switch.
 */
package com.hihonor.assistant.scene.setting.movie;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;

import java.util.List;

public class MovieTicketRushSwitchHelper extends AbsSwitchHelper {

    @Override
    public String getBusinessName() {
        return "movieTicketRush";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_movieTicketRush";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_movieTicketRush";
    }

    @Override
    public int getTitleRes() {
        return 2131822402;
    }

    @Override
    public int getSummaryRes() {
        return 2131822404;
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> listTypeItemList) {
        // Clearing first means none of the incoming items survive; the same list instance is
        // refilled and returned, so a caller holding it sees exactly the four new entries.
        listTypeItemList.clear();

        // 桌面卡片
        listTypeItemList.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(getBusinessName(), "launcher")));

        // 负一屏卡片
        listTypeItemList.add(createHiBoardSwitch(SwitchUtils.getChildBoothSwitchName(getBusinessName(), "hiboard")));

        // 通知/灵动态
        listTypeItemList.add(createNotificationAndCapsuleSwitch());

        // 息屏显示
        listTypeItemList.add(createAodSwitch());
        return listTypeItemList;
    }

    /**
     * Empty, so single items pass through unchanged.
     */
    @Override
    public void adjustTypeItem(ListTypeItem listTypeItem) {

    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public ListTypeItem createNotificationAndCapsuleSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        // Yields notification_movieTicketRush, the key MovieTicketProfile also lists in
        // getSettingsValues.
        switchInfo.setName("notification_" + getBusinessName());
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(getBusinessSwitchName());
        switchInfo.setOriginalCardSetName(getBusinessWidgetSwitchName());
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(getBusinessName());
        switchInfo.setParentBusiness("scene");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(getBusinessName());
        switchInfo.setBusinessProType("notification");
        // Display style 1 is set only when both dynamic and capsule display are supported;
        // otherwise the SwitchInfo keeps its default style.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            switchInfo.setDisplayStyle(1);
        }
        // Unlike the AOD item, this one gets title and summary resources and true as its last
        // constructor argument.
        ListTypeItem item =
                new ListTypeItem(4, switchInfo.getName(),
                        2131823674, 2131823675, true);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    @Override
    public ListTypeItem createAodSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        // Uses MovieTicketProfile's constant, so the profile and this switch name the same AOD
        // key.
        switchInfo.setName(MovieTicketProfile.AOD_SWITCH_NAME);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(getBusinessSwitchName());
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(getBusinessName());
        switchInfo.setRemindMethod("aod");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(getBusinessName());
        switchInfo.setParentBusiness("scene");
        // Unlike the notification switch, the AOD switch sets a business pro business and sets no
        // original card set name.
        switchInfo.setBusinessProBusiness(getBusinessName());
        switchInfo.setBusinessProType("aod");
        // Both resource ids are 0, so this item has neither title nor summary resource of its own.
        ListTypeItem item = new ListTypeItem(4, switchInfo.getName(),0,0,false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }
}
