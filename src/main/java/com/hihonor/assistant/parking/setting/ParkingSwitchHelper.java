/*
 * Builds the static tree of parking switch items once and hands it to SwitchAbilityUtils for
 * syncing and resetting. createBusinessSwitch fills mBusinessList with the top-level parking
 * switch and a group holding its hiboard channel switch. It also fills sOtherItems with a
 * second-level driving-service switch and a group holding that switch's launcher and notification
 * channels. syncSwitchState and resetBusinessSwitch call createBusinessSwitch before they read the
 * list. getAllSwitch does not call it, so callers such as ParkingSettingMsgReceiver build the list
 * first.
 */
package com.hihonor.assistant.parking.setting;

import com.hihonor.assistant.parking.R;
import com.hihonor.assistant.parking.support.ParkingConstant;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkingSwitchHelper {
    private static final String TAG = "ParkingSwitchHelper";
    /**
     * Second-level driving-service items, built next to mBusinessList; getAllSwitch returns only
     * mBusinessList, not these.
     */
    private static List<ListTypeItem> sOtherItems;
    /**
     * Shared top-level list; being non-empty is the only sign that it has been built, so items
     * added from elsewhere would stop createBusinessSwitch from filling it.
     */
    private static List<ListTypeItem> mBusinessList = new ArrayList<>();

    static {
        sOtherItems = new ArrayList<>();
    }

    public static void createBusinessSwitch(){
        // Repeated calls return here, which keeps both lists from gaining duplicate items.
        if (mBusinessList.size() > 0) {
            return;
        }
        // Index 0 holds the top-level switch and index 1 holds the group carrying its hiboard
        // channel.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // The second-level switch reports under DRIVING_SERVICE_OTHER but reuses the parking title
        // and subtitle.
        ListTypeItem listTypeItem = getDetailBusinessSwitch(ParkingConstant.SceneConstants.DRIVING_SERVICE_OTHER);
        sOtherItems.add(listTypeItem);
        sOtherItems.add(getServiceDeliveryMethodsListSwitch(ParkingConstant.SceneConstants.DRIVING_SERVICE_OTHER));
    }

    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // A type 13 item with no key or text that only carries child switches through its
        // service-delivery-methods list; it is in group -1, like the channel switches.
        ListTypeItem listTypeItem = new ListTypeItem(13,
                null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        // This is the only caller of createHiboardSwitch, so the card-set list always holds this
        // single child booth name, built from "parking" and "hiboard".
        list.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(ParkingConstant.BUSINESS_TYPE_PARKING, "hiboard")));
        listTypeItem.setServiceDeliveryMethodsList(list);
        return listTypeItem;
    }
    /**
     * 构建Hiboard switch
     * @param childBoothSwitchName 包含的下级开关
     * @return ListTypeItem
     */
    private static ListTypeItem createHiboardSwitch(String ... childBoothSwitchName) {
        LogUtil.info(TAG,"createHiboardSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // Channel switch under the top-level parking switch, with "hiboard" as its remind method.
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(ParkingConstant.HIBOARD_CARD_SET);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(ParkingConstant.YOYO_PARKING_SERVICE);
        // Same card set as ParkingSettingProfile.supportCard.
        switchInfo.setOriginalCardSetName(ParkingConstant.WIDGET_PARKING_SERVICE_SWITCH);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(ParkingConstant.BUSINESS_TYPE_PARKING);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(ParkingConstant.BUSINESS_TYPE_PARKING);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(ParkingConstant.BUSINESS_TYPE_PARKING);
        // Channel switches here use display type 2 and business switches use 0.
        switchInfo.setDisplayProType(2);
        // Belongs to the booth name that SwitchUtils derives from "parking".
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(ParkingConstant.BUSINESS_TYPE_PARKING));
        switchInfo.setCartSetNameList(childBoothSwitchName);
        ListTypeItem typeItem = new ListTypeItem(12,ParkingConstant.HIBOARD_CARD_SET, R.string.hiboard_parking, 0, false);
        typeItem.setSwitchInfo(switchInfo);
        typeItem.setGroupId(-1);
        return typeItem;
    }

    /**
     * 一级开关信息
     */
    private static ListTypeItem getBusinessSwitch() {
        // Top-level switch keyed YOYO_PARKING_SERVICE, set to call the brain with
        // PARKING_SERVICE_TRIGGER and ParkingAsm and to remind by "all".
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName(ParkingConstant.YOYO_PARKING_SERVICE);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(ParkingConstant.BUSINESS_TYPE_PARKING);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType(ParkingConstant.PARKING_SERVICE_TRIGGER);
        switchInfo.setCallBrainBusiness(ParkingConstant.BRAIN_ASSEMBLER);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(ParkingConstant.BUSINESS_TYPE_PARKING);
        switchInfo.setDisplayProType(0);
        ListTypeItem typeItem = new ListTypeItem(4, ParkingConstant.YOYO_PARKING_SERVICE, R.string.yoyo_parking_switch_title, R.string.yoyo_parking_switch_des, false);
        typeItem.setSwitchInfo(switchInfo);
        // A type 4 item in group 0, the same type and group as the second-level business switch.
        typeItem.setGroupId(0);
        return typeItem;
    }

    public static void syncSwitchState() {
        // Builds first so the list is filled, then checks it against the parking business key and
        // the card_parking card set.
        createBusinessSwitch();
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), ParkingConstant.YOYO_PARKING_SERVICE, ParkingConstant.WIDGET_PARKING_SERVICE_SWITCH, null);
    }

    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // Passes the whole list with false, after building it if needed.
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 二级开关信息
     */
    private static ListTypeItem getDetailBusinessSwitch(String parkingOther) {
        SwitchInfo switchInfo = new SwitchInfo();
        // The name is fixed whatever parkingOther is; parkingOther, which is drivingService_other
        // when called from createBusinessSwitch, only feeds the report service and the display
        // business.
        switchInfo.setName(ParkingConstant.SceneConstants.SWITCH_DRIVING_SERVICE_OTHER);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        // Owned by the yoyo_drivingService business switch, not by the parking switch.
        switchInfo.setBelongBusinessSwitch(ParkingConstant.SceneConstants.BUSINESS_SWITCH_NAME);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(parkingOther);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        // Calls the brain through the scene trigger and SceneAsm instead of the parking ones.
        switchInfo.setCallBrainType(ParkingConstant.SceneConstants.BRAIN_SCENE_SWITCH_TRIGGER);
        switchInfo.setCallBrainBusiness(ParkingConstant.SceneConstants.BRAIN_SCENE_ASM);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(parkingOther);
        switchInfo.setDisplayProType(0);
        ListTypeItem typeItem = new ListTypeItem(4, ParkingConstant.SceneConstants.SWITCH_DRIVING_SERVICE_OTHER, R.string.yoyo_parking_switch_title, R.string.yoyo_parking_switch_des, false);
        typeItem.setSwitchInfo(switchInfo);
        typeItem.setGroupId(0);
        return typeItem;
    }

    /**
     * 构建二级开关
     * @return ListTypeItem
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String otherTitle) {
        // A container like the hiboard one, holding the launcher channel first and then the
        // notification channel.
        ListTypeItem listTypeItem = new ListTypeItem(13, null, 0, 0, false);
        listTypeItem.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        list.add(createLauncherSwitch(otherTitle));
        list.add(createNotificationAndCapsuleSwitch(otherTitle));
        listTypeItem.setServiceDeliveryMethodsList(list);
        return listTypeItem;
    }

    /**
     * 创建二级开关桌面卡片
     */
    private static ListTypeItem createLauncherSwitch(String ssitchTitle) {
        // Logs through the assistant-wide LogUtil rather than the parking LogUtil imported above.
        com.hihonor.assistant.utils.LogUtil.info(TAG, "createLauncherSwitch: " + ssitchTitle);
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(ParkingConstant.SceneConstants.DRIVING_SERVICE_OTHER_LAUNCHER);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        // Channel of the second-level switch; it shares the card set CARD_DRIVING_SERVICE_OTHER
        // with the notification channel.
        switchInfo.setBelongBusinessSwitch(ParkingConstant.SceneConstants.SWITCH_DRIVING_SERVICE_OTHER);
        switchInfo.setOriginalCardSetName(ParkingConstant.SceneConstants.CARD_DRIVING_SERVICE_OTHER);
        switchInfo.setNeedReport(true);
        // With the title drivingService_other, the report service, broadcast type and display
        // business all become that text.
        switchInfo.setReportService(ssitchTitle);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(ssitchTitle);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness(ParkingConstant.SceneConstants.BUSINESS_TYPE_SCENE);
        switchInfo.setDisplayProBusiness(ssitchTitle);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(ssitchTitle));
        // The booth name and the child booth name both derive from the title, the child one
        // together with "launcher".
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(ssitchTitle, "launcher"));

        ListTypeItem typeItem = new ListTypeItem(12,ParkingConstant.SceneConstants.DRIVING_SERVICE_OTHER_LAUNCHER, R.string.yoyo_scene_launcher_understand, 0, false);
        typeItem.setSwitchInfo(switchInfo);
        typeItem.setGroupId(-1);
        return typeItem;
    }

    /**
     * 创建二级开关提醒通道
     */
    private static ListTypeItem createNotificationAndCapsuleSwitch(String ssitchTitle) {
        SwitchInfo notificationInfo = new SwitchInfo();
        notificationInfo.setSwitchType("channelSwitchType");
        notificationInfo.setName(ParkingConstant.SceneConstants.DRIVING_SERVICE_OTHER_NOTIFICATION);
        notificationInfo.setAttentionAbilityLevel(2);
        notificationInfo.setBelongBusinessSwitch(ParkingConstant.SceneConstants.SWITCH_DRIVING_SERVICE_OTHER);
        notificationInfo.setOriginalCardSetName(ParkingConstant.SceneConstants.CARD_DRIVING_SERVICE_OTHER);
        notificationInfo.setNeedReport(true);
        notificationInfo.setReportService(ssitchTitle);
        notificationInfo.setParentBusiness(ParkingConstant.SceneConstants.BUSINESS_TYPE_SCENE);
        // The notification channel reminds through "notifier" and calls the business with type
        // "notification" instead of sending a broadcast.
        notificationInfo.setRemindMethod("notifier");
        notificationInfo.setDisplayProType(2);
        notificationInfo.setNeedCallBusiness(true);
        notificationInfo.setDisplayProBusiness(ssitchTitle);
        notificationInfo.setBusinessProType("notification");
        // If either check fails, setDisplayStyle is not called and the style stays at the
        // SwitchInfo default.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            // 同时支持动态和胶囊时使用胶囊样式
            notificationInfo.setDisplayStyle(1);
        }
        // Keyed by the switch's own name in group 1; its last argument is true, unlike the false
        // that every other item here passes.
        ListTypeItem capsuleAndNotificationItem = new ListTypeItem(4,notificationInfo.getName(),
                R.string.yoyo_scene_notification_title, R.string.yoyo_scene_notification_title_des, true);
        capsuleAndNotificationItem.setSwitchInfo(notificationInfo);
        capsuleAndNotificationItem.setGroupId(1);
        return capsuleAndNotificationItem;
    }

    /**
     * 获取所有switch
     */
    public static List<ListTypeItem> getAllSwitch(){
        // Returns the shared list itself, so changes made by callers alter the state that every
        // later call sees, including the built check.
        return mBusinessList;
    }
}
