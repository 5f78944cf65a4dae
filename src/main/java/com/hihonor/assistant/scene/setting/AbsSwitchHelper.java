package com.hihonor.assistant.scene.setting;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * abstract switchhelper
 *
 */
public abstract class AbsSwitchHelper {

    /**
     * switch init
     */
    public void initSwitchData() {
        // The business switch must stay first and the delivery-methods container second, because
        // this list is registered as the whole switch tree for the business key.
        List<ListTypeItem> businessSwitchList = new ArrayList<>();
        businessSwitchList.add(getBusinessSwitch());
        businessSwitchList.add(getServiceDeliveryMethodsListSwitch());

        // Registration has to come before the block below, because every call there reads the list
        // back through getBusinessSwitchInfo under the same key.
        SceneSettingGlobalHelper.putSwitchInfo(getBusinessSwitchName(), businessSwitchList);
        // The first-time path runs only when no state is stored yet for this key and the ability
        // switch is open. Any other case runs just synSwitchStatusWithUpgrade.
        if (!SwitchAbilityUtils.isSwitchKeyExist(getBusinessSwitchName())
                && AbilitySwitchUtil.isAbilitySwitchOpen()) {
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            if (AssistantConfigManager.getInstance().isSupperMode()) {
                int status = AssistantConfigManager.getInstance().getSubBizStatus(getBusinessName());
                // In supper mode, a sub-business status of 0 turns the business switch off before
                // the capability check runs. switchInfo is null when the key is not in the list.
                if (status == 0) {
                    SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                            SceneSettingGlobalHelper.getBusinessSwitchInfo(getBusinessSwitchName()),
                            getBusinessSwitchName()).orElse(null);
                    utils.handleSwitchStatesChange(
                            SceneSettingGlobalHelper.getBusinessSwitchInfo(getBusinessSwitchName()),
                            switchInfo, false, false);
                }
            }
            // check scene capability
            utils.checkStateAndChangeSwitch(
                    SceneSettingGlobalHelper.getBusinessSwitchInfo(getBusinessSwitchName()),
                    getBusinessSwitchName(), null, null);
            // This runs after the capability check, so the hook sees the adjusted states. The
            // default hook does nothing.
            synSwitchStatusWithPreVersion();
        } else {
            synSwitchStatusWithUpgrade();
        }
    }

    /**
     * Get switch configuration data.
     *
     * @return switch data
     */
    public List<ListTypeItem> getSwitchData() {
        return SceneSettingGlobalHelper.getBusinessSwitchInfo(getBusinessSwitchName());
    }

    /**
     * adjustTypeItem runs before setSwitchInfo and setGroupId, so a subclass cannot change those
     * two through it. Group 0 marks the top-level business switch.
     */
    private ListTypeItem getBusinessSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("businessSwitchType");
        info.setName(getBusinessSwitchName());

        info.setAttentionAbilityLevel(2);
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setRemindMethod("all");

        info.setNeedCallBrain(true);
        info.setCallBrainType(getCallBrainBusinessType());
        info.setCallBrainBusiness(getCallBrainBusinessAssemble());

        info.setNeedCallDisplay(true);
        info.setDisplayProBusiness(getBusinessName());
        info.setDisplayProType(0);

        ListTypeItem item =
                new ListTypeItem(4, getBusinessSwitchName(), getTitleRes(),
                        getSummaryRes(), false);
        adjustTypeItem(item);
        item.setSwitchInfo(info);
        item.setGroupId(0);
        return item;
    }

    /**
     * Onsite service in sub-brah
     *
     * @return First-level layout data of the agency model
     */
    public ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // This is a container item with no key and group -1. It holds the launcher switch first
        // and then the hiboard switch, in the order adjustChannelSwitch returns them.
        ListTypeItem serviceListItem = new ListTypeItem(13, null, 0, 0, false);
        serviceListItem.setGroupId(-1);
        List<ListTypeItem> serviceChildList = new ArrayList<>();
        // Each channel switch receives its child booth name as the only entry of its card-set
        // list.
        serviceChildList.add(createLauncherSwitch(
                SwitchUtils.getChildBoothSwitchName(getBusinessName(), "launcher")));
        serviceChildList.add(createHiBoardSwitch(
                SwitchUtils.getChildBoothSwitchName(getBusinessName(), "hiboard")));
        serviceListItem.setServiceDeliveryMethodsList(adjustChannelSwitch(serviceChildList));
        return serviceListItem;
    }

    /**
     * Create a widget switch.
     *
     * @param businessChannelSwitches Associated service widget alias
     * @return Widget switch list
     */
    public ListTypeItem createHiBoardSwitch(String... businessChannelSwitches) {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        // For a business named "taxi" this name is "hiboard_card_set_taxi". The launcher variant
        // gives "launcher_card_set_taxi".
        info.setName(getPageBoothSwitchName("hiboard", getBusinessName()));
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setOriginalCardSetName(getBusinessWidgetSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setRemindMethod("hiboard");
        info.setNeedSentBroadcast(true);
        info.setBroadcastType(getBusinessName());
        info.setNeedCallDisplay(true);
        info.setDisplayProBusiness(getBusinessName());
        info.setParentBusiness("scene");
        info.setDisplayProType(2);
        info.setBelongCardSet(SwitchUtils.getBoothSwitchName(getBusinessName()));
        info.setCartSetNameList(businessChannelSwitches);

        ListTypeItem item = new ListTypeItem(12, info.getName(),
                2131823738, 0, false);
        item.setSwitchInfo(info);
        item.setGroupId(-1);
        return item;
    }

    /**
     * Create a card set switch.
     *
     * @param businessChannelSwitches Associated service card items
     * @return channel switch list
     */
    public ListTypeItem createLauncherSwitch(String... businessChannelSwitches) {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        info.setName(getPageBoothSwitchName("launcher", getBusinessName()));
        info.setAttentionAbilityLevel(2);
        info.setOriginalCardSetName(getBusinessWidgetSwitchName());
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setRemindMethod("homepage");
        info.setNeedSentBroadcast(true);
        info.setBroadcastType(getBusinessName());
        info.setNeedCallDisplay(true);
        info.setParentBusiness("scene");
        info.setDisplayProType(2);
        info.setDisplayProBusiness(getBusinessName());
        info.setBelongCardSet(SwitchUtils.getBoothSwitchName(getBusinessName()));
        info.setCartSetNameList(businessChannelSwitches);

        ListTypeItem item = new ListTypeItem(12, info.getName(),
                2131823734, 0, false);
        item.setSwitchInfo(info);
        item.setGroupId(-1);
        return item;
    }

    /**
     * Obtain the switch name of the service capacity splitting scene according
     * to the card set type on the display page
     *
     * @param pageTab     Display page
     * @param businessCode Service name
     * @return Card set switch name
     */
    public String getPageBoothSwitchName(String pageTab, String businessCode) {
        // This uses "card_set" as the category, so both channel switches follow the
        // pageTab_card_set_business pattern.
        return getPageBoothSwitchName(pageTab, "card_set", businessCode);
    }

    /**
     * Obtain the switch name of the service capacity splitting scene according
     * to the card set type on the display page
     *
     * @param pageTab      Display page
     * @param categoryType Card set type
     * @param businessCode Service name
     * @return Card set switch name
     */
    public String getPageBoothSwitchName(String pageTab, String categoryType,
                                         String businessCode) {
        // categoryType becomes part of the format pattern, so it must not contain '%'. For
        // example, ("launcher", "aod", "taxi") gives "launcher_aod_taxi".
        return String.format(Locale.ENGLISH, "%s_" + categoryType + "_%s", pageTab, businessCode);
    }

    /**
     * suggestion Create app Switch.
     *
     * @return switch.
     */
    public ListTypeItem createAppRecommendSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        info.setName(getPageBoothSwitchName("launcher", "app_suggestion",
                getBusinessName()));
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setRemindMethod("app_suggestion");
        info.setDisplayProType(2);

        info.setNeedCallBusiness(true);
        info.setDisplayProBusiness(getBusinessName());

        info.setParentBusiness("scene");
        info.setBusinessProBusiness(getBusinessName());
        info.setBusinessProType("app_suggestion");

        ListTypeItem item = new ListTypeItem(12, info.getName(),
                2131823601, 0, false);
        item.setSwitchInfo(info);
        // The app-suggestion, AOD and notification switches all use group 1, which keeps them
        // apart from the channel switches (-1) and the business switch (0).
        item.setGroupId(1);
        return item;
    }

    /**
     * AOD Create app Switch.
     *
     * @return switch.
     */
    public ListTypeItem createAodSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        info.setName(getPageBoothSwitchName("launcher", "aod",
                getBusinessName()));
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setRemindMethod("aod");
        info.setDisplayProType(2);

        info.setNeedCallBusiness(true);
        info.setDisplayProBusiness(getBusinessName());

        info.setParentBusiness("scene");
        info.setBusinessProBusiness(getBusinessName());
        info.setBusinessProType("aod");

        // Unlike the other channel switches, this item passes 0 as its title resource.
        ListTypeItem item = new ListTypeItem(4, info.getName(), 0, 0, false);
        item.setSwitchInfo(info);
        item.setGroupId(1);
        return item;
    }

    /**
     * Notification Create app Switch.
     *
     * @return switch.
     */
    public ListTypeItem createNotificationSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        info.setName(getPageBoothSwitchName("launcher", "notifier",
                getBusinessName()));
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessName());
        info.setParentBusiness("scene");
        info.setRemindMethod("notifier");
        info.setDisplayProType(2);

        info.setNeedCallBusiness(true);
        info.setDisplayProBusiness(getBusinessName());

        info.setBusinessProBusiness(getBusinessName());
        info.setBusinessProType("notification");

        // This shares its summary resource with the notification-and-capsule switch.
        ListTypeItem item = new ListTypeItem(4, info.getName(),
                2131823673,
                2131823675, false);
        item.setSwitchInfo(info);
        item.setGroupId(1);
        return item;
    }

    /**
     * Notification and capsule switch.
     *
     * @return switch.
     */
    public ListTypeItem createNotificationAndCapsuleSwitch() {
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("channelSwitchType");
        // This name is not built by getPageBoothSwitchName, and it reports under the business
        // switch name instead of the business name.
        info.setName("notification_" + getBusinessName());
        info.setAttentionAbilityLevel(2);
        info.setBelongBusinessSwitch(getBusinessSwitchName());
        info.setNeedReport(true);
        info.setReportService(getBusinessSwitchName());
        info.setParentBusiness("scene");
        info.setRemindMethod("notifier");
        info.setDisplayProType(2);

        info.setNeedCallBusiness(true);
        info.setDisplayProBusiness(getBusinessName());

        info.setBusinessProBusiness(getBusinessName());
        info.setBusinessProType("notification");

        // Display style 1 is set only when both dynamic and capsule are supported. Otherwise the
        // SwitchInfo default is kept.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            info.setDisplayStyle(1);
        }

        // The last argument is true here, while every other item built in this class passes false.
        ListTypeItem item = new ListTypeItem(4, info.getName(),
                2131823674,
                2131823675, true);
        item.setSwitchInfo(info);
        item.setGroupId(1);
        return item;
    }

    /**
     * Adjust the channel switch item, including the widget switch item.
     *
     * @param items channel switch item
     * @return New Channel Switch Item
     */
    public abstract List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> items);

    /**
     * Synchronize the historical switch status with the new capability status
     */
    public void synSwitchStatusWithPreVersion() {

    }

    /**
     * Synchronize the historical switch status with the new capability status during upgrade
     */
    public void synSwitchStatusWithUpgrade() {

    }

    /**
     * Obtain the primary switch key.
     *
     * @return business switchName
     */
    public abstract String getBusinessSwitchName();

    /**
     * Obtain the set key of the service widget switch.
     *
     * @return Configuration key of the widget switch
     */
    public abstract String getBusinessWidgetSwitchName();

    /**
     * BusinessName
     *
     * @return get business name
     */
    public abstract String getBusinessName();

    /**
     * sub-switch edit
     *
     * @param businessSwitch sub switch item
     */
    public abstract void adjustTypeItem(ListTypeItem businessSwitch);

    /**
     * CallBrain
     *
     * @return CallBrainBusiness type
     */
    public abstract String getCallBrainBusinessType();

    /**
     * CallBrain Name
     *
     * @return CallBrain Name
     */
    public abstract String getCallBrainBusinessAssemble();

    /**
     * Primary Title Resource ID
     *
     * @return business switch title res
     */
    public abstract int getTitleRes();

    /**
     * Primary Summary Res ID
     *
     * @return business switch summary res
     */
    public abstract int getSummaryRes();
}
