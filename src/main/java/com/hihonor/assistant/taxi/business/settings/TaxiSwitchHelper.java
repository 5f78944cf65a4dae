/*
 * Builds the taxi settings list once and keeps it in shared static state, then lines up stored
 * switch states with it. createBusinessSwitch fills mBusinessList with the business switch and a
 * container item whose children are the delivery-channel switches. Building the children records
 * the hiboard, notification and AOD SwitchInfo objects in static fields, and createBusinessSwitch
 * reads those fields right after to sync any child that has no stored key yet. syncSwitchState and
 * resetBusinessSwitch first make sure the list exists, then hand it to SwitchAbilityUtils.
 */
package com.hihonor.assistant.taxi.business.settings;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TaxiSwitchHelper
 * Builds and synchronizes the taxi settings switches
 *
 */
public class TaxiSwitchHelper {
    public static final String TAG = "TaxiSwitchHelper";
    /**
     * Shared list returned by getAllSwitch. It is filled at most once while it is non-empty, and
     * it is cleared whenever the device check fails.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();
    /**
     * Set by createHiboardSwitch and reset to null when the channel is dropped, so a non-null
     * value means the channel was added in the latest build.
     */
    public static SwitchInfo sHiBoardSwitchInfo = null;
    public static SwitchInfo sAodSwitchInfo = null;
    public static SwitchInfo sNotifySwitchInfo = null;

    /**
     * Constructing the list of top-level switches for a business
     */
    public static void createBusinessSwitch() {
        // On an unsupported device the list is emptied, so later callers of getAllSwitch get an
        // empty list instead of stale items.
        if (!TaxiUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "intercept create switch");
            mBusinessList.clear();
            return;
        }
        // Once built, the list is never rebuilt here, so the support checks and key cleanup in
        // getServiceDeliveryMethodsListSwitch run only on the first non-empty build.
        if (!mBusinessList.isEmpty()) {
            return;
        }
        // Order matters: building the delivery-methods item fills the static SwitchInfo fields
        // that the sync steps below read.
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // If no state has been stored yet for the business key, the whole list goes through
        // checkStateAndChangeSwitch with the business, card-set and multi-device names. The method
        // then returns, so the per-child syncs below are skipped.
        if (!SwitchAbilityUtils.isSwitchKeyExist("yoyo_taxi")) {
            utils.checkStateAndChangeSwitch(
                    getAllSwitch(),
                    "yoyo_taxi",
                    "card_taxi",
                    "multi_device_card_set_taxi");
            return;
        }

