/*
 * Builds the shared list of settings switches for the utility payment business and runs sync and
 * reset on it. createBusinessSwitch fills the static list once with a business switch and a group
 * item holding launcher, hiboard and notification channel switches. While building, it keeps the
 * launcher and notification SwitchInfo in statics so it can seed their state from the business
 * switch. The settings receiver and the sync and reset methods call createBusinessSwitch first,
 * then pass the same list to SwitchAbilityUtils.
 */
package com.hihonor.assistant.utilitypayment.setting;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentSmsTypeLink;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilityPaymentBusinessHelper {
    private static final String TAG = "UtilityPaymentBusinessHelper";
    /**
     * Every caller shares this list, and its order matters: index 0 is the business switch and
     * index 1 is the channel group.
     */
    private static List<ListTypeItem> sBusinessList = new ArrayList<>();
    /**
     * Set as a side effect of createLauncherSwitch and read by createBusinessSwitch; it stays null
     * until the list has been built.
     */
    private static SwitchInfo launcherSwitchInfo = null;
    /**
     * Set by createNotificationSwitch for the same seeding step; null until then.
     */
    private static SwitchInfo notificationSwitchInfo = null;

    private UtilityPaymentBusinessHelper() {

    }

    /**
     * 创建本业务的开关信息
     */
    public static void createBusinessSwitch() {
        // A non-empty list means the switches already exist, so repeated calls neither add
        // duplicates nor rerun the seeding steps.
        if (!sBusinessList.isEmpty()) {
            return;
        }
        // 业务开关
        sBusinessList.add(getBusinessSwitch());
        // 服务展示方式
        sBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // 桌面卡片同步开关状态
        if (launcherSwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist("launcher_card_set_utilityPayment")) {
            // Runs only when no stored value exists yet for the launcher switch key, and then
            // seeds that channel from the current yoyo_utilityPayment state. The null check
            // depends on the group item built just above, which sets the static.
            LogUtil.info(TAG, "sync launcher states");
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(sBusinessList,
                launcherSwitchInfo, SwitchAbilityUtils.getSwitchStates("yoyo_utilityPayment"));
        }

        // 通知栏同步开关状态
        if (notificationSwitchInfo != null && !SwitchAbilityUtils.isSwitchKeyExist("notification_utilityPayment")) {
            // Same seeding for the notification channel. The hiboard switch gets no such step,
            // because its SwitchInfo is not kept in a static.
            LogUtil.info(TAG, "sync notification states");
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(sBusinessList,
                notificationSwitchInfo,
                SwitchAbilityUtils.getSwitchStates("yoyo_utilityPayment"));
        }
    }

    /**
     * Builds the container item that groups the three channel switches in launcher, hiboard,
     * notification order. Building it also fills the launcherSwitchInfo and notificationSwitchInfo
     * statics.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        ListTypeItem listTypeItem = new ListTypeItem(13,
            null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> launcherGroup = new ArrayList<>();
        launcherGroup.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(
            "utilityPayment", "launcher")));
        launcherGroup.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(
            "utilityPayment", "hiboard")));
        launcherGroup.add(createNotificationSwitch());
        listTypeItem.setServiceDeliveryMethodsList(launcherGroup);
        return listTypeItem;
    }

    private static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        // This local shadows the static of the same name; only the assignment through the class
        // name below publishes it.
        SwitchInfo notificationSwitchInfo = new SwitchInfo();
        notificationSwitchInfo.setSwitchType("channelSwitchType");
        notificationSwitchInfo.setName("notification_utilityPayment");
        notificationSwitchInfo.setAttentionAbilityLevel(2);
        notificationSwitchInfo.setBelongBusinessSwitch("yoyo_utilityPayment");
        notificationSwitchInfo.setNeedReport(true);
        notificationSwitchInfo.setReportService("utilityPayment");
        notificationSwitchInfo.setRemindMethod("notifier");
        notificationSwitchInfo.setDisplayProType(0);
        notificationSwitchInfo.setNeedCallBusiness(true);
        notificationSwitchInfo.setBusinessProBusiness("utilityPayment");
        notificationSwitchInfo.setBusinessProType("notification");
        ListTypeItem notificationSwitch = new ListTypeItem(12, "notification_utilityPayment",
            2131823673, 0, false);
        notificationSwitch.setSwitchInfo(notificationSwitchInfo);
        notificationSwitch.setGroupId(1);
        UtilityPaymentBusinessHelper.notificationSwitchInfo = notificationSwitchInfo;
        return notificationSwitch;
    }

    /**
     * Describes the launcher card channel. It belongs to the business switch yoyo_utilityPayment,
     * reports under utilityPayment, and ties to the booth switch named by SwitchUtils and to the
     * given cart set names.
     */
    private static ListTypeItem createLauncherSwitch(String... cartSetNames) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setName("launcher_card_set_utilityPayment");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setBelongBusinessSwitch("yoyo_utilityPayment");
        launcherSwitchInfo.setOriginalCardSetName("card_utilityPayment");
        launcherSwitchInfo.setNeedReport(true);
        launcherSwitchInfo.setReportService("utilityPayment");
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setDisplayProBusiness("utilityPayment");
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(
            "utilityPayment"));
        launcherSwitchInfo.setCartSetNameList(cartSetNames);
        ListTypeItem launcherSwitch = new ListTypeItem(12,
            "launcher_card_set_utilityPayment",
            2131823734, 0, false);
        launcherSwitch.setSwitchInfo(launcherSwitchInfo);
        launcherSwitch.setGroupId(-1);
        UtilityPaymentBusinessHelper.launcherSwitchInfo = launcherSwitchInfo;
        return launcherSwitch;
    }

    /**
     * Builds the master business switch. It is marked to call the brain with the
     * UTILITY_PAYMENT_SERVICE_SWITCH type for UtilityPaymentAsm, and its group id of 0 sets it
     * apart from the channel items.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_utilityPayment");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("utilityPayment");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.UTILITY_PAYMENT_SERVICE_SWITCH");
        switchInfo.setCallBrainBusiness("UtilityPaymentAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setBusinessProBusiness("utilityPayment");
        switchInfo.setDisplayProType(0);
        ListTypeItem listTypeItem = new ListTypeItem(4,
            "yoyo_utilityPayment", 2131823458,
            2131823455, false);
        // Pairs the summary link text with a listener that, on each tap, builds a
        // UtilityPaymentSmsTypeLink from the tapped view's context and runs its click.
        listTypeItem.setSummaryLinkTxtList(Arrays.asList(2131823456));
        listTypeItem.setSummaryLinkClickList(
            Arrays.asList((BaseLinkTextClickableSpan.ClickListener) view -> new UtilityPaymentSmsTypeLink(
                view.getContext()).click()));
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Same setup as the launcher switch with the hiboard name and remind method, but its
     * SwitchInfo lives only inside the returned item.
     */
    private static ListTypeItem createHiboardSwitch(String... cartSetNames) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo hiBoardSwitchInfo = new SwitchInfo();
        hiBoardSwitchInfo.setSwitchType("channelSwitchType");
        hiBoardSwitchInfo.setName("hiboard_card_set_utilityPayment");
        hiBoardSwitchInfo.setAttentionAbilityLevel(2);
        hiBoardSwitchInfo.setBelongBusinessSwitch("yoyo_utilityPayment");
        hiBoardSwitchInfo.setOriginalCardSetName("card_utilityPayment");
        hiBoardSwitchInfo.setNeedReport(true);
        hiBoardSwitchInfo.setReportService("utilityPayment");
        hiBoardSwitchInfo.setRemindMethod("hiboard");
        hiBoardSwitchInfo.setNeedCallDisplay(true);
        hiBoardSwitchInfo.setDisplayProBusiness("utilityPayment");
        hiBoardSwitchInfo.setDisplayProType(2);
        hiBoardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(
            "utilityPayment"));
        hiBoardSwitchInfo.setCartSetNameList(cartSetNames);
        ListTypeItem hiBoardSwitch = new ListTypeItem(12,
            "hiboard_card_set_utilityPayment",
            2131823738, 0, false);
        hiBoardSwitch.setSwitchInfo(hiBoardSwitchInfo);
        hiBoardSwitch.setGroupId(-1);
        return hiBoardSwitch;
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // Builds the list first if needed, so the check runs on the full switch set, keyed by the
        // business switch and the card_utilityPayment card set.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
            "yoyo_utilityPayment",
            "card_utilityPayment", null);
    }

    /**
     * 开关恢复默认初始状态
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取当前本业务的开关列表
     *
     * @return 开关列表
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the shared list itself, so any caller's change is seen by every other user; it
        // is empty until createBusinessSwitch has run.
        return sBusinessList;
    }
}