        // A child that was built (non-null info) but has no stored key, for example a channel
        // newly supported, takes its state from the current business switch state.
        if (sHiBoardSwitchInfo != null
                && !SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_taxi")) {
            utils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    sHiBoardSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_taxi"));
        }
        if (sAodSwitchInfo != null
                && !SwitchAbilityUtils.isSwitchKeyExist("aod_dynamic_display_taxi")) {
            utils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    sAodSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_taxi"));
        }
        if (sNotifySwitchInfo != null
                && !SwitchAbilityUtils.isSwitchKeyExist("notification_taxi")) {
            utils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    sNotifySwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_taxi"));
        }
    }

    /**
     * service and delivery method list switch
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // Container item holding no switch of its own; its children are attached through
        // setServiceDeliveryMethodsList below.
        ListTypeItem item = new ListTypeItem(
                13,
                null,
                0,
                0, false);
        item.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        // The launcher channel is added unconditionally.
        list.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("taxi", "launcher")));
        // Hiboard is kept unless dynamic display is supported and hiboard is not. In that case its
        // info is dropped and any stored preference is deleted. Example: isSupportDynamic true and
        // isSupportHiBoard false gives false || false, so the else-branch runs.
        if (!YoYoInteractionUtils.isSupportDynamic() || TaxiUtil.isSupportHiBoard()) {
            list.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName("taxi", "hiboard")));
        } else if (SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_taxi")) {
            sHiBoardSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "hiboard_card_set_taxi");
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "hiboard_card_set_taxi");
        }
        // The notification channel needs capsule support. Without it, a previously stored value is
        // removed so it cannot linger.
        if (TaxiUtil.isSupportCapsule()) {
            list.add(createNotificationSwitch());
        } else if (SwitchAbilityUtils.isSwitchKeyExist("notification_taxi")) {
            sNotifySwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "notification_taxi");
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "notification_taxi");

        }

        // AOD needs both AOD and dynamic support. Unlike the branches above, the else-branch
        // clears the preference without first checking that the key exists.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            list.add(createAodDynamicSwitch());
        } else {
            sAodSwitchInfo = null;
            LogUtil.info(TAG, "remove key %s", "aod_dynamic_display_taxi");
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "aod_dynamic_display_taxi");
        }

        // With dynamic support, the multi-device switch covers the synergy booth card set plus the
        // headset reminder. Without it, only the headset reminder is covered.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            list.add(createMultiDeviceSwitch(
                    SwitchUtils.getChildBoothSwitchName("taxi", "synergy"), "headset_remind_taxi"));
        } else {
            list.add(createMultiDeviceSwitch("headset_remind_taxi"));
        }
        item.setServiceDeliveryMethodsList(list);
        return item;
    }

    /**
     *
     * @param cartSetList cartSetList
     * @return the hiboard switch item
     */
    public static ListTypeItem createHiboardSwitch(String... cartSetList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        sHiBoardSwitchInfo = new SwitchInfo();
        sHiBoardSwitchInfo.setSwitchType("channelSwitchType");
        sHiBoardSwitchInfo.setName("hiboard_card_set_taxi");
        sHiBoardSwitchInfo.setAttentionAbilityLevel(2);
        sHiBoardSwitchInfo.setBelongBusinessSwitch("yoyo_taxi");

        sHiBoardSwitchInfo.setOriginalCardSetName("card_taxi");
        sHiBoardSwitchInfo.setNeedReport(true);
        sHiBoardSwitchInfo.setReportService("taxi");
        sHiBoardSwitchInfo.setRemindMethod("hiboard");
        sHiBoardSwitchInfo.setNeedSentBroadcast(true);
        sHiBoardSwitchInfo.setBroadcastType("taxi");
        sHiBoardSwitchInfo.setNeedCallDisplay(true);
        sHiBoardSwitchInfo.setDisplayProBusiness("taxi");
        sHiBoardSwitchInfo.setDisplayProType(2);
        sHiBoardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("taxi"));
        sHiBoardSwitchInfo.setCartSetNameList(cartSetList);
        ListTypeItem item = new ListTypeItem(
                12,
                "hiboard_card_set_taxi",
                2131823738,
                0, false);
        item.setSwitchInfo(sHiBoardSwitchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * Routes through a business call with type notification rather than a broadcast or display
     * request, and places the item in group 1 with two text resources and a trailing true flag,
     * like the business switch.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        sNotifySwitchInfo = new SwitchInfo();
        sNotifySwitchInfo.setSwitchType("channelSwitchType");
        sNotifySwitchInfo.setName("notification_taxi");
        sNotifySwitchInfo.setAttentionAbilityLevel(2);
        sNotifySwitchInfo.setBelongBusinessSwitch("yoyo_taxi");

        sNotifySwitchInfo.setNeedReport(true);
        sNotifySwitchInfo.setReportService("taxi");
        sNotifySwitchInfo.setRemindMethod("notifier");
        sNotifySwitchInfo.setNeedCallBusiness(true);
        sNotifySwitchInfo.setBusinessProBusiness("taxi");
        sNotifySwitchInfo.setBusinessProType("notification");
        sNotifySwitchInfo.setDisplayStyle(1);
        ListTypeItem item = new ListTypeItem(
                4,
                "notification_taxi",
                2131823674,
                2131823675,
                true);
        item.setSwitchInfo(sNotifySwitchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * Stores its info in sAodSwitchInfo for the later sync. No group id is assigned here, and the
     * item carries no text resource ids.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        sAodSwitchInfo = new SwitchInfo();
        sAodSwitchInfo.setSwitchType("channelSwitchType");
        sAodSwitchInfo.setName("aod_dynamic_display_taxi");
        sAodSwitchInfo.setAttentionAbilityLevel(2);
        sAodSwitchInfo.setBelongBusinessSwitch("yoyo_taxi");

        sAodSwitchInfo.setNeedReport(true);
        sAodSwitchInfo.setReportService("taxi");
        sAodSwitchInfo.setRemindMethod("aod");
        sAodSwitchInfo.setDisplayProType(0);
        sAodSwitchInfo.setNeedCallBusiness(true);
        sAodSwitchInfo.setBusinessProBusiness("taxi");
        sAodSwitchInfo.setBusinessProType("aod");
        ListTypeItem item = new ListTypeItem(
                4,
                "aod_dynamic_display_taxi",
                0,
                0, false);
        item.setSwitchInfo(sAodSwitchInfo);
        return item;
    }

    /**
     * The launcher info stays local rather than static, so createBusinessSwitch never syncs it
     * individually; it relies on checkStateAndChangeSwitch on the first run.
     */
    public static ListTypeItem createLauncherSwitch(String... cartSetList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setName("launcher_card_set_taxi");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setOriginalCardSetName("card_taxi");
        launcherSwitchInfo.setBelongBusinessSwitch("yoyo_taxi");

        launcherSwitchInfo.setNeedReport(true);
        launcherSwitchInfo.setReportService("taxi");
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType("taxi");
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setDisplayProBusiness("taxi");
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("taxi"));
        launcherSwitchInfo.setCartSetNameList(cartSetList);
        ListTypeItem item = new ListTypeItem(
                12,
                "launcher_card_set_taxi",
                2131823734,
                0, false);
        item.setSwitchInfo(launcherSwitchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * The info stays local like the launcher's. It requests display but sends no broadcast. The
     * card-set list varies with dynamic support, as chosen by the caller.
     */
    public static ListTypeItem createMultiDeviceSwitch(String... cartSetList) {
        LogUtil.info(TAG, "createHeadsetRemindSwitch");
        SwitchInfo multiDeviceSwitchInfo = new SwitchInfo();
        multiDeviceSwitchInfo.setSwitchType("channelSwitchType");
        multiDeviceSwitchInfo.setName("multi_device_card_set_taxi");
        multiDeviceSwitchInfo.setAttentionAbilityLevel(2);
        multiDeviceSwitchInfo.setOriginalCardSetName("card_taxi");
        multiDeviceSwitchInfo.setBelongBusinessSwitch("yoyo_taxi");

        multiDeviceSwitchInfo.setNeedReport(true);
        multiDeviceSwitchInfo.setReportService("taxi");
        multiDeviceSwitchInfo.setRemindMethod("multiple_device");
        multiDeviceSwitchInfo.setNeedCallDisplay(true);
        multiDeviceSwitchInfo.setDisplayProBusiness("taxi");
        multiDeviceSwitchInfo.setDisplayProType(2);
        multiDeviceSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("taxi"));
        multiDeviceSwitchInfo.setCartSetNameList(cartSetList);
        ListTypeItem item = new ListTypeItem(
                12,
                "multi_device_card_set_taxi",
                2131823671,
                0, false);
        item.setSwitchInfo(multiDeviceSwitchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * Constructing the main business switch
     *
     * @return the business switch item
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo info = new SwitchInfo.Builder()
                .setName("yoyo_taxi")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("taxi")
                .setRemindMethod("all")
                .setNeedCallBrain(true)
                .setNeedCallDisplay(true)
                .setDisplayProBusiness("taxi")
                .setDisplayProType(0)
                .setCallBrainBusiness("TaxiAsm")
                .setCallBrainType("com.hihonor.assistant.TAXI_SWITCH")
                .build();
        ListTypeItem item = new ListTypeItem(
                4,
                "yoyo_taxi",
                2131822914,
                2131822915,
                true);
        item.setSwitchInfo(info);
        item.setGroupId(0);
        return item;
    }

    /**
     * Synchronize switch status
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_taxi", "card_taxi", null);
    }

    /**
     * Passes false to handleBusinessStatesChange for the whole list after making sure it is built.
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Returns all switch.
     *
     * @return the switch configured
     */
    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
